package com.sytetor.hangmanhelper.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;

import com.sytetor.hangmanhelper.R;

/**
 * The app's own letter keyboard (R.xml.letters_keyboard). It starts GONE, whatever the layout
 * says; KeyboardBinder.show() makes it visible and points it at a field.
 */
public class InvisibleKeyboardView extends KeyboardView {
	
	public InvisibleKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		setKeyboard(new Keyboard(context, R.xml.letters_keyboard));
		// No key preview popups.
		setPreviewEnabled(false);
		setVisibility(View.GONE);
	}
	
	public void hide() {
		setVisibility(View.GONE);
	}
}
