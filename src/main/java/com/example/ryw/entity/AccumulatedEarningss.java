/*
 * Pairs an internet value with a time string, both set once by the constructor.
 */
package com.example.ryw.entity;

public class AccumulatedEarningss {

	private double internet;
	private String time;

	public AccumulatedEarningss(double internet, String time) {
		this.internet = internet;
		this.time = time;
	}
}
