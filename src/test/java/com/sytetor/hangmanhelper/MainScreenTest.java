/*
 * Drives the main activity through its dialogs, panes, menus and keys, and checks each effect in
 * shared preferences, views, started intents, notifications and logs. Tests begin with launch(),
 * which leaves the first-run game and EULA dialogs up, or with start() where the main screen is
 * needed. Several tests launch more than once, so counters kept in hangman_helper_prefs carry from
 * one launch to the next. Two such counters are the feedback prompt on every third exit and the ad
 * counter raised by each solve and build.
 */
package com.sytetor.hangmanhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

public class MainScreenTest extends ScreenFixture {

	private Dialog shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog stays the latest one, so isShowing filters it out to tell "no dialog"
		// apart.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void firstStartAsksForTheGameAndTheEulaThenALaterStartDoesNot() {
		launch();
		Dialog select = shownDialog();
		assertTrue(select instanceof GameSelectDialog);
		// No ad controller exists while the first-run dialogs are pending; the second launch below
		// has one.
		assertNull(HangmanHelper.adController);

		select.findViewById(R.id.hangman_classic_free).performClick();
		// The game choice is written as soon as it is tapped, as the GameType ordinal, before
		// Continue.
		assertEquals(GameType.HangmanClassicByJiuzhangFree.ordinal(), SettingsStore.getGamePlaying(activity));

		select.findViewById(R.id.eula_warn_tv).performClick();
		Dialog eula = shownDialog();
		assertTrue(eula instanceof EulaDialog);
		assertTrue(((TextView) eula.findViewById(R.id.eula_text)).getText().toString().startsWith("End User License Agreement\n"));
		eula.findViewById(R.id.eula_dialog_agree_button).performClick();
		assertFalse(eula.isShowing());

		select.findViewById(R.id.select_game_continue_button).performClick();
		assertFalse(select.isShowing());
		// Continue stores show_eula false, so the next launch skips both dialogs.
		assertFalse(prefs().getBoolean("show_eula", true));
		assertFalse(activity.isFinishing());

