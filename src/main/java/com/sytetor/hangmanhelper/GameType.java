package com.sytetor.hangmanhelper;

/**
 * Games supported by the Hangman Helper.
 *
 */

public enum GameType {
	/**
	 * GameSelectDialog saves ordinals, so new games go at the end to keep saved values valid.
	 */
	HangingWithFriends,
	HangmanByOptime,
	HangmanClassicByJiuzhangFree,
	HangmanClassicByJiuzhangPaid
}
