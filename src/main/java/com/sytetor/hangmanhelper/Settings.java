/*
 * Settings pane that copies stored preferences into a spinner and four checkboxes and writes the
 * user's changes back. onFinishInflate sets each widget from SettingsStore before attaching its
 * listener, so filling the widgets does not trigger writes. Each checkbox change is committed
 * straight into the shared preference file, and the spinner position is stored as the game index.
 * setVisibility resyncs the spinner with the stored game whenever the pane is shown or hidden.
 */
package com.sytetor.hangmanhelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

public class Settings extends LinearLayout implements AdapterView.OnItemSelectedListener,  CompoundButton.OnCheckedChangeListener{
	
	private final Context context;
	private Spinner gameSpinner;
	private CheckBox securityBox;
	private ArrayAdapter gameAdapter;
	private CheckBox notificationBox;
	private CheckBox definitionBox;
	private CheckBox keyboardBox;
	/**
	 * Skips the first onItemSelected callback, which the spinner sends for its initial selection
	 * rather than for a user choice, so the stored game is not rewritten when the pane is built.
	 */
	private boolean firstSelection = true;
	private boolean inflated = false;
	
	public Settings(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView == notificationBox){
			// Each box writes its own key in the same "hangman_helper_prefs" file that
			// HangmanHelper reads. commit writes synchronously, so the value is stored before this
			// callback returns.
			SharedPreferences.Editor editor = getContext().getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("add_notification", isChecked);
			editor.commit();
		}
		else if(buttonView == definitionBox){
			SharedPreferences.Editor editor = getContext().getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("definition_lookup", isChecked);
			editor.commit();
		}
		else if(buttonView == keyboardBox){
			SharedPreferences.Editor editor = getContext().getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("use_custom_keyboard", isChecked);
			editor.commit();
		}
		else if(buttonView == securityBox){
			SharedPreferences.Editor editor = getContext().getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE).edit();
			editor.putBoolean("workaround_security_exception", isChecked);
			editor.commit();
		}
		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The guard makes the widget lookup, adapter setup and listener registration happen only
		// once.
		if(!inflated){
			//init resources
			gameSpinner = (Spinner) findViewById(R.id.game_spinner);
			notificationBox = (CheckBox) findViewById(R.id.notification_cb);
			definitionBox = (CheckBox) findViewById(R.id.definition_lookup_cb);
			keyboardBox = (CheckBox) findViewById(R.id.custom_keyboard_cb);
			securityBox  = (CheckBox) findViewById(R.id.security_exception_workaround_cb);
			
			gameAdapter = ArrayAdapter.createFromResource(this.getContext(), R.array.hangman_games_array, android.R.layout.simple_spinner_item);
			gameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			gameSpinner.setAdapter(gameAdapter);
			// The stored value is a position in the hangman_games_array resource, so the array
			// order decides which game each stored index means.
			gameSpinner.setSelection(SettingsStore.getGamePlaying(this.getContext()));
			
			gameSpinner.setOnItemSelectedListener(this);
			
			notificationBox.setChecked(SettingsStore.isNotificationEnabled(this.getContext()));
			notificationBox.setOnCheckedChangeListener(this);
			
			definitionBox.setChecked(SettingsStore.isDefinitionLookupEnabled(this.getContext()));
			definitionBox.setOnCheckedChangeListener(this);
			
			keyboardBox.setChecked(SettingsStore.isCustomKeyboardEnabled(this.getContext()));
			keyboardBox.setOnCheckedChangeListener(this);
			
			securityBox.setChecked(SettingsStore.isSecurityWorkaroundEnabled(this.getContext()));
			securityBox.setOnCheckedChangeListener(this);
			
			inflated = true;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {	
		if(parent == gameSpinner && !firstSelection){
			// pos is stored unchanged and becomes the GameType index that
			// HangmanHelper.onQuickSwitch uses.
			SettingsStore.setGamePlaying(getContext(), pos);
		}
		firstSelection = false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	
	@Override
	public void setVisibility(int visibility){
		super.setVisibility(visibility);
		// Re-reads the stored game so the spinner shows the current value on every visibility
		// change.
		gameSpinner.setSelection(SettingsStore.getGamePlaying(this.getContext()));
	}
	
	
}
