/*
 * Solver screen that collects a word pattern and the used letters, runs a background search on the
 * shared WordFinder, and shows letter probabilities, matching words and the best letter to guess.
 * Solve starts a SearchThread behind a progress dialog and disables both buttons. Each
 * WordListener callback only stores data and posts a Runnable to a Handler created in
 * onFinishInflate, so view work runs on that thread. refreshResults then rebuilds both adapters,
 * reveals the lists and re-enables the buttons. saveState and restoreState carry the inputs and
 * results through a Bundle, and restoreState needs onFinishInflate to have run first.
 */
package com.sytetor.hangmanhelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytetor.hangmanhelper.keyboard.InvisibleKeyboardView;
import com.sytetor.hangmanhelper.keyboard.KeyboardBinder;

import java.util.ArrayList;

public class WordSolver extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, WordListener {

	// Models
	private Boolean initialized = false;
	/**
	 * Shared search engine taken from the application; this view registers itself as the engine's
	 * listener.
	 */
	WordFinder engine;
	private ProbabilityAdapter probAdapter;
	private WordSolverAdapter wordAdapter;
	private WordDefinitionListener wordClickListener;

	// Views
	WordDisplay wordDisplay;
	EditText lettersUsed;
	private Spinner lengthSpinner;
	private Button solveButton;
	private Button clearButton;
	private ListView probList;
	private ListView wordList;
	private View topDivider;
	private View divider;
	private TextView bestLetterView;

	// Adapters
	private ArrayAdapter lengthAdapter;

	/**
	 * Latest matching words, copied in onResultsChanged or restored from a Bundle; null until one
	 * of those happens.
	 */
	private ArrayList results;

	// Dialogs
	private ProgressDialog progressDialog;

	// Threads
	private Thread searchThread;
	private Handler handler;
	/**
	 * Set by onError just before errorRunnable is posted, and read by showErrorDialog.
	 */
	private String errorMessage;

	/**
	 * Posted by onReset; its run does nothing.
	 */
	private Runnable noOpRunnable = new NoOpRunnable(this);

	private Runnable refreshRunnable = new RefreshResultsRunnable(this);
	private Runnable errorRunnable = new ShowErrorRunnable(this);

	private KeyboardBinder keyboardBinder;
	private InvisibleKeyboardView keyboard;

	private Context context;

