package com.sytetor.hangmanhelper;

import java.util.ArrayList;

// Letter trie of dictionary words; each node keeps a reference to this class
final class WordTrie
{
    
    // The trie
    private TrieNode root;
    private WordFinder owner;
    
    
    public WordTrie(WordFinder owner)
    {
        this.owner = owner;
        root = new TrieNode(this);
    }
    
    // Subtree traversal logic (will get all of the words that can be made out of the letters provided)
    private ArrayList collectWords(LetterCounts letterCounts, String prefix, TrieNode node, ArrayList words)
    {
        // Checks to see if the node at this level is a unique word
        if (node.isWordEnd)
            words.add(prefix);
        
        // Goes depth first first on the children of the current node
        if (node.left != null)
        {
            // Each child is entered only while its letter count is above zero. The count is
            // restored after the call, so every sibling starts from the same counts. With letters
            // "aab", "aa" uses both a's and "aaa" is never reached.
            char currChar;
            int index;
                    
            // Goes through the left (down) node and its siblings (to the right)
            currChar = node.left.letter;
            // Characters outside 'a' to 'z' give an index outside 0..25 and are skipped, so words
            // containing them are never collected.
            index = currChar - 'a';
                    
            // Ensures the character is a valid one (could be a . as well).
            if (index >= 0 && index < 26 && letterCounts.counts[index] > 0)
            {
                // Decrements the letter count
                if (letterCounts.counts[index] > 0)
                    letterCounts.counts[index]--;
                
                words = collectWords(letterCounts, prefix + node.left.letter, node.left, words);
                
                letterCounts.counts[index]++;
            }

            // Moves through the siblings
            for (TrieNode currNode = node.left; currNode.right != null; currNode = currNode.right)
            {
                // The loop looks at currNode.right at each step, which is why the first child is
                // handled separately above.
                currChar = currNode.right.letter;
                index = currChar - 'a';

                // Ensures the character is a valid one (could be a . as well)
                if (index >= 0 && index < 26 && letterCounts.counts[index] > 0)
                {
                    // Decrements the letter count
                    if (letterCounts.counts[index] > 0)
                        letterCounts.counts[index]--;

                    words = collectWords(letterCounts, prefix + currNode.right.letter, currNode.right, words);

                    letterCounts.counts[index]++;
                }
            }
        }
        
        return words;
    }
    
    /**
     * A word matches only when its length equals the pattern length and its node ends a word. A
     * '.' accepts a letter only if its count is zero and the letter appears nowhere in the
     * pattern. With pattern "c.t" and letters "o", "cot" is rejected and "cat" matches.
     */
    private ArrayList matchPattern(String pattern, LetterCounts letterCounts, String prefix, TrieNode node, ArrayList words)
    {
        // Gets the lengths of the pattern being searched and the current prefix
        int patternLen = pattern.length();
        // prefixLen is the pattern index for the next letter. Recursion stops at patternLen, so
        // charAt never runs past the end.
        int prefixLen = prefix.length();
        
        // Checks to see if the length of the pattern and prefix are equal (which means we have a word that matches)
        if (patternLen == prefixLen)
        {
            // Checks to see if the node at this level is a unique word
            if (node.isWordEnd)
                words.add(prefix);
        }
        else
        {
            // Goes depth first first on the children of the current node
            if (node.left != null)
            {
                char currChar;
                int index;
                        
                // Goes through the left (down) node and its siblings (to the right)
                currChar = node.left.letter;
                index = currChar - 'a';
                        
                // Ensures the character is a valid one and either current char is equal to the current pattern or the character hasn't been used (represented by a '.' which is a wildcard)
                if (index >= 0 && index < 26 && ((pattern.charAt(prefixLen) == currChar) || (letterCounts.counts[index] == 0 && pattern.charAt(prefixLen) == '.' && pattern.contains(String.valueOf(currChar)) == false)))
                    words = matchPattern(pattern, letterCounts, prefix + node.left.letter, node.left, words);

                // Moves through the siblings
                for (TrieNode currNode = node.left; currNode.right != null; currNode = currNode.right)
                {
                    currChar = currNode.right.letter;
                    index = currChar - 'a';
                            
                    // Ensures the character is a valid one and either current char is equal to the current pattern or the character hasn't been used (represented by a '.' which is a wildcard)
                    if (index >= 0 && index < 26 && ((pattern.charAt(prefixLen) == currChar) || (letterCounts.counts[index] == 0 && pattern.charAt(prefixLen) == '.' && pattern.contains(String.valueOf(currChar)) == false)))
                        words = matchPattern(pattern, letterCounts, prefix + currNode.right.letter, currNode.right, words);
                }
            }
        }
        
        return words;
    }
    
    
    /**
     * Letters already in the pattern are not counted; wildcards exclude them anyway through the
     * contains check.
     */
    public final ArrayList findWords(String pattern, String letters)
    {
        LetterCounts letterCounts = new LetterCounts(this);
        ArrayList words = new ArrayList();
        int currIndex;
        char currChar;
        
        int lettersLen = letters.length();
        
        // Used for tracking the letters that have already been used in the search
        for (int i = 0; i < lettersLen; i++)
        {
            currChar = letters.charAt(i);
            currIndex = currChar - 'a';
            
            // Only counts the letters that are not already part of the pattern
            if (!pattern.contains(String.valueOf(currChar)))
            {
                if (currIndex >= 0 && currIndex < 26)
                    letterCounts.counts[currIndex]++;
            }
        }
        
        // Performs a pattern search of the trie
        return matchPattern(pattern, letterCounts, "", root, words);
    }
    
