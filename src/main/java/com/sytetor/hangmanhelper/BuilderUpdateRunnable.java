package com.sytetor.hangmanhelper;

// Updates the displayed results of the word builder
final class BuilderUpdateRunnable implements Runnable {
    
    private WordBuilder builder;

    BuilderUpdateRunnable(WordBuilder builder) {
        this.builder = builder;
    }

    /**
     * Only forwards to updateResults, on whatever thread runs it.
     */
    @Override
    public void run() {
        builder.updateResults();
    }
}
