package com.sytetor.hangmanhelper;

import java.util.ArrayList;

/**
 * Events for the controller: query text, solver results, built words and reset.
 */
public interface WordListener
{
	void onQueryChanged(String text);

	void onResultsChanged(ArrayList newResults);

	void onWordsBuilt(ArrayList newResults);

	void onReset();
	
}
