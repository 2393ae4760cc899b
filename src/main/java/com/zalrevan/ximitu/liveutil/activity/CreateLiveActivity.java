/*
 * Screen where the user sets up a live broadcast, with a camera preview on a SurfaceView behind
 * the form: title, cover image, tags and at most one share target. Tags live in the app-wide
 * selectTagList, which onCreate empties and which is redrawn as removable chips after the tag
 * picker returns. Release checks the title and tags, then uploads the cover and form fields in one
 * multipart request. The returned LiveBean goes through an optional share step and then to
 * CreatLiveUtil.createChannel. mCamera is opened in onResume and released in onPause or when the
 * surface is destroyed, and setStartPreview needs both a camera and a holder to show anything.
 */
package com.zalrevan.ximitu.liveutil.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareSDKUtil;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.zalrevan.ximitu.permission.MPermission;
import com.zalrevan.ximitu.permission.annotation.OnMPermissionDenied;
import com.zalrevan.ximitu.permission.annotation.OnMPermissionGranted;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.common.BaseActivity;
import com.zalrevan.ximitu.activity.video.record.activity.CameraActivity;
import com.zalrevan.ximitu.bean.appbean.TagBean;
import com.zalrevan.ximitu.bean.httpbean.LiveBean;
import com.zalrevan.ximitu.customui.gridview.FlowLayout;
import com.zalrevan.ximitu.listeners.MClickListener;
import com.zalrevan.ximitu.liveutil.CreatLiveUtil;
import com.zalrevan.ximitu.ui.SelectTagActivity;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentAlbumUtils;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.StringUtil;
import com.zalrevan.ximitu.utils.currency.SystemUtil;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.fastjson.FastJsonUtil;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;
import com.zalrevan.ximitu.utils.imageutil.UriUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateLiveActivity extends BaseActivity implements SurfaceHolder.Callback {
    private static final String TAG = "dfds";


    public static void start(Context context) {
        start(context, null);
    }

    /**
     * Copies any extras onto the launch intent. CLEAR_TOP together with SINGLE_TOP means that if
     * this activity is already in the task, the activities above it are cleared and the existing
     * instance is reused rather than a new one stacked on top.
     */
    public static void start(Context context, Intent extras) {
        final Intent intent = new Intent();
        intent.setClass(context, CreateLiveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_createlive;
    }

    /**
     * These views are filled by ButterKnife.bind in onCreate, so they are null until that call and
     * must not be touched earlier.
     */
    @BindView(R.id.live_name) ClearableEditTextWithIcon liveName;
    @BindView(R.id.add_cover) RelativeLayout addCover;
    @BindView(R.id.image_cover) SimpleDraweeView imageCover;
    @BindView(R.id.wechatcircle_share) CheckBox wechatcircleShare;
    @BindView(R.id.wechatcircle_text) TextView wechatcircleText;
    @BindView(R.id.addtagbutton) TextView add_tagbutton;
    @BindView(R.id.sina_share) CheckBox sinaShare;
    @BindView(R.id.sina_text) TextView sinaText;
    @BindView(R.id.creat_item)
    RelativeLayout creatItem;
    /**
     * Share target picked on the form: 1 is WeChat Moments, 2 is Sina Weibo, 0 is none. It starts
     * at 1, and createLive reads it to choose the platform.
     */
    int shareCode=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        findById();
        initData();
        // selectTagList is shared app-wide and outlives this screen, so it is created if missing
        // and then emptied; otherwise tags from an earlier visit would be sent with the new live.
        if(MyApp.getApp().selectTagList==null){
            MyApp.getApp().selectTagList=new ArrayList<>();
        }
        MyApp.getApp().selectTagList.clear();
    }

    @Override
    protected void requestBasicPermission() {
        super.requestBasicPermission();
        // The runtime check only runs on API 23 and above, where camera permission is granted at
        // runtime. Request code 100 must match the @OnMPermissionGranted and @OnMPermissionDenied
        // handlers below.
        if ( Build.VERSION.SDK_INT > 22&&ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=PackageManager.PERMISSION_GRANTED){
            MPermission.with(this).addRequestCode(100).permissions(Manifest.permission.CAMERA).request();
        }
    }

    @Override
    @OnMPermissionGranted(100)
    public void onBasicPermissionSuccess() {
        Toast.makeText(this, "授权成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    @OnMPermissionDenied(100)
    public void onBasicPermissionFailed() {
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
    }

    public void changeCarmera(View view){
        change();
    }

    /**
     * Radio-like toggle. Tapping WeChat flips its box and unchecks Sina if Sina was checked, so at
     * most one box stays checked. For example, with both boxes clear, a tap gives WeChat checked
     * and shareCode 1. A second tap clears it, and checkShare then sets shareCode to 0.
     */
    public void selectWechatcircle(View view){
        shareCode=1;
        setCheckButton(wechatcircleShare,wechatcircleText);
        if(sinaShare.isChecked()){
            setCheckButton(sinaShare,sinaText);
        }
        checkShare();
    }
    public void selectSina(View view){
        shareCode=2;
        setCheckButton(sinaShare,sinaText);
        if(wechatcircleShare.isChecked()){
            setCheckButton(wechatcircleShare,wechatcircleText);
        }
        checkShare();
    }
    /**
     * Flips the box first and then colours the label from the new state: white when checked, 80%
     * transparent white when not.
     */
    private void setCheckButton(CheckBox checkButton,TextView textView){
        checkButton.setChecked(!checkButton.isChecked());
        if(checkButton.isChecked()){
            textView.setTextColor(getResources().getColor(R.color.white));
        }else{
            textView.setTextColor(getResources().getColor(R.color.transparentwhite80));
        }
    }
    /**
     * Runs after a toggle, because tapping the already-checked box leaves both boxes clear while
     * shareCode still holds 1 or 2. This resets it to 0 so no share is attempted.
     */
    private void checkShare(){
        if(!wechatcircleShare.isChecked()&&!sinaShare.isChecked()){
            shareCode=0;
            sinaText.setTextColor(getResources().getColor(R.color.transparentwhite80));
            wechatcircleText.setTextColor(getResources().getColor(R.color.transparentwhite80));
        }
    }

    /**
     * checkLive signals a failed check by throwing an exception whose message is the user-facing
     * text. That message is shown as a toast and the request is never sent.
     */
    public void Release(View view){
        try {
            checkLive();

        } catch (Exception e) {
            ToastShow.showShort(e.getMessage());
            return;
        }
        createLive();
    }
    /**
     * Builds the form fields live_minute and live_id from the two strings, in that order.
     */
    private List<OkHttpUtil.Param> getPageParamsLive(String lon, String Id) {
        List<OkHttpUtil.Param> params = new ArrayList<>();
        params.add(new OkHttpUtil.Param("live_minute", lon));
        params.add(new OkHttpUtil.Param("live_id", Id));
        return params;
    }
    /**
     * Uses a fresh CreatLiveUtil to enter the room as host, and hides the shared wait dialog once
     * the callback reports, whatever the outcome.
     */
    private void enterLive(String room_id) {
        creatLiveUtil=new CreatLiveUtil(this);
        creatLiveUtil.masterEnterRoom(true,new CreatLiveUtil.CallBack() {
            @Override
            public void finish(boolean ISSUCCESSED) {
                BaseActivity.hideWaitIngDialog();
            }
        });
    }
    /**
     * The wait dialog stays up until the upload succeeds or fails. creatLiveUtil is created lazily
     * because startLive needs it after the server replies.
     */
    private void createLive(){
        showWaitDialog(-1, "创建中...");
        if (creatLiveUtil == null) {
            creatLiveUtil = new CreatLiveUtil(this);
        }
        OkHttpUtil.uploadImage(HttpUrl.CREATELIVE, new OkHttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseActivity.hideWaitIngDialog();

                // The response is unicode-decoded, and then the top-level JSON object's "data"
                // field is parsed into a LiveBean; its id and title feed the share link and text.
                final String result= OkHttpUtil.decodeUnicode((String)response);
                final LiveBean bean = FastJsonUtil.JsonToGetT(JSON.parseObject(result).getString("data"), new TypeReference<LiveBean>() {
                });
                Log.d( MyApp.getLog()+"Clearlee", "   result = " +result);

                String platform = "";
                String content = "";
                final String url= HttpUrl.getHtmlUrl()+"/home/live/liveshare.html?live_id="+bean.getId();

                // The platform stays empty when shareCode is 0, and that sends control to the
                // no-share branch below.
                if (shareCode == 1) {
                    platform = WechatMoments.NAME;
                    content = "好多辣妈都在西米兔看直播【"+bean.getTitle()+"】,你快点来哦!";
                } else if (shareCode == 2) {
                    platform = SinaWeibo.NAME;
                    content = "好多辣妈都在西米兔看直播【"+bean.getTitle()+"】,你快点来哦!"+url;

                }

                String title="【直播ing】好多宝妈都在这里共享学习母婴小知识……";
                final String finalPlatform = platform;
                // Sharing must start on the UI thread, because the upload callback may not run
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!StringUtil.isEmpty(finalPlatform)) {
                            // Complete, error and cancel all continue to startLive, so the
                            // broadcast starts whatever the user does in the share dialog. The
                            // live's photo URI is passed as the share image.
                            ShareSDKUtil.getInstence().showShare(finalPlatform, title, "", url, new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    MyLog.I(MyApp.getLog()+"onComplete");
                                    startLive(bean);
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    MyLog.I(MyApp.getLog()+"onError:i="+i+"  "+throwable.getMessage());
                                    MyLog.I(MyApp.getLog()+"onError:platform="+platform+"  ");

                                    startLive(bean);
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {
                                    MyLog.I(MyApp.getLog()+"onCancel:");
                                    startLive(bean);
                                }
                            }, UriUtil.getUriPath(bean.getPhoto()));
                        }else{
                            MyLog.I(MyApp.getLog()+"noshare:");
                            startLive(bean);

                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                BaseActivity.hideWaitIngDialog();
                if(e!=null){
                    ToastShow.showShort(MyApp.getApp(),e.getMessage());
                }
            }
        },getMyInfoFileParams(), OkHttpUtil.getParams(getMyInfoParams()));
    }

    /**
     * Posts to the UI thread because it is called from share callbacks and from the upload
     * callback. The channel is created with the live id turned into a string, plus the whole bean.
     */
    private void  startLive(final LiveBean bean){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringUtil.get36UUID();
                creatLiveUtil.createChannel(true,""+bean.getId(),bean);
            }
        });
    }
    /**
     * A cover picked from the gallery wins. Otherwise the user's profile photo is used, and its
     * path is saved into currPath so later calls reuse it. If neither is set, the list is empty
     * and no image part is sent.
     */
    private List<OkHttpUtil.FileParam> getMyInfoFileParams() {
        List<OkHttpUtil.FileParam>list=new ArrayList<>();
        if(!StringUtil.isEmpty(currPath)) {
            list.add(new OkHttpUtil.FileParam("image", new File(currPath)));
        }else if(!StringUtil.isEmpty(MyApp.getApp().userInfo.getUserInfo().getPhoto())){
            currPath= UriUtil.getUriPath(MyApp.getApp().userInfo.getUserInfo().getPhoto());
            list.add(new OkHttpUtil.FileParam("image", new File(currPath)));
        }
        return list;
    }
    /**
     * Tags are sent as indexed fields in list order. For example, tags with ids 5 and 9 become
     * tags[0]=5 and tags[1]=9.
     */
    private List<OkHttpUtil.Param> getMyInfoParams() {
        List<OkHttpUtil.Param> list=new ArrayList<>();
        list.add(new OkHttpUtil.Param("type", ""));
        list.add(new OkHttpUtil.Param("title",liveName.getText().toString()));

        if(MyApp.getApp().selectTagList!=null&&MyApp.getApp().selectTagList.size()>0){
            int i=0;
            for (TagBean bean : MyApp.getApp().selectTagList){
                list.add(OkHttpUtil.addPrams("tags["+i+"]",""+bean.getId()));
                i++;
            }
        }
        return list;
    }
    /**
     * The title is checked before the tags, so an empty title is reported even when no tags are
     * chosen either.
     */
    private void checkLive()throws Exception{
        if(StringUtil.isEmpty(liveName.getText().toString())){
            throw new Exception("直播标题不能为空！");
        }
        if(MyApp.getApp().selectTagList==null||MyApp.getApp().selectTagList.size()==0){
            throw new Exception("请选择直播标签！");
        }
    }
    public void selectImage(View view){
        IntentAlbumUtils.getInstence().openSystemGallery(this,ImageCode);
    }
    public void selectTag(View view){
        // Request code 200 is how onActivityResult tells the tag picker apart from the gallery.
        IntentToActivity.intentActivityForResult(this, SelectTagActivity.class,200);
    }
    public void close(View view){
        // Back and the close button both end here; finish runs only on OK, and cancel leaves the
        // screen as it is.
        EasyAlertDialogHelper.createOkCancelDiolag(this, null, "确定退出创建直播？", getString(R.string.confirm),
                getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {

                    @Override
                    public void doCancelAction() {
                    }

                    @Override
                    public void doOkAction() {
                        finish();
                    }
                }).show();
    }

    @Override
    public void onBackPressed() {
        close(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result other than 200 is treated as a gallery pick. Code 200 redraws the tags
        // whatever the result code, because the shared list may have changed even on cancel.
        if(resultCode==RESULT_OK&&requestCode!=200) {
            IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(requestCode, resultCode, data, new IntentAlbumUtils.PhoteSuccess() {
                @Override
                public void setPhote(String path) {
                    sendMessageIMAGE(path, IntentAlbumUtils.getInstence().getCode());                }

                @Override
                public void setFile(File file) {
                }
            });
        }else if(requestCode==200){
            addTag();
        }
    }
    @BindView(R.id.tabContaner)
    FlowLayout mTabContainer;

    /**
     * Rebuilds every chip from selectTagList, so earlier chips are cleared first to avoid
     * duplicates. The add button is hidden while at least one tag exists.
     */
    private void addTag() {
        mTabContainer.removeAllViews();
        if(MyApp.getApp().selectTagList!=null&&MyApp.getApp().selectTagList.size()>0) {
            add_tagbutton.setVisibility(View.GONE);

            for (TagBean bean : MyApp.getApp().selectTagList) {
                View lableView = LayoutInflater.from(this).inflate(R.layout.table_cancle_item, null);
                final TextView tableName = (TextView) lableView.findViewById(R.id.lable);

                lableView.setOnClickListener(new MClickListener(bean, null, 0) {
                    @Override
                    public void onClick(View view, Object bean, Object holldler, int position) {
                        // Tapping a chip removes its view and the first list entry with the same
                        // id. The break ends the loop right after that removal, so the loop never
                        // reads on past an item it has removed.
                        TagBean bean1 = (TagBean) bean;
                        mTabContainer.removeView(view);
                        bean1.setChecked(!bean1.isChecked());
                        if(MyApp.getApp().selectTagList!=null) {
                            for (TagBean item : MyApp.getApp().selectTagList) {
                                if (bean1.getId() == item.getId()) {
                                    MyApp.getApp().selectTagList.remove(item);
                                    break;
                                }
                            }
                        }
                        // When the last tag is removed, the add button comes back so tags can be
                        // picked again.
                        if(MyApp.getApp().selectTagList==null||MyApp.getApp().selectTagList.size()==0){
                            add_tagbutton.setVisibility(View.VISIBLE);
                        }else{
                            add_tagbutton.setVisibility(View.GONE);
                        }
                    }

                });
                mTabContainer.setVisibility(View.VISIBLE);
                tableName.setText(bean.getName());
                mTabContainer.addView(lableView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }else{
             add_tagbutton.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The code argument is ignored. The path is kept in currPath so getMyInfoFileParams uploads
     * this image as the cover.
     */
    private void sendMessageIMAGE(String path, int code) {
        addCover.setVisibility(View.GONE);
        imageCover.setVisibility(View.VISIBLE);
        currPath =path;
        imageCover.setImageURI(UriUtil.getUri(currPath));
        }
    /**
     * An empty string means no cover has been chosen yet.
     */
    private String currPath="";
    /**
     * Null whenever no camera is open. onResume uses null to decide whether to open one, and
     * releaseCamera sets it back to null.
     */
    private Camera mCamera;
    private SurfaceView surfaceSv;
    static final int ImageCode=100;
    private SurfaceHolder mHolder;
    private int cameraPosition = 1;//0代表前置摄像头，1代表后置摄像头



    /**
     * Created lazily in createLive or anew in enterLive, and used by startLive to create the
     * channel.
     */
    CreatLiveUtil creatLiveUtil;

    private void findById() {

        surfaceSv = (SurfaceView)findViewById(R.id.id_area_sv);

    }

    private void initData() {
        // Registering the callback routes surface create, change and destroy events to this
        // activity's preview handling.
        mHolder = surfaceSv.getHolder();
        mHolder.addCallback(this);
    }
    boolean isFirst=true;

    @Override
    public void onResume() {
        super.onResume();
        // A camera is opened only if the device reports one and none is held yet. Preview errors
        // here are ignored, and surfaceCreated tries the preview again later.
        if(checkCameraHardware(this)&&mCamera==null){
            mCamera=getCamera();
            if(mHolder!=null){
                try{
                    setStartPreview(mCamera,mHolder);
                }catch(Exception e){
                }
            }
        }

    }
    /**
     * Opens camera index 1, and returns null if that fails so callers can check for it.
     */
    private Camera getCamera() {
        Camera camera;
        try {
            camera = Camera.open(1);

        } catch (Exception e) {
            camera = null;
            Log.e(TAG,"Camera is not available (in use or does not exist)");
        }
        return camera;
    }


    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();              // release the camera immediately on pause event

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * The preview callback is cleared and the preview stopped before release. Setting the field to
     * null lets onResume open the camera again.
     */
    private void releaseCamera(){
        if (mCamera != null){
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;

        }
    }
    /**
     * Scans the cameras for the first one facing the other way, then releases the current camera,
     * opens that one and restarts the preview. For example, with cameraPosition 1 and a back
     * camera at 0 and a front camera at 1, index 0 is skipped and index 1 is opened, giving
     * cameraPosition 0. If no camera faces the other way, nothing changes.
     */
    private void change() {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();//得到摄像头的个数

        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);//得到每一个摄像头的信息
            if (cameraPosition == 1) {
                //现在是后置，变更为前置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    releaseCamera();
                    try {
                        mCamera= Camera.open(i);// 打开当前选中的摄像头
                    } catch (Exception e) {
                        Log.e(TAG,"Camera is not available (in use or does not exist)");
                    }


                    setStartPreview(mCamera, mHolder);//通过surfaceview显示取景画面
                    cameraPosition = 0;
                    break;
                }
            } else {
                //现在是前置， 变更为后置
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {//代表摄像头的方位，CAMERA_FACING_FRONT前置      CAMERA_FACING_BACK后置
                    releaseCamera();
                    try {
                        mCamera = Camera.open(i);// 打开当前选中的摄像头
                    } catch (Exception e) {
                        Log.e(TAG,"Camera is not available (in use or does not exist)");
                    }
                    setStartPreview(mCamera, mHolder);//通过surfaceview显示取景画面
                    cameraPosition = 1;
                    break;
                }

            }
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // mCamera may still be null here; setStartPreview only attaches the display when a camera
        // exists.
        setStartPreview(mCamera, mHolder);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing is done without a surface. Otherwise the preview is stopped, ignoring errors
        // such as a null camera, and restarted so the new size takes effect.
        if (mHolder.getSurface() == null){
            return;
        }
        try{
            mCamera.stopPreview();
        } catch(Exception e){

        }
        setStartPreview(mCamera, mHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed with the surface. The view field is cleared too, so
        // setStartPreview's size step fails silently until the view is set again.
        releaseCamera();
        surfaceSv=null;

    }
    private boolean checkCameraHardware(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }
    /**
     * The first block picks the supported preview size closest to the screen, then the surface's
     * layout size, and starts the preview; any error there is swallowed so the display step still
     * runs. The display step links the holder, turns the image 90 degrees and starts the preview,
     * logging IOException.
     */
    private void setStartPreview(Camera camera,SurfaceHolder holder){
        try {

            try {
                ViewGroup.LayoutParams surfaceSvparams = surfaceSv.getLayoutParams();
                Camera.Parameters parameters =  mCamera.getParameters();
                Camera.Size size = CameraActivity.getCloselyPreSize(true, SystemUtil.getScreenWidth(),
                        SystemUtil.getScreenHeight(), parameters.getSupportedPreviewSizes());
                parameters.setPreviewSize(size.width, size.height);
                mCamera.setParameters(parameters);
                parameters.setPreviewSize(surfaceSvparams.width, surfaceSvparams.height);
                mCamera.setParameters(parameters);
                mCamera.startPreview();
            } catch (Exception e) {

            }

            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(90);
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

}
