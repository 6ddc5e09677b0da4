package com.sytetor.hangmanhelper;

/**
 * Scores a word as Hanging With Friends does: the letter values summed, with one letter or word
 * bonus on the slot at bonusIndex.
 */
final class WordScorer {
	// Values of a to z
	private static final int[] letterValues = {1, 4, 4, 2, 1, 4, 3, 3, 1, 10, 5, 2, 4, 2, 1, 4, 10, 1, 1, 1, 2, 5, 4, 8, 3, 10};
	
	/**
	 * DL and TL double and triple the letter at bonusIndex, DW and TW the whole word. A bonus counts
	 * only when the word reaches bonusIndex.
	 */
	static int scoreWord(String word, int bonusIndex, BonusType bonusType) {
		word = word.toLowerCase();
		int score = 0;
		for(int i = 0; i < word.length(); i++) {
			score += letterValues[word.charAt(i) - 'a'];
		}
		
		if(bonusIndex < word.length()) {
			int bonusLetter = letterValues[word.charAt(bonusIndex) - 'a'];
			switch(bonusType) {
				case DL_BONUS:
					score += bonusLetter;
					break;
				case TL_BONUS:
					score += 2 * bonusLetter;
					break;
				case DW_BONUS:
					score *= 2;
					break;
				case TW_BONUS:
					score *= 3;
					break;
				default:
			}
		}
		return score;
	}
}
