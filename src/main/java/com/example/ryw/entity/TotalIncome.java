/*
 * One day's income row from the totalIncomeDetail reply: a time string plus four income amounts.
 */
package com.example.ryw.entity;

public class TotalIncome {

	/**
	 * Gson fills these fields by name, so renaming a field stops the matching JSON key from being
	 * read.
	 */
	private String time;//获得日期
	private double lpIncom;//本金收益
	private double pIncom;//投标奖励收益
	private double iIncom;//积分收益
	private double daySum;//当日总收益
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public double getLpIncom() {
		return lpIncom;
	}
	public void setLpIncom(double lpIncom) {
		this.lpIncom = lpIncom;
	}
	public double getpIncom() {
		return pIncom;
	}
	public void setpIncom(double pIncom) {
		this.pIncom = pIncom;
	}
	public double getiIncom() {
		return iIncom;
	}
	public void setiIncom(double iIncom) {
		this.iIncom = iIncom;
	}
	public double getDaySum() {
		return daySum;
	}
	public void setDaySum(double daySum) {
		this.daySum = daySum;
	}

	
}
