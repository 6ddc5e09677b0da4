/*
 * Creates the process-wide WordFinder at startup, exposes it through a static getter for views,
 * and starts a ControllerStopThread.
 */
package com.sytetor.hangmanhelper;

import android.app.Application;

public class HangmanHelperApplication extends Application {

	protected static WordFinder mainController;
	
	public static WordFinder getMainController(){
		return mainController;
	}
	
	@Override
	public void onCreate() {
		mainController = new WordFinder(this);
		ControllerStopThread thread = new ControllerStopThread(this);
		thread.start();
	}
}
