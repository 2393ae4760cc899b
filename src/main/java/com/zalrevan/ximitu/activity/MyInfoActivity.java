/*
 * Edits the signed-in user's nickname, sex, signature and avatar, then submits them in a single
 * multipart upload. onCreate fills the fields from the stored user info. The sex sheet reports its
 * choice back through returnTime, and a gallery pick stores the chosen file in photoFile. The save
 * button first runs doJudge, which copies the trimmed texts into fields. uploadMyInfo then sends
 * those fields, plus photoFile if one was picked, and notifies the listener on success.
 */
package com.zalrevan.ximitu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.UserInfoBean;
import com.zalrevan.ximitu.customui.myiossheet.SheetUtil;
import com.zalrevan.ximitu.interfaces.ReturnData;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentAlbumUtils;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyInfoActivity extends BaseActivity implements ReturnData {

    /**
     * Maximum signature length, in the units counted by calculateWeiboLength.
     */
    private final static int TEXT_LIMIT = 50;
    private final static int NAME_TEXT_LIMIT = 10;

    @BindView(R.id.myinfo_photo) SimpleDraweeView photo;
    @BindView(R.id.myinfo_name) EditText name;
    @BindView(R.id.myinfo_sex) TextView sex;
    @BindView(R.id.myinfo_sign) EditText sign;
    @BindView(R.id.babyinfo_save) TextView save;
    @BindView(R.id.idea_cancal) ImageView cancle;

    private String nameText;
    private String sexText;
    private String signText;

    /**
     * Stays null unless an image was picked, and in that case no photo part is uploaded.
     */
    private File photoFile;
    /**
     * Sex code sent to the server: 0 for male, 1 for female.
     */
    private int sexInt;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListener();
        initContent();
    }

    private void initContent(){
        UserInfoBean userInfo = MyApp.getApp().userInfo.getUserInfo();
        if(userInfo !=null){
            name.setText(userInfo.getNickname());
            // Only a sex value of 1 shows as female; every other value is shown as male and stored
            // as 0.
            if(userInfo.getSex()==1){
                sex.setText("女");
                sexInt=1;
            }else {
                sex.setText("男");
                sexInt=0;
            }
            sign.setText(userInfo.getSigns());
            photo.setImageURI(UriUtil.getUri(userInfo.getPhoto()));
        }
    }

    /**
     * Called only after a successful upload, just before the screen closes.
     */
    private OnUserInfoChangeListener listener;

    public void setOnUserInfoChangeListener(OnUserInfoChangeListener mListener){
        listener=mListener;
    }

    private void setupListener(){
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SheetUtil.openSheetForSex(MyInfoActivity.this, "sex","男","女");
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(doJudge()){
                    uploadMyInfo();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 提交
     */
    private void uploadMyInfo() {
        // The wait dialog is hidden in both callbacks, so it closes whether or not the upload
        // succeeds.
        showWaitDialog(-1, "提交中");
        OkHttpUtil.uploadImage(HttpUrl.MODIFYUSERINFO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object o) {

                OkHttpUtil.decodeUnicode((String) o);
                BaseActivity.hideWaitIngDialog();
                ToastShow.showShort(MyInfoActivity.this, "修改成功!");
                if(listener!=null){
                    listener.onUserInfoChanged();
                }
                finish();
            }
            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                if (e != null) {
                    ToastShow.showShort(MyApp.getApp(), e.getMessage());
                }
            }
        }, getMyInfoFileParams(), OkHttpUtil.getParams(getMyInfoParams()));
    }

    /**
     * Returns an empty list when no new avatar was chosen.
     */
    private List<OkHttpUtil.FileParam> getMyInfoFileParams() {
        List<OkHttpUtil.FileParam> list = new ArrayList<>();
        if(photoFile!=null){
            list.add(new OkHttpUtil.FileParam("photo", photoFile));
        }
        return list;
    }

    /**
     * Reads nameText and signText as set by doJudge, so doJudge must run before this is called.
     */
    private List<OkHttpUtil.Param> getMyInfoParams() {
        List<OkHttpUtil.Param> list = new ArrayList<>();
        list.add(new OkHttpUtil.Param("nickname", nameText));
        list.add(new OkHttpUtil.Param("sex", String.valueOf(sexInt)));
        list.add(new OkHttpUtil.Param("signs", signText));
        return list;
    }

    /**
     * Checks run in order and only the first failure is reported: empty name, empty sex, signature
     * over 50, name over 10. Returns true only when every check passes.
     */
    private boolean doJudge() {
        boolean judge = false;
        nameText= name.getText().toString().trim();
        sexText = sex.getText().toString().trim();
        signText = sign.getText().toString().trim();
        if (TextUtils.isEmpty(nameText)) {
            ToastShow.showShort("请填写昵称");
        } else if (TextUtils.isEmpty(sexText)) {
            ToastShow.showShort("请填写性别");
        } else if(calculateWeiboLength(signText)>TEXT_LIMIT){
            ToastShow.showShort(this,"签名长度超出限制50个字！请做调整");
        } else if(calculateWeiboLength(nameText)>NAME_TEXT_LIMIT){
            ToastShow.showShort(this,"名字长度超出限制10个字！请做调整");
        }else {
            judge = true;
        }
        return judge;
    }

    /**
     * 计算分享内容的长度，1个汉字长度为1，2个英文长度为1.
     */
    public long calculateWeiboLength(CharSequence c) {
        // Characters from 1 to 126 count as half and all others as one. For example, "ab中" gives
        // 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which Math.round turns into 2.
        double len = 0;
        for (int i = 0; i < c.length();  i++) {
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
     * Request code for the gallery pick; results with code 200 are skipped in onActivityResult.
     */
    static final int ImageCode=100;
    /**
     * 头部img的选择
     */
    public void selectImage(View v){
        // The picked image comes back through onActivityResult.
        IntentAlbumUtils.getInstence().openSystemGallery(this, ImageCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed on to the gallery helper, and request code 200 is
        // left out.
        if (resultCode == RESULT_OK&&requestCode!=200) {
            IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhoteSuccess() {
                @Override
                public void setFile(File file) {
                }
                @Override
                public void setPhote(final String photPath) {
                    sendMessageIMAGE(photPath,IntentAlbumUtils.getInstence().getCode());

                }
            });
        }

    }

    /**
     * 获取图片
     */
    private void sendMessageIMAGE(final String photPath, int code) {
        photo.setImageURI(UriUtil.getUri(photPath));
        // Updates the preview and remembers the file, so the next save uploads it.
        photoFile=new File(photPath);
    }


    @Override
    public void returnTime(String data, String type) {
        // Integer.parseInt throws NumberFormatException on non-numeric data. Numbers other than 0
        // and 1 leave the sex unchanged.
        int number=Integer.parseInt(data);
        switch (number){
            case 0:sex.setText("男");
                sexInt=0;
                break;
            case 1:sex.setText("女");
                sexInt=1;
                break;
        }
    }


    public interface OnUserInfoChangeListener {
        void onUserInfoChanged();
    }
}
