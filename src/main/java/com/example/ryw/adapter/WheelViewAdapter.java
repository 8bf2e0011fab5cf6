package com.example.ryw.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Data source for a WheelView.
 */
public interface WheelViewAdapter {
	/**
	 * Register an observer that is called when changes happen to the data used by this
	 * WheelView.
	 *
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	   
	/**
	 * Unregister an observer that has previously been registered with this
	 * WheelView via {@link #registerDataSetObserver}.
	 *
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
	   
	/**
	 * Get a View that displays the data at the specified position in the data set.
	 *
	 * @param index the position of the item whose data we want within the wheelView's adapter.
	 * @param convertView the old view to reuse, if possible. Note: You should check
	 *        that this view is non-null and of an appropriate type before using.
	 *        If it is not possible to convert this view to display the correct
	 *        data, this method can create a new view.
	 * @param parent the parent that this view will eventually be attached to
	 * @return a View corresponding to the data at the specified position.
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	
    /**
     * Get a view that can be used as an empty item.
     *
     * <p>A typical use for this view is to provide a view used to pad the bottom
     * of the WheelView when we scroll to the end.</p>
     *
     * @param convertView the old view to reuse, if possible. Note: You should check
     *        that this view is non-null and of an appropriate type before using.
     *        If it is not possible to convert this view to display the correct
     *        data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return A View that can be used to pad the bottom of the WheelView.
     */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Gets the amount of wheel items.
	 * 
	 * @return items count
	 */
	public int getItemsCount();
}
