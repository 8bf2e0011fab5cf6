/*
 * Status and message fields, package-private and without accessors.
 */
package com.example.ryw.entity;

/**
 * Status and message that every response carries beside its content.
 */
public class BaseEntity {
	String status;
	String message;
}
