/*
 * Keeps the most recent BankDialog's adapter in a static field that the package's listeners can
 * reach. The adapter shows each BankItem's toString in a one-line row.
 */
package com.zenbevio.secure.bankselect;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.zenbevio.secure.model.BankItem;

import java.util.List;

/**
 * Holds the adapter shared by the dialog's list and its listeners; BankDialog installs a fresh one.
 */
final class BankItemHelper {

    static BankItemAdapter adapter;

    private BankItemHelper() {
    }

    static class BankItemAdapter extends ArrayAdapter<BankItem> {

        BankItemAdapter(final Context context) {
            super(context, android.R.layout.simple_list_item_1);
        }

        /** Replaces the shown items with the given list. */
        void showItems(final List<BankItem> items) {
            // Clears first and then adds each item: an empty list leaves the rows empty, and a
            // null list throws after the clear.
            clear();
            for (final BankItem item : items) {
                add(item);
            }
        }
    }
}
