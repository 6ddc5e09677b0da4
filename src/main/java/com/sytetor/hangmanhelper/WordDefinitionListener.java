/*
 * When a list row is clicked and definition lookup is enabled in settings, this looks up that
 * row's word and shows its definitions in an alert dialog that holds a WebView. WordnikClient is
 * asked for the definitions inside the click handler itself, before the dialog is created.
 * buildDefinitionHtml groups the entries by part of speech, numbers them within each group, and
 * adds a credit and a badge. The items list holds the words the click positions index into, and
 * setItems replaces it. The dialog field keeps the most recent dialog so it can be reached from
 * outside the click handler.
 */
package com.sytetor.hangmanhelper;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;

import java.util.ArrayList;

public final class WordDefinitionListener implements AdapterView.OnItemClickListener
{
    private final Context context;
    /**
     * onItemClick reads index position - 1, so list position 1 maps to items index 0.
     */
    private ArrayList items;
    
    /**
     * Null until the first lookup, then overwritten by each later click.
     */
    AlertDialog dialog = null;
    
    
    public WordDefinitionListener(Context context, ArrayList items)
    {
        this.context = context;
        this.items = items;
    }
    
    // Encodes a value so that it appears as plain text inside HTML
    private static String escapeHtml(Object value)
    {
        // String.valueOf turns null into the text "null", so a missing field is printed instead of
        // throwing, and htmlEncode then escapes the markup characters.
        return TextUtils.htmlEncode(String.valueOf(value));
    }
    
    // Builds the HTML for the definition of the words
    private static String buildDefinitionHtml(ArrayList defList)
    {
        // The text buffer
        StringBuilder text = new StringBuilder();
                
        // An empty list gets only the not-found message; the defList.get(0) call below depends on
        // this check.
        if (defList.size() > 0)
        {
            ArrayList posFound = new ArrayList();
        
            // Creates a list of all the definitions, grouped by part of speech
            for (DictionaryEntry entry : (ArrayList<DictionaryEntry>) defList)
            {
                String pos = entry.partOfSpeech;
                
                // Each part of speech is written once, when it first appears, with all of its
                // entries gathered by rescanning the list. For example, entries [noun A, verb B,
                // noun C] give "noun-" with 1. A and 2. C, then "verb-" with 1. B, and the third
                // entry is skipped.
                if (posFound.contains(pos) == false)
                {
                    text.append("<i>" + escapeHtml(pos) + "-</i><br>");
                    
                    // Numbering starts again at 1 for each part of speech and follows the order of
                    // the entries in the list.
                    int counter = 1;
                    int defSize = defList.size();
                    
                    for (int i = 0; i < defSize; i++)
                    {
                        if (((DictionaryEntry) defList.get(i)).partOfSpeech.compareTo(pos) == 0)
                        {
                            text.append(String.format("%d. ", counter));
                            text.append(escapeHtml(((DictionaryEntry) defList.get(i)).definition));
                            text.append("<br>");
                            counter++;
                        }
                    }
                    
                    text.append("<br>");
                    
                    posFound.add(entry.partOfSpeech);
                }
            }
            
            // Adds the end credit
            text.append("<br>");
            text.append("<small>The American Heritage Dictionary of the English Language, copyright \u00a9 2008, 2000 by Houghton Mifflin Harcourt Publishing Company.</small><br>");
            // The badge link takes the word from the first entry, so every entry should belong to
            // that word.
            text.append(String.format("<h1><a href=\"http://www.wordnik.com/words/%s\">", escapeHtml(((DictionaryEntry) defList.get(0)).word)));
            text.append("<img src=\"file:///android_asset/wordnik_badge.png\"/></a>");
        }
        else
        {
            text.append("Could not locate word in dictionary.");            
        }
        
        return text.toString();
    }
    
    public final void setItems(ArrayList newItems)
    {
        // Call this whenever the list's rows change, so that position - 1 still points at the
        // clicked word.
        this.items = newItems;
    }
    
    // The event for clicking an item in the list box
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The setting is read on every click, so changing it takes effect without registering the
        // listener again.
        if (SettingsStore.isDefinitionLookupEnabled(context))
        {
            String word = (String)items.get(position - 1);
            
            LayoutInflater inflater = LayoutInflater.from(context);
            // The layout is inflated with no parent; the dialog becomes its container through
            // setView below.
            View layout = inflater.inflate(R.layout.definition_layout, null);
            
            WebView wv = (WebView) layout.findViewById(R.id.definition_wv);
            Button okButton = (Button) layout.findViewById(R.id.ok_button);

            // Makes the web view transparent so the alert dialog bg can be used
            wv.setBackgroundColor(Color.TRANSPARENT);

            // A new listener is made for each click and given this object, whose dialog field is
            // set below before the dialog is shown.
            okButton.setOnClickListener(new DismissDefinitionListener(this));
            
            AlertDialog.Builder definitionDialog = new AlertDialog.Builder(context);
            
            definitionDialog.setTitle("Definition");

            // Assign the view for the webview to this dialog box
            definitionDialog.setView(layout);

            // Begin the fetching of the definitions
            WordnikClient client = new WordnikClient();

            // If the key is invalid, nothing is loaded and the dialog still opens, showing only
            // its title and an empty web view above the OK button.
            if (client.isApiKeyValid())
            {
                // Sets the webview's HTML contents
                wv.loadDataWithBaseURL("fake://not/needed", "<font color=\"white\"><h1>" + escapeHtml(word) + "</h1>" + buildDefinitionHtml(client.getDefinitions(word)) + "</font>", "text/html", "utf-8", "");
            }
            
            // Kept in the field so the dialog outlives this call; each click replaces the
            // reference to the previous one.
            dialog = definitionDialog.create();
            
            // Show the dialog
            dialog.show();            
        }
    }
}
