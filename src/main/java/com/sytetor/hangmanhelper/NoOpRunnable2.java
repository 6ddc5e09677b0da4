package com.sytetor.hangmanhelper;

// Does nothing when fired in the handler
final class NoOpRunnable2 implements Runnable {
    
    private WordBuilder builder;

    NoOpRunnable2(WordBuilder builder) {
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
