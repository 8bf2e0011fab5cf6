/*
 * Mask 0x06 has bits 2 and 4 set, so the test expects level 2 to be written and level 8 not, and
 * level 4 to be dropped only because a(false) came first.
 */
package com.tencent.a.a;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GTest {
	@Test
	public void writesOnlyWhileEnabledAndForLevelsInTheMask() {
		final List<String> written = new ArrayList<String>();
		g tracer = new g(0x06, true, b.a) {
			@Override
			protected void a(int level, Thread thread, long elapsedTime, String tag, String message, Throwable throwable) {
				written.add(message);
			}
		};
		Thread thread = Thread.currentThread();
		tracer.b(2, thread, 0L, "tag", "in mask", null);
		tracer.b(8, thread, 0L, "tag", "out of mask", null);
		tracer.a(false);
		tracer.b(4, thread, 0L, "tag", "disabled", null);
		assertEquals(Arrays.asList("in mask"), written);
	}
}