		// Clears the recorded dialogs so shownDialog below sees only what the second launch opens.
		ShadowDialog.reset();
		launch();
		assertNull(shownDialog());
		assertNotNull(HangmanHelper.adController);
	}

	@Test
	public void cancelOrDisagreeClosesTheApp() {
		launch();
		shownDialog().findViewById(R.id.select_game_cancel_button).performClick();
		assertTrue(activity.isFinishing());

		launch();
		shownDialog().findViewById(R.id.eula_warn_tv).performClick();
		shownDialog().findViewById(R.id.eula_dialog_disagree_button).performClick();
		assertTrue(activity.isFinishing());
		// The default is true, so this passes whether the key stays unset or true: disagreeing
		// never records acceptance.
		assertTrue(prefs().getBoolean("show_eula", true));
	}

	@Test
	public void tabsSwitchPanesAndBackgrounds() {
		start();
		click(R.id.builder_tab);
		assertEquals(View.GONE, view(R.id.word_solver).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.word_builder).getVisibility());
		// getCreatedFromResId tells which drawable each tab's background was loaded from, marking
		// the selected tab.
		assertEquals(R.drawable.tab_button_selected, shadowOf(view(R.id.builder_tab).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.tab_button, shadowOf(view(R.id.solver_tab).getBackground()).getCreatedFromResId());

		click(R.id.solver_tab);
		assertEquals(View.VISIBLE, view(R.id.word_solver).getVisibility());
		assertEquals(View.GONE, view(R.id.word_builder).getVisibility());
		assertEquals(R.drawable.tab_button_selected, shadowOf(view(R.id.solver_tab).getBackground()).getCreatedFromResId());
	}

	@Test
	public void settingsPaneWritesEachSettingAndGivesBackTheLastTab() {
		start();
		click(R.id.builder_tab);
		click(R.id.settings_iv);
		assertEquals(View.VISIBLE, view(R.id.settings).getVisibility());
		assertEquals(View.GONE, view(R.id.tab_layout).getVisibility());
		assertEquals(View.GONE, view(R.id.word_builder).getVisibility());

		int[] boxes = {R.id.notification_cb, R.id.definition_lookup_cb, R.id.custom_keyboard_cb, R.id.security_exception_workaround_cb};
		String[] keys = {"add_notification", "definition_lookup", "use_custom_keyboard", "workaround_security_exception"};
		for (int i = 0; i < boxes.length; i++) {
			CheckBox box = view(boxes[i]);
			box.performClick();
			// The default passed is the opposite of the box, so a key that was never written fails
			// the check.
			assertEquals(keys[i], box.isChecked(), prefs().getBoolean(keys[i], !box.isChecked()));
		}
		Spinner games = view(R.id.game_spinner);
		games.setSelection(3);
		// The spinner's selection reaches its listener through the main looper, so the looper is
		// idled before game_playing is read.
		shadowOf(activity.getMainLooper()).idle();
		assertEquals(3, SettingsStore.getGamePlaying(activity));

		// Back is consumed while settings are open: it closes them and brings back the builder tab
		// shown before, not the solver.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, view(R.id.settings).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.tab_layout).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.word_builder).getVisibility());
		assertEquals(View.GONE, view(R.id.word_solver).getVisibility());

		click(R.id.settings_iv);
		// The settings icon toggles, so a second click also returns to the last tab.
		click(R.id.settings_iv);
		assertEquals(View.GONE, view(R.id.settings).getVisibility());
		assertEquals(View.VISIBLE, view(R.id.word_builder).getVisibility());
	}

	@Test
	public void invisibleModeTogglesBackgroundAndBar() {
		start();
		click(R.id.invisible_iv);
		// Invisible mode clears the background to color 0 and dims the exit icon to alpha 160 of
		// 255.
		assertEquals(0, ((ColorDrawable) view(R.id.main_layout).getBackground()).getColor());
		assertEquals(160, ((ImageView) view(R.id.exit_iv)).getImageAlpha());

		click(R.id.invisible_iv);
		assertEquals(R.drawable.background, shadowOf(view(R.id.main_layout).getBackground()).getCreatedFromResId());
		assertEquals(255, ((ImageView) view(R.id.exit_iv)).getImageAlpha());
	}

	@Test
	public void helpAndAboutDialogsCloseWithOk() throws Exception {
		start();
		click(R.id.help_iv);
		Dialog help = shownDialog();
		assertTrue(help instanceof HelpDialog);
		assertAssetsOpen(shadowOf((WebView) help.findViewById(R.id.help_webview)).getLastLoadDataWithBaseURL().data);
		help.findViewById(R.id.help_dialog_ok_button).performClick();
		assertFalse(help.isShowing());

		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_about));
		Dialog about = shownDialog();
		assertEquals("Version " + activity.getString(R.string.app_version) + "\n" + activity.getString(R.string.about_text),
				((TextView) about.findViewById(R.id.about_text)).getText().toString());
		about.findViewById(R.id.about_dialog_ok_button).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void switchStartsTheChosenGame() {
		start();
		SettingsStore.setGamePlaying(activity, GameType.HangmanByOptime.ordinal());
		String game = "com.optimesoftware.hangman.free";

		click(R.id.switch_iv);
		assertNull("not installed", shadowOf(activity).getNextStartedActivity());

		ComponentName launcher = new ComponentName(game, game + ".Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers the game's launcher activity with a MAIN/LAUNCHER intent filter, as an
		// installed game would have.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		click(R.id.switch_iv);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(launcher, started.getComponent());
		// Flags are compared whole, so NEW_TASK must be the only flag on the launch intent.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());

		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = new Intent().setComponent(new ComponentName(game, game + ".Game"));
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setRecentTasks(Collections.singletonList(task));
		// A recent task of the same package wins over the launcher: its base intent's component is
		// started, here the .Game activity.
		click(R.id.switch_iv);
		assertEquals(game + ".Game", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		prefs().edit().putBoolean("workaround_security_exception", true).commit();
		click(R.id.switch_iv);
		// The workaround setting makes switching ignore the recent task and fall back to the
		// launcher entry.
		assertEquals("recent tasks not read", launcher, shadowOf(activity).getNextStartedActivity().getComponent());
	}

	@Test
	public void exitFinishesFromButtonMenuAndBack() {
		// Feedback prompts are turned off so each exit finishes at once instead of sometimes
		// prompting.
		prefsOff("show_feedback");
		start();
		click(R.id.exit_iv);
		assertTrue(activity.isFinishing());

		launch();
		assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_exit));
		assertTrue(activity.isFinishing());

		launch();
		// Back finishes only with the status notification off; with it on, back just sends the
		// task back, as the notification test shows.
		prefsOff("add_notification");
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	private void prefsOff(String key) {
		prefs().edit().putBoolean(key, false).commit();
	}

	/** Exits twice without a prompt, then returns the prompt the third exit shows. */
	private AlertDialog thirdExit() {
		// The feedback counter lives in the preferences, so it carries across launches: the first
		// two exits finish and the third prompts instead.
		for (int i = 0; i < 2; i++) {
			launch();
			click(R.id.exit_iv);
			assertTrue(activity.isFinishing());
		}
		launch();
		click(R.id.exit_iv);
		assertFalse(activity.isFinishing());
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		return prompt;
	}

	private void answer(int button) {
		thirdExit().getButton(button).performClick();
		// Idles the main looper so whatever the button posted runs before the checks.
		shadowOf(activity.getMainLooper()).idle();
	}

	@Test
	public void everyThirdExitAsksForFeedback() {
		start();
		// Neutral finishes without turning feedback off. Each later answer call again sees two
		// plain exits before the prompt, so the count starts over after every prompt.
		answer(AlertDialog.BUTTON_NEUTRAL);
		assertTrue("No exits", activity.isFinishing());
		assertTrue(prefs().getBoolean("show_feedback", true));

		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals("market://details?id=com.sytetor.hangmanhelper", shadowOf(activity).getNextStartedActivity().getDataString());

		// Yes turned feedback off, so it is switched back on to reach the prompt for Never.
		prefs().edit().putBoolean("show_feedback", true).commit();
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
		assertNull("Never opens no market page", shadowOf(activity).getNextStartedActivity());
		for (int i = 0; i < 3; i++) {
			launch();
			click(R.id.exit_iv);
			assertTrue("never asks again", activity.isFinishing());
		}
	}

	@Test
	public void leavingPostsTheStatusNotificationAndComingBackCancelsIt() {
		NotificationManager notifications = (NotificationManager) org.robolectric.RuntimeEnvironment
				.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		launch();
		controller.pause();
		assertEquals("not while the EULA is pending", 0, shadowOf(notifications).size());

		start();
		// With add_notification at its default true, back is not consumed and leaves the activity
		// running.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse("back only sends the task back", activity.isFinishing());
		controller.pause();
		// Notification id 1 is the status notification; it carries the title and ticker strings
		// and a content intent that reopens HangmanHelper.
		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals(activity.getString(R.string.status_title), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(activity.getString(R.string.status_ticker), notification.tickerText);
		assertEquals(HangmanHelper.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Coming back to the activity removes the notification.
		controller.resume();
		assertEquals(0, shadowOf(notifications).size());

		prefsOff("show_feedback");
		click(R.id.exit_iv);
		// An exit through the button finishes the activity, and the pause after it posts nothing.
		controller.pause();
		assertEquals("not on exit", 0, shadowOf(notifications).size());
	}

	@Test
	public void rotationKeepsTabsInputsAndResults() throws InterruptedException {
		start();
		((Spinner) view(R.id.word_length_spinner)).setSelection(1);
		// Idled so the length spinner's selection is handled before the known letters are set.
		shadowOf(activity.getMainLooper()).idle();
		((WordDisplay) view(R.id.known_letters_display)).setKnownLetters("b..k");
		type(R.id.letters_used_et, "e");
		click(R.id.solve_button);
		awaitEnabled(R.id.solve_button);
		// Result row count, header included, to compare after recreate.
		int solved = ((ListView) view(R.id.solver_words_lv)).getAdapter().getCount();

		click(R.id.builder_tab);
		type(R.id.your_letters_et, "cat");
		WordBuilderBonusDisplay bonus = view(R.id.word_builder_bonus_display);
		bonus.selectedSlot = 2;
		// Slot 2 is chosen first; the later check finds the TL image on child 2, the slot it went
		// to.
		bonus.onBonusSelected(BonusType.TL_BONUS);
		click(R.id.build_button);
		awaitEnabled(R.id.build_button);

		// Recreate builds a new activity instance, so activity is reassigned and every view is
		// looked up again.
		controller.recreate();
		activity = controller.get();
		assertEquals(View.VISIBLE, view(R.id.word_builder).getVisibility());
		assertEquals(1, ((Spinner) view(R.id.word_length_spinner)).getSelectedItemPosition());
		assertEquals("b..k", ((WordDisplay) view(R.id.known_letters_display)).getKnownLetters());
		assertEquals("e", text(R.id.letters_used_et));
		assertEquals(solved, ((ListView) view(R.id.solver_words_lv)).getAdapter().getCount());
		assertEquals("cat", text(R.id.your_letters_et));
		bonus = view(R.id.word_builder_bonus_display);
		assertSame(BonusType.TL_BONUS, bonus.bonus);
		assertEquals(R.drawable.tl_bonus, shadowOf(((ImageView) bonus.getChildAt(2)).getDrawable()).getCreatedFromResId());
		// More than one row means at least one built word under the header survived recreation.
		assertTrue(((ListView) view(R.id.builder_lv)).getAdapter().getCount() > 1);
	}

	@Test
	public void solveAndBuildCountTowardTheAdAndAreTracked() throws InterruptedException {
		start();
		launch();
		// Clears the log so only page views from the steps below are matched.
		ShadowLog.clear();
		((WordDisplay) view(R.id.known_letters_display)).setKnownLetters("c.t");
		click(R.id.solve_button);
		awaitEnabled(R.id.solve_button);
		// Each solve or build raises counter_level by one.
		assertEquals(1, prefs().getInt("counter_level", 0));

		click(R.id.builder_tab);
		type(R.id.your_letters_et, "cat");
		// Set to 6 so the next two builds are the seventh and eighth requests.
		prefs().edit().putInt("counter_level", 6).commit();
		click(R.id.build_button);
		awaitEnabled(R.id.build_button);
		assertEquals(7, prefs().getInt("counter_level", 0));
		click(R.id.build_button);
		awaitEnabled(R.id.build_button);
		assertEquals("the eighth shows an ad and restarts the count", 0, prefs().getInt("counter_level", -1));

		StringBuilder pages = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			pages.append(item.msg).append(';');
		}
		// Page views must appear in this order and back to back, one per request: one solve, then
		// two builds.
		assertTrue(pages.toString(), pages.toString().contains("pageView /solve_request;pageView /build_request;pageView /build_request;"));
	}
}
