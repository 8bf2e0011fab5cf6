/*
 * Writes an l into its buffer with b, flips that buffer into a second instance, reads it with c,
 * and expects both strings and the start of toString to come back.
 */
package cn.jpush.proto.common.commands;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LTest {
	@Test
	public void writesBothStringsAndReadsThemBack() {
		l request = new l(5L, "first", "second");
		assertEquals("second", request.a());
		request.b();
		request.f.flip();
		l copy = new l(6L, "", "");
		copy.f = request.f;
		copy.c();
		assertEquals("first", copy.a_31);
		assertEquals("second", copy.a());
		assertEquals("firstsecond", copy.toString().substring(0, 11));
	}
}
