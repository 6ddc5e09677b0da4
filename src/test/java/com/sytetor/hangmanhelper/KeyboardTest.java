/*
 * Exercises the custom letter keyboard through real touches. The setting is flipped through the
 * settings pane, and a field touch shows that pane's keyboard through KeyboardBinder.onTouch. Key
 * taps land on key centres, so KeyboardView decodes them itself. Each pane has its own keyboard,
 * the field touched last gets the keys, and turning the setting off hides both.
 */
package com.sytetor.hangmanhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

/** The app's own keyboard, turned on and off in settings, typing into the touched field. */
public class KeyboardTest extends ScreenFixture {

	/** Turns "custom keyboard" over as a user does: open settings, tick the box, close. */
	private void toggleSetting() {
		// The custom keyboard is off by default, so the first call turns it on and the next one
		// off.
		click(R.id.settings_iv);
		view(R.id.custom_keyboard_cb).performClick(); // no click listener: performClick says false
		click(R.id.settings_iv);
	}

	/** A finger down and up on the view at x, y. */
	private void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Runs what the touch posted to the main looper before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int id) {
		touch(view(id), 1, 1);
	}

	/** A real touch on the key that sends code. */
	private void tap(int keyboardId, int code) {
		KeyboardView keyboard = view(keyboardId);
		for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				// Key x and y are measured inside the view's padding, so the padding is added to
				// land on the key's centre.
				touch(keyboard, keyboard.getPaddingLeft() + key.x + key.width / 2, keyboard.getPaddingTop() + key.y + key.height / 2);
				return;
			}
		}
		fail("no key " + code);
	}

	private boolean shown(int keyboardId) {
		return view(keyboardId).getVisibility() == View.VISIBLE;
	}

	@Test
	public void keyboardTypesIntoTheTouchedFieldAndSolveAndBuildHideIt() throws Exception {
		start();
		toggleSetting();
		touch(R.id.letters_used_et);
		assertTrue(shown(R.id.solver_keyboard));
		// DELETE with no selection removes the character before the cursor, so x goes and qz
		// stays.
		for (int code : new int[] {'q', 'z', 'x', Keyboard.KEYCODE_DELETE}) {
			tap(R.id.solver_keyboard, code);
		}
		assertEquals("qz", text(R.id.letters_used_et));
		WordDisplay boxes = view(R.id.known_letters_display);
		touch(boxes.letterBoxes[0], 1, 1);
		tap(R.id.solver_keyboard, 'a');
		tap(R.id.solver_keyboard, 'b');
		// Typing a into box 0 moves focus to box 1 through WordDisplayWatcher, so b lands there.
		// Box 2 stays open and reads as a dot, and the used-letters field is untouched.
		assertEquals("ab.", boxes.getKnownLetters());
		assertEquals("qz", text(R.id.letters_used_et));
		click(R.id.solve_button);
		assertFalse(shown(R.id.solver_keyboard));
		awaitEnabled(R.id.solve_button);

		click(R.id.builder_tab);
		touch(R.id.your_letters_et);
		assertTrue(shown(R.id.builder_keyboard));
		for (int code : new int[] {'c', 'a', 't'}) {
			tap(R.id.builder_keyboard, code);
		}
		assertEquals("cat", text(R.id.your_letters_et));
		click(R.id.build_button);
		assertFalse(shown(R.id.builder_keyboard));
		awaitEnabled(R.id.build_button);
	}

	@Test
	public void withTheSettingTurnedOffTheKeyboardGoesAndTouchesDoNotShowIt() {
		start();
		toggleSetting();
		click(R.id.builder_tab);
		touch(R.id.your_letters_et);
		click(R.id.solver_tab);
		touch(R.id.letters_used_et);
		// Showing one pane's keyboard does not hide the other's, so both stay visible.
		assertTrue(shown(R.id.solver_keyboard) && shown(R.id.builder_keyboard));
		toggleSetting();
		assertFalse(shown(R.id.solver_keyboard) || shown(R.id.builder_keyboard));
		// onTouch now returns false at once, so these touches reach the fields normally and
		// neither keyboard comes back.
		touch(R.id.letters_used_et);
		touch(((WordDisplay) view(R.id.known_letters_display)).letterBoxes[0], 1, 1);
		click(R.id.builder_tab);
		touch(R.id.your_letters_et);
		assertFalse(shown(R.id.solver_keyboard) || shown(R.id.builder_keyboard));
	}
}
