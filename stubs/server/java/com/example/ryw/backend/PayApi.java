/*
 * Stands in for the app's backend: the /pay calls (the user's cards for investing and withdrawing,
 * investing with an SMS code and the pay password, withdrawing, binding a card, the bank catalogue).
 * Limits come from the seed (bank, card, product) less what was invested or taken out today.
 */
package com.example.ryw.backend;

import com.example.ryw.backend.Backend.Bank;
import com.example.ryw.backend.Backend.Card;
import com.example.ryw.backend.Backend.Cash;
import com.example.ryw.backend.Backend.Fail;
import com.example.ryw.backend.Backend.Invest;
import com.example.ryw.backend.Backend.Req;
import com.example.ryw.backend.Backend.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.example.ryw.backend.Backend.*;

class PayApi {

	static void init() {
		route("/pay/charge", PayApi::charge);
		route("/pay/chargeFirst", PayApi::chargeFirst);
		route("/pay/chargeSecond", PayApi::chargeSecond);
		route("/pay/cashDirect", PayApi::cashDirect);
		route("/pay/cash", PayApi::cash);
		route("/pay/bindCard", PayApi::bindCard);
		route("/pay/bindCardSecond", PayApi::bindCardSecond);
		route("/pay/addCard", PayApi::addCard);
	}

	/**
	 * Adds up the money of today's investments on this card, leaving out failed ones (-1); the
	 * pending investment from chargeFirst is not in db.invests, so it does not count.
	 */
	static double investedToday(Card c) {
		double sum = 0;
		for (Invest i : db.invests) {
			sum += c.id.equals(i.cardId) && today(i.addTime) && i.status != -1 ? i.money : 0;
		}
		return sum;
	}

	static List<Cash> cashedToday(Card c) {
		List<Cash> list = new ArrayList<>();
		for (Cash w : db.cashes) {
			if (c.id.equals(w.cardId) && today(w.addTime) && w.status != -1) {
				list.add(w);
			}
		}
		return list;
	}

	/**
	 * The bank's daily limit less today's investing, floored at 0; for example a dayMoney of 5000
	 * with 3000 invested today leaves 2000.
	 */
	static double dayLeft(Card c) {
		return Math.max(0, bank(c.bankCode).dayMoney - investedToday(c));
	}

	/**
	 * The smallest of the bank's single limit, the day's remainder, and the product's maxRecharge
	 * less the balance, floored at 0 and rounded; for example 5000, 2000 and 10000 − 9500 give
	 * 500.
	 */
	static double canTender(User u, Card c) {
		double left = Math.min(bank(c.bankCode).singleMoney, dayLeft(c));
		return round(Math.max(0, Math.min(left, db.product.maxRecharge - balance(u))));
	}

	/**
	 * The product's cashTimes less today's non-failed withdrawals on this card, never below 0.
	 */
	static int timesLeft(Card c) {
		return Math.max(0, db.product.cashTimes - cashedToday(c).size());
	}

	/**
	 * The card's maxCashMoney less the money of today's non-failed withdrawals, capped by the
	 * balance and floored at 0.
	 */
	static double canCash(User u, Card c) {
		double left = c.maxCashMoney;
		for (Cash w : cashedToday(c)) {
			left -= w.money;
		}
		return round(Math.max(0, Math.min(left, balance(u))));
	}

	/** The user's cards for investing. */
	static Object charge(Req r) {
		User u = r.user("userId");
		List<Object> list = new ArrayList<>();
		for (Card c : cards(u)) {
			Bank b = bank(c.bankCode);
			list.add(obj("id", c.id, "account", c.account, "canTenderMoney", canTender(u, c),
					"maxRecharge", db.product.maxRecharge, "bank", obj("image", b.image, "bankName", b.bankName,
							"singleMoney", plain(b.singleMoney), "dayMoney_", plain(dayLeft(c)))));
		}
		return ok("", list);
	}

	static Object chargeFirst(Req r) {
		User u = r.user("userId");
		Card c = card(u, r.get("acountBankId"));
		double amount = r.amount("amount");
		// The amount must lie between 1 and canTender, inclusive; the message states that upper
		// limit.
		if (amount < 1 || amount > canTender(u, c)) {
			throw new Fail("投资金额须在1元至" + plain(canTender(u, c)) + "元之间");
		}
		Invest i = new Invest();
		i.userId = u.id;
		i.cardId = c.id;
		i.money = amount;
		// The investment waits in pendingInvest under the user id until chargeSecond confirms it,
		// so limits and balances are unchanged until then.
		db.pendingInvest.put(u.id, i);
		sms("charge", u.phone);
		return ok("验证码已发送至" + masked(u.phone), null);
	}

	static Object chargeSecond(Req r) {
		User u = r.user("userId");
		Invest i = db.pendingInvest.get(u.id);
		if (i == null) {
			throw new Fail("请先获取验证码");
		}
		// The pay password is checked before the SMS code. The pending entry is removed only after
		// both checks pass, so a failed attempt can be retried without a new code.
		checkPay(u, r.get("payPassword"));
		checkSms("charge", u.phone, r.get("validCode"));
		db.pendingInvest.remove(u.id);
		// The new id is one above the highest existing id, counting up from i.id; for example ids
		// 3 and 7 give 8.
		for (Invest o : db.invests) {
			i.id = Math.max(i.id, o.id);
		}
		i.id++;
		i.userName = u.realName != null ? u.realName : masked(u.phone);
		i.qishu = db.product.qishu;
		// addTime and endTime are the same moment, and addTime2 is tomorrow's ISO date. Status 1
		// marks the investment as already arrived.
		i.addTime = i.endTime = now();
		i.addTime2 = LocalDate.now().plusDays(1).toString();
		i.status = 1;
		db.invests.add(i);
		return ok("投资成功", null);
	}

