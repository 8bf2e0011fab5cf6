/*
 * Swaps the list shown by the shared bank adapter whenever the radio group's checked button
 * changes, choosing between two lists fixed at construction.
 */
package com.zenbevio.secure.bankselect;

import android.widget.RadioGroup;

import com.zenbevio.secure.resource.AppConstants;

import java.util.List;

class ChoiceChangeListener implements RadioGroup.OnCheckedChangeListener {

    private final List firstItems;
    private final List secondItems;

    ChoiceChangeListener(final List firstItems, final List secondItems) {
        this.firstItems = firstItems;
        this.secondItems = secondItems;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, leaves the adapter's current
        // items unchanged.
        if (checkedId == AppConstants.RADIO_FIRST_ID) {
            BankItemHelper.adapter.showItems(firstItems);
        } else if (checkedId == AppConstants.RADIO_SECOND_ID) {
            BankItemHelper.adapter.showItems(secondItems);
        }
    }
}
