/*
 * Baby profile screen that either shows an existing record read-only or lets the user fill in and
 * submit one. On creation it wires the click listeners, then asks the server for stored info. If a
 * record exists, initView fills and locks every field and hides the save button. Otherwise the
 * user picks a photo from the gallery (onActivityResult, then sendMessageIMAGE), picks the sex
 * from a sheet that reports back through returnTime, and picks the birthday from a day picker.
 * Saving runs doJudge, asks for confirmation, then uploads the fields and photo as a multipart
 * request.
 */
package com.zalrevan.ximitu.activity.bigimagelist;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.bean.appbean.BabyInfoBean;
import com.zalrevan.ximitu.bean.httpbean.MsgObjBean;
import com.zalrevan.ximitu.customui.choiceutil.PopWindowUtil;
import com.zalrevan.ximitu.customui.myiossheet.SheetUtil;
import com.zalrevan.ximitu.interfaces.ReturnData;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentAlbumUtils;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BabyInfoActivity extends BaseActivity implements ReturnData {

    @BindView(R.id.idea_cancal)
    ImageView cancle;
    @BindView(R.id.babyinfo_photo)
    SimpleDraweeView babyPhoto;
    @BindView(R.id.babyinfo_save)
    TextView babySave;

    @BindView(R.id.baby_name)
    EditText babyName;
    @BindView(R.id.baby_sex)
    TextView babySex;
    @BindView(R.id.babyinfo_tips)
    TextView babytips;


    @BindView(R.id.baby_birth)
    TextView babyBirth;
    @BindView(R.id.baby_weight)
    EditText babyWeight;

    /**
     * Set only when a gallery image is chosen; doJudge refuses to submit unless it and photoFile
     * are both set.
     */
    boolean hasBabyImage;
    private File photoFile;
    /**
     * These four fields are filled by doJudge from the trimmed view text, so getMyInfoParams must
     * only run after a successful doJudge.
     */
    private String mBabyName; //  宝宝名字
    private String mBabySex;
    private String mBabyBirth; // 宝宝生日
    private String mBabyWeight; // 宝宝体重

    /**
     * Measured in calculateWeiboLength units. For example, 5 Chinese characters or 10 ASCII
     * letters pass, but 11 ASCII letters give 5.5, which rounds to 6 and is rejected.
     */
    private static final int TEXT_LIMIT = 5;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_baby_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupListener();
        getBabyInfo();
    }

    private void getBabyInfo() {
        // No extra form fields are sent; the request carries only whatever getParams adds for a
        // null list.
        OkHttpUtil.post(HttpUrl.GETBABYINFO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                try {
                    BabyInfoBean user;
                    Integer status = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("status"), new TypeReference<Integer>() {
                    });
                    // Status 0 means a stored record exists; any other status leaves the form
                    // editable for a new entry. Parse errors are only logged.
                    if (status == 0) {
                        user = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("baby"), new TypeReference<BabyInfoBean>() {
                        });
                        if (user != null) {
                            initView(user);
                        }
                    }

                } catch (Exception e) {
                    MyLog.I(MyApp.getLog() + e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                MyLog.I(MyApp.getLog() + "onFailure" + e.getMessage());
            }
        }, OkHttpUtil.getParams(null));
    }

    /**
     * Every input is disabled and save is hidden, so a record that already exists can be viewed
     * but not resubmitted.
     */
    private void initView(BabyInfoBean user) {
        MyLog.I(MyApp.getLog() + "getBaby_name = " + user.getBaby_name());
        babyName.setText(user.getBaby_name());
        babyName.setEnabled(false);

        MyLog.I(MyApp.getLog() + "getBaby_birthday = " + user.getBaby_birthday());
        babyBirth.setText(user.getBaby_birthday());
        babyBirth.setEnabled(false);

        // Only 0 shows male; any other value shows female, matching the "1" sent for female in
        // getMyInfoParams.
        if (user.getBaby_sex() == 0) { // 0男 1女
            babySex.setText("男");
        } else {
            babySex.setText("女");
        }
        babySex.setEnabled(false);

        babyWeight.setText(user.getBaby_bodyweight());
        MyLog.I(MyApp.getLog() + "getBaby_bodyweight = " + user.getBaby_bodyweight());
        babyWeight.setEnabled(false);

        MyLog.I(MyApp.getLog() + "getBaby_photo = " + user.getBaby_photo());
        babyPhoto.setImageURI(UriUtil.getUri(user.getBaby_photo()));
        babyPhoto.setEnabled(false);

        babySave.setVisibility(View.GONE);
        babytips.setText("宝宝信息");
    }


    private void setupListener() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        babyPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Request code 100 comes back through onActivityResult, which passes every OK
                // result except code 200 to the gallery helper.
                IntentAlbumUtils.getInstence().openSystemGallery(BabyInfoActivity.this, 100);
            }
        });


        babySex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen option arrives in this activity's returnTime, which sets the sex
                // text.
                SheetUtil.openSheetForSex(BabyInfoActivity.this, "sex", "男", "女");
            }
        });


        babyBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker returns epoch milliseconds as a string, which is formatted as
                // yyyy-MM-dd in the device's default time zone; a non-numeric value would throw
                // NumberFormatException.
                PopWindowUtil.timeChoiceOfDay(BabyInfoActivity.this, view, "1", new ReturnData() {
                    @Override
                    public void returnTime(String timeM, String tag) {
                        String sd = transferLongToDate("yyyy-MM-dd", Long.parseLong(timeM));
                        babyBirth.setText(sd);
                    }
                });
            }
        });

        babySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs before the confirmation, so the dialog only appears once every
                // field and the photo are present.
                if (doJudge()) {
                    showCancleDialog();
                }
            }
        });
    }

    private void showCancleDialog() {
        // Only the positive button uploads; the neutral button does nothing beyond dismissing the
        // dialog.
        new AlertDialog.Builder(BabyInfoActivity.this)
                .setMessage("宝宝信息提交之后无法修改，确定提交？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadMyInfo();
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        })
                .show();
    }

    @Override
    public void returnTime(String timeM, String tag) {

        // The sex sheet's result is parsed as an index: 0 gives male, 1 gives female, and any
        // other number changes nothing. The tag is not checked.
        switch (Integer.parseInt(timeM)) {
            case 0:
                babySex.setText("男");
                break;
            case 1:
                babySex.setText("女");
                break;
            default:
                break;

        }
    }

    private void uploadMyInfo() {
        showWaitDialog(-1, "提交中");
        // Here success means status 1, unlike the status 0 that getBabyInfo treats as a stored
        // record. A null bean or any other status shows a failure toast and keeps the screen open.
        OkHttpUtil.uploadImage(HttpUrl.MODIFYBABYINFO, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                String result = OkHttpUtil.decodeUnicode((String) response);
                BaseActivity.hideWaitIngDialog();
                MsgObjBean bean = FastJsonUtil.JsonToGetT(result, new TypeReference<MsgObjBean>() {});
                if (bean == null || bean.getStatus() != 1) {
                    ToastShow.showShort(BabyInfoActivity.this, "修改失败!");
                    return;
                }
                ToastShow.showShort(BabyInfoActivity.this, "修改成功!");
                // The screen closes only after a confirmed save.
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

    private List<OkHttpUtil.FileParam> getMyInfoFileParams() {
        List<OkHttpUtil.FileParam> mParamsFile = new ArrayList<>();

        // Without a chosen photo the list is empty; on the save path doJudge has already required
        // photoFile.
        if (photoFile != null) {
            mParamsFile.add(new OkHttpUtil.FileParam("baby_photo", photoFile));
        }
        return mParamsFile;
    }


    private List<OkHttpUtil.Param> getMyInfoParams() {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("baby_name", mBabyName));// 名字
        // Any text other than "女" is sent as "0", so the male label maps to 0.
        params.add(new OkHttpUtil.Param("baby_sex", "女".equals(mBabySex) ? "1" : "0"));// 性别
        params.add(new OkHttpUtil.Param("baby_birthday", mBabyBirth));// 生日
        params.add(new OkHttpUtil.Param("baby_bodyweight", mBabyWeight));// 体重
        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and request code 200 is excluded from the gallery handling.
        if (resultCode == Activity.RESULT_OK && requestCode != 200) {
            IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhoteSuccess() {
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

    /**
     * 设置所选的宝宝头像
     */
    private void sendMessageIMAGE(String path, int code) {
        // Records both the flag and the file that doJudge checks and getMyInfoFileParams uploads,
        // and previews the image.
        hasBabyImage = true;
        babyPhoto.setImageURI(UriUtil.getUri(path));
        photoFile = new File(path);
    }


    /**
     * Uses the default locale and time zone, so the same millis can give a different day on
     * another device.
     */
    public String transferLongToDate(String dateFormat, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Checks run in order (name, name length, sex, birthday, weight, then photo), and only the
     * first failure is toasted. Trimming means whitespace-only input counts as empty.
     */
    private boolean doJudge() {
        boolean valid = true;
        mBabyName = babyName.getText().toString().trim();
        mBabySex = babySex.getText().toString().trim();
        mBabyBirth = babyBirth.getText().toString().trim();
        mBabyWeight = babyWeight.getText().toString().trim();

        if(TextUtils.isEmpty(mBabyName)){
            valid = false;
            ToastShow.showShort("请填写宝宝名字");
        }else if (calculateWeiboLength(mBabyName) > TEXT_LIMIT) {
            valid = false;
            ToastShow.showShort(BabyInfoActivity.this, "宝宝名字长度大于5个字！请做调整");
        } else if (TextUtils.isEmpty(mBabySex)) {
            valid = false;
            ToastShow.showShort("请填写宝宝性别");
        } else if (TextUtils.isEmpty(mBabyBirth)) {
            valid = false;
            ToastShow.showShort("请填写宝宝生日");
        } else if (TextUtils.isEmpty(mBabyWeight)) {
            valid = false;
            ToastShow.showShort("请填写宝宝体重");
        } else {
            if (!hasBabyImage || photoFile == null) {
                valid = false;
                ToastShow.showShort("请选择宝宝头像");
            }
        }
        return valid;
    }

    /**
     * Counts chars 1 to 126 as half and every other char, including 0 and 127, as one, then rounds
     * half up. For example, "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5, which becomes 2.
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
}
