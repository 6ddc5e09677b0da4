package com.sytetor.hangmanhelper;

/**
 * Callback for a Handler.  no-op just like its name.
 *
 */
final class NoOpRunnable implements Runnable {
	private WordSolver solver;
	
	NoOpRunnable(WordSolver solver) {
		this.solver = solver;
	}

	/**
	 * Posted by onReset. Doing nothing leaves the shown results as they are.
	 */
	@Override
	public void run() {
		
	}

}
