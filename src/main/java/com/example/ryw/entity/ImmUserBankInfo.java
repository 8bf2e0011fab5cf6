/*
 * Holds a reply's content list of ImmedateEntity bank-card records, read and replaced through
 * accessors.
 */
package com.example.ryw.entity;

import java.util.List;

public class ImmUserBankInfo {

	private List<ImmedateEntity> content;

	public List<ImmedateEntity> getContent() {
		return content;
	}

	public void setContent(List<ImmedateEntity> content) {
		this.content = content;
	}

}
