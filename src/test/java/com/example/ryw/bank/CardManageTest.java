/*
 * Checks the card screens for a user who has a bound card and for one who does not. It reads list
 * rows after populateItems, follows the detail Intent to the limits it shows, and checks the
 * result ChooseBankActivity hands back. It also checks the titles of the simpler card screens.
 */
package com.example.ryw.bank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.example.ryw.AppTestBase;
import com.example.ryw.R;
import com.example.ryw.view.AddBandCardActivity;
import com.example.ryw.view.BankCardDetail;
import com.example.ryw.view.BankManagerActivity;
import com.example.ryw.view.CardPackActivity;
import com.example.ryw.view.ChooseBankActivity;
import com.example.ryw.view.FristBindCradActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CardManageTest extends AppTestBase {

	@Test
	public void listsCardsShowsLimitsAndPicksACard() {
		login(PHONE, PASSWORD);
		BankManagerActivity m = start(BankManagerActivity.class);
		ListView list = (ListView) m.findViewById(R.id.choolse_listView);
		// The account's card list is expected to hold exactly one card.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals(View.VISIBLE, m.findViewById(R.id.choolse_linearlayout).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.bankmanager_binding_Linearlayout).getVisibility());
		shadowOf(list).populateItems();
		// A row shows the bank name, a line break, then the card ending.
		assertEquals("工商银行\n尾号3445", text(list.getChildAt(0), R.id.bankNoTxt));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = shadowOf(m).getNextStartedActivity();
		BankCardDetail d = start(BankCardDetail.class, detail);
		// The single limit is a fixed figure; the daily limit comes from the "day" extra the list
		// put into the Intent.
		assertEquals("￥50000", text(d, R.id.odd_day_moneyTxt));
		assertEquals("￥" + detail.getStringExtra("day"), text(d, R.id.odd_stock_moneyTxt));
		// The extra must parse as a positive number, so a missing or zero daily limit fails here.
		assertTrue(Double.parseDouble(detail.getStringExtra("day")) > 0);

		// the investing card list (type 1) hands the tapped position back
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), ChooseBankActivity.class).putExtra("type", 1);
		ChooseBankActivity c = start(ChooseBankActivity.class, pick);
		assertEquals("选择银行", text(c, R.id.textViewTitle));
		ListView cards = (ListView) c.findViewById(R.id.choolse_listView);
		shadowOf(cards).populateItems();
		cards.performItemClick(cards.getChildAt(0), 0, 0);
		assertTrue(c.isFinishing());
		assertEquals(400, shadowOf(c).getResultCode());
		// The tapped position is returned in the "position" extra, with -1 read back if it were
		// absent.
		assertEquals(0, shadowOf(c).getResultIntent().getIntExtra("position", -1));
		// a tap while no row is on screen
		ChooseBankActivity unshown = start(ChooseBankActivity.class, new Intent(app(), ChooseBankActivity.class).putExtra("type", 2));
		((ListView) unshown.findViewById(R.id.choolse_listView)).performItemClick(null, 0, 0);
		// Even with a null row view, the tap still ends with result code 400.
		assertEquals(400, shadowOf(unshown).getResultCode());

		assertEquals("选择银行卡", text(start(AddBandCardActivity.class), R.id.textViewTitle));
		CardPackActivity pack = start(CardPackActivity.class);
		assertEquals("卡包", text(pack, R.id.threeTv));
		assertEquals("历史", ((Button) pack.findViewById(R.id.shareBtn)).getText().toString());
	}

	@Test
	public void userWithoutCardIsOfferedBinding() {
		// This account has no card, so only the binding panel shows.
		login("13900139000", PASSWORD);
		BankManagerActivity m = start(BankManagerActivity.class);
		assertEquals(View.VISIBLE, m.findViewById(R.id.bankmanager_binding_Linearlayout).getVisibility());
		assertEquals(View.GONE, m.findViewById(R.id.choolse_linearlayout).getVisibility());
		m.findViewById(R.id.bankmanager_binding_btn).performClick();
		// The binding button starts the real-name step first.
		assertEquals(FristBindCradActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
	}
}
