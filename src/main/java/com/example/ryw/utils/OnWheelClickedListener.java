/*
 * Callback that receives a WheelView and the index of the item that was tapped.
 */
package com.example.ryw.utils;

import com.example.ryw.myview.WheelView;

public interface OnWheelClickedListener {

    public void onItemClicked(WheelView wheel, int itemIndex);
}
