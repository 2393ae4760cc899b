/*
 * Backs an image grid where each cell shows a picture loaded by Universal Image Loader and a check
 * icon that toggles selection. getView reuses cell views through a ViewHolder stored as the view
 * tag, and initializeViews paints each cell from the bean's selected flag while keeping
 * mSelectImgList in step. A tap flips the flag, updates the shared list and passes the whole list
 * to the registered listener. setOnImgSelectListener must be called before the first tap, because
 * the click handler calls the listener directly.
 */
package com.zalrevan.ximitu.customui.gridview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.TimeImageBean;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGirdViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<TimeImageBean> mDatas = new ArrayList<TimeImageBean>();
	/**
	 * Selected beans, kept unique by image path; the same list instance goes to both listener
	 * callbacks, so receivers see later changes to it.
	 */
	private ArrayList<TimeImageBean> mSelectImgList = new ArrayList<TimeImageBean>();
	private LayoutInflater layoutInflater;

	private OnImgSelectListener mOnImgSelectListener;

	/**
	 * Static, so every adapter shares one set of options: 16-bit RGB_565 pixels, images scaled
	 * exactly to the view, EXIF orientation applied, and caching in memory and on disk.
	 */
	private static DisplayImageOptions mImageItemOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).cacheInMemory(true).cacheOnDisk(true).build();

	public MyGirdViewAdapter(Context context, List<TimeImageBean> data) {
		mContext = context;
		mDatas = data;
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Only swaps the reference; mSelectImgList keeps its entries, and the grid redraws only after
	 * notifyDataSetChanged.
	 */
	public void setData(List<TimeImageBean> newData) {
		this.mDatas = newData;
	}

	@Override
	public int getCount() {

		return mDatas.size();
	}

	@Override
	public TimeImageBean getItem(int position) {

		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflation happens only without a recycled view, so each cell view gets one holder for
		// its whole life.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.compose_pic_grid_item, null);
			convertView.setTag(new ViewHolder(convertView));
		}

		initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);

		return convertView;
	}

	private void initializeViews(final TimeImageBean imageInfo, final ViewHolder holder, final int position) {
		// Binding also syncs the selection list: a selected bean is added if its path is missing,
		// an unselected one is removed.
		if (imageInfo.isSelected()) {
			holder.select_img.setImageResource(R.mipmap.time_image_select);
			holder.itemImg.setColorFilter(Color.parseColor("#77000000"));
			addToSelectImgList(mSelectImgList, imageInfo);
			Log.d("Clearlee", "mSelectImgList.size = " + mSelectImgList.size());

		} else {
			holder.select_img.setImageResource(R.mipmap.compose_guide_check_box_default);
			holder.itemImg.setColorFilter(null);
			deleteSelectImg(mSelectImgList, imageInfo);

		}

		// A new listener is set on every bind, so a recycled view toggles the bean it now shows,
		// not the one it showed before.
		holder.select_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imageInfo.isSelected()) {
					holder.select_img.setImageResource(R.mipmap.compose_guide_check_box_default);
					holder.itemImg.setColorFilter(null);
					imageInfo.setSelected(false);
					deleteSelectImg(mSelectImgList, imageInfo);
					Log.d("Clearlee", "deleteSelectImg mSelectImgList.size = " + mSelectImgList.size());
					mOnImgSelectListener.OnDisSelect(mSelectImgList);
				} else {
					holder.select_img.setImageResource(R.mipmap.time_image_select);
					holder.itemImg.setColorFilter(Color.parseColor("#77000000"));
					imageInfo.setSelected(true);
					addToSelectImgList(mSelectImgList, imageInfo);

					Log.d("Clearlee", "addToSelectImgList mSelectImgList.size = " + mSelectImgList.size());
					mOnImgSelectListener.OnSelect(mSelectImgList);
				}
			}
		});

		ImageLoader.getInstance().displayImage(UriUtil.getUriPath(imageInfo.getImage()), holder.itemImg, mImageItemOptions);
	}

	protected class ViewHolder {

		private ImageView itemImg;
		private ImageView select_img;

		public ViewHolder(View view) {
			itemImg = (ImageView) view.findViewById(R.id.item_img);
			select_img = (ImageView) view.findViewById(R.id.select_img);
		}
	}

	public interface OnImgSelectListener {

		public void OnSelect(ArrayList<TimeImageBean> selectImgList);

		public void OnDisSelect(ArrayList<TimeImageBean> selectImgList);
	}

	public void setOnImgSelectListener(OnImgSelectListener _onImgSelectListener) {
		this.mOnImgSelectListener = _onImgSelectListener;
	}

	public void deleteSelectImg(ArrayList<TimeImageBean> selectImgList, TimeImageBean imageInfo) {
		// Matches by image path, not by bean identity; because addToSelectImgList keeps paths
		// unique in mSelectImgList, at most one entry there is removed.
		for (int i = 0; i < selectImgList.size(); i++) {
			if (selectImgList.get(i).getImage().equals(imageInfo.getImage())) {
				selectImgList.remove(i);
			}
		}
	}

	/**
	 * Linear scan by path: binding the same selected bean twice leaves the list size at 1.
	 */
	public void addToSelectImgList(ArrayList<TimeImageBean> selectImgList, TimeImageBean imageInfo) {
		for (int i = 0; i < selectImgList.size(); i++) {
			if (selectImgList.get(i).getImage().equals(imageInfo.getImage())) {
				return;
			}
		}
		selectImgList.add(imageInfo);
	}

}
