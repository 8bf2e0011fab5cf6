package com.example.ryw.entity;

/**
 * Holds an internet value with its time string, filled by Gson from the reply's content list.
 */
public class Accumulated {

	private double internet;
	private String time;
	public double getInternet() {
		return internet;
	}
	public void setInternet(double internet) {
		this.internet = internet;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
}
