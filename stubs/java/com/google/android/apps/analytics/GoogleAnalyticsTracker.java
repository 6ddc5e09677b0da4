/*
 * Stand-in for the Google Analytics for Mobile SDK, which no package registry serves: only the
 * members the app calls. Page views are kept until dispatch, which logs them; nothing is sent.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	private final ArrayList<String> pageViews = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return instance;
	}

	public synchronized void start(String accountId, Context context) {
		this.accountId = accountId;
		Log.i(TAG, "start " + accountId);
	}

	public synchronized void stop() {
		Log.i(TAG, "stop " + accountId);
		pageViews.clear();
	}

	public synchronized void trackPageView(String page) {
		pageViews.add(page);
	}

	/** Logs every page view kept since the last dispatch. */
	public synchronized void dispatch() {
		for (String page : pageViews) {
			Log.i(TAG, "pageView " + page);
		}
		pageViews.clear();
	}
}
