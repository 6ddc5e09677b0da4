package com.sytetor.hangmanhelper;

/**
 * Node of a word trie: a letter, left and right links, and a word-end flag.
 *
 */
final class TrieNode {
	private WordTrie owner;
	
	public char letter;
	public TrieNode left;
	public TrieNode right;
	
	/**
	 * True when the letters along the path to this node spell a whole word.
	 */
	public boolean isWordEnd;
	
	TrieNode(WordTrie instance) {
		owner = instance;
		
		// 0 marks a letter not yet set.
		letter = 0;
		
		left = null;
		right = null;
		
		isWordEnd = false;
	}
}
