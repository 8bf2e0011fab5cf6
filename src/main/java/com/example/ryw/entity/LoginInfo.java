/*
 * Carries the User found under a reply's content key, on top of BaseEntity's fields.
 */
package com.example.ryw.entity;

public class LoginInfo extends BaseEntity{

	User content;

	public User getContent() {
		return content;
	}

	public void setContent(User content) {
		this.content = content;
	}	
}
