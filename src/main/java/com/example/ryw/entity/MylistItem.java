/*
 * Mutable name and pcode pair; MyAdapter shows the name, and the pcode identifies the region for
 * the next list.
 */
package com.example.ryw.entity;

/**
 * A region row of the local database: its name and its own code, the parent code of the next list.
 */
public class MylistItem {

	private String name;
	private String pcode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPcode() {
		return pcode;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}
}
