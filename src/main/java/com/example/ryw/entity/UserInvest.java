/*
 * Read-only holder for one investment entry: investor name, amount as a double, and time as text.
 */
package com.example.ryw.entity;

/**
 * An investment in the current product, an item of the content of /borrow/investReward.
 */
public class UserInvest {

	private String userName;
	private double account;
	private String time;

	public String getUserName() {
		return userName;
	}

	public double getAccount() {
		return account;
	}

	public String getTime() {
		return time;
	}

}
