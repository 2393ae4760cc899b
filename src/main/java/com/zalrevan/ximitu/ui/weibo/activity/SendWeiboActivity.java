/*
 * Runs a compose screen where the user writes a short post, picks up to three tags and attaches
 * images, then uploads everything in one request. onCreate wires the listeners and fetches the tag
 * list. Tags appear in the flow layout through addLabel and addItem, and the chosen ones are
 * mirrored as removable chips by addTable. Both views share selectTagList and the checked flags on
 * the TagBean objects in list, and these must stay in sync. Images come back through
 * onActivityResult into mSelectImgList and are shown by initImgList; sending validates, then
 * builds file and text parameters and posts them.
 */
package com.zalrevan.ximitu.ui.weibo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.zalrevan.ximitu.utils.common.ScreenUtils;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.TagBean;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.popwindow.ImageSelectorPopwindow;
import com.zalrevan.ximitu.ui.weibo.adapter.ImgListAdapter;
import com.zalrevan.ximitu.ui.weibo.common.ImageInfo;
import com.zalrevan.ximitu.utils.camerautil.CameraUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentAlbumUtils;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送微博
 */
public class SendWeiboActivity extends BaseActivity implements ImgListAdapter.OnFooterViewClickListener, ImgListAdapter.OnAllSelectDeleteListener {

    /**
     * Maximum weighted length as computed by calculateWeiboLength; used both by the counter text
     * and by the send validation.
     */
    private static final int TEXT_LIMIT = 140;
    private static final int TEXT_REMIND = 10;
    // 请求相册


    static final int ImageCode = 100;

    /**
     * Accumulates images from both the album screen and the gallery helper; it is passed to the
     * album screen as the current selection and shared with the adapter, and its size affects
     * whether the send button is enabled.
     */
    private ArrayList<ImageInfo> mSelectImgList = new ArrayList<ImageInfo>();   // 相册选择图片结果
    /**
     * Rebuilt from mSelectImgList by CompressPictrue on every send, so it only holds the files of
     * the current attempt.
     */
    private ArrayList<OkHttpUtil.FileParam> uploadImgList = new ArrayList<OkHttpUtil.FileParam>();
    ImgListAdapter imgListAdapter;
    LayoutInflater inflater;
    @BindView(R.id.picture)
    FrameLayout picture;
    private Context mContext;
    private ImageSelectorPopwindow popwindow;
    @BindView(R.id.idea_cancal)
    ImageView mCancal;
    @BindView(R.id.idea_content)
    EditText mEditText;
    @BindView(R.id.idea_send)
    TextView mSendButton;

    @BindView(R.id.inputType)
    TextView mInputType;

