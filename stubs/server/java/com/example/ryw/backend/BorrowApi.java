/*
 * Stands in for the app's backend: the /borrow calls (the current product and its investors) and
 * the claim protocol page /admin/borrow/protocol opened in a WebView.
 */
package com.example.ryw.backend;

import com.example.ryw.backend.Backend.Claim;
import com.example.ryw.backend.Backend.Invest;
import com.example.ryw.backend.Backend.Req;
import com.example.ryw.backend.Backend.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.example.ryw.backend.Backend.*;

class BorrowApi {

	static void init() {
		route("/borrow/detail", BorrowApi::detail);
		route("/borrow/investReward", BorrowApi::investReward);
		// total is the current product's invested sum divided by 10000; for example 25000 invested
		// gives plain(2.5).
		route("/borrow/index", r -> ok("", obj("total", plain(total() / 10000), "rate", db.product.rate)));
		route("/admin/borrow/protocol", BorrowApi::protocol);
	}

	/** The investments in the current product, newest first. */
	static List<Invest> invests() {
		List<Invest> list = new ArrayList<>();
		for (Invest i : db.invests) {
			// Only investments in the product's current qishu count, and failed ones (status -1)
			// are skipped, so processing (0) and successful ones are included in total, purchase
			// and investReward.
			if (db.product.qishu.equals(i.qishu) && i.status != -1) {
				list.add(i);
			}
		}
		// Newest addTime comes first; equal times put the higher id first.
		list.sort(Comparator.comparing((Invest i) -> i.addTime).thenComparingInt(i -> i.id).reversed());
		return list;
	}

	static double total() {
		double sum = 0;
		for (Invest i : invests()) {
			sum += i.money;
		}
		return sum;
	}

	static Object detail(Req r) {
		// Works without a session: userHas is then money(0).
		User u = r.session == null ? null : userById(r.session.userId);
		return ok("", obj("userHas", money(u == null ? 0 : balance(u)), "total", round(total() / 10000),
				"rate", plain(db.product.rate), "purchase", String.valueOf(invests().size()), "qishu", db.product.qishu));
	}

	static Object investReward(Req r) {
		List<Object> list = new ArrayList<>();
		for (Invest i : page(r, invests())) {
			list.add(obj("userName", i.userName, "account", i.money, "time", i.addTime));
		}
		return ok("", list);
	}

	static Object protocol(Req r) {
		for (Claim c : db.claims) {
			// Both borrowTenderId and type must match. The answer is a bare HTML string, not
			// ok(...), for the WebView. With no match, a page saying the protocol does not exist
			// is returned instead of a Fail.
			if (c.borrowTenderId.equals(r.get("borrowTenderId")) && c.type.equals(r.get("type"))) {
				return "<html><head><meta charset=\"utf-8\"><title>" + c.protocolType + "</title></head><body><h3>"
						+ c.protocolType + "</h3><p>编号：" + c.borrowTenderId + "</p><p>借款人：" + c.userName
						+ "</p><p>项目：" + c.title + "</p><p>金额：" + money(c.account) + "元</p><p>日期：" + c.time
						+ "</p></body></html>";
			}
		}
		return "<html><head><meta charset=\"utf-8\"></head><body><p>协议不存在</p></body></html>";
	}
}
