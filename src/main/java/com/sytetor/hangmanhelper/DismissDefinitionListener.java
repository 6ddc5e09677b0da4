/*
 * A click closes the dialog that the given WordDefinitionListener holds at that moment; when it
 * holds none, nothing happens.
 */
package com.sytetor.hangmanhelper;

import android.view.View;

final class DismissDefinitionListener implements View.OnClickListener {
	private WordDefinitionListener definitionListener;
	
	DismissDefinitionListener(WordDefinitionListener definitionListener) {
		this.definitionListener = definitionListener;
	}

	@Override
	public final void onClick(View v) {
		if(definitionListener.dialog != null) {
			definitionListener.dialog.dismiss();
		}
	}
}