    /**
     * Replacing the root drops every word added so far.
     */
    public final void reset()
    {
        root = new TrieNode(this);
    }
    
    // Adds a word to the trie (each node is a unique letter among its siblings)
    public final void addWord(String word)
    {
        // Children form a linked list: left is the first child and right the next sibling. Each
        // letter appears once among siblings, and new letters go at the end. Adding a word twice
        // only sets isWordEnd again. An empty word marks the root itself.
        TrieNode currNode = root;
        
        for (int i = 0, l = word.length(); i < l; i++)
        {
            char currChar = word.charAt(i);
            
            if (currNode.left == null)
            {
                currNode.left = new TrieNode(this);
                currNode.left.letter = currChar;
                currNode = currNode.left;
            }
            else
            {
                // Builds up the tree, with uniqueness constraint for each letter in the trie
                if (currNode.left.letter == currChar)
                {
                    currNode = currNode.left;
                }
                else if (currNode.left.right == null)
                {
                    currNode.left.right = new TrieNode(this);
                    currNode.left.right.letter = currChar;
                    currNode = currNode.left.right;
                }
                else if (currNode.left.right.letter == currChar)
                {
                    currNode = currNode.left.right;
                }
                else
                {
                    TrieNode sibling;
                    
                    // After a break, sibling.right is the match and is not null, so the append
                    // below runs only when no sibling matched.
                    for (sibling = currNode.left.right; sibling.right != null; sibling = sibling.right)
                    {
                        if (sibling.right.letter == currChar)
                        {
                            currNode = sibling.right;
                            break;
                        }
                    }
                    
                    if (sibling.right == null)
                    {
                        sibling.right = new TrieNode(this);
                        sibling.right.letter = currChar;
                        currNode = sibling.right;
                    }
                }
            }
        }
        
        // Ends this series
        currNode.isWordEnd = true;
    }
    
    /**
     * Each letter can be used as often as it occurs in letters. Words come back depth first, with
     * siblings in insertion order.
     */
    public final ArrayList findWordsByLetters(String letters)
    {
        LetterCounts letterCounts = new LetterCounts(this);
        ArrayList words = new ArrayList();
        int currIndex;
        char currChar;
        
        int lettersLen = letters.length();
        
        // Used for tracking the letters that have already been used in the search
        for (int i = 0; i < lettersLen; i++)
        {
            currChar = letters.charAt(i);
            currIndex = currChar - 'a';

            // Characters outside 'a' to 'z', including uppercase ones, add nothing.
            if (currIndex >= 0 && currIndex < 26)
                letterCounts.counts[currIndex]++;
        }
            
        // Performs a search of the trie
        return collectWords(letterCounts, "", root, words);
    }
}
