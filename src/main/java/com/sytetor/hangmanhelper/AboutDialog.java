/*
 * Untitled dialog that shows the app version and the about text, stretched to the full screen
 * width and closed by its OK button.
 */
package com.sytetor.hangmanhelper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class AboutDialog extends Dialog implements View.OnClickListener {
	private TextView versionText;
	private Button okButton;
	
	public AboutDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about_dialog);
		// Width fills the screen and height fits the text.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		versionText = (TextView) findViewById(R.id.about_text);
		okButton = (Button) findViewById(R.id.about_dialog_ok_button);

		versionText.setText("Version " + context.getString(R.string.app_version) + "\n" + context.getString(R.string.about_text));
		okButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if(v == okButton) {
			dismiss();
		}
	}
}