    @BindView(R.id.limitTextView)
    TextView mLimitTextView;
    @BindView(R.id.btn_huanyihuan)
    TextView mHuanYiHuan;
    @BindView(R.id.ImgList)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_flowlayout)
    FlowLayout mFlowLayout;

    @BindView(R.id.tabContaner)
    LinearLayout mTabContainer;
    @BindView(R.id.container_hint)
    RelativeLayout mTabContainerHint;

    private String cameraPath;


    /**
     * Latest tag batch from the server, replaced on each fetch; its checked flags are re-derived
     * from selectTagList by id.
     */
    private ArrayList<TagBean> list;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_send_weibo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setUpListener();

        mEditText.setTag(false);
        getWeiboTagList();
        // Posted so the counter and focus are set once the view is attached; for empty text the
        // counter starts at "0/140".
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                setLimitTextColor(mLimitTextView, mEditText.getText().toString());
                mEditText.requestFocus();
            }
        });
    }


    /**
     * Fetches a tag batch, unicode-decodes the body, parses its "data" array into TagBean objects,
     * re-marks the already chosen ones and redraws the flow layout. If the batch is empty, the
     * flow layout is not cleared and keeps the previous tags.
     */
    public void getWeiboTagList() {
        OkHttpUtil.get(HttpUrl.GETWEIBOTAGLIST, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                JSONObject jsonObject = JSON.parseObject(result);
                list = FastJsonUtil.JsonToGetT(jsonObject.getString("data"), new TypeReference<ArrayList<TagBean>>() {
                });
                if (list != null && list.size() > 0) {
                    // A fresh parse yields new TagBean instances, so selection is restored by
                    // matching ids; a tag chosen from an earlier batch shows as selected if it
                    // appears again.
                    for (TagBean b : selectTagList) {
                        for (TagBean item : list) {
                            if (b.getId() == item.getId()) {
                                item.setChecked(true);
                                break;
                            }
                        }
                    }
                    addLabel();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastShow.showShort(SendWeiboActivity.this, e.getMessage());
            }
        });
    }


    /**
     * Clears and re-adds one view per tag in list, so the chips always reflect the current checked
     * flags.
     */
    public void addLabel() {
        mFlowLayout.removeAllViews();
        if (inflater == null)
            inflater = LayoutInflater.from(this);
        for (TagBean bean : list) {
            addItem(bean);
        }
    }


    /**
     * Inflates one tag chip whose root view is the TextView itself; the bean is handed to
     * MClickListener so the click handler receives it back as bean.
     */
    private void addItem(TagBean t) {
        View v = LayoutInflater.from(this).inflate(R.layout.tag_item, null);
        TextView button_title = (TextView) v;
        button_title.setText(t.getName());
        button_title.setOnClickListener(new MClickListener(t, button_title, 0) {
            @Override
            public void onClick(View view, Object bean, Object holldler, int position) {
                MyLog.I(MyApp.getLog() + "onClick");
                TagBean b = (TagBean) bean;
                // Unchecking is always allowed; checking is allowed only while fewer than three
                // are chosen (size 0, 1 or 2). With three chosen, tapping a fourth unchecked tag
                // falls to the else branch.
                if (b.isChecked() || (!b.isChecked() && selectTagList.size() <= 2)) {
                    if (!b.isChecked()) {
                        ((TextView) view).setSelected(true);
                    } else {
                        ((TextView) view).setSelected(false);
                    }
                    b.setChecked(b.isChecked() ? false : true);
                    MyLog.I(MyApp.getLog() + "b.setChecked(!b.isChecked());");
                    // Matches by id rather than by instance, because selectTagList may hold beans
                    // from an earlier batch. A match means the tap deselected the tag and it is
                    // removed; no match means it was just selected and is appended.
                    boolean isDelect = false;
                    for (TagBean item : selectTagList) {
                        if (item.getId() == b.getId()) {
                            isDelect = true;
                            selectTagList.remove(item);
                            break;
                        }
                    }
                    if (!isDelect)
                        selectTagList.add(b);
                    // Redraws the chosen-tag row so it matches selectTagList after the toggle.
                    addTable();
                    MyLog.I(MyApp.getLog() + "addTable();");
                } else {
                    ToastShow.showShort(SendWeiboActivity.this, "您最多可以添加三个标签");
                    // The tag was unchecked already; the flag and view are reset so the rejected
                    // tap leaves no visual change.
                    b.setChecked(false);
                    ((TextView) view).setSelected(false);
                    MyLog.I(MyApp.getLog() + "return");
                    return;
                }
            }
        });
        // Initial selected look comes from the checked flag restored in getWeiboTagList.
        button_title.setSelected(t.isChecked());
        // Inflating with a null root leaves the view without layout params, so the else branch
        // normally applies and gives each chip 5dp margins on every side.
        if (v.getLayoutParams() != null)
            v.setLayoutParams(v.getLayoutParams());
        else {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(ScreenUtils.dip2px(5f), ScreenUtils.dip2px(5f), ScreenUtils.dip2px(5f), ScreenUtils.dip2px(5f));
            v.setLayoutParams(lp);
        }
        mFlowLayout.addView(v);
    }


    /**
     * Tags the user has chosen, kept at three or fewer by addItem's check. Their order defines the
     * tags_id[i] indices sent to the server, and they survive tag-batch refreshes.
     */
    List<TagBean> selectTagList = new ArrayList<>();

    /**
     * Rebuilds the row of chosen-tag chips; tapping a chip deselects that tag everywhere.
     */
    public void addTable() {
        // Defensive guard: with more than three chosen, only a toast is shown and the row is left
        // as it was.
        if (selectTagList.size() > 3)
            ToastShow.showShort(SendWeiboActivity.this, "您最多可以添加三个标签");
        else {
            mTabContainer.removeAllViews();

            // Visibility changes happen only when at least one chip is added here, or in the
            // chip's removal handler below.
            if (selectTagList != null && selectTagList.size() > 0) {
                for (TagBean bean : selectTagList) {
                    View lableView = LayoutInflater.from(SendWeiboActivity.this).inflate(R.layout.table_cancle_item, null);
                    TextView tableName = (TextView) lableView.findViewById(R.id.lable);
                    // Removal handler: drops the chip, flips the bean's flag and removes it from
                    // selectTagList. When none remain it shows the hint instead of the row, then
                    // clears the flag on the same-id tag in list and redraws the flow layout so
                    // that tag looks unselected.
                    lableView.setOnClickListener(new MClickListener(bean, null, 0) {
                        @Override
                        public void onClick(View view, Object bean, Object holldler, int position) {
                            TagBean b = (TagBean) bean;
                            mTabContainer.removeView(view);
                            b.setChecked(!b.isChecked());
                            // b is the same object that was iterated out of selectTagList when the
                            // chip was built, so this removes that entry.
                            selectTagList.remove(b);
                            if (selectTagList.size() == 0) {
                                mTabContainer.setVisibility(View.GONE);
                                mTabContainerHint.setVisibility(View.VISIBLE);
                            }
                            // list may hold different instances after a refresh, so the matching
                            // flow-layout tag is found by id.
                            for (TagBean item : list) {
                                if (b.getId() == item.getId()) {
                                    item.setChecked(false);
                                    break;
                                }
                            }
                            addLabel();
                        }
                    });
                    mTabContainer.setVisibility(View.VISIBLE);
                    mTabContainerHint.setVisibility(View.GONE);
                    tableName.setText(bean.getName());
                    mTabContainer.addView(lableView);
                }
            }
        }
    }


    /**
     * Shows "used/140" in grey while within the limit, or "-excess/140" in red when over it. For
     * example, a weighted length of 150 shows "-10/140" in red.
     */
    public void setLimitTextColor(TextView limitTextView, String content) {
        long length = calculateWeiboLength(content);
       if (length > TEXT_LIMIT) {
            long outOfNum = (length - TEXT_LIMIT);
            limitTextView.setTextColor(Color.parseColor("#e03f22"));
            limitTextView.setText("-" + outOfNum + "/" + TEXT_LIMIT);

        } else if (length == TEXT_LIMIT) {
            // Produces the same text and colour the else branch would give for 140.
            limitTextView.setText("140/140");
            limitTextView.setTextColor(Color.parseColor("#929292"));
        } else {
            limitTextView.setText(length + "/" + TEXT_LIMIT);
            limitTextView.setTextColor(Color.parseColor("#929292"));
        }
    }


    /**
     * Weighted length: chars 1 to 126 count as half, every other UTF-16 unit counts as one, and
     * the total is rounded with Math.round. For example "ab中" gives 0.5+0.5+1=2, and "abc" gives
     * 1.5, which rounds to 2.
     */
    public long calculateWeiboLength(CharSequence c) {
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int ch = c.charAt(i);
            if (ch > 0 && ch < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }


    /**
     * Back press goes through the confirmation dialog instead of closing directly.
     */
    @Override
    public void onBackPressed() {
        showCancleDialog();
    }

    /**
     * "Continue editing" only lets the dialog dismiss itself; the neutral "cancel" button
     * dismisses it and finishes the activity, discarding the draft.
     */
    private void showCancleDialog() {
        new AlertDialog.Builder(this)
                .setMessage("确定取消发布微博？")
                .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // NO OP
                    }
                })
                .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * onTextChanged keeps the latest text, and afterTextChanged uses it to refresh the send button
     * and the counter on every edit.
     */
    private TextWatcher watcher = new TextWatcher() {
        private CharSequence inputString;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            inputString = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            changeSendButtonBg(); // 改变按钮背景及字体颜色
            setLimitTextColor(mLimitTextView, inputString.toString());
        }
    };


    private void setUpListener() {
        mCancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancleDialog();
            }
        });

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is created on each tap. The camera choice calls takePhoto, and the
                // album choice opens AlbumActivity with request code 0; either way the popup is
                // dismissed and cleared.
                popwindow = new ImageSelectorPopwindow(SendWeiboActivity.this);
                popwindow.show();
                popwindow.setOnItemClickListener(new ImageSelectorPopwindow.OnItemClickListener() {
                    @Override
                    public void onClickFromCamera() {
                        takePhoto();
                        if (popwindow != null && popwindow.isShowing()) {
                            popwindow.dismiss();
                            popwindow = null;
                        }
                    }

                    @Override
                    public void onClickFromAlbum() {
                        Intent intent = new Intent(SendWeiboActivity.this, AlbumActivity.class);
                        // Passes the current selection so the album screen can show what is
                        // already chosen.
                        intent.putParcelableArrayListExtra("selectedImglist", mSelectImgList);
                        startActivityForResult(intent, 0);
                        if (popwindow != null && popwindow.isShowing()) {
                            popwindow.dismiss();
                            popwindow = null;
                        }
                    }
                });

            }
        });


        mEditText.addTextChangedListener(watcher);

        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: non-empty trimmed text, at least one tag, then weighted
                // length of the untrimmed text. Only when all pass is the trimmed text sent.
                String content = mEditText.getText().toString().trim(); // 发送内容
                if (TextUtils.isEmpty(content)) {
                    ToastShow.showShort(SendWeiboActivity.this, "请输入微博内容！");
                } else if ((selectTagList != null && selectTagList.size() == 0)) {
                    ToastShow.showShort(SendWeiboActivity.this, "请选择标签！");
                } else if (calculateWeiboLength(mEditText.getText().toString()) > TEXT_LIMIT) {
                    ToastShow.showShort(SendWeiboActivity.this, "文本超出限制140个字！请做调整");
                } else {
                    sendWeiboContent(content);
                }
            }
        });

        // Loads another tag batch; current selections stay in selectTagList and are re-marked in
        // the new batch.
        mHuanYiHuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWeiboTagList();
            }
        });
    }

    /**
     * Disables the button and shows a wait dialog, builds the image list, then uploads the images
     * together with content and tag parameters. The button is re-enabled and the dialog hidden on
     * both outcomes, and success finishes the activity.
     */
    private void sendWeiboContent(String content) {
        mSendButton.setEnabled(false); // 防止用户重复点击发送
        showWaitDialog(-1, "微博发送中...");

        // 发送微博
        CompressPictrue(mSelectImgList);
        OkHttpUtil.uploadImage(HttpUrl.SENDWEIBO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                mSendButton.setEnabled(true);
                // The decoded body is discarded; any onSuccess callback is treated as a successful
                // send.
                OkHttpUtil.decodeUnicode((String) response);
                BaseActivity.hideWaitIngDialog();
                ToastShow.showShort(SendWeiboActivity.this, "微博发送成功");
                finish(); // 发送微博成功后自动关闭本Activity
            }

            @Override
            public void onFailure(Exception e) {
                mSendButton.setEnabled(true);
                BaseActivity.hideWaitIngDialog();
                // Only shows a toast when an exception object is present.
                if (e != null) {
                    ToastShow.showShort(MyApp.getApp(), e.getMessage());
                }
            }
        }, uploadImgList, OkHttpUtil.getParams(getTextParmsMap(content, selectTagList)));
    }


    /**
     * Clears uploadImgList, then for each selected image stores the file at the path returned by
     * CameraUtil.saveToString under the field name images[i]. For example, two images become
     * images[0] and images[1].
     */
    private void CompressPictrue(ArrayList<ImageInfo> mSelectImgList) {
        uploadImgList.clear();
        if (mSelectImgList != null && mSelectImgList.size() > 0) {

            for (int i = 0; i < mSelectImgList.size(); i++) {
                String path = mSelectImgList.get(i).getImageFile().getAbsolutePath();
                String newPath = CameraUtil.saveToString(path);
                File newFile = new File(newPath);
                OkHttpUtil.FileParam fp = new OkHttpUtil.FileParam("images[" + i + "]", newFile);
                uploadImgList.add(fp);
            }
        }

        Log.d("ImgUpload", "uploadImgList.size = " + uploadImgList.size());
    }

    /**
     * Builds the text fields: content, plus one tags_id[i] per chosen tag in list order. For
     * example, tags with ids 3 and 7 give tags_id[0]=3 and tags_id[1]=7.
     */
    private List<OkHttpUtil.Param> getTextParmsMap(String content, List<TagBean> selectTagList) {
        List<OkHttpUtil.Param> params = new ArrayList<OkHttpUtil.Param>();
        params.add(new OkHttpUtil.Param("content", content));
        for (int i = 0; i < selectTagList.size(); i++) {
            params.add(new OkHttpUtil.Param("tags_id[" + i + "]", String.valueOf(selectTagList.get(i).getId())));
        }
        return params;
    }

    /**
     * Opens the system gallery through the helper with ImageCode; the result comes back in
     * onActivityResult's non-zero branch.
     */
    private void takePhoto() {
        IntentAlbumUtils.getInstence().openSystemGallery(this, ImageCode, false, false, false);
    }


    /**
     * Request 0 is the album screen: its "selectImgList" extra is appended to the selection, the
     * picture button is hidden, and the grid and send button are refreshed whenever data is
     * present. Other request codes are handled only with RESULT_OK, through the helper, which
     * reports a path to sendMessageIMAGE.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0) {
            if (data != null) {
                if (mSelectImgList == null) {
                    mSelectImgList = new ArrayList<>();
                }
                // The empty list is replaced at once by the extra read from the returned intent.
                ArrayList<ImageInfo> list = new ArrayList<>();
                list = data.getParcelableArrayListExtra("selectImgList");
                mSelectImgList.addAll(list);
                picture.setVisibility(View.GONE);
                initImgList();
                //刷新图片回显
                changeSendButtonBg();
            }
        } else {
            if (resultCode == RESULT_OK && requestCode != 0) {
                IntentAlbumUtils.getInstence().
                        onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhoteSuccess() {
                            @Override
                            public void setPhote(String path) {
                                sendMessageIMAGE(path, IntentAlbumUtils.getInstence().getCode());

                            }

                            @Override
                            public void setFile(File file) {

                            }
                        });
            }


        }
    }

    /**
     * Ignores a null path; otherwise wraps the file in an ImageInfo marked selected, appends it
     * and refreshes the grid and send button like the album path.
     */
    private void sendMessageIMAGE(String path, int code) {
        if (path != null) {
            MyLog.I(MyApp.getLog() + "sendMessageIMAGE path = " + path);
            ImageInfo cameraImageInfo = new ImageInfo();
            File cameraFile = new File(path);
            cameraImageInfo.setIsSelected(true);
            cameraImageInfo.setImageFile(cameraFile);
            mSelectImgList.add(cameraImageInfo);
            picture.setVisibility(View.GONE);
            initImgList();
            // 刷新图片回显
            changeSendButtonBg();

        }
    }

    /**
     * The button is enabled if there is any text, including whitespace, or at least one image; the
     * send handler still rejects blank text.
     */
    private void changeSendButtonBg() {
        if (mEditText.getText().toString().length() > 0 || mSelectImgList.size() > 0) {
            highlightSendButton();
        } else {
            sendNormal();
        }
    }

    /**
     * Recreates the adapter and a 3-column grid on each call. The adapter receives mSelectImgList
     * itself, and its footer-click and all-deleted events come back to this activity.
     */
    public void initImgList() {
        MyLog.I(MyApp.getLog() + "initImgList");
        mRecyclerView.setVisibility(View.VISIBLE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        imgListAdapter = new ImgListAdapter(mSelectImgList, mContext);
        imgListAdapter.setOnFooterViewClickListener(this);
        imgListAdapter.setOnAllSelectDeleteListener(this);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(imgListAdapter);
        imgListAdapter.notifyDataSetChanged();
    }

    /**
     * 发送按钮高亮样式，可以发送微博。
     */

    private void highlightSendButton() {
        mSendButton.setBackgroundResource(R.drawable.compose_send_corners_highlight_bg);
        mSendButton.setTextColor(Color.parseColor("#fbffff"));
        mSendButton.setEnabled(true);
    }

    /**
     * Disabled style, so an empty draft cannot be sent.
     */
    private void sendNormal() {
        mSendButton.setBackgroundResource(R.drawable.compose_send_corners_bg);
        mSendButton.setTextColor(Color.parseColor("#b3b3b3"));
        mSendButton.setEnabled(false);
    }


    @Override
    protected void requestBasicPermission() {
    }

    /**
     * Called by the adapter's footer to add more images; it opens the same picker popup as the
     * picture button.
     */
    @Override
    public void OnFooterViewClick() {
        popwindow = new ImageSelectorPopwindow(SendWeiboActivity.this);
        popwindow.show();
        popwindow.setOnItemClickListener(new ImageSelectorPopwindow.OnItemClickListener() {
            @Override
            public void onClickFromCamera() {
                takePhoto();
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                    popwindow = null;
                }
            }

            @Override
            public void onClickFromAlbum() {
                Intent intent = new Intent(SendWeiboActivity.this, AlbumActivity.class);
                intent.putParcelableArrayListExtra("selectedImglist", mSelectImgList);
                startActivityForResult(intent, 0);
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                    popwindow = null;
                }
            }
        });
    }

    /**
     * Called by the adapter when the last image is removed: restores the picture button and hides
     * the grid; the send button state is not recomputed here.
     */
    @Override
    public void OnAllSelectDelete() {
        MyLog.I(MyApp.getLog() + "OnAllSelectDelete");
        picture.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }


}
