/*
 * Holds a reply's content list of UserInvest records, on top of BaseEntity's fields.
 */
package com.example.ryw.entity;

import java.util.List;

public class UserInvestInfo extends BaseEntity  {
	
	private List<UserInvest> content;

	public List<UserInvest> getContent() {
		return content;
	}

	public void setContent(List<UserInvest> content) {
		this.content = content;
	}

 
}
