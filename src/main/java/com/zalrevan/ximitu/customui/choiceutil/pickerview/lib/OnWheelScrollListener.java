package com.zalrevan.ximitu.customui.choiceutil.pickerview.lib;

/**
 * 对WheelView进行滑动监听
 *
 */

public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * WheelView开始滑动时被调用
	 * @param wheel the wheel view whose state has changed.要滑动的WheelView
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * WheelView结束滑动时被调用
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
