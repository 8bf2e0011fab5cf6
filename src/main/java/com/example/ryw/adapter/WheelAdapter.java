package com.example.ryw.adapter;

/**
 * Implements basic interface for data source.
 */
public interface WheelAdapter {
	/**
	 * Gets the amount of wheel items.
	 * 
	 * @return items count
	 */
	public int getItemsCount();

	/**
	 * Gets the item of the specified index.
	 * 
	 * @param index
	 *            the item index
	 * @return the wheel item text on the specified index
	 */
	public String getItem(int index);

	/**
	 * Gets wheel item textual maximum length.
	 * 
	 * @return the max length
	 */
	public int getMaximumLength();
}
