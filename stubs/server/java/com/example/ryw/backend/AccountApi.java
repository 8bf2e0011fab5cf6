/*
 * Stands in for the app's backend: the /user-account calls (assets, privilege principal, earnings,
 * income, investment and withdrawal records with their details, claims), for the session's user.
 */
package com.example.ryw.backend;

import com.example.ryw.backend.Backend.Cash;
import com.example.ryw.backend.Backend.Claim;
import com.example.ryw.backend.Backend.Earning;
import com.example.ryw.backend.Backend.Fail;
import com.example.ryw.backend.Backend.Income;
import com.example.ryw.backend.Backend.Invest;
import com.example.ryw.backend.Backend.Principal;
import com.example.ryw.backend.Backend.Req;
import com.example.ryw.backend.Backend.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.example.ryw.backend.Backend.*;

class AccountApi {

	/**
	 * The path spelling alone decides the handler: expTotalIncomeDeatil, totalIncomeDetail and
	 * totalIncomeDetai are three different paths that reach three different methods
	 * (expTotalIncome, totalIncomeDetail and latestIncome).
	 */
	static void init() {
		route("/user-account/accountDetail", AccountApi::accountDetail);
		route("/user-account/priPrinDet", AccountApi::priPrinDet);
		route("/user-account/expTotalIncomeDeatil", AccountApi::expTotalIncome);
		route("/user-account/totalIncomeDetail", AccountApi::totalIncomeDetail);
		route("/user-account/totalIncomeDetai", AccountApi::latestIncome);
		route("/user-account/dayIncomeDetail", AccountApi::dayIncomeDetail);
		route("/user-account/investDetail", AccountApi::investDetail);
		route("/user-account/recharge", AccountApi::recharge);
		route("/user-account/cashDetail", AccountApi::cashDetail);
		route("/user-account/cash", AccountApi::cash);
		// The claims are built unpaged by claims() and then cut to the requested page here, with
		// an empty message.
		route("/user-account/claimsList", r -> ok("", page(r, claims(r.user()))));
	}

	static Object accountDetail(Req r) {
		User u = r.user();
		// The total account is the active balance plus the privilege principal; for example an
		// active 100 and a principalExp of 50 give totalAccount_ money(150), activeAccount_
		// money(100) and totalAccountExp_ money(50).
		double active = balance(u), exp = principalExp(u);
		return ok("", obj("rate", plain(db.product.rate), "rateExp", plain(u.rateExp), "totalAccount_",
				money(active + exp), "activeAccount_", money(active), "totalAccountExp_", money(exp)));
	}

	static Object priPrinDet(Req r) {
		User u = r.user();
		List<Principal> rows = mine(db.principals, u);
		// Sorting by jhTime, newest first, happens before paging, so page 1 holds the latest
		// activations.
		rows.sort(Comparator.comparing((Principal p) -> p.jhTime).reversed());
		double income = 0;
		// tExpIncome adds internet over every one of the user's earnings, not only the rows on
		// this page, and round is applied once to the sum.
		for (Earning e : mine(db.earnings, u)) {
			income += e.internet;
		}
		List<Object> detail = new ArrayList<>();
		for (Principal p : page(r, rows)) {
			detail.add(obj("account", p.account, "jhTime", p.jhTime, "yxTime", p.yxTime, "msg", p.msg));
		}
		return ok("", obj("totalExp", principalExp(u), "tExpIncome", round(income), "detail", detail));
	}

	static Object expTotalIncome(Req r) {
		List<Earning> rows = mine(db.earnings, r.user());
		// Every earning is returned newest first; this call does no paging.
		rows.sort(Comparator.comparing((Earning e) -> e.time).reversed());
		List<Object> list = new ArrayList<>();
		for (Earning e : rows) {
			list.add(obj("internet", e.internet, "time", e.time));
		}
		return ok("", list);
	}

	/**
	 * Both totalIncomeDetail and latestIncome use this order; latestIncome takes rows.get(0) as
	 * the latest day only because the list is sorted newest first here.
	 */
	static List<Income> incomes(User u) {
		List<Income> rows = mine(db.incomes, u);
		rows.sort(Comparator.comparing((Income i) -> i.time).reversed());
		return rows;
	}

	static Map<String, Object> incomeJson(Income i) {
		return obj("time", i.time, "lpIncom", i.lpIncom, "pIncom", i.pIncom, "iIncom", i.iIncom, "daySum", daySum(i));
	}

