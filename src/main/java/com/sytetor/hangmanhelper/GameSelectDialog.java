/*
 * Mandatory first-run dialog where the user picks which hangman game they are playing. Each radio
 * change writes the chosen game's enum ordinal straight into SettingsStore, so the choice is saved
 * even before Continue is pressed. Continue turns off the show_eula preference and closes the
 * dialog. Tapping the EULA text opens EulaDialog, and Cancel runs the app's updatables.
 */
package com.sytetor.hangmanhelper;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Simple game select dialog, running a radio button group.
 *
 */

public final class GameSelectDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioButton hangingWithFriends;
	private RadioButton hangmanByOptime;
	private RadioButton hangmanClassicFree;
	private RadioButton hangmanClassicPaid;
	
	private RadioGroup gameGroup;
	
	private Button continueButton;
	private Button cancelButton;
	
	private TextView eulaWarning;

	public GameSelectDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key and outside taps cannot close the dialog, so the user must press Continue
		// or Cancel.
		setCancelable(false);
		setContentView(R.layout.game_select_layout);
		
		gameGroup = (RadioGroup) findViewById(R.id.game_select_rg);
		
		hangingWithFriends = (RadioButton) findViewById(R.id.hanging_with_friends);
		hangmanByOptime = (RadioButton) findViewById(R.id.hangman_by_optime);
		hangmanClassicFree = (RadioButton) findViewById(R.id.hangman_classic_free);
		hangmanClassicPaid = (RadioButton) findViewById(R.id.hangman_classic_paid);
		
		eulaWarning = (TextView) findViewById(R.id.eula_warn_tv);
		
		continueButton = (Button) findViewById(R.id.select_game_continue_button);
		cancelButton = (Button) findViewById(R.id.select_game_cancel_button);
		
		// The listener is registered before setChecked below, so the default selection is written
		// to settings through onCheckedChanged whenever it changes the group's check.
		gameGroup.setOnCheckedChangeListener(this);
		hangingWithFriends.setChecked(true);
		
		// HTML markup in the string resource is shown as styled text.
		eulaWarning.setText(Html.fromHtml(getContext().getString(R.string.eula_warn_text)), TextView.BufferType.SPANNABLE);
		eulaWarning.setOnClickListener(this);
		
		continueButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if(group == gameGroup) {
			switch(checkedId) {
				case R.id.hanging_with_friends:
					// Only the ordinal is stored, so reordering the GameType constants changes
					// which game each saved value means.
					SettingsStore.setGamePlaying(getContext(), GameType.HangingWithFriends.ordinal());
					break;
				case R.id.hangman_by_optime:
					SettingsStore.setGamePlaying(getContext(), GameType.HangmanByOptime.ordinal());
					break;
				case R.id.hangman_classic_free:
					SettingsStore.setGamePlaying(getContext(), GameType.HangmanClassicByJiuzhangFree.ordinal());
					break;
				case R.id.hangman_classic_paid:
					SettingsStore.setGamePlaying(getContext(), GameType.HangmanClassicByJiuzhangPaid.ordinal());
					break;
				// Any unknown id falls back to HangmanByOptime.
				default:
					SettingsStore.setGamePlaying(getContext(), GameType.HangmanByOptime.ordinal());
			}
		}
		
	}

	@Override
	public final void onClick(View v) {
		if(v == eulaWarning) {
			EulaDialog eula = new EulaDialog(getContext());
			eula.show();
		} else if(v == continueButton) {
			SharedPreferences prefs = getContext().getSharedPreferences("hangman_helper_prefs", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			
			// commit writes synchronously, so the flag is stored before the dialog closes.
			editor.putBoolean("show_eula", false);
			editor.commit();
			
			dismiss();
		} else if(v == cancelButton) {
			// Cancelling closes the app: the updatables include the main activity.
			HangmanHelper.updatables.updateAll();
		}
	}
}
