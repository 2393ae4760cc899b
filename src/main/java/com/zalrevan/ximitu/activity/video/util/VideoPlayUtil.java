/*
 * Plays a video in a VideoView and, on a background thread, pulls still frames from the same file
 * at a fixed step of seconds into a shared list. inIt sets the path, starts frame extraction only
 * when the path changes, then starts playback. The worker thread fills imageList and sets
 * isFinish. getImageLit polls that flag and hands the list to a CallBack once extraction is done.
 */
package com.zalrevan.ximitu.activity.video.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.VideoView;

import com.zalrevan.ximitu.bean.appbean.BitMapBean;
import com.zalrevan.ximitu.utils.currency.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayUtil {
	/**
	 * Shared instance built lazily by getInstence; clear sets it back to null, so the next
	 * getInstence call builds a new object.
	 */
	static VideoPlayUtil instence;
	private String file_path="";
	private static final String TAG = "ImageLight";
	private VideoView videoView;
	Activity activity;
	MediaMetadataRetriever metadataRetriever;
	CallBack callBack;
	List<BitMapBean> imageList=new ArrayList<>();
	/**
	 * Set true when the frame loop ends or when the data source cannot be opened; getImageLit
	 * waits for it.
	 */
	boolean isFinish=false;
	public static VideoPlayUtil getInstence() {
		if (instence == null) {
			instence = new VideoPlayUtil();
		}
		return instence;
	}

	public VideoPlayUtil() {
		super();
	}
	public VideoPlayUtil(String path, VideoView videoView, Activity activity, CallBack callBack) {
		super();
		this.file_path = path;
		this.videoView = videoView;
		this.callBack = callBack;
		this.activity = activity;
		isFinish=false;
	}

	public synchronized void clear() {
		try {
			if (metadataRetriever != null) {
				metadataRetriever.release();//释放解析器
			}
		} catch (Exception e) {
		}
		instence = null;
	}

	/**
	 * The same path only replays the video; a new path first triggers a new frame extraction.
	 */
	public void inIt(String path, VideoView videoView, Activity activity) {
		this.videoView = videoView;
		this.activity=activity;
		if (!this.file_path.equals(path)) {
			this.file_path = path;
			startThread();
		}
		playVideo();
	}
	/**
	 * Unlike the other inIt, this one also empties the previous frames before extracting the new
	 * ones.
	 */
	public synchronized void inIt(String path) {
		if (!this.file_path.equals(path)) {
			imageList.clear();
			this.file_path = path;
			startThread();
		}
		playVideo();
	}
	public void playVideo() {
		if(videoView!=null) {
			videoView.setMediaController(null);
			videoView.setVideoPath(file_path);
			videoView.start();
			videoView.requestFocus();
		}
	}
	public synchronized void startThread() {
		try {
			if(metadataRetriever==null) {
				metadataRetriever = new MediaMetadataRetriever();
			}
			// If the file cannot be opened, setDataSource throws and the catch marks the work
			// finished, so getImageLit returns whatever list it holds instead of polling.
			metadataRetriever.setDataSource(file_path);
			Thread screenShootThread=new Thread(runnable);
			isFinish=false;
			screenShootThread.start();
		} catch (Exception e) {
			isFinish=true;//打不开：没有截图
		}
		
	}
	Runnable runnable=new Runnable() {
		public void run() {
			// Holding the instance lock means extraction cannot overlap inIt(String), startThread
			// or clear.
			synchronized (VideoPlayUtil.this) {//一次只解析一个视频
			isFinish=false;
			String time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 视频播放时间
			if(StringUtil.isEmpty(time))
				time="0";
						
			// The duration arrives in milliseconds, so this gives whole seconds, e.g. "75400"
			// becomes 75.
			long millis=Long.valueOf(time)/1000;
			Log.i(TAG, "millis:time= "+Long.parseLong(time)/1000);
			if(imageList==null) {
				imageList=new ArrayList<BitMapBean>();
			}
			imageList.clear();
			int curr=getCurr(millis);
			// For 75 seconds getCurr returns 6, giving frames at 0, 6, …, 72: thirteen frames.
			for (int i = 0; i < millis; i+=curr) {
				Log.i(TAG, "millis:i= "+i);
				// getFrameAtTime takes microseconds, hence seconds times 1,000,000; OPTION_CLOSEST
				// picks the frame nearest that time, not only a key frame.
				Bitmap bitmap = metadataRetriever.getFrameAtTime(i * 1000L * 1000,
						MediaMetadataRetriever.OPTION_CLOSEST);// 获得video相应time下的图片
				try {
					try {
						BitMapBean bean=new BitMapBean();
						bean.setBitmap(bitmap);
						bean.setCurrtime(i);
						bean.setAlltime(millis);
						imageList.add(bean);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} finally {					
				}
			}
			isFinish=true;
			}
        }
	};
	public void setMetadataRetriever(MediaMetadataRetriever metadataRetriever) {
		this.metadataRetriever = metadataRetriever;
	}
	

	/**
	 * Returns the raw duration in milliseconds, or 0 when it is missing; metadataRetriever must
	 * already have a data source.
	 */
	public long getLong() {
		String time = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 视频播放时间
		if(StringUtil.isEmpty(time)){
			return 0;
		}
		return Long.parseLong(time);
		
	}
	/**
	 * The step widens with length, e.g. 300 seconds gives 20 and 15 frames, and anything past 300
	 * seconds uses 25.
	 */
	private int getCurr(long time) {
		if(time<=10){
			return 1;
		}else if(time>10&&time<=20){
			return 2;
		}else if(time>20&&time<=40){
			return 3;
		}else if(time>40&&time<=60){
			return 4;
		}else if(time>60&&time<=90){
			return 6;
		}else if(time>90&&time<=120){
			return 8;
		}else if(time>120&&time<=160){
			return 10;
		}else if(time>160&&time<=180){
			return 12;
		}else if(time>180&&time<=210){
			return 15;
		}else if(time>210&&time<=240){
			return 18;
		}else if(time>240&&time<=300){
			return 20;
		}
		return 25;
	}
	public interface CallBack {
		public void setBitMap(Bitmap bitMap,long time,long millis);
		public void setBitMapList(List<BitMapBean> bitMapList);
	}
	private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
        	super.handleMessage(msg);
        }
    };
    /**
     * Re-posts itself every 50 ms until isFinish is set, then passes imageList itself, not a copy.
     */
    public void getImageLit(CallBack callBack){
		if(isFinish&&imageList!=null){
			callBack.setBitMapList(imageList);
			return;
		}else{
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					getImageLit(callBack);
				}
			}, 50);
		}
	}
}
