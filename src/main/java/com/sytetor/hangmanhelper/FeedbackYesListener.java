package com.sytetor.hangmanhelper;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// Dialog listener that opens the app's market page, stops asking for feedback and exits the app
final class FeedbackYesListener implements DialogInterface.OnClickListener
{
	private HangmanHelper activity;
	
	
	FeedbackYesListener(HangmanHelper activity)
	{
		this.activity = activity;
	}

	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		try
		{
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sytetor.hangmanhelper")));
		}
		catch (ActivityNotFoundException e)
		{
			// Without a market app there is nowhere to leave feedback; the app still exits.
		}
		
		// Then stops asking for feedback and exits, as Never does
		new ExitAppListener(activity).onClick(dialog, which);
	}
}
