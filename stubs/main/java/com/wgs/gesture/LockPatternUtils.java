package com.wgs.gesture;

import java.util.List;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the com.wgs.gesture pattern storage (not served by Maven Central): keeps the saved
 * pattern, as a string of cell numbers, in SharedPreferences so it lasts across launches.
 */
public class LockPatternUtils {
	private static final String KEY = "lock_pattern";
	private final SharedPreferences preferences;

	public LockPatternUtils(Context context) {
		preferences = context.getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
	}

	/** Cell numbers row * 3 + column, in drawing order, e.g. "0125". */
	public static String patternToString(List<LockPatternView.Cell> pattern) {
		StringBuilder builder = new StringBuilder();
		for (LockPatternView.Cell cell : pattern)
			builder.append(cell.getRow() * 3 + cell.getColumn());
		return builder.toString();
	}

	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		preferences.edit().putString(KEY, patternToString(pattern)).commit();
	}

	/** 1 when the pattern is the saved one, 0 when it is not, -1 when none is saved. */
	public int checkPattern(List<LockPatternView.Cell> pattern) {
		String saved = preferences.getString(KEY, null);
		if (saved == null)
			return -1;
		return saved.equals(patternToString(pattern)) ? 1 : 0;
	}

	public void clearLock() {
		preferences.edit().remove(KEY).commit();
	}
}
