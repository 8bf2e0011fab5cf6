/*
 * Expects a.a().a to return false, not throw, for both a long and a short string.
 */
package com.tencent.b.b;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ATest {
	@Test
	public void refusesEveryLicenceLongOrShortWithoutAnException() {
		assertFalse(a.a().a("serial", "ABCDEFGHIJKLMNOPQRSTUVWXYZ012"));
		assertFalse(a.a().a("serial", "short"));
	}
}
