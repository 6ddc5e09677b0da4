/*
 * Wrapper around the analytics tracker. startTracking must run before any other method, because
 * stopTracking and the track methods all use the tracker field it sets. Each track call records
 * one page view and dispatches it at once.
 */
package com.sytetor.hangmanhelper;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Handles pre-configured Google Analytics tracking.
 *
 */

public final class AnalyticsTracker {
	private GoogleAnalyticsTracker tracker;
	
	public final void stopTracking() {
		tracker.stop();
	}
	
	public final void startTracking(Context context) {
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start("UA-XXXXXXX-X", context);
	}
	
	public final void trackSolveRequest() {
		tracker.trackPageView("/solve_request");
		tracker.dispatch();
	}
	
	public final void trackBuildRequest() {
		tracker.trackPageView("/build_request");
		tracker.dispatch();
	}
}
