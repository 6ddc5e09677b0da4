package com.sytetor.hangmanhelper;

import android.content.DialogInterface;

// Simple listener used to capture events when the user confirms that they want to exit the app
final class ExitOnClickListener implements DialogInterface.OnClickListener
{
	private HangmanHelper activity;
	
	
	ExitOnClickListener(HangmanHelper activity)
	{
		this.activity = activity;
	}
	
	
	/**
	 * Finishes the activity for any button; arg1 is ignored.
	 */
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		// Exits the application
		activity.finish();
	}
}
