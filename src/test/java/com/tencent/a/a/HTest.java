/*
 * Checks how h hands out numbered log files inside per-day directories, and how it removes day
 * directories by age. Both tests use a temporary folder, so each starts empty.
 */
package com.tencent.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HTest {
	/**
	 * One day in milliseconds: 86,400,000.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void write(File file, String text) throws IOException {
		try (FileWriter writer = new FileWriter(file, true)) {
			writer.write(text);
		}
	}

	@Test
	public void givesTodaysFileStartsTheNextWhenFullAndDropsTheOldest() throws IOException {
		File root = folder.getRoot();
		h files = new h(root, 2, 3, 4096, "t", 1000L, 10, ".log", Long.MAX_VALUE);
		File first = files.a();
		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
		assertEquals(new File(new File(root, today), "1.log"), first);
		write(first, "abc");
		// After 3 bytes the test still expects the same file; the single extra byte that follows
		// makes 4 and must move it on to 2.log.
		assertEquals(first, files.a());
		write(first, "d");
		File second = files.a();
		assertEquals("2.log", second.getName());
		write(second, "abcd");
		assertEquals("3.log", files.a().getName());
		// Starting 3.log must remove 1.log, the oldest, while 2.log stays.
		assertFalse(first.exists());
		assertTrue(second.exists());
	}

	@Test
	public void removesDayDirectoriesOlderThanTheExpiryTime() throws IOException {
		h files = new h(folder.getRoot(), 5, 1000, 4096, "t", 1000L, 10, ".log", 3 * DAY);
		// a with a timestamp is expected to return that day's directory. Writing a file into it
		// shows removal does not need the directory to be empty.
		File old = files.a(System.currentTimeMillis() - 5 * DAY);
		write(new File(old, "1.log"), "x");
		File recent = files.a(System.currentTimeMillis() - DAY);
		// With 3 * DAY passed last, the test expects b to remove the directory five days back and
		// keep the one a day back.
		files.b();
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}
}
