/*
 * Holds a withdrawal card's bank name and image string, with getters only.
 */
package com.example.ryw.entity;

/**
 * The bank of a withdrawal card.
 */
public class Bank {

	private String image;
	private String bankName;

	public String getImage() {
		return image;
	}

	public String getBankName() {
		return bankName;
	}

}
