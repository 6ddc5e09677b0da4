package com.sytetor.hangmanhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// Custom array adapter for displaying valid words from the word solver results
final class WordSolverAdapter extends ArrayAdapter
{
    // Primary inflater and data source
    private ArrayList words;
    private WordSolver solver;
    
    
    WordSolverAdapter(WordSolver solver, Context context, ArrayList words)
    {
        // The same list is handed to the base adapter.
        super(context, R.layout.word_solver_row, words);
        this.solver = solver;
        this.words = words;        
    }
    
    // The listview calls this each time the listview is redrawn
    @Override
    public final View getView(int position, View vRow, ViewGroup parent)
    {
        // Used for inflating the rows of the listview
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        
        // Caches or reuses rows that can get cut off during scrolling
        if (vRow == null)
            view = inflater.inflate(R.layout.word_solver_row, parent, false);
        else
            view = vRow;
        
        // Gets references to each textview for displaying string for each row
        TextView resultItem = (TextView)view.findViewById(R.id.result_item);
        
        // Sets the text for each item in the list; the no-results marker row gets no text
        if (words.size() != 1 || ((String)words.get(position)).compareTo("***NO_RESULTS***") != 0)
        {
            resultItem.setText((String)words.get(position));
        }
        else
        {
            // Cleared so a reused row doesn't keep a word from earlier results.
            resultItem.setText("");
        }
        
        return view;
    }
}
