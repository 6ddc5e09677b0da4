package com.sytetor.hangmanhelper;

// Shows the word builder's error dialog
final class BuilderResetRunnable implements Runnable {
    
    private WordBuilder builder;

    BuilderResetRunnable(WordBuilder builder) {
        this.builder = builder;
    }

    /**
     * Running this only shows the error dialog; nothing is reset here.
     */
    @Override
    public void run() {
    	builder.showErrorDialog();
    }
}
