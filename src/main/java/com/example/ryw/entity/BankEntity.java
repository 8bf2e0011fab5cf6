/*
 * One withdrawal card with its account, region, bank and money limits, exposed read-only through
 * getters.
 */
package com.example.ryw.entity;

/**
 * A withdrawal card of the user, an item of the content of /pay/cashDirect.
 */
public class BankEntity {

	private String id;
	private String account;
	/**
	 * Money values here are strings, unlike the double amounts in ImmedateEntity, so callers must
	 * parse them before any arithmetic.
	 */
	private String canCashMoney;
	private String province;
	private String city;
	private String area;
	private String times;
	private String maxCashMoney;
	private Bank bank;

	public String getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public String getCanCashMoney() {
		return canCashMoney;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getArea() {
		return area;
	}

	public String getTimes() {
		return times;
	}

	public String getMaxCashMoney() {
		return maxCashMoney;
	}

	public Bank getBank() {
		return bank;
	}

}
