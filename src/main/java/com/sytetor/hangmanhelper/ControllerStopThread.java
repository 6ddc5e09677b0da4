/*
 * Thread whose run stops the application's shared main controller away from the calling thread.
 */
package com.sytetor.hangmanhelper;

final class ControllerStopThread extends Thread {
	private HangmanHelperApplication application;
	
	ControllerStopThread(HangmanHelperApplication application) {
		super();
		this.application = application;
	}
	
	@Override
	public final void run() {
		HangmanHelperApplication.mainController.stop();
	}
}