	static Object totalIncomeDetail(Req r) {
		List<Object> list = new ArrayList<>();
		for (Income i : page(r, incomes(r.user()))) {
			list.add(incomeJson(i));
		}
		return ok("", list);
	}

	/** The latest day at the top level, with the total income. */
	static Object latestIncome(Req r) {
		User u = r.user();
		List<Income> rows = incomes(u);
		// With no income rows the answer holds only totalIncome and status. The map is returned as
		// it is rather than through ok, so the day's fields sit at the top level beside status
		// "OK".
		Map<String, Object> m = rows.isEmpty() ? obj() : incomeJson(rows.get(0));
		m.put("totalIncome", money(revenue(u)));
		m.put("status", "OK");
		return m;
	}

	static Object dayIncomeDetail(Req r) {
		User u = r.user();
		for (Income i : mine(db.incomes, u)) {
			// The dateTime parameter must equal a row's time exactly. The first match answers, and
			// if nothing matches, Fail reports that there is no income record for that day.
			if (i.time.equals(r.get("dateTime"))) {
				return ok("", obj("currentCapital", i.capital, "currentInterest", db.product.rate, "currentEarnings",
						i.lpIncom, "activityAward", i.award, "activitiesEarnings", i.pIncom, "privilegesPrincipal",
						i.privPrincipal, "PrivilegesRate", u.rateExp, "PrivilegesIncome", i.iIncom));
			}
		}
		throw new Fail("当日无收益记录");
	}

	static String investStatus(int status) {
		// -1 is "failed", 0 is "processing", and any other value, such as the 1 that PayApi sets,
		// is "arrived".
		return status == -1 ? "处理失败" : status == 0 ? "处理中" : "到账成功";
	}

	static Object investDetail(Req r) {
		List<Invest> rows = mine(db.invests, r.user());
		// reversed() applies to the whole comparator, so rows with the same addTime list the
		// higher id first.
		rows.sort(Comparator.comparing((Invest i) -> i.addTime).thenComparingInt(i -> i.id).reversed());
		List<Object> list = new ArrayList<>();
		for (Invest i : page(r, rows)) {
			list.add(obj("money", plain(i.money), "addTime", i.addTime, "status", investStatus(i.status), "id", i.id));
		}
		return ok("", obj("list", list));
	}

	static Object recharge(Req r) {
		for (Invest i : db.invests) {
			// Searches by id over db.invests, with -1 as integer's fallback. The first match
			// returns its times and its numeric status (not the investStatus text); no match
			// throws "investment record does not exist".
			if (i.id == r.integer("log.id", -1)) {
				return ok("", obj("addTime2", i.addTime2, "status", i.status, "addTime", i.addTime, "endTime", i.endTime));
			}
		}
		throw new Fail("投资记录不存在");
	}

	static Object cashDetail(Req r) {
		List<Cash> rows = mine(db.cashes, r.user());
		rows.sort(Comparator.comparing((Cash c) -> c.addTime).thenComparingInt(c -> c.id).reversed());
		List<Object> list = new ArrayList<>();
		for (Cash c : page(r, rows)) {
			// Uses the same mapping as investStatus, except that success reads "withdrawal
			// succeeded".
			String status = c.status == -1 ? "处理失败" : c.status == 0 ? "处理中" : "提现成功";
			list.add(obj("applyMoney", plain(c.money), "addTime", c.addTime, "status", status, "id", c.id));
		}
		return ok("", obj("list", list));
	}

	static Object cash(Req r) {
		for (Cash c : db.cashes) {
			// Searches by id, with -1 as the fallback, and returns the numeric status; no match
			// throws "withdrawal record does not exist".
			if (c.id == r.integer("cashLog.id", -1)) {
				return ok("", obj("addTime", c.addTime, "endTime", c.endTime, "money", c.money, "status", c.status));
			}
		}
		throw new Fail("提现记录不存在");
	}

	static List<Object> claims(User u) {
		List<Claim> rows = mine(db.claims, u);
		// Claims are sorted newest by time first and returned whole; init does the paging.
		rows.sort(Comparator.comparing((Claim c) -> c.time).reversed());
		List<Object> list = new ArrayList<>();
		for (Claim c : rows) {
			list.add(obj("borrowTenderId", c.borrowTenderId, "type", c.type, "protocolType", c.protocolType,
					"userName", c.userName, "account", c.account, "title", c.title, "time", c.time));
		}
		return list;
	}
}
