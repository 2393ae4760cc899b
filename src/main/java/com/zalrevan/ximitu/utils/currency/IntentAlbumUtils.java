package com.zalrevan.ximitu.utils.currency;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalrevan.ximitu.MyApp;
import com.zalrevan.ximitu.utils.camerautil.ClipPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 系统相册/相机取图
 */
public class IntentAlbumUtils {

	private static IntentAlbumUtils instence;
	private int code;

	public static IntentAlbumUtils getInstence() {
		if (instence == null)
			instence = new IntentAlbumUtils();
		return instence;
	}

	public interface PhoteSuccess {
		void setPhote(String path);

		void setFile(File file);
	}

	/**
	 * 最近一次结果的请求码
	 */
	public int getCode() {
		return code;
	}

	/**
	 * 打开系统相册
	 */
	public void openSystemGallery(Activity activity, int code) {
		openSystemGallery(activity, code, true, false, false);
	}

	/**
	 * @param album 相册(false 为相机)
	 * @param front 前置摄像头
	 * @param video 视频(false 为图片)
	 */
	public void openSystemGallery(Activity activity, int code, boolean album, boolean front, boolean video) {
		Intent intent;
		if (album) {
			intent = new Intent(Intent.ACTION_PICK, video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					: MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		} else {
			intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
			if (front) {
				intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
			}
		}
		this.code = code;
		activity.startActivityForResult(intent, code);
	}

	/**
	 * 取回所选/所拍的文件,复制到本应用目录后回调其路径
	 */
	public void onActivityResultForSystemGallery(int requestCode, int resultCode, Intent data, PhoteSuccess success) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		code = requestCode;
		String path = null;
		try {
			Uri uri = data.getData();
			if (uri != null && "file".equals(uri.getScheme())) {
				path = uri.getPath();
			} else if (uri != null) {
				path = newFile();
				InputStream in = MyApp.getApp().getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(path);
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				in.close();
				out.close();
			} else {
				//相机未指定输出时返回缩略图
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				path = newFile();
				OutputStream out = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.close();
			}
		} catch (Exception e) {
			MyLog.I(e);
			ToastShow.showShort("获取图片失败！");
			return;
		}
		success.setFile(new File(path));
		success.setPhote(path);
	}

	private static String newFile() {
		File dir = new File(ClipPathUtil.getAPPPath() + "/image");
		dir.mkdirs();
		return dir + "/" + System.currentTimeMillis() + ".jpg";
	}
}
