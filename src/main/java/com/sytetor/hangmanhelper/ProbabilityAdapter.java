/*
 * Read-only list adapter that shows one row per LetterScore: the letter, and its score formatted
 * as a percentage. It reuses recycled row views and disables every row.
 */
package com.sytetor.hangmanhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

final class ProbabilityAdapter extends ArrayAdapter {
	private WordSolver solver;
	private ArrayList probabilities;

	/**
	 * The same list is passed to ArrayAdapter and kept here, so getView reads from the list that
	 * the adapter counts.
	 */
	ProbabilityAdapter(WordSolver solver, Context context, ArrayList probabilities) {
		super(context, R.layout.word_solver_prob_row, probabilities);
		this.solver = solver;
		this.probabilities = probabilities;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView letterLabel;
		TextView probLabel;
		
		LayoutInflater inflater = (LayoutInflater) 
			getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The format gives one decimal place and a percent sign, so a score of 0.256 shows as
		// 25.6%.
		DecimalFormat format = new DecimalFormat("#0.0%");
		
		// A new row is inflated only when no recycled view is offered.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.word_solver_prob_row, parent, false);
		}
		
		letterLabel = (TextView) convertView.findViewById(R.id.result_item1);
		probLabel = (TextView) convertView.findViewById(R.id.result_item2);
		
		LetterScore letter = (LetterScore) probabilities.get(position);
		
		letterLabel.setText(String.valueOf(letter.letter));
		probLabel.setText(format.format(letter.score));
		
		return convertView;
	}
	
	@Override
	public final boolean isEnabled(int position) {
		// Rows are for display only and cannot be selected or tapped.
		return false;
	}
}
