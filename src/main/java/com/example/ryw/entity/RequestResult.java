/*
 * Exposes a reply's status and message strings as public fields.
 */
package com.example.ryw.entity;

public class RequestResult {
	public String message;
	public String status;
	
}
