/*
 * Row of single-character boxes holding the known letters of a hangman word, with '?' marking
 * unknown positions. Eight boxes are created once. setLength shows only the first length of them,
 * and the other methods read or write only those visible boxes. Focusing a box clears it for
 * typing, losing focus refills empty boxes with '?', and Delete in an empty box steps back to the
 * previous box. When the custom keyboard setting is on, the box's KeyboardBinder is shown instead
 * of the system keyboard, so attachKeyboard must have run before any box gets focus.
 */
package com.sytetor.hangmanhelper;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sytetor.hangmanhelper.keyboard.InvisibleKeyboardView;
import com.sytetor.hangmanhelper.keyboard.KeyboardBinder;

import java.util.ArrayList;

public class WordDisplay extends LinearLayout implements View.OnFocusChangeListener, View.OnKeyListener {
	EditText[] letterBoxes;
	
	int length;
	/**
	 * This sets the box array size and the width divisor. setLength expects values from 0 up to
	 * this value.
	 */
	private final int maxLength = 8;
	
	private Context context;
	
	private ArrayList keyboardBinders;
	
	public WordDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		length = maxLength;
		this.context = context;
		
		createBoxes();
	}
	
	private void createBoxes() {
		letterBoxes = new EditText[maxLength];
		removeAllViews();
		
		InputFilter filters[] = new InputFilter[1];
		// One filter array is shared by all boxes and limits each box to one character.
		filters[0] = new InputFilter.LengthFilter(1);
		
		for (int i = 0; i < length; i++) {
			EditText letterBox = new EditText(getContext());
			letterBox.setEms(1);
			letterBox.setText("?");
			letterBox.setPadding(0, 0, 0, 0);
			letterBox.setGravity(Gravity.CENTER);
			letterBox.setFilters(filters);
			letterBox.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			
			// Each watcher is given the index of its box.
			letterBox.addTextChangedListener(new WordDisplayWatcher(this, getContext(), i));
			letterBox.setOnFocusChangeListener(this);
			letterBox.setOnKeyListener(this);
			
			addView(letterBox);
			letterBoxes[i] = letterBox;
		}
		// The list starts empty, so attachKeyboard appends binders in box order and binder i
		// belongs to box i.
		keyboardBinders = new ArrayList();
	}
	
	final public String getKnownLetters() {
		StringBuilder builder = new StringBuilder("");
		for(int i = 0; i < length; i++) {
			// A box that is empty, a space or '?' counts as unknown and becomes '.', so boxes c,
			// ?, t give "c.t".
			if(letterBoxes[i].getText().length() == 0 || letterBoxes[i].getText().toString().equals(" ") || letterBoxes[i].getText().toString().equals("?")) {
				builder.append(".");
			} else {
				builder.append(letterBoxes[i].getText());
			}
		}
		
		return builder.toString().toLowerCase();
	}
	
	/**
	 * Boxes beyond newLength keep their text and reappear unchanged if the length grows again.
	 */
	final public void setLength(int newLength) {
		length = newLength;		
		removeAllViews();
		
		for(int i = 0; i < length; i++) {
			// Each box is one eighth of the view width whatever the length. Before layout getWidth
			// is 0, and onWindowFocusChanged redoes this with the current width.
			LayoutParams params = new LayoutParams(getWidth() / maxLength, LayoutParams.WRAP_CONTENT);
			addView(letterBoxes[i], params);
		}
	}
	
	public final void attachKeyboard(InvisibleKeyboardView keyboard) {
		for(int i = 0; i < length; i++) {
			keyboardBinders.add(new KeyboardBinder(context, letterBoxes[i], keyboard));
		}
	}

	public final void setKnownLetters(String knownLetters) {
		// The loop stops at the shorter of length and the string. A '.' or ' ' becomes '?', so
		// "c.t" fills c, ?, t and leaves later boxes untouched.
		for(int i = 0; i < length && i < knownLetters.length(); i++) {
			char letter = knownLetters.charAt(i);
			if(letter == ' ' || letter == '.') {
				letterBoxes[i].setText("?");
			} else {
				letterBoxes[i].setText(String.valueOf(letter));
			}
		}
	}
	
	final public void clearBoxes() {
		for(int i = 0; i < length; i++) {
			letterBoxes[i].setText("?");
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		for(int i = 0; i < length; i++) {
			// Only the focused box is cleared on gaining focus, because the one-character filter
			// would otherwise reject a typed letter while '?' is still there.
			if(hasFocus && view == letterBoxes[i]) {
				EditText currentView = (EditText) view;
				currentView.setText("");
				// hide default keyboard
	            if (SettingsStore.isCustomKeyboardEnabled(context)) {
	                // This relies on the binder list being indexed like the boxes, as
	                // attachKeyboard fills it.
	                KeyboardBinder binder = (KeyboardBinder) keyboardBinders.get(i);
	                binder.show();
	                
	                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
	            }
			} else if(hasFocus == false && letterBoxes[i].length() == 0) {
				letterBoxes[i].setText("?");
			}
		}
		
		
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// backward-only
		if(event.getAction() == KeyEvent.ACTION_DOWN){
	        // Only Delete in an empty box after the first moves focus back, and returning true
	        // consumes the key. In every other case false is returned, so the box deletes its own
	        // character.
	        if(keyCode == KeyEvent.KEYCODE_DEL){
	        	for(int i = 0; i < length; i++) {
					if(view == letterBoxes[i] && letterBoxes[i].getText().length() == 0 && i != 0) {
						letterBoxes[i-1].requestFocus();
						
						if (SettingsStore.isCustomKeyboardEnabled(context)) {
							// This keeps the system keyboard hidden after focus moves when the
							// custom keyboard is in use.
							InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			                imm.hideSoftInputFromWindow(letterBoxes[i-1].getWindowToken(), 0);
			            }
			            
						return true;
					}
	        	}
	        }
	    }
		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		
		// The visible boxes are re-added with widths based on the current view width.
		removeAllViews();
		
		for(int i = 0; i < length; i++) {
			LayoutParams params = new LayoutParams(getWidth() / maxLength, LayoutParams.WRAP_CONTENT);
			addView(letterBoxes[i], params);
		}
		
	}

}
