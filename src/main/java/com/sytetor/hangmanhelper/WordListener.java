package com.sytetor.hangmanhelper;

import java.util.ArrayList;

/**
 * Events for the controller: errors, solver results, built words and reset.
 */
public interface WordListener
{
	void onError(String errorMessage);

	void onResultsChanged(ArrayList newResults);

	void onWordsBuilt(ArrayList newResults);

	void onReset();
	
}
