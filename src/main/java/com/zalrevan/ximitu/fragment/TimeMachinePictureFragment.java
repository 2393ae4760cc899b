/*
 * Shows a grid of time-machine images passed in as fragment arguments, and opens an image viewer
 * when a cell is tapped. newInstance puts the list into the arguments Bundle under "data".
 * onCreateView binds the views, reads that list back, builds a matching list of WeiboImageBean
 * paths for the viewer, then wires up the adapter and the click listener. The adapter and the
 * click handler both index by grid position, so imageList and urllist must keep the same order and
 * length.
 */
package com.zalrevan.ximitu.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.bean.appbean.TimeImageBean;
import com.zalrevan.ximitu.bean.appbean.WeiboImageBean;
import com.zalrevan.ximitu.ui.weibo.activity.ImageDetailsActivity;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeMachinePictureFragment extends BaseFragment {


    @BindView(R.id.gridview)
    GridView gridview;
    private GirdViewAdapter mAdapter;

    private View mView;

    ArrayList<TimeImageBean> imageList;

    /**
     * Viewer-side copy of imageList with one WeiboImageBean per entry in the same order, so grid
     * position i refers to the same image in ImageDetailsActivity.
     */
    ArrayList<WeiboImageBean> urllist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_time_machine_picture, container, false);
        // Binding must come before initView, which uses the bound gridview.
        ButterKnife.bind(this, mView);
        // This is only set when the fragment was built through newInstance; otherwise
        // getArguments() returns null and this line throws.
        imageList = getArguments().getParcelableArrayList("data");
        initWeiboImageList(imageList);
        initView();

        return mView;
    }

    /**
     * Copies each entry's image path into a new WeiboImageBean, so an empty list gives an empty
     * urllist.
     */
    private void initWeiboImageList(ArrayList<TimeImageBean> imageList) {
        urllist = new ArrayList<>();
        for (int i = 0; i < imageList.size(); i++) {
            WeiboImageBean image = new WeiboImageBean();
            image.setPath(imageList.get(i).getImage());
            urllist.add(image);
        }
    }

    private void initView() {
        mAdapter = new GirdViewAdapter(getActivity(), imageList);
        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent(getActivity(), ImageDetailsActivity.class);

                // The viewer gets every path plus the tapped index; for example, tapping the third
                // cell sends position 2, which opens that image within the full list.
                intent.putExtra("imagelist_url", urllist);
                intent.putExtra("image_position", i);

                getActivity().startActivity(intent);
            }
        });
    }

    public static TimeMachinePictureFragment newInstance(ArrayList<TimeImageBean> imageList) {
        TimeMachinePictureFragment f = new TimeMachinePictureFragment();
        Bundle b = new Bundle();
        b.putParcelableArrayList("data", imageList);
        f.setArguments(b);
        return f;
    }


    class GirdViewAdapter extends BaseAdapter {

        private Context mContext;
        private List<TimeImageBean> mDatas = new ArrayList<>();
        private LayoutInflater layoutInflater;

        public GirdViewAdapter(Context context, List<TimeImageBean> imageList) {
            mDatas = imageList;
            layoutInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            // Reads the fragment's imageList rather than mDatas; here both refer to the same list
            // passed to the constructor.
            return imageList.size();
        }

        @Override
        public Object getItem(int i) {
            return imageList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Only new cells are inflated and given a ViewHolder; recycled cells reuse the holder
            // stored in their tag, so findViewById is skipped.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.time_machine_grid_item, null);

                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews((TimeImageBean) getItem(i), (ViewHolder) convertView.getTag(), i);
            return convertView;
        }

        private void initializeViews(TimeImageBean imageBean, ViewHolder holder, int position) {

            Uri uri = UriUtil.getUri(imageBean.getImage());

            holder.itemImg.setImageURI(uri);
        }


        protected class ViewHolder {

            private SimpleDraweeView itemImg;

            public ViewHolder(View view) {
                itemImg = (SimpleDraweeView) view.findViewById(R.id.item_img);
            }
        }

    }
}
