/*
 * Builder pane: the user types up to 12 letters and may mark one bonus slot, and Build starts a
 * BuildThread that asks the shared WordFinder for words. This view registers with that WordFinder.
 * Its onWordsBuilt, onError and onReset callbacks only store data and post a Runnable to a Handler
 * created during inflation, so the list, dialogs and buttons are touched on that Handler's thread.
 * updateResults fills and sorts the list, closes the progress dialog and re-enables the buttons
 * that onClick disabled. saveState and restoreState carry the letters, bonus and results across
 * activity recreation when HangmanHelper calls them.
 */
package com.sytetor.hangmanhelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sytetor.hangmanhelper.keyboard.InvisibleKeyboardView;
import com.sytetor.hangmanhelper.keyboard.KeyboardBinder;

import java.util.ArrayList;

public class WordBuilder extends LinearLayout implements View.OnClickListener, WordListener{
	
	private Context context;
	private Button clearButton;
	private Button buildButton;
	private ListView resultsList;
	private WordBuilderAdapter resultsAdapter;
	private Handler handler;
	
	EditText lettersInput;
	WordBuilderBonusDisplay bonusDisplay;
	WordFinder mainController;
	private WordDefinitionListener resultClickListener;
	private InvisibleKeyboardView keyboard;
	private KeyboardBinder keyboardController;
	/**
	 * Upper bound on typed letters, checked in onClick; the error text there repeats the 12.
	 */
	private final int maxLength = 12;
	private ProgressDialog progressDialog;
	private Thread searchThread;
	private Boolean initialized = false;
	private String errorMessage;
	/**
	 * Raw list of result strings. After updateResults, the adapter and the click listener hold
	 * this same list, so clearing it in place empties both.
	 */
	private ArrayList results;
	
	
	public WordBuilder(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	


	private Runnable showResultsTask = new BuilderUpdateRunnable(this);
	private Runnable showErrorTask = new BuilderShowErrorRunnable(this);
	private Runnable noOpTask = new BuilderNoOpRunnable(this);



	final void updateResults(){
		if(results != null){
			
			// An empty result gets a single marker entry so the list shows one row instead of
			// nothing. The marker then stays in results and is saved with them.
			if(results.size() <= 0){
				results.add(new String("***NO_RESULTS***"));
			}
			
			
			resultsAdapter = new WordBuilderAdapter(this, getContext(), results);
			WordScoreComparator myComparator = new WordScoreComparator(this);
			// Sorts in place through the adapter with WordScoreComparator before the list is
			// displayed.
			resultsAdapter.sort(myComparator);
			
			resultsList.setAdapter(resultsAdapter);
			resultClickListener.setItems(results);
			
			resultsList.setVisibility(View.VISIBLE);
		}
		
		// This also runs when results is null, as after a restore with no saved list, so the
		// buttons are always re-enabled.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		buildButton.setEnabled(true);
		clearButton.setEnabled(true);
	}
	
	
	
	public final void refreshKeyboard(){
		if(!SettingsStore.isCustomKeyboardEnabled(context)){
			keyboard.hide();
		}
	}
	
	
	
	/**
	 * Keys must match saveState. The bonus is stored as an ordinal, so reordering BonusType
	 * changes what a saved state restores. selectedSlot must be set before onBonusSelected draws
	 * the bonus into it.
	 */
	protected final void restoreState(Bundle state){
		lettersInput.setText(state.getString("WordBuilder_YourLetters"));
		
		bonusDisplay.selectedSlot = state.getInt("WordBuilder_BonusPosition");
		bonusDisplay.bonus =  BonusType.values()[state.getInt("WordBuilder_BonusValue")];
		bonusDisplay.onBonusSelected(bonusDisplay.bonus);
		
		results = state.getStringArrayList("WordBuilder_Results");
		updateResults();
	}
	
	
	
	@Override
	public final void onError(String errorMsg) {
		errorMessage = errorMsg;
		handler.post(showErrorTask);
	}
	
	
	@Override
	public final void onResultsChanged(ArrayList words) {
	
	}	
	
	
	
	protected final void saveState(Bundle state){
		state.putString("WordBuilder_YourLetters", lettersInput.getText().toString());
		
		state.putInt("WordBuilder_BonusPosition", bonusDisplay.selectedSlot);	
		state.putInt("WordBuilder_BonusValue", bonusDisplay.bonus.ordinal());
		
		state.putStringArrayList("WordBuilder_Results", results);
	}
	
	
	
	
	@Override
	public final void onWordsBuilt(ArrayList words) {
		// Keeps a shallow copy so later changes to the finder's list don't alter what this view
		// shows.
		results = (ArrayList) words.clone();
		handler.post(showResultsTask);	
	}


	@Override
	public final void onReset() {
		handler.post(noOpTask);	
	}
	
	

	
	
	@Override
	public void onClick(View v){
		
		if(v == buildButton){
			boolean noErrors = true;
			
			String lettersString = lettersInput.getText().toString();
			// Checks run in order and only the first failure is shown: an empty field, then more
			// than maxLength letters (13 letters fail here), then any character outside the
			// pattern.
			if(lettersString.length() <= 0){
				Toast toast = Toast.makeText(this.getContext(), "Your Letters Can Not Be Empty", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 100);
				toast.show();
				noErrors = false;
			}
			else if(lettersString.length() > maxLength){
				Toast toast = Toast.makeText(this.getContext(), "Your Letters can't be larger then 12 characters", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 100);
				toast.show();
				noErrors = false;
			}
			else if(!lettersString.matches("[a-z|A-Z]+")){
				Toast toast = Toast.makeText(this.getContext(), "Invalid letter in Your Letters", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.TOP, 0, 100);
				toast.show();
				noErrors = false;
			}
			
			// Build order: count the request, hide both keyboards, count an ad launch if an ad
			// manager exists, show the progress dialog, then start the search. Both buttons stay
			// disabled until updateResults enables them again.
			if(noErrors){
				//track the search
				HangmanHelper.sessionTracker.trackBuildRequest();
				
				//hide the keyboard
				InputMethodManager manager = ((InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
		   		manager.hideSoftInputFromWindow(lettersInput.getWindowToken(), 0);
		   		keyboard.hide();
				
				if(HangmanHelper.adController != null){
					HangmanHelper.adController.countLaunchAndShowAd();
				}
				
				progressDialog = new ProgressDialog(this.getContext());
				progressDialog.setMessage("Searching...");
				progressDialog.show();
				
				searchThread = new BuildThread(this);
				searchThread.start();
				clearButton.setEnabled(false);
				buildButton.setEnabled(false);
				
			}	
		}
		else if(v == clearButton){
			lettersInput.setText("");
			// INVISIBLE rather than GONE keeps the list's space in the layout.
			resultsList.setVisibility(View.INVISIBLE);
			bonusDisplay.reset();
			if(results != null){
				// Cleared in place so the adapter and the result click listener, which hold this
				// same list, both see it empty.
				results.clear();
				resultsAdapter.notifyDataSetChanged();
			}
			
			
		}
	}
	
	
	
	
	public final void showErrorDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
		builder.setTitle("Opps");
		builder.setMessage(errorMessage);
		builder.setPositiveButton("OK", new DismissClickListener(this));
		builder.show();
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The guard makes the controller registration, listener setup and header row happen only
		// once.
		if(!initialized){
			
			//load the controller
			// Registers with the process-wide WordFinder so its callbacks reach this view.
			mainController = HangmanHelperApplication.getMainController();
			mainController.addListener(this);
			
			handler = new Handler();
			
			//load resources
			lettersInput = (EditText) findViewById(R.id.your_letters_et);
			bonusDisplay = (WordBuilderBonusDisplay) findViewById(R.id.word_builder_bonus_display);
			buildButton = (Button) findViewById(R.id.build_button);
			clearButton = (Button) findViewById(R.id.build_clear_button);
			resultsList = (ListView) findViewById(R.id.builder_lv);
			keyboard = (InvisibleKeyboardView) findViewById(R.id.builder_keyboard);
			keyboardController = new KeyboardBinder(context, lettersInput, keyboard);
			
			// results is still null at this point; updateResults passes the real list through
			// setItems later.
			resultClickListener = new WordDefinitionListener(this.getContext(), results);
			resultsList.setOnItemClickListener(resultClickListener);
			
			//filter your_letters input
			LettersOnlyWatcher watcher = new LettersOnlyWatcher(this.getContext());
			lettersInput.addTextChangedListener(watcher);
			
			
			//register listeners on buttons
			buildButton.setOnClickListener(this);
			clearButton.setOnClickListener(this);
			
			
			//add the title to the results pane
			LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The header reuses the row layout so its columns line up with the results. It is
			// added as not selectable, so taps on it don't reach the item listener.
			ViewGroup titleRow = (ViewGroup) inflater.inflate(R.layout.word_builder_row, resultsList, false);
			
			TextView item1View = (TextView)titleRow.findViewById(R.id.result_item1);
			item1View.setText("Word");
			
			TextView item2View = (TextView)titleRow.findViewById(R.id.result_item2);
			item2View.setText("Value");
			
			item1View.setTextSize(24.0f);
			
			item2View.setTextSize(24.0f);
			
			resultsList.addHeaderView(titleRow, null, false);
			
			// resultsAdapter is null until the first updateResults.
			resultsList.setAdapter(resultsAdapter);
			
			initialized = true;
		}
	}
	
	

}
