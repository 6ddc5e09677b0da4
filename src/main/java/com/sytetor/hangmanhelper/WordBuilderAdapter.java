package com.sytetor.hangmanhelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

// The custom array adapter for the word builder
final class WordBuilderAdapter extends ArrayAdapter
{
    // Primary data source
    private ArrayList words;
    private WordBuilder builder;
    
    
    // Constructor for the adapter
    WordBuilderAdapter(WordBuilder builder, Context context, ArrayList words)
    {
        // The same list is handed to the base adapter.
        super(context, R.layout.word_builder_row, words);
        
        this.builder = builder;
        this.words = words;
    }
    
    // The adapter calls this each time the listview is drawn
    @Override
    public final View getView(int position, View vRow, ViewGroup parent)
    {
        // Used for inflating the rows of the listview
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view;
        
        // Caches or reuses rows that can get cut off during scrolling
        if (vRow == null)
            view = inflater.inflate(R.layout.word_builder_row, parent, false);
        else
            view = vRow;
        
        // Gets references to each textview for displaying string for each row
        TextView resultItem1 = (TextView)view.findViewById(R.id.result_item1);
        TextView resultItem2 = (TextView)view.findViewById(R.id.result_item2);
        
        // Sets the text for each item in the list
        if (words.size() == 1 && ((String)words.get(position)).compareTo("***NO_RESULTS***") == 0)
        {
            // The only row is the no-results marker
            resultItem1.setText("No Valid Words, Try Again.");
            // Cleared so a reused row doesn't keep an old score.
            resultItem2.setText("");
        }
        else
        {
            resultItem1.setText((String)words.get(position));
            // The score is recomputed on every draw from the builder's current bonus index and
            // type, so a bonus change shows once the list redraws.
            resultItem2.setText(String.valueOf(WordScorer.scoreWord((String)words.get(position), builder.bonusDisplay.selectedSlot, builder.bonusDisplay.bonus)));
        }
        
        return view;
    }
    
    // Used by the listview to determine if the item is selectable or not
    @Override
    public final boolean isEnabled(int position)
    {
        // The marker row is disabled wherever it is. getView, by contrast, treats it as the marker
        // only when it is the single item.
        if (((String)words.get(position)).compareTo("***NO_RESULTS***") == 0)
            return false;
        else
            return true;
    }
    
}
