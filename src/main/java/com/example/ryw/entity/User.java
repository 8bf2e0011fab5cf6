/*
 * Read-only snapshot of the logged-in user: identity, balances and yields as doubles, and flags
 * for a bound bank card, real-name certification and whether a pay password exists.
 */
package com.example.ryw.entity;

/**
 * The logged-in user as the server sends it in the content of a login or user reply.
 */
public class User {

	private int id;
	private String phone;
	/**
	 * Numeric fields that are never filled stay 0 and flags stay false, so a missing value reads
	 * as zero or not done.
	 */
	private double rate;
	private double totalAccount;
	private double yesterdayYields;
	private double totalRevenue;
	private boolean bindBank;
	private boolean realNameCertified;
	private boolean payPassword;
	private String realName;
	private String certNo;

	public int getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public double getRate() {
		return rate;
	}

	public double getTotalAccount() {
		return totalAccount;
	}

	public double getYesterdayYields() {
		return yesterdayYields;
	}

	public double getTotalRevenue() {
		return totalRevenue;
	}

	public boolean isBindBank() {
		return bindBank;
	}

	public boolean isRealNameCertified() {
		return realNameCertified;
	}

	public boolean isPayPassword() {
		return payPassword;
	}

	public String getRealName() {
		return realName;
	}

	public String getCertNo() {
		return certNo;
	}

}
