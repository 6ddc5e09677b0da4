package com.sytetor.hangmanhelper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's word engine. The dictionary is read into the trie by the first query that needs it,
 * on that query's thread. Queries run one at a time, and every listener hears each answer.
 */
public final class WordFinder {
	private final Context context;
	private final WordTrie trie = new WordTrie(this);
	private final ArrayList<WordListener> listeners = new ArrayList<WordListener>();
	private boolean loaded = false;
	
	public WordFinder(Context context) {
		this.context = context;
	}
	
	public final synchronized void addListener(WordListener listener) {
		listeners.add(listener);
	}
	
	/**
	 * Loads the dictionary once. When it can't be read, listeners are told the reason and false
	 * comes back.
	 */
	private boolean loadDictionary() {
		if(!loaded) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						context.getResources().openRawResource(R.raw.dictionary), "UTF-8"));
				try {
					for(String word; (word = reader.readLine()) != null;) {
						trie.addWord(word);
					}
				} finally {
					reader.close();
				}
				loaded = true;
			} catch(IOException e) {
				trie.reset();
				for(WordListener listener : listeners) {
					listener.onError("Could not read the dictionary: " + e.getMessage());
				}
			}
		}
		return loaded;
	}
	
	/**
	 * Sends the words that fit knownPattern ('.' for an open box) and use none of lettersUsed.
	 */
	public final synchronized void filterWordsWithExclusions(String knownPattern, String lettersUsed) {
		ArrayList words = loadDictionary() ? trie.findWords(knownPattern, lettersUsed) : new ArrayList();
		for(WordListener listener : listeners) {
			listener.onResultsChanged(words);
		}
	}
	
	/**
	 * Sends every word that the letters can make, each letter used at most as often as given.
	 */
	public final synchronized void buildWords(String letters) {
		ArrayList words = loadDictionary() ? trie.findWordsByLetters(letters) : new ArrayList();
		for(WordListener listener : listeners) {
			listener.onWordsBuilt(words);
		}
	}
	
	/**
	 * Drops the loaded words; the next query reads the dictionary again.
	 */
	public final synchronized void stop() {
		trie.reset();
		loaded = false;
		for(WordListener listener : listeners) {
			listener.onReset();
		}
	}
}
