package com.sytetor.hangmanhelper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches one known-letter box: a letter typed into it moves the focus to the next shown box.
 */
final class WordDisplayWatcher implements TextWatcher {
	private WordDisplay display;
	private Context context;
	private int index;
	
	WordDisplayWatcher(WordDisplay display, Context context, int index) {
		this.display = display;
		this.context = context;
		this.index = index;
	}
	
	/**
	 * Only a box that has the focus was typed into; text set by the code, such as "?" from
	 * clearBoxes, moves nothing.
	 */
	@Override
	public final void afterTextChanged(Editable text) {
		if(text.length() == 1 && Character.isLetter(text.charAt(0)) && display.letterBoxes[index].isFocused()
				&& index + 1 < display.length) {
			display.letterBoxes[index + 1].requestFocus();
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
