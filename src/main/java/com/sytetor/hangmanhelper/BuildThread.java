package com.sytetor.hangmanhelper;

// Background thread that passes the entered letters on for building words
final class BuildThread extends Thread
{
    
    // Word builder activity field
    private WordBuilder builder;
    
    
    BuildThread(WordBuilder builder)
    {
        super();
        
        this.builder = builder;
    }
    
    @Override
    public final void run()
    {
        // Lowercases the entered letters, read from the view when the thread starts, before
        // passing them on.
        String letters = builder.lettersInput.getText().toString().toLowerCase();
        
        // Calls the main controller to handle the building of the words
        builder.mainController.buildWords(letters);
    }
}
