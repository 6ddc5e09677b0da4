package com.sytetor.hangmanhelper;

// Does nothing when fired in the handler
final class BuilderNoOpRunnable implements Runnable {
    
    private WordBuilder builder;

    BuilderNoOpRunnable(WordBuilder builder) {
        this.builder = builder;
    }

    /**
     * Running this has no effect beyond being executed.
     */
    @Override
    public void run() {
    	// No operation.
    }
}
