/*
 * Builds its layout in code: a horizontal radio group above a list, inside a vertical
 * LinearLayout. The constructor installs a fresh shared adapter in BankItemHelper, then creates
 * the item listener and the change listener, which holds both lists. It then checks the first
 * button so the first list is chosen through that same listener. Item taps go to a listener that
 * holds the callback and this dialog.
 */
package com.zenbevio.secure.bankselect;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.resource.AppConstants;

import java.util.List;

/**
 * A dialog picking a bank from one of two lists, switched by two radio buttons; a tap on a bank
 * hands it to the callback and closes the dialog. The module has no resources, so its views are
 * built in code.
 */
public class BankDialog extends Dialog {

    public BankDialog(final Context context, final CharSequence firstLabel, final List<BankItem> firstItems,
            final CharSequence secondLabel, final List<BankItem> secondItems, final BankSelectCallback callback) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
        setTitle("选择银行");
        final RadioGroup radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.addView(radioButton(context, AppConstants.RADIO_FIRST_ID, firstLabel));
        radioGroup.addView(radioButton(context, AppConstants.RADIO_SECOND_ID, secondLabel));

        // Replaces any adapter left by an earlier dialog, and must come before the list below is
        // given it.
        BankItemHelper.adapter = new BankItemHelper.BankItemAdapter(context);
        final ListView listView = new ListView(context);
        listView.setAdapter(BankItemHelper.adapter);
        listView.setOnItemClickListener(new BankItemClickListener(callback, this));

        radioGroup.setOnCheckedChangeListener(new ChoiceChangeListener(firstItems, secondItems));
        // check runs after the listener is attached, so it fires onCheckedChanged just as a user's
        // tap would.
        radioGroup.check(AppConstants.RADIO_FIRST_ID);

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(radioGroup);
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private static RadioButton radioButton(final Context context, final int id, final CharSequence label) {
        final RadioButton button = new RadioButton(context);
        // The id lets RadioGroup.check select this button.
        button.setId(id);
        button.setText(label);
        return button;
    }
}
