package com.sytetor.hangmanhelper;

import android.view.View;

/**
 * Closes the WordDefinitionListener dialog if one is open. Otherwise it does nothing.
 */
final class DismissProgressListener implements View.OnClickListener {
	private WordDefinitionListener solver;
	
	DismissProgressListener(WordDefinitionListener solver) {
		this.solver = solver;
	}

	@Override
	public final void onClick(View v) {
		if(solver.dialog != null) {
			solver.dialog.dismiss();
		}
	}
}