	/**
	 * Plain string equality against the stored value; a user with no stored payPassword is told to
	 * set one first.
	 */
	static void checkPay(User u, String md5) {
		if (u.payPassword == null) {
			throw new Fail("请先设置支付密码");
		}
		if (!u.payPassword.equals(md5)) {
			throw new Fail("支付密码错误");
		}
	}

	/** The user's cards for withdrawing. */
	static Object cashDirect(Req r) {
		User u = r.user("userId");
		List<Object> list = new ArrayList<>();
		for (Card c : cards(u)) {
			Bank b = bank(c.bankCode);
			list.add(obj("id", c.id, "account", c.account, "canCashMoney", money(canCash(u, c)),
					"province", c.province, "city", c.city, "area", c.area, "times", String.valueOf(timesLeft(c)),
					"maxCashMoney", plain(c.maxCashMoney), "bank", obj("image", b.image, "bankName", b.bankName)));
		}
		return ok("", list);
	}

	static Object cash(Req r) {
		User u = r.user("userId");
		Card c = card(u, r.get("acountBankId"));
		// The order of checks is pay password, then the daily count, then the amount, so a wrong
		// password is reported first.
		checkPay(u, r.get("payPassword"));
		double amount = r.amount("amount");
		if (timesLeft(c) == 0) {
			throw new Fail("每天只能提现" + db.product.cashTimes + "次,请您明天继续提现!");
		}
		if (amount <= 0 || amount > canCash(u, c)) {
			throw new Fail("提现金额须大于0且不超过" + money(canCash(u, c)) + "元");
		}
		Cash w = new Cash();
		// The new withdrawal id is one above the highest existing one. endTime stays empty, and
		// province and city come from the request.
		for (Cash o : db.cashes) {
			w.id = Math.max(w.id, o.id);
		}
		w.id++;
		w.userId = u.id;
		w.cardId = c.id;
		w.money = amount;
		w.addTime = now();
		w.endTime = "";
		w.province = r.get("province");
		w.city = r.get("city");
		db.cashes.add(w);
		return ok("提现申请已提交", null);
	}

	static Object bindCard(Req r) {
		User u = r.user("userId");
		// Spaces and hyphens are removed from the card number, and the phone goes through
		// UserApi.phone. Real-name data (certNo) is required before the format check.
		String pan = r.get("pan").replaceAll("[\\s-]", ""), phone = UserApi.phone(r.get("phoneNO"));
		if (u.certNo == null) {
			throw new Fail("请先实名认证");
		}
		if (!pan.matches("\\d{16,19}")) {
			throw new Fail("银行卡号格式不正确");
		}
		// A bank found by the bankCode parameter wins. When bank(...) gives null, the ternary
		// keeps the first bank in db.banks order whose BIN prefixes the card number.
		Bank bank = bank(r.get("bankCode"));
		for (Bank b : db.banks) {
			for (String bin : b.bin) {
				bank = bank == null && pan.startsWith(bin) ? b : bank;
			}
		}
		if (bank == null) {
			throw new Fail("暂不支持该银行卡");
		}
		// A card number already bound by any user is refused.
		for (Card o : db.cards) {
			if (o.account.equals(pan)) {
				throw new Fail("该银行卡已绑定");
			}
		}
		Card c = new Card();
		c.userId = u.id;
		c.account = pan;
		c.bankCode = bank.bankCode;
		c.phone = phone;
		// The location fields are set to the text "null", not to null.
		c.province = c.city = c.area = "null";
		c.maxCashMoney = bank.maxCashMoney;
		// The card waits per user, and the code goes to the card's phone, not to the user's own
		// phone.
		db.pendingCard.put(u.id, c);
		sms("bindCard", phone);
		return ok("验证码已发送至" + masked(phone), null);
	}

	static Object bindCardSecond(Req r) {
		User u = r.user("userId");
		Card c = db.pendingCard.get(u.id);
		if (c == null) {
			throw new Fail("请先获取验证码");
		}
		// The code is checked against the phone stored on the pending card.
		checkSms("bindCard", c.phone, r.get("validCode"));
		db.pendingCard.remove(u.id);
		// Every card id must parse as an integer; the new id is the highest plus one, kept as a
		// string.
		int id = 0;
		for (Card o : db.cards) {
			id = Math.max(id, Integer.parseInt(o.id));
		}
		c.id = String.valueOf(id + 1);
		db.cards.add(c);
		return ok("绑卡成功", null);
	}

	/** Without userId: the bank catalogue; with it: the user's cards. */
	static Object addCard(Req r) {
		List<Object> list = new ArrayList<>();
		// An empty userId returns the bank catalogue, with no user lookup.
		if (r.get("userId").isEmpty()) {
			for (Bank b : db.banks) {
				list.add(obj("bankName", b.bankName, "bankCode", b.bankCode, "image", b.image, "mark", b.mark,
						"dayMoney", b.dayMoney, "singleMoney", b.singleMoney));
			}
			return ok("", list);
		}
		User u = r.user("userId");
		for (Card c : cards(u)) {
			Bank b = bank(c.bankCode);
			list.add(obj("id", c.id, "termNumber", c.id, "account", c.account, "canTenderMoney", canTender(u, c),
					"bank", obj("bankCode", b.bankCode, "bankName", b.bankName, "mark", b.mark)));
		}
		// An empty card list is still ok, only with the message "no bank card bound".
		return ok(list.isEmpty() ? "未绑定银行卡" : "查询成功", list);
	}
}
