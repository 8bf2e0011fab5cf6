/*
 * Callback that receives a WheelView together with its previous and new value whenever the value
 * changes.
 */
package com.example.ryw.utils;

import com.example.ryw.myview.WheelView;

public interface OnWheelChangedListener {

    public void onChanged(WheelView wheel, int oldValue, int newValue);
}
