package com.sytetor.hangmanhelper;

// Used internally to track how many of each letter we have encountered while searching
final class LetterCounts
{
    
    public int[] counts;
    private WordTrie owner;
    
    
    LetterCounts(WordTrie owner)
    {
        this.owner = owner;
        // One slot for each letter 'a' to 'z', indexed by the char minus 'a', all starting at
        // zero.
        counts = new int[26];
    }
}
