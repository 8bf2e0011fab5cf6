/*
 * Handles a tap on a bank row by fetching the item at that position from the adapter shared
 * through BankItemHelper, handing it to the selection callback, then closing the dialog.
 */
package com.zenbevio.secure.bankselect;

import android.view.View;
import android.widget.AdapterView;

import com.zenbevio.secure.model.BankItem;

class BankItemClickListener implements AdapterView.OnItemClickListener {

    private final BankSelectCallback listener;
    private final BankDialog dialog;

    BankItemClickListener(final BankSelectCallback listener, final BankDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final BankItem bankItem = BankItemHelper.adapter.getItem(position);
        listener.onBankSelected(bankItem);
        // Dismissal comes after the callback, so the dialog is still showing while onBankSelected
        // runs.
        dialog.dismiss();
    }
}
