package com.sytetor.hangmanhelper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a field to letters: anything else typed into it is dropped.
 */
final class LettersOnlyWatcher implements TextWatcher {
	private Context context;
	
	LettersOnlyWatcher(Context context) {
		this.context = context;
	}
	
	@Override
	public final void afterTextChanged(Editable text) {
		// Deleting from the end backwards keeps the indexes still to look at in place.
		for(int i = text.length() - 1; i >= 0; i--) {
			if(!Character.isLetter(text.charAt(i))) {
				text.delete(i, i + 1);
			}
		}
	}
	
	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
	}
	
	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
	}
}
