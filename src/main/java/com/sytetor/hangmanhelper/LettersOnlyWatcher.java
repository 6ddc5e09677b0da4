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
		for(int i = 0; i < text.length(); i++) {
			if(!Character.isLetter(text.charAt(i))) {
				// The delete calls this watcher again, which drops the rest.
				text.delete(i, i + 1);
				return;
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
