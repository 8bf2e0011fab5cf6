/*
 * Tests the bank picker dialog and the bank-card lookup. The dialog test finds views inside the
 * dialog's window with a recursive type search, switches between its two lists with the radio
 * group, and catches the picked item through its callback. The lookup test catches the Handler
 * message that ProcessGetBanks sends and checks the card fields it carries.
 */
package com.example.ryw.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.example.ryw.AppTestBase;
import com.example.ryw.biz.ProcessGetBanks;
import com.example.ryw.utils.ToastManager;
import com.example.ryw.view.CardPackActivity;
import com.zenbevio.secure.bankselect.BankDialog;
import com.zenbevio.secure.model.BankItem;
import com.zenbevio.secure.resource.AppConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BankSelectTest extends AppTestBase {

	/**
	 * Depth-first, parent before children: it returns the first view of the given type, or null if
	 * none exists in the tree.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		// The ViewGroup test sits in the loop condition, so a leaf view ends the loop at once.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	@Test
	public void dialogSwitchesListsAndHandsBackTheTappedBank() {
		List<BankItem> first = Arrays.asList(new BankItem("工商银行"), new BankItem("建设银行"));
		List<BankItem> second = Arrays.asList(new BankItem("招商银行"), new BankItem("浦发银行"), new BankItem("兴业银行"));
		// A one-element array lets the lambda store the picked item.
		BankItem[] picked = new BankItem[1];
		BankDialog dialog = new BankDialog(start(CardPackActivity.class), "储蓄卡", first, "信用卡", second,
				item -> picked[0] = item);
		dialog.show();
		View root = dialog.getWindow().getDecorView();
		ListView list = find(root, ListView.class);
		assertEquals(2, list.getAdapter().getCount());
		// Checking the second radio button swaps in the second list, so the count goes from 2 to
		// 3.
		find(root, RadioGroup.class).check(AppConstants.RADIO_SECOND_ID);
		assertEquals(3, list.getAdapter().getCount());
		// Position 1 in the second list is expected to come back as second.get(1), the very same
		// object.
		list.performItemClick(null, 1, 1);
		assertSame(second.get(1), picked[0]);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void processGetBanksHandsOnTheUsersCard() {
		login(PHONE, PASSWORD);
		Message[] got = new Message[1];
		new ProcessGetBanks("1", new ToastManager(RuntimeEnvironment.getApplication()), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the Looper recycles the original once
				// handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		}).processGetBank();
		waitFor(() -> got[0] != null);
		// The card map is expected under message code 23.
		assertEquals(23, got[0].what);
		HashMap<?, ?> card = (HashMap<?, ?>) got[0].obj;
		assertEquals("1", card.get("accountBankId"));
		assertEquals("工商银行", card.get("bankname"));
		// 3445 is the card ending the card list also shows for this account.
		assertEquals("3445", card.get("storablePan"));
		assertEquals("查询成功", ShadowToast.getTextOfLatestToast());
	}
}
