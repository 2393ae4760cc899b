/*
 * Lets a logged-in user pick photos, either from an in-app album or through the system gallery
 * helper, and uploads them to the time-machine endpoint. Results come back through
 * onActivityResult. Request 101 carries an album selection that uploadImages turns into numbered
 * file parts. Other OK results, and refreshData, go through IntentAlbumUtils and yield a single
 * image. Both paths fill the shared uploadImgList before uploadImg posts it under a progress
 * dialog, and a successful upload opens TimeMachineAcitivity.
 */
package com.zalrevan.ximitu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.R;
import com.zalrevan.ximitu.activity.TimeMachineAcitivity;
import com.zalrevan.ximitu.customui.dialog.PictureUploadDialog;
import com.zalrevan.ximitu.listeners.ListenerMethod;
import com.zalrevan.ximitu.popwindow.ImageSelectorPopwindow;
import com.zalrevan.ximitu.ui.weibo.activity.AlbumActivity;
import com.zalrevan.ximitu.ui.weibo.common.ImageInfo;
import com.zalrevan.ximitu.utils.camerautil.CameraUtil;
import com.zalrevan.ximitu.utils.currency.HttpUrl;
import com.zalrevan.ximitu.utils.currency.IntentAlbumUtils;
import com.zalrevan.ximitu.utils.currency.IntentToActivity;
import com.zalrevan.ximitu.utils.currency.MyLog;
import com.zalrevan.ximitu.utils.currency.ToastShow;
import com.zalrevan.ximitu.utils.http.OkHttpUtil;

import java.io.File;
import java.util.ArrayList;

public class TimeMachineFragment extends BaseFragment implements OkHttpUtil.ProgressListener{
    /**
     * 选择图片popwindow
     */
    private ImageSelectorPopwindow popwindow;
    private PictureUploadDialog uploadDialog;
    /**
     * Holds the last album selection returned under the "selectImgList" extra.
     */
    private ArrayList<ImageInfo> mSelectImgList = new ArrayList<>();
    /**
     * Multipart file parts for the next upload. It is cleared and refilled before each uploadImg
     * call, so only the current selection is sent.
     */
    private ArrayList<OkHttpUtil.FileParam> uploadImgList = new ArrayList<>();
    /**
     * Request code for the gallery helper flow. It differs from the album's 101, so
     * onActivityResult can tell the two apart.
     */
    final static int ImageCode=100;
    private String cameraPath;

    @BindView(R.id.upload_picture)
    TextView mUploadButton;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_time_machine_fragment, container, false);
        ButterKnife.bind(this, rootView);
        Init();
        return rootView;
    }

    private void Init() {
        setupListener();
    }

    private void setupListener(){
        mUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup appears only when the login check calls back into isLogin.
                ListenerMethod.founction_IsLogin(new ListenerMethod.LoginCallBack() {
                    @Override
                    public void isLogin() {
                        showPopwindow();
                    }
                });
            }
        });

    }

    /**
     * 显示图片选择的popwindow
     */
    public void showPopwindow() {

        // 实例化ImageSelectorPopwindow
        popwindow = new ImageSelectorPopwindow(getActivity());
        // Both options dismiss the popup after starting their action and set the field to null, so
        // a later tap creates a new popup.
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
                Intent intent = new Intent(getActivity(), AlbumActivity.class);
                startActivityForResult(intent, 101);
                if (popwindow != null && popwindow.isShowing()) {
                    popwindow.dismiss();
                    popwindow = null;
                }
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        MyLog.I(MyApp.getLog() + "TimeMachineFragment onActivityResult = " + requestCode);

        // The album result is handled whenever data is non-null, without checking resultCode.
        if (requestCode == 101) {
            if (data != null) {
                mSelectImgList = data.getParcelableArrayListExtra("selectImgList");
                uploadImages(mSelectImgList);
                uploadImg();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode != 101) {
            // Any other request code is handled only on RESULT_OK and goes to IntentAlbumUtils.
            // The photo path it returns is uploaded as a single image.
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
     * Each selected file is passed through CameraUtil.saveToString and the returned path is
     * uploaded in its place. Parts are named by index, so three images become images[0], images[1]
     * and images[2].
     */
    private void uploadImages(ArrayList<ImageInfo> mSelectImgList) {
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
    }

    private void sendMessageIMAGE(String path, int code) {
        // The log records only whether a path arrived, not the path itself.
        MyLog.I(MyApp.getLog() + "sendMessageIMAGE path = " + (path != null));
        if (path != null) {
            String newPath = CameraUtil.saveToString(path);
            File cameraFile = new File(newPath);
            // A single image always goes under images[0]. It replaces whatever uploadImgList held.
            OkHttpUtil.FileParam of = new OkHttpUtil.FileParam("images[0]", cameraFile);
            uploadImgList.clear();
            uploadImgList.add(of);
            uploadImg();
        }
    }

    /**
     * Posts uploadImgList with no extra form parameters and this fragment as the progress
     * listener. The dialog is dismissed on both success and failure.
     */
    private void uploadImg() {
        uploadDialog = new PictureUploadDialog(getActivity());
        uploadDialog.show();
        OkHttpUtil.uploadImageWithProgress(HttpUrl.UPLOADPICFORTIMEMACHINE,
                new OkHttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        if (uploadDialog != null && uploadDialog.isShowing()) uploadDialog.dismiss();
                        ToastShow.showShort(getActivity(), "图片上传成功");
                        // A successful upload moves on to TimeMachineAcitivity.
                        IntentToActivity.intent(getActivity(),TimeMachineAcitivity.class);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (uploadDialog != null && uploadDialog.isShowing()) uploadDialog.dismiss();
                        ToastShow.showShort(getActivity(), "图片上传失败");
                    }
                }, uploadImgList, OkHttpUtil.getParams(null), this);
    }

    private void takePhoto(){
        // Uses request code ImageCode, so its result reaches the non-101 branch of
        // onActivityResult.
        IntentAlbumUtils.getInstence().openSystemGallery(getActivity(), ImageCode, false, false, false);
    }

    @Override
    public void onProgress(long totalBytes, long remainingBytes, boolean done) {

    }

    /**
     * Lets a caller pass result data in directly. It is processed as if request ImageCode had
     * returned RESULT_OK, which leads to the same single-image upload as onActivityResult.
     */
    public void refreshData(Intent data) {
        MyLog.I(MyApp.getLog() + "TimeMachineFragment refreshData");
        IntentAlbumUtils.getInstence().onActivityResultForSystemGallery(ImageCode, Activity.RESULT_OK, data, new IntentAlbumUtils.PhoteSuccess() {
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
