package com.sytetor.hangmanhelper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the real app under Robolectric as its host does. The first start's game-select dialog is
 * passed with Continue, as a user passes it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenFixture {
	protected ActivityController<HangmanHelper> controller;
	protected HangmanHelper activity;

	@Before
	public void forgetEarlierAds() {
		// static, so it would outlive an earlier test's activity
		HangmanHelper.adController = null;
	}

	/** A first start, passed with Continue. */
	protected HangmanHelper start() {
		launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.select_game_continue_button).performClick();
		return activity;
	}

	/** Starts the activity (a later start once the dialog has been passed). */
	protected HangmanHelper launch() {
		controller = Robolectric.buildActivity(HangmanHelper.class).setup();
		activity = controller.get();
		return activity;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T view(int id) {
		return (T) activity.findViewById(id);
	}

	protected void click(int id) {
		assertTrue(view(id).performClick());
	}

	protected void type(int id, String text) {
		((EditText) view(id)).setText(text);
	}

	protected String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The app's preferences; also before the activity starts. */
	protected SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE);
	}

	/** Types the letters into Your Letters, presses Build and waits for the answer. */
	protected void build(String letters) throws InterruptedException {
		type(R.id.your_letters_et, letters);
		click(R.id.build_button);
		awaitEnabled(R.id.build_button);
	}

	/** Runs the main looper until the search thread has answered and the button is back on. */
	protected void awaitEnabled(int id) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!view(id).isEnabled()) {
			assertTrue("search did not answer", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Opens every file:///android_asset/ picture that the HTML names through the app's assets. */
	protected void assertAssetsOpen(String html) throws Exception {
		Matcher name = Pattern.compile("file:///android_asset/([^\"]+)").matcher(html);
		int found = 0;
		while (name.find()) {
			try (InputStream in = activity.getAssets().open(name.group(1))) {
				assertTrue(name.group(1), in.read() >= 0);
			}
			found++;
		}
		assertTrue(html, found > 0);
	}
}
