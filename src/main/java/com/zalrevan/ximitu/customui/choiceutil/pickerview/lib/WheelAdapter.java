package com.zalrevan.ximitu.customui.choiceutil.pickerview.lib;

/**
 * 数据适配器
 */
public interface WheelAdapter {
	/**
	 * Gets items count指WheelView中存放的item的数目
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Gets a wheel item by index.
	 * 
	 * @param index the item index存放的item的索引
	 * @return the wheel item text or null 对应的wheel的item上对应的text的内容
	 */
	public String getItem(int index);
	
	/**
	 * Gets maximum item length是指item中text的最大长度
	 * @return the maximum length of item texts
	 */
	public int getMaximumLength();
}
