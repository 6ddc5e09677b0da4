package com.sytetor.hangmanhelper.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.Selection;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sytetor.hangmanhelper.SettingsStore;

/**
 * Binds one field to the keyboard. show() makes the keyboard type into this field, so the binder
 * shown last wins.
 */
public class KeyboardBinder implements KeyboardView.OnKeyboardActionListener, View.OnTouchListener {
	private Context context;
	private EditText field;
	private InvisibleKeyboardView keyboard;
	
	public KeyboardBinder(Context context, EditText field, InvisibleKeyboardView keyboard) {
		this.context = context;
		this.field = field;
		this.keyboard = keyboard;
		
		field.setOnTouchListener(this);
	}
	
	public void show() {
		keyboard.setOnKeyboardActionListener(this);
		keyboard.setVisibility(View.VISIBLE);
	}
	
	/**
	 * With the custom keyboard on, a touch is consumed: the field gets focus (a WordDisplay box
	 * then clears itself and shows the keyboard in onFocusChange), the cursor goes to the end,
	 * the keyboard is shown and the system one stays hidden. With it off the field behaves
	 * normally.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (!SettingsStore.isCustomKeyboardEnabled(context)) {
			return false;
		}
		
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
			field.requestFocus();
			field.setSelection(field.length());
			show();
			
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
		}
		return true;
	}
	
	/**
	 * A letter replaces the selection or goes in at the cursor (through the field's filters).
	 * KEYCODE_DELETE removes the selection or the character before the cursor.
	 */
	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Editable text = field.getText();
		int start = Selection.getSelectionStart(text);
		int end = Selection.getSelectionEnd(text);
		if (start < 0 || end < 0) {
			start = text.length();
			end = start;
		}
		int from = Math.min(start, end);
		int to = Math.max(start, end);
		
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			if (from < to) {
				text.delete(from, to);
			} else if (from > 0) {
				text.delete(from - 1, from);
			}
		} else if (primaryCode > 0) {
			text.replace(from, to, String.valueOf((char) primaryCode));
		}
	}
	
	@Override
	public void onPress(int primaryCode) {
	}
	
	@Override
	public void onRelease(int primaryCode) {
	}
	
	@Override
	public void onText(CharSequence text) {
	}
	
	@Override
	public void swipeLeft() {
	}
	
	@Override
	public void swipeRight() {
	}
	
	@Override
	public void swipeDown() {
	}
	
	@Override
	public void swipeUp() {
	}
}
