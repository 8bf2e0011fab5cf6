/*
 * Holds a reply's content list of BankEntity records, read and replaced through accessors.
 */
package com.example.ryw.entity;

import java.util.List;

public class UserBankInfo {

	private List<BankEntity> content;

	public List<BankEntity> getContent() {
		return content;
	}

	public void setContent(List<BankEntity> content) {
		this.content = content;
	}

}
