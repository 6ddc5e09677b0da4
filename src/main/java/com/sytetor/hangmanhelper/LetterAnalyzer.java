package com.sytetor.hangmanhelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Letter probabilities over the solver's results: for each letter that is neither known nor used,
 * the share of the results that hold it.
 */
final class LetterAnalyzer {
	
	/**
	 * One LetterScore for each open letter found in at least one result, best first. A score of 1
	 * means every result holds the letter.
	 */
	static ArrayList getLetterFrequencies(ArrayList results, String knownPattern, String lettersUsed) {
		int[] counts = new int[26];
		for(Object result : results) {
			String word = (String) result;
			for(char letter = 'a'; letter <= 'z'; letter++) {
				if(word.indexOf(letter) >= 0) {
					counts[letter - 'a']++;
				}
			}
		}
		
		ArrayList scores = new ArrayList();
		for(char letter = 'a'; letter <= 'z'; letter++) {
			if(counts[letter - 'a'] > 0 && knownPattern.indexOf(letter) < 0 && lettersUsed.indexOf(letter) < 0) {
				LetterScore score = new LetterScore();
				score.letter = letter;
				score.score = (float) counts[letter - 'a'] / results.size();
				scores.add(score);
			}
		}
		
		Collections.sort(scores, new LetterScore());
		return scores;
	}
	
	/**
	 * The likeliest letter to guess next; '-' when every letter of the results is known or used.
	 */
	static LetterScore getMostFrequentLetter(ArrayList results, String knownPattern, String lettersUsed) {
		ArrayList scores = getLetterFrequencies(results, knownPattern, lettersUsed);
		if(scores.isEmpty()) {
			LetterScore none = new LetterScore();
			none.letter = '-';
			return none;
		}
		return (LetterScore) scores.get(0);
	}
}
