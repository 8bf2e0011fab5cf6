/*
 * Keeps one process-wide Application instance for classes that need a Context, two static switches
 * read elsewhere, and a list of registered activities that exit() finishes together.
 */
package com.example.ryw;

import java.util.LinkedList;
import java.util.List;

import android.app.Activity;
import android.app.Application;

/**
 * The application: a shared Context for the biz classes and the list of open activities that
 * exit() finishes.
 */
public class TApplication extends Application {

	/**
	 * Assigned in onCreate, so it is null until the application object has been created.
	 */
	public static TApplication instance;
	/** Log switch read by LogUtil. */
	public static boolean isLogEnabled = false;
	/** When true ExceptionUtil keeps stack traces quiet. */
	public static boolean isException = false;
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every activity added so far, then empties the list so a later exit does not finish
	 * them a second time.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
