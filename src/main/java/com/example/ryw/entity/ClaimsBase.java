/*
 * Holds a reply's content list of Claims records, read and replaced through accessors.
 */
package com.example.ryw.entity;

import java.util.List;

public class ClaimsBase {
	
	private List<Claims> content;

	public List<Claims> getContent() {
		return content;
	}

	public void setContent(List<Claims> content) {
		this.content = content;
	}

	
	
}
