/*
 * Handler callback that runs WordSolver.showErrorDialog on the handler's thread.
 */
package com.sytetor.hangmanhelper;

final class ShowErrorRunnable implements Runnable {
	private WordSolver solver;
	
	ShowErrorRunnable(WordSolver solver) {
		this.solver = solver;
	}
	
	@Override
	public final void run() {
		solver.showErrorDialog();
	}
}
