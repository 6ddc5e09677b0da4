/*
 * Callback contract with a single no-argument run method.
 */
package com.sytetor.hangmanhelper;

public interface Updatable {
	public void run();
}
