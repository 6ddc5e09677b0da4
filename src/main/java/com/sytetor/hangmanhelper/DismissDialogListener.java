/*
 * Dialog button handler that only dismisses the dialog it was clicked in. WordSolver uses it for
 * the OK button of its error alert.
 */
package com.sytetor.hangmanhelper;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	private WordSolver solver;
	
	DismissDialogListener(WordSolver solver) {
		this.solver = solver;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
