/*
 * Sorts words by descending score, scoring each with the builder's current bonus slot and bonus,
 * so the order follows the bonus display.
 */
package com.sytetor.hangmanhelper;

import java.util.Comparator;

// Sorts words by score, highest first
final class WordScoreComparator implements Comparator {
    
    // Word builder activity field
    private WordBuilder builder;

    WordScoreComparator(WordBuilder builder) {
        this.builder = builder;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Subtracting lhs from rhs gives descending order: scores 12 and 7 yield 7 - 12 = -5,
        // which puts the 12-point word first.
        return WordScorer.scoreWord((String) rhs, builder.bonusDisplay.selectedSlot, builder.bonusDisplay.bonus) -
        WordScorer.scoreWord((String)lhs, builder.bonusDisplay.selectedSlot, builder.bonusDisplay.bonus);
    }

}
