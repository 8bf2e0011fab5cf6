/*
 * Supplies wheel item text from a list of strings through AbstractWheelTextAdapter.
 */
package com.example.ryw.adapter;

import android.content.Context;

import java.util.List;

/**
 * The simple Array wheel adapter
 *
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items

    private List<String> items;

    public ArrayWheelAdapter(Context context, List<String> items) {
        super(context);    
        // The list is kept by reference, so later changes to it show up in the wheel.
        this.items = items;
    }
    
    @Override
    public CharSequence getItemText(int index) {
        // An index below zero or at or past size yields null instead of throwing.
        if (index >= 0 && index < items.size()) {
            Object item = items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
