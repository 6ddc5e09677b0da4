/*
 * Closes whichever dialog raised the click, ignoring which button was pressed, so one instance can
 * serve any dialog button.
 */
package com.sytetor.hangmanhelper;

import android.content.DialogInterface;

// Dismiss listener logic used to close dialogs
final class DismissClickListener implements DialogInterface.OnClickListener {
    
    private WordBuilder builder;

    DismissClickListener(WordBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog comes from the click itself, so nothing about the dialog has to be stored
        // ahead of time.
        dialog.dismiss();
    }
}
