package com.sytetor.hangmanhelper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

// Dialog used for displaying the End User Licence Agreement
public final class EulaDialog extends Dialog implements View.OnClickListener
{
	private TextView eulaText;
	private Button agreeButton;
	private Button disagreeButton;
	
	
	public EulaDialog(Context context)
	{
		super(context);
		
		// Prevents the dialog from being cancelled
		setCancelable(false);
		
		setTitle("End User License Agreement");
		
		// Sets the layout and initializes fields
		setContentView(R.layout.eula_dialog);
		
		// Sizes the window to the full width
		getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		eulaText = (TextView)findViewById(R.id.eula_text);
		agreeButton = (Button)findViewById(R.id.eula_dialog_agree_button);
		disagreeButton = (Button)findViewById(R.id.eula_dialog_disagree_button);
		
		// Runs after the views are found, since it writes into eulaText.
		loadEulaText();
		
		agreeButton.setOnClickListener(this);
		disagreeButton.setOnClickListener(this);
	}
	
	// Loads a raw text file that contains the terms of the EULA
	private void loadEulaText()
	{
		// The reader uses the platform default charset. Every line, the last included, gets a
		// trailing newline.
		InputStream inputStream = getContext().getResources().openRawResource(R.raw.eula);
		InputStreamReader inputReader = new InputStreamReader(inputStream);
		BufferedReader bufReader = new BufferedReader(inputReader);
		StringBuilder text = new StringBuilder();
		
		try
		{
			for (String line = ""; (line = bufReader.readLine()) != null;)
			{
				text.append(line);
				text.append('\n');
			}
		}
		// In case the EULA can't open, we don't want the app to exit
		catch (IOException e)
		{
			// Text already read stays, and the message is appended after it.
			text.append("Error reading EULA File");
		}
		
		eulaText.setText(text.toString());
	}
	
	@Override
	public final void onClick(View v)
	{
		// Exits the dialog only if the user agrees with the EULA
		if (v == agreeButton)
		{
			dismiss();
		}
		else if (v == disagreeButton)
		{
			// Disagreeing closes the app: the updatables include the main activity.
			HangmanHelper.updatables.updateAll();
		}
	}
}
