/*
 * Shows a translucent dialog pinned near the top of the screen that lets the user pick one tag
 * from a list fetched from the server and confirm it. The constructor inflates and binds the
 * views, then starts the tag request. When the response arrives, the tag names plus two fixed
 * labels fill a TagFlowLayout. Tag clicks store a value in selectTag and toggle the confirm
 * button. Confirm hands that value to the registered OnTagClickListener and closes the dialog.
 */
package com.zalrevan.ximitu.popwindow;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TagBean;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.customui.weibo.TagAdapter;
import com.zalrevan.ximitu.customui.weibo.TagFlowLayout;
import com.zalrevan.ximitu.utils.common.ScreenUtils;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;

public class CommunityPopwindow extends Dialog {
    @BindView(R.id.id_flowlayout)
    TagFlowLayout mFlowLayout;
    @BindView(R.id.btn_confirm)
    TextView confirm;
    /**
     * Labels shown in the flow layout: the fetched tag names followed by two fixed labels, so its
     * length is list.size() + 2.
     */
    private String[] mVals;
    /**
     * Value passed on confirm: a tag id, -1 or -2. It stays 0 until a tag is clicked.
     */
    private int selectTag;
    /**
     * Tags from the last successful response. The click handler maps positions against this list,
     * so it must match mVals.
     */
    private ArrayList<TagBean> list;
    private OnTagClickListener listener;

    public CommunityPopwindow(Context context) {
        super(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.community_popwindow, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Places the dialog 55dp, converted to pixels, below the top edge, drawn at 90% opacity.
        params.y = ScreenUtils.dip2px(55);
        params.gravity = Gravity.TOP;
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        // The request is asynchronous, so the layout stays empty until a non-empty list arrives. A
        // failed or empty response leaves it empty.
        getWeiboTagList();
        initSetupLisener();
    }

    private void initSetupLisener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, clicking confirm does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onTagClick(selectTag);
                    dismiss();
                }
            }
        });
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    public void getWeiboTagList() {

        OkHttpUtil.get(HttpUrl.GETWEIBOTAGLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The body is read as JSON, and its data field is parsed into a list of TagBean
                // items.
                String result = OkHttpUtil.decodeUnicode((String) response);
                list = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<ArrayList<TagBean>>() {
                });
                if (list != null && list.size() > 0) {
                    initData(list);
                }
            }

            @Override
            public void onFailure(Exception e) {
                MyLog.I(MyApp.getLog() + "getWeiboTagList onFailure" + e.getMessage());
            }
        });
    }

    private void initData(ArrayList<TagBean> list) {

        // For three tags, the array holds the three names at 0 to 2, then the fixed labels at 3
        // and 4.
        mVals = new String[list.size() + 2];
        for (int i = 0; i < list.size(); i++) {
            mVals[i] = list.get(i).getName();
        }
        mVals[list.size()] = "关注";
        mVals[list.size() + 1] = "全部";
        initFlowLayout();
    }

    private void initFlowLayout() {
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag view is inflated with BaseActivity.currAct as context and with
                // mFlowLayout as parent but not attached, so the adapter controls where it is
                // added.
                TextView tv = (TextView) LayoutInflater.from(BaseActivity.currAct)
                        .inflate(R.layout.tv_item,
                                mFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, boolean checked, FlowLayout parent) {
                // Position mapping for three tags: positions 0 to 2 give that tag's id, 3 gives -1
                // and 4 gives -2. When the click leaves nothing selected, confirm is disabled and
                // selectTag keeps its last value.
                int selectCount = mFlowLayout.getSelectedList().size();
                if (selectCount > 0) {
                    if (position < list.size()) {
                        selectTag = list.get(position).getId();
                    } else if (position == list.size()) {
                        selectTag = -1;
                    } else {
                        selectTag = -2;
                    }
                    confirm.setEnabled(true);
                    confirm.setSelected(true);
                } else {
                    confirm.setEnabled(false);
                    confirm.setSelected(false);
                }
                return false;
            }
        });
    }

    /**
     * Receives the value stored in selectTag when confirm is pressed.
     */
    public interface OnTagClickListener {
        void onTagClick(int index);
    }
}
