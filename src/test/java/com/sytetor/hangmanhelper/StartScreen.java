/*
 * Builds the activity through create, start and resume, then walks its window's view tree depth
 * first. It prints each visible text, or its hint when empty, and each spinner's selected item.
 * Dialogs still showing are printed after the screen, each under its own heading.
 */
package com.sytetor.hangmanhelper;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not part of the test run: `mvn test -Dtest=StartScreen` starts the app as its host
 * does and prints the texts the screen then shows, with any dialog on top.
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {

	@Test
	public void start() {
		HangmanHelper activity = Robolectric.buildActivity(HangmanHelper.class).setup().get();
		StringBuilder out = new StringBuilder("== Screen: " + activity.getTitle() + "\n");
		print(activity.getWindow().getDecorView(), out);
		// ShadowDialog keeps every dialog ever shown, so isShowing keeps only those still on
		// screen.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				out.append("== Dialog: ").append(dialog.getClass().getSimpleName()).append('\n');
				print(dialog.getWindow().getDecorView(), out);
			}
		}
		System.out.print(out);
	}

	private static void print(View view, StringBuilder out) {
		// A hidden or gone view is skipped with its whole subtree, so only what a user could see
		// is printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A Spinner is also a ViewGroup, so it is tested first and prints as "[item v]" rather
		// than through its child rows; one with no selection falls through to its children.
		if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
			out.append("[").append(((Spinner) view).getSelectedItem()).append(" v]\n");
		} else if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty field prints its hint instead; one with neither text nor hint prints
			// nothing.
			CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				out.append(shown).append('\n');
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), out);
			}
		}
	}
}
