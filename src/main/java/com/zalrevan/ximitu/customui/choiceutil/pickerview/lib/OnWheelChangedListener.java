package com.zalrevan.ximitu.customui.choiceutil.pickerview.lib;

/**
 * 更改WheelView的监听器Listener
 *
 */

public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when changes in WheelView
	 * WheelView的item发生改变之后，应该调用的方法
	 * @param wheel the wheel view whose state has changed 即当前发生改变的WheelView
	 * @param oldValue the old value of current item当前item的旧的值
	 * @param newValue the new value of current item当前item的新的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
