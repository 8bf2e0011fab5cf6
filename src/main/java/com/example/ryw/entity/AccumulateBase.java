/*
 * Holds the content list of Accumulated records taken from a reply.
 */
package com.example.ryw.entity;

import java.util.List;

public class AccumulateBase {
	
	private List<Accumulated> content;

	public List<Accumulated> getContent() {
		return content;
	}

	public void setContent(List<Accumulated> content) {
		this.content = content;
	}

}
