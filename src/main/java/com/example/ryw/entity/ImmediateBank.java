/*
 * Read-only holder for a bank's name and image and its single and daily limits, all kept as
 * strings.
 */
package com.example.ryw.entity;

/**
 * The bank of an investing card with its limits.
 */
public class ImmediateBank {

	private String image;
	private String bankName;
	private String singleMoney;
	private String dayMoney_;

	public String getImage() {
		return image;
	}

	public String getBankName() {
		return bankName;
	}

	public String getSingleMoney() {
		return singleMoney;
	}

	public String getDayMoney_() {
		return dayMoney_;
	}

}
