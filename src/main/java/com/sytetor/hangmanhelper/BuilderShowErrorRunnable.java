package com.sytetor.hangmanhelper;

// Shows the word builder's error dialog
final class BuilderShowErrorRunnable implements Runnable {
    
    private WordBuilder builder;

    BuilderShowErrorRunnable(WordBuilder builder) {
        this.builder = builder;
    }

    /**
     * Running this only shows the error dialog.
     */
    @Override
    public void run() {
    	builder.showErrorDialog();
    }
}
