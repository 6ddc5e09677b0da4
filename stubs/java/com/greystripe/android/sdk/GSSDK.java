/*
 * Stand-in for the Greystripe ad SDK, which no package registry serves: only the members the app
 * calls. It shows no ad; each request is logged and reported as shown.
 */
package com.greystripe.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class GSSDK {
	private static final String TAG = "GSSDK";

	private GSSDK() {
	}

	public static GSSDK initialize(Context context, String appId) {
		Log.i(TAG, "initialize " + appId);
		return new GSSDK();
	}

	/** Logs the request and answers true, as if the ad had been shown. */
	public boolean displayAd(Activity activity) {
		Log.i(TAG, "displayAd " + activity.getClass().getSimpleName());
		return true;
	}
}
