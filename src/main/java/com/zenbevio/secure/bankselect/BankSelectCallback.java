/*
 * BankDialog passes this callback to its item listener, which delivers the bank the user taps.
 */
package com.zenbevio.secure.bankselect;

import com.zenbevio.secure.model.BankItem;

/**
 * Receives the bank picked in BankDialog.
 */
public interface BankSelectCallback {

    void onBankSelected(BankItem bankItem);
}
