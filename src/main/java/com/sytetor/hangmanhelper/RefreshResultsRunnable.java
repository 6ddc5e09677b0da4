/*
 * Handler callback that runs WordSolver.refreshResults on the handler's thread.
 */
package com.sytetor.hangmanhelper;

final class RefreshResultsRunnable implements Runnable {
	private WordSolver solver;
	
	RefreshResultsRunnable(WordSolver solver) {
		this.solver = solver;
	}
	
	@Override
	public final void run() {
		solver.refreshResults();
	}
}
