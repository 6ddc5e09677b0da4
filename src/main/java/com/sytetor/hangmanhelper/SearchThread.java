/*
 * Background search step. It reads the solver's known-letter pattern and used letters, lowercases
 * both, and passes them to the engine's filterWordsWithExclusions.
 */
package com.sytetor.hangmanhelper;

final class SearchThread extends Thread {
	private WordSolver solver;
	
	SearchThread(WordSolver solver) {
		super();
		this.solver = solver;
	}
	
	@Override
	public final void run() {
		String knownLetters = solver.wordDisplay.getKnownLetters();
		String lettersUsed = solver.lettersUsed.getText().toString();
		
		knownLetters = knownLetters.toLowerCase();
		lettersUsed = lettersUsed.toLowerCase();

		// Nothing is returned here, so the solver learns of results only through its registered
		// listener callbacks.
		solver.engine.filterWordsWithExclusions(knownLetters, lettersUsed);
	}
}
