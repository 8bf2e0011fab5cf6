/*
 * Pair of callbacks that mark when a WheelView starts scrolling and when it stops.
 */
package com.example.ryw.utils;

import com.example.ryw.myview.WheelView;

public interface OnWheelScrollListener {

    public void onScrollingStarted(WheelView wheel);

    public void onScrollingFinished(WheelView wheel);
}
