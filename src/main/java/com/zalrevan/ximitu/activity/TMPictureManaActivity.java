/*
 * Lets the user choose images from the list passed in the starting Intent under "imagelist" and
 * delete them on the server. The grid adapter reports each pick through OnSelect and OnDisSelect,
 * which replace deleteList; select-all and deselect-all rebuild it here. The delete button posts
 * every chosen img_id; on status 1 it sets RESULT_OK and finishes. The bar_right text doubles as a
 * toggle, showing "取消" and staying enabled only while something is chosen.
 */
package com.zalrevan.ximitu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TimeImageBean;
import com.zalrevan.ximitu.bean.httpbean.MsgObjBean;
import com.zalrevan.ximitu.customui.gridview.MyGirdViewAdapter;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class TMPictureManaActivity extends BaseActivity implements MyGirdViewAdapter.OnImgSelectListener {
    @BindView(R.id.bar_icon_left)
    SimpleDraweeView cancle;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tm_manage_selectall)
    TextView selectAll;
    @BindView(R.id.bar_right)
    TextView select;
    @BindView(R.id.tm_manage_delete)
    TextView delete;

    private MyGirdViewAdapter mAdapter;
    /**
     * The images that a delete request will send; each handler replaces the whole list rather than
     * editing it.
     */
    private ArrayList<TimeImageBean> deleteList;
    private ArrayList<TimeImageBean> imageData;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_tmpicture_mana;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageData = getIntent().getParcelableArrayListExtra("imagelist");
        deleteList = new ArrayList<>();
        setupListener();
        initGridView();
    }

    private void initGridView(){
        mAdapter = new MyGirdViewAdapter(this, imageData);
        mAdapter.setOnImgSelectListener(this);
        gridview.setAdapter(mAdapter);
    }

    private void setupListener() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks every bean as selected in place, so newData holds the same objects as
                // imageData. Example: five images give changeTextBg(select, 5), which shows "取消"
                // and enables the button.
                ArrayList<TimeImageBean> newData = new ArrayList<>();
                for (int i=0;i<imageData.size();i++){
                    TimeImageBean imageBean = imageData.get(i);
                    imageBean.setSelected(true);
                    newData.add(imageBean);
                }
                changeTextBg(select, newData.size());
                // deleteList now refers to imageData itself, so every image is sent on delete.
                deleteList = imageData;
                mAdapter.setData(newData);
                mAdapter.notifyDataSetChanged();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and sends no request.
                if (deleteList.size()>0){
                    deletePicture();
                }else {
                    ToastShow.showShort(TMPictureManaActivity.this, "您没有选择任何图片");
                }
            }
        });

        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every selection. changeTextBg with 0 then shows "选择" and disables the
                // button, so it can only be pressed again after something has been chosen.
                ArrayList<TimeImageBean> newData = new ArrayList<>();
                for (int i=0;i<imageData.size();i++){
                    TimeImageBean imageBean = imageData.get(i);
                    imageBean.setSelected(false);
                    newData.add(imageBean);
                }
                deleteList = new ArrayList<>();
                changeTextBg(select, 0);
                mAdapter.setData(newData);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    // 删除图片
    private void deletePicture(){
        // Posts the chosen ids, and while the request runs a wait dialog shows "删除中".
        showWaitDialog(- 1,"删除中");
        OkHttpUtil.post(HttpUrl.DELETEPICFORTIMEMACHINE, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                String result = OkHttpUtil.decodeUnicode((String) o);
                // The dialog is hidden before the result is parsed, so it closes whatever the
                // outcome.
                BaseActivity.hideWaitIngDialog();
                MsgObjBean bean = FastJsonUtil.JsonToGetT(result, new TypeReference<MsgObjBean>() {});
                // A response that can't be parsed or has any status other than 1 counts as a
                // failure, and the screen stays open.
                if (bean == null || bean.getStatus() != 1) {
                    ToastShow.showShort(TMPictureManaActivity.this, "删除失败");
                    return;
                }
                ToastShow.showShort(TMPictureManaActivity.this, "删除成功");
                Log.d("fdbug",  "setResult(RESULT_OK)");
                // RESULT_OK tells the starting activity that images were removed before this
                // screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                // The wait dialog is hidden on failure too; the error text is shown through the
                // application context, and only when an exception is present.
                BaseActivity.hideWaitIngDialog();
                if (e!=null){
                    ToastShow.showShort(MyApp.getApp(),e.getMessage());
                }
            }
        }, OkHttpUtil.getParams(getDeleteParams()));
    }

    private List<OkHttpUtil.Param> getDeleteParams() {
        // Builds indexed keys in deleteList order. Example: ids 12 and 40 give img_id[0]=12 and
        // img_id[1]=40.
        List<OkHttpUtil.Param> params = new ArrayList<>();
        for (int i=0;i<deleteList.size();i++){
            params.add(new OkHttpUtil.Param("img_id["+i+"]", String.valueOf(deleteList.get(i).getImg_id())));
        }
        return params;
    }

    @Override
    public void OnSelect(ArrayList<TimeImageBean> imageInfos) {
        deleteList = imageInfos;
        changeTextBg(select, imageInfos.size());
    }

    @Override
    public void OnDisSelect(ArrayList<TimeImageBean> imageInfos) {
        deleteList = imageInfos;
        changeTextBg(select, imageInfos.size());
    }

    /**
     * A count above zero shows "取消" and enables the view; zero shows "选择" and disables it.
     */
    private void changeTextBg(TextView textView, int length){
        if (length>0){
            textView.setText("取消");
            textView.setEnabled(true);
        }else {
            textView.setText("选择");
            textView.setEnabled(false);
        }
    }
}
