package com.sytetor.hangmanhelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the hangman_helper_prefs preferences, on the keys the panes and dialogs write.
 */
public final class SettingsStore {
	
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("hangman_helper_prefs", Activity.MODE_PRIVATE);
	}
	
	private static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
	
	/**
	 * True until the game-select dialog's Continue stores show_eula false.
	 */
	public static boolean shouldShowEula(Context context) {
		return prefs(context).getBoolean("show_eula", true);
	}
	
	public static void hideFeedback(Context context) {
		prefs(context).edit().putBoolean("show_feedback", false).commit();
	}
	
	public static void setFeedbackCounter(Context context, int count) {
		putInt(context, "feedback_counter", count);
	}
	
	public static void setCounterLevel(Context context, int level) {
		putInt(context, "counter_level", level);
	}
	
	public static boolean isNotificationEnabled(Context context) {
		return prefs(context).getBoolean("add_notification", true);
	}
	
	public static boolean isDefinitionLookupEnabled(Context context) {
		return prefs(context).getBoolean("definition_lookup", true);
	}
	
	public static boolean isCustomKeyboardEnabled(Context context) {
		return prefs(context).getBoolean("use_custom_keyboard", false);
	}
	
	public static boolean isSecurityWorkaroundEnabled(Context context) {
		return prefs(context).getBoolean("workaround_security_exception", false);
	}
	
	/**
	 * The GameType index of the game being played, HangingWithFriends (0) until one is chosen.
	 */
	public static int getGamePlaying(Context context) {
		return prefs(context).getInt("game_playing", 0);
	}
	
	public static void setGamePlaying(Context context, int game) {
		putInt(context, "game_playing", game);
	}
}
