/*
 * Read-only holder for one investing card: its tender and recharge limits as doubles, and its
 * ImmediateBank.
 */
package com.example.ryw.entity;

/**
 * An investing card of the user, an item of the content of /pay/charge.
 */
public class ImmedateEntity {

	private String id;
	private String account;
	private double canTenderMoney;
	private double maxRecharge;
	private ImmediateBank bank;

	public String getId() {
		return id;
	}

	public String getAccount() {
		return account;
	}

	public double getCanTenderMoney() {
		return canTenderMoney;
	}

	public double getMaxRecharge() {
		return maxRecharge;
	}

	public ImmediateBank getBank() {
		return bank;
	}

}
