/*
 * Read-only holder for one claim record: tender id, type, protocol type, user name, amount and
 * time.
 */
package com.example.ryw.entity;

/**
 * A claim of the user, an item of the content of /user-account/claimsList.
 */
public class Claims {

	private String borrowTenderId;
	private String type;
	private String protocolType;
	private String userName;
	/**
	 * The amount is a double, while the time is kept as the text received.
	 */
	private double account;
	private String title;
	private String time;

	public String getBorrowTenderId() {
		return borrowTenderId;
	}

	public String getType() {
		return type;
	}

	public String getProtocolType() {
		return protocolType;
	}

	public String getUserName() {
		return userName;
	}

	public double getAccount() {
		return account;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

}
