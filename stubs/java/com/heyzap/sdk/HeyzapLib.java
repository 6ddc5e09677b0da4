/*
 * Stand-in for the Heyzap social SDK, which no package registry serves: only the member the app
 * calls. It loads nothing and logs the call.
 */
package com.heyzap.sdk;

import android.content.Context;
import android.util.Log;

public final class HeyzapLib {
	private HeyzapLib() {
	}

	public static void load(Context context, boolean showPopup) {
		Log.i("HeyzapLib", "load " + context.getPackageName());
	}
}
