/*
 * Provides a read-only SQLite database copied from a raw resource into the app's database
 * directory. openDatabase copies the file only when it is absent, so later calls reuse that copy,
 * and then opens it. getDatabase stays null until an open succeeds, and closeDatabase releases the
 * handle.
 */
package com.example.ryw.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.ryw.R;

/**
 * 
 * 类描述：省市区数据库（res/raw/city），首次使用时复制到应用的数据库目录后打开
 * 
 */
public class DBManager {

	private static final String DB_NAME = "city.db";
	private Context context;
	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		try {
			if (!file.exists()) {
				// The databases directory may not exist yet on a fresh install.
				file.getParentFile().mkdirs();
				InputStream is = context.getResources().openRawResource(R.raw.city);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int count;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		} catch (Exception e) {
			ExceptionUtil.e(e);
		}
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		if (database != null) {
			database.close();
		}
	}
}
