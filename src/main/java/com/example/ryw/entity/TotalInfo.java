/*
 * Parsed totalIncomeDetail reply, whose content list holds one page of TotalIncome rows.
 */
package com.example.ryw.entity;

import java.util.List;

public class TotalInfo  extends BaseEntity{
	
 	private List<TotalIncome> content;

	public List<TotalIncome> getContent() {
		return content;
	}

	public void setContent(List<TotalIncome> content) {
		this.content = content;
	}
	
	

}
