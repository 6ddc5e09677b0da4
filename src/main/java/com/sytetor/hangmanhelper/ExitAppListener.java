package com.sytetor.hangmanhelper;

import android.content.DialogInterface;

// Dialog listener that updates the feedback setting and exits the app
final class ExitAppListener implements DialogInterface.OnClickListener
{
	private HangmanHelper activity;
	
	
	ExitAppListener(HangmanHelper activity)
	{
		this.activity = activity;
	}

	
	/**
	 * Hides feedback first and then finishes, whichever button fired.
	 */
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// Updates the settings preference for feedback
		SettingsStore.hideFeedback(activity.getApplicationContext());
		
		// Exits the application
		activity.finish();	
	}
}