	public WordSolver(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The custom keyboard view is hidden only when the custom keyboard setting is off.
	 */
	public final void hideKeyboardIfNeeded() {
		if (!SettingsStore.isCustomKeyboardEnabled(context)) {
			keyboard.hide();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == solveButton) {
			HangmanHelper.sessionTracker.trackSolveRequest();

			InputMethodManager imm = (InputMethodManager) getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Both soft keyboards and the custom keyboard are hidden before the search starts.
			imm.hideSoftInputFromWindow(wordDisplay.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(lettersUsed.getWindowToken(), 0);

			keyboard.hide();

			if (HangmanHelper.adController != null)
				HangmanHelper.adController.countLaunchAndShowAd();

			// The progress dialog stays open until refreshResults dismisses it.
			progressDialog = new ProgressDialog(getContext());
			progressDialog.setMessage("Searching...");
			progressDialog.show();
			searchThread = new SearchThread(this);
			searchThread.start();

			// While the buttons are disabled, no second search or clear can start; refreshResults
			// re-enables them.
			clearButton.setEnabled(false);
			solveButton.setEnabled(false);
		} else if (v == clearButton) {
			wordDisplay.clearBoxes();
			lettersUsed.setText("");

			topDivider.setVisibility(View.INVISIBLE);
			divider.setVisibility(View.INVISIBLE);
			probList.setVisibility(View.INVISIBLE);
			wordList.setVisibility(View.INVISIBLE);

			// This step is skipped while no results exist.
			if (results != null) {
				results.clear();
				probAdapter.notifyDataSetChanged();
				wordAdapter.notifyDataSetChanged();
			}

			// With the results emptied, this shows the N/A text.
			updateBestLetter();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner entries are numeric strings, so the item "5" shows five letter boxes.
		int selectedItem = Integer.parseInt(lengthAdapter.getItem(position)
				.toString());
		wordDisplay.setLength(selectedItem);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The setup runs only once per instance.
		if (!initialized) {
			engine = HangmanHelperApplication.getMainController();

			engine.addListener(this);

			// The Handler is created here, so posted runnables run on the thread that inflated
			// this view.
			handler = new Handler();

			lengthSpinner = (Spinner) findViewById(R.id.word_length_spinner);
			wordDisplay = (WordDisplay) findViewById(R.id.known_letters_display);
			lettersUsed = (EditText) findViewById(R.id.letters_used_et);
			bestLetterView = (TextView) findViewById(R.id.best_char_tv);
			solveButton = (Button) findViewById(R.id.solve_button);
			clearButton = (Button) findViewById(R.id.solve_clear_button);
			topDivider = findViewById(R.id.listview_top_divider);
			divider = findViewById(R.id.listview_divider);
			probList = (ListView) findViewById(R.id.solver_prob_lv);
			wordList = (ListView) findViewById(R.id.solver_words_lv);
			keyboard = (InvisibleKeyboardView) findViewById(R.id.solver_keyboard);

			// results is still null here; refreshResults later passes the list in through
			// setItems.
			wordClickListener = new WordDefinitionListener(getContext(), results);

			wordList.setOnItemClickListener(wordClickListener);

			// The display still has its full length at this point, so every box gets a binder.
			wordDisplay.attachKeyboard(keyboard);
			keyboardBinder = new KeyboardBinder(context, lettersUsed, keyboard);

			LettersOnlyWatcher letterWatcher = new LettersOnlyWatcher(
					getContext());
			lettersUsed.addTextChangedListener(letterWatcher);

			lengthAdapter = ArrayAdapter.createFromResource(getContext(),
					R.array.word_length_array,
					android.R.layout.simple_spinner_item);

			lengthAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			lengthSpinner.setAdapter(lengthAdapter);
			lengthSpinner.setOnItemSelectedListener(this);

			solveButton.setOnClickListener(this);
			clearButton.setOnClickListener(this);

			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			ViewGroup probHeader = (ViewGroup) inflater.inflate(
					R.layout.word_solver_prob_row, probList, false);

			((TextView) probHeader.findViewById(R.id.result_item1))
					.setText("Letter");
			((TextView) probHeader.findViewById(R.id.result_item2))
					.setText("Prob");
			((TextView) probHeader.findViewById(R.id.result_item1))
					.setTextSize(24);
			((TextView) probHeader.findViewById(R.id.result_item2))
					.setTextSize(24);

			// The header row labels the columns and cannot be selected.
			probList.addHeaderView(probHeader, null, false);
			// probAdapter is still null here; refreshResults installs a real adapter later, and
			// the same happens for wordAdapter below.
			probList.setAdapter(probAdapter);

			ViewGroup wordHeader = (ViewGroup) inflater.inflate(
					R.layout.word_solver_row, wordList, false);

			((TextView) wordHeader.findViewById(R.id.result_item))
					.setText("Words");
			((TextView) wordHeader.findViewById(R.id.result_item))
					.setTextSize(24);

			wordList.addHeaderView(wordHeader, null, false);
			wordList.setAdapter(wordAdapter);

			updateBestLetter();

			initialized = true;
		}
	}

	private void updateBestLetter() {
		if (bestLetterView != null) {
			String text = getContext().getString(R.string.best_letter);

			// With no results, the text is the resource string followed by " N/A".
			if (results == null || results.size() == 0) {
				text = text.concat(" N/A");
			} else {
				// Otherwise, the most frequent letter for the current pattern and used letters is
				// appended through %c.
				text = text
						.concat(String
								.format(
										" %c",
										LetterAnalyzer.getMostFrequentLetter(
												results, wordDisplay
														.getKnownLetters(),
												lettersUsed.getText()
														.toString()).letter));
			}

			bestLetterView.setText(text);
		}
	}

	/*
	 * Methods to implement Application's WordListener interface.
	 */

	@Override
	public final void onWordsBuilt(ArrayList words) {

	}

	@Override
	public final void onResultsChanged(ArrayList words) {
		// A copy is stored so that later changes to the engine's list do not alter what this view
		// shows; the copy is shallow.
		results = (ArrayList) words.clone();
		// View updates happen in refreshRunnable on the handler's thread.
		handler.post(refreshRunnable);
	}

	@Override
	public final void onReset() {
		handler.post(noOpRunnable);
	}

	@Override
	public final void onError(String errorMessage) {
		this.errorMessage = errorMessage;
		// A second error arriving before this runnable runs replaces the message, so the dialog
		// shows only the latest one.
		handler.post(errorRunnable);
	}

	/*
	 * Method used as a callback for post()'ed Handler Runnable, to display an
	 * error.
	 */

	public final void showErrorDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("Opps");
		builder.setMessage(errorMessage);

		// The OK button only dismisses the alert.
		builder.setPositiveButton("OK", new DismissDialogListener(this));
		builder.show();
	}

	/*
	 * Method used as a callback for post()'ed Handler Runnable, to refresh the
	 * results listview.
	 */

	final void refreshResults() {
		// With null results, only the progress dialog and the buttons are reset.
		if (results != null) {
			ArrayList stats = LetterAnalyzer.getLetterFrequencies(results,
					wordDisplay.getKnownLetters(), lettersUsed.getText()
							.toString());

			// New adapters are built on every refresh instead of notifying the old ones.
			probAdapter = new ProbabilityAdapter(this, getContext(), stats);
			wordAdapter = new WordSolverAdapter(this, getContext(), results);

			probList.setAdapter(probAdapter);
			wordList.setAdapter(wordAdapter);
			wordClickListener.setItems(results);

			topDivider.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			probList.setVisibility(View.VISIBLE);
			wordList.setVisibility(View.VISIBLE);

			updateBestLetter();
		}

		// The null check covers restoreState, which calls this method when no search has run.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		solveButton.setEnabled(true);
		clearButton.setEnabled(true);
	}

	/*
	 * State preservation methods.
	 */

	protected final void restoreState(Bundle inState) {
		// These keys must match the ones written in saveState.
		int length = inState.getInt("WordSolver_Length");
		String knownLetters = inState.getString("WordSolver_Known");
		String lettersUsed = inState.getString("WordSolver_Used");
		results = inState.getStringArrayList("WordSolver_Results");

		// This restores the spinner position, not the length value; onItemSelected then sets the
		// number of boxes.
		lengthSpinner.setSelection(length);
		wordDisplay.setKnownLetters(knownLetters);
		this.lettersUsed.setText(lettersUsed);

		// Rebuilds the lists from the restored results and re-enables the buttons.
		refreshResults();
	}

	protected final void saveState(Bundle outState) {
		// The position is saved so that restoreState can reselect the same spinner entry.
		outState.putInt("WordSolver_Length", lengthSpinner
				.getSelectedItemPosition());
		outState.putString("WordSolver_Known", wordDisplay.getKnownLetters());
		outState.putString("WordSolver_Used", lettersUsed.getText().toString());
		outState.putStringArrayList("WordSolver_Results", results);
	}
}
