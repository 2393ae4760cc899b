/*
 * Lets the user pick up to three tags from a list fetched over HTTP and returns the pick to the
 * caller. Every tag is a toggle in the flow layout. Toggling one updates selectTagList, and
 * addTable then redraws the chosen tags as removable chips in the row above, showing a hint when
 * none are chosen. The close button, the confirm button and Back all end in onBackPressed, which
 * copies the selection into MyApp's shared list before finishing. The refresh button fetches the
 * list again and keeps the current picks checked.
 */
package com.zalrevan.ximitu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.utils.common.ScreenUtils;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TagBean;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectTagActivity extends BaseActivity {

    //关闭按钮
    @BindView(R.id.idea_cancal)
    ImageView mCancal;

    //标题
    @BindView(R.id.inputType)
    TextView mInputType;

    //确定按钮
    @BindView(R.id.idea_send)
    TextView mSendButton;

    @BindView(R.id.tabContaner)
    LinearLayout mTabContainer;  //选中的标签展示

    @BindView(R.id.container_hint)
    RelativeLayout mTabContainerHint;  //没有选中标签时的提示
    @BindView(R.id.btn_huanyihuan)
    TextView mHuanYiHuan;
    @BindView(R.id.idea_linearLayout)
    LinearLayout ideaLinearLayout;

    @BindView(R.id.id_flowlayout)
    FlowLayout idFlowlayout;

    LayoutInflater inflater;
    /**
     * Tags currently shown in the flow layout; a successful fetch replaces them.
     */
    List<TagBean> tagBeanList = new ArrayList<>();
    /**
     * Tags the user has chosen, matched to tagBeanList by id rather than by object; onBackPressed
     * hands this list back.
     */
    List<TagBean> selectTagList = new ArrayList<>();


    @Override
    protected int getContentViewId() {
        return R.layout.activity_selecttag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTagList();
        setUpListener();
        setbar();
    }

    private void setbar() {
        mInputType.setText("选择标签");
        mSendButton.setText("确定");
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming returns the same result as backing out, since both go through
                // onBackPressed.
                onBackPressed();
            }
        });
    }

    private void getTagList() {
        OkHttpUtil.get(HttpUrl.GETVIDEOTAGLIST,
                new OkHttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The raw body is taken as a string, and its unicode escapes are decoded
                        // before its "data" field is parsed as a list of tags.
                        String data = (String) object;
                        data = OkHttpUtil.decodeUnicode(data);
                        String jData = JSON.parseObject(data)
                                .getString("data");
                        List<TagBean> tagLis = FastJsonUtil
                                .JsonToGetT(jData,
                                        new TypeReference<List<TagBean>>() {
                                        });
                        tagBeanList.clear();
                        // After a refetch, selectTagList still holds beans from earlier fetches,
                        // so fetched tags are marked checked by matching ids, and this keeps the
                        // picks highlighted.
                        for (TagBean b : tagLis) {
                            for (TagBean item : selectTagList) {
                                if (b.getId() == item.getId()) {
                                    b.setChecked(true);
                                    break;
                                }
                            }
                        }
                        tagBeanList.addAll(tagLis);
                        addLabel();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Dismisses any wait dialog and shows the error text as a toast; the tags
                        // on screen stay as they were.
                        BaseActivity.hideWaitIngDialog();
                        if (e != null) {
                            ToastShow.showShort(MyApp.getApp(),e.getMessage());
                        }
                    }
                });
    }


    /**
     * Rebuilds the chip row from selectTagList; with more than three entries it only shows a toast
     * and leaves the row unchanged.
     */
    public void addTable() {
        if(selectTagList.size()>3){
            ToastShow.showShort(SelectTagActivity.this, "您最多可以添加三个标签");
        }else{
            // Clearing first makes each call redraw the whole row instead of appending to it.
            mTabContainer.removeAllViews();

            if (selectTagList != null && selectTagList.size() > 0) {
                for (TagBean bean : selectTagList) {
                    View lableView = LayoutInflater.from(this).inflate(
                            R.layout.table_cancle_item, null);
                    final TextView tableName = (TextView) lableView
                            .findViewById(R.id.lable);
                    lableView
                            .setOnClickListener(new MClickListener(bean, null, 0) {
                                @Override
                                public void onClick(View view, Object o,
                                                    Object holldler, int position) {
                                    // The chip's bean may be an older object than the one in
                                    // tagBeanList, so the tag with the same id in the flow layout
                                    // is unchecked separately below.
                                    TagBean b = (TagBean) o;
                                    mTabContainer.removeView(view);
                                    b.setChecked(!b.isChecked());
                                    for (TagBean item : selectTagList) {
                                        if (b.getId() == item.getId()) {
                                            // Removing while iterating only works because the loop
                                            // breaks right after, before the iterator moves on.
                                            selectTagList.remove(item);
                                            for (TagBean t : tagBeanList) {
                                                if (t.getId() == item.getId()) {
                                                    t.setChecked(false);
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    // Once the last chip is gone, the row is hidden and the hint
                                    // shows again.
                                    if (selectTagList.size() == 0) {
                                        mTabContainer
                                                .setVisibility(View.GONE);
                                        mTabContainerHint
                                                .setVisibility(View.VISIBLE);
                                    }
                                    // Redraws the flow layout so the removed tag loses its
                                    // highlight.
                                    addLabel();
                                }
                            });
                    // Setting visibility inside the loop shows the row as soon as one chip is
                    // added.
                    mTabContainer.setVisibility(View.VISIBLE);
                    mTabContainerHint.setVisibility(View.GONE);

                    tableName.setText(bean.getName());
                    mTabContainer.addView(lableView);
                }
            }

        }

    }

    private void setUpListener() {
        mCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mHuanYiHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches again; the current picks stay in selectTagList and come back checked.
                getTagList();
            }
        });
    }

    /**
     * Drops and rebuilds every toggle from tagBeanList, and each one is drawn from its bean's
     * checked flag.
     */
    public void addLabel() {
        idFlowlayout.removeAllViews();
        if (inflater == null) {
            inflater = LayoutInflater.from(this);
        }
        for (TagBean bean: tagBeanList) {
            addItem(bean);
        }
    }

    private void addItem(TagBean t) {
        View v = LayoutInflater.from(this).inflate(R.layout.tag_item, null);
        final TextView button_title = (TextView) v;
        button_title.setText(t.getName());
        button_title.setOnClickListener(new MClickListener(t, button_title, 0) {
            @Override
            public void onClick(View view, Object o, Object holldler, int position) {
                TagBean b = (TagBean) o;
                // Rejects a new pick when three are already chosen: with 3 selected, tapping an
                // unchecked tag gives 3 > 2, so only the toast shows. Tapping a checked tag is
                // always allowed because it removes one.
                if (!b.isChecked() && selectTagList.size() > 2) {
                    ToastShow.showShort(SelectTagActivity.this,
                            "您最多可以添加三个标签");
                    b.setChecked(false);
                    ((TextView) view).setSelected(false);
                } else {
                    // The view's selected state and the bean's checked flag are flipped together
                    // so the highlight matches the data.
                    if (!b.isChecked()) {
                        ((TextView) view).setSelected(true);
                    }else{
                        ((TextView) view).setSelected(false);
                    }
                    b.setChecked(b.isChecked() ? false : true);
                    boolean flag = true;
                    // Toggles membership by id: a matching entry is removed, or else the bean is
                    // added; the break after remove stops the loop from going on over the changed
                    // list.
                    for (TagBean item : selectTagList) {
                        if (b.getId() == item.getId()) {
                            selectTagList.remove(item);
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        selectTagList.add(b);
                    }
                    // Redraws the chips to reflect the change.
                    addTable();
                }
            }
        });
        button_title.setSelected(t.isChecked());
        // A view inflated without a parent has no layout params, so the else branch usually runs
        // and gives it 5dp margins on every side.
        if (v.getLayoutParams() != null) {
            v.setLayoutParams(v.getLayoutParams());
        } else {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ScreenUtils.dip2px(5), ScreenUtils.dip2px(5),
                    ScreenUtils.dip2px(5), ScreenUtils.dip2px(5));
            v.setLayoutParams(lp);
        }
        idFlowlayout.addView(v);
    }

    @Override
    public void onBackPressed() {
        // The result carries only "info" = 1; the tags reach the caller through MyApp's shared
        // list, which is cleared and refilled here.
        Intent intent = new Intent();
        intent.putExtra("info", 1);
        MyApp.getApp().selectTagList.clear();
        MyApp.getApp().selectTagList.addAll(selectTagList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
