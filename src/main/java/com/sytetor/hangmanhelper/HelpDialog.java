/*
 * Shows a help dialog with no title bar, stretched to full width, whose body is a fixed HTML page
 * built in the constructor and rendered in a WebView. The page describes the solver tab, the
 * builder tab and the button bar, and pulls each picture from the app's assets through file URLs.
 * The steps run in a set order: the window feature is requested before setContentView, the layout
 * is inflated before the views are looked up, and the page is loaded once those views exist. The
 * OK button is the only control, and it dismisses the dialog.
 */
package com.sytetor.hangmanhelper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

/**
 * The dialog is its own click listener, so onClick can tell the OK button apart by comparing the
 * clicked view with the stored field.
 */
public final class HelpDialog extends Dialog implements View.OnClickListener
{
    /**
     * Renders the help HTML; it lives in the help_dialog layout, so it can only be found after
     * setContentView.
     */
    private WebView helpView;
    private Button okButton;
    
    
    public HelpDialog(Context context)
    {
        super(context);
        
        // Removes the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Sets the layout and initializes fields
        setContentView(R.layout.help_dialog);
        
        // Sizes the window to the full width
        getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // These lookups return null if they run before setContentView, and then setBackgroundColor
        // and setOnClickListener below would throw.
        helpView = (WebView)findViewById(R.id.help_webview);
        okButton = (Button)findViewById(R.id.help_dialog_ok_button);
        
        // Makes the web view transparent so the alert dialog bg can be used
        helpView.setBackgroundColor(Color.TRANSPARENT);
        
        // Builds the HTML help text for the dialog
        StringBuilder helpText = new StringBuilder();
        
        // The headings nest as h1 for the app, h2 for each section or tab, and h3 for each
        // control, so the page reads as an outline.
        helpText.append("<h1>Hanging Helper for Friends</h1>");
        helpText.append("<h2>Support Forums</h2>");
        helpText.append("<p>Our support forums are a great place to ask questions and seek additional help.</p>");
        // The anchor text repeats its target, so the address can still be read even if the link is
        // never tapped.
        helpText.append("<p><a href=\"http://www.support.example/forums\">http://www.support.example/forums</a></p>");
        helpText.append("<h2>Word Solver</h2>");
        helpText.append("<p>The Word Solver tab is used for solving a Hangman puzzle.</p>");
        helpText.append("<h3>Word Length Dropdown Box</h3>");
        // Each image uses an absolute android_asset path, so the PNG must sit in the assets folder
        // under exactly this name, or the WebView shows a broken image.
        helpText.append("<img src=\"file:///android_asset/word_length.png\"/>");
        helpText.append("<p>Sets the length of the word you are trying to solve.</p>");
        helpText.append("<h3>Known Letters Field</h3>");
        helpText.append("<img src=\"file:///android_asset/known_letters.png\"/>");
        // The markup is written by hand and nothing escapes it, so any new text containing &, < or
        // > must be entity-encoded here.
        helpText.append("<p>Sets the letters you've already quessed correct.  The letter order is important and the letter should be put into the correct box.  It's highly recommended to include at least one letter.</p>");
        helpText.append("<h3>Letters Used Field</h3>");
        helpText.append("<img src=\"file:///android_asset/letters_used.png\"/>");
        helpText.append("<p>The letters you've guessed incorrectly.</p>");
        helpText.append("<h3>Solve Button</h3>");
        helpText.append("<img src=\"file:///android_asset/solve_button.png\"/>");
        helpText.append("<p>Attempts to solve the hangman puzzle and give you suggestions.</p>");
        helpText.append("<h3>Clear Button</h3>");
        // The same clear_button picture is used again for the builder's Clear Button further down.
        helpText.append("<img src=\"file:///android_asset/clear_button.png\"/>");
        helpText.append("<p>Clears the Known Letters and Letters Used fields.</p>");
        helpText.append("<h3>Letter/Frequency List</h3>");
        helpText.append("<img src=\"file:///android_asset/letter_prob_listview.png\"/>");
        helpText.append("<p>Shows the probability of letters in the possible word results.  You should use the letter with the greatest probability as your next guess (in most cases).</p>");
        helpText.append("<h3>Word List</h3>");
        helpText.append("<img src=\"file:///android_asset/words_listview.png\"/>");
        helpText.append("<p>Lists the possible words that could solve your hangman puzzle.</p>");
        helpText.append("<h2>Word Builder</h2>");
        helpText.append("<p>The Word Builder tab is used for building a word for the Hanging With Friends game.</p>");
        helpText.append("<h3>Your Letters Field</h3>");
        helpText.append("<img src=\"file:///android_asset/your_letters.png\"/>");
        helpText.append("<p>Enter the letters Hanging With Friends gives you here.</p>");
        helpText.append("<h3>Bonus Letter Field</h3>");
        helpText.append("<img src=\"file:///android_asset/bonus_letters.png\"/>");
        helpText.append("<p>Mark the location of the bonus letter to help maximize your score.</p>");
        helpText.append("<h3>Build Button</h3>");
        helpText.append("<img src=\"file:///android_asset/build_button.png\"/>");
        helpText.append("<p>Builds the possible words for your Hanging With Friends game and sorts them by the score you'll recieve for playing them.</p>");
        helpText.append("<h3>Clear Button</h3>");
        helpText.append("<img src=\"file:///android_asset/clear_button.png\"/>");
        helpText.append("<p>Clears the other fields in the Word Builder.</p>");
        helpText.append("<h3>Word List</h3>");
        helpText.append("<img src=\"file:///android_asset/words_builder_listview.png\"/>");
        helpText.append("<p>Lists the words you can use to build your next hangman puzzle, sorted by value.</p>");
        
        helpText.append("<h2>Button Bar</h2>");
        // Each button bar entry puts the icon inline before a bold, underlined label, and the br
        // moves the description onto its own line inside the same paragraph.
        helpText.append("<p><img src=\"file:///android_asset/switch_app.png\"/><b><u>Switch Button</u></b><br>");
        helpText.append("Launches the hangman game you are playing.</p>");
        helpText.append("<p><img src=\"file:///android_asset/invisible.png\"/><b><u>Invisible Button</u></b><br>");
        helpText.append("Toggles invisible mode on and off.</p>");
        helpText.append("<p><img src=\"file:///android_asset/settings.png\"/><b><u>Settings Button</u></b><br>");
        helpText.append("Displays the settings screen where you can customize the application experience.</p>");
        helpText.append("<p><img src=\"file:///android_asset/help.png\"/><b><u>Help Button</u></b><br>");
        helpText.append("Displays this help dialog box.</p>");
        helpText.append("<p><img src=\"file:///android_asset/exit.png\"/><b><u>Exit Button</u></b><br>");
        helpText.append("Closes the application.</p>");
        
        // The arguments are base URL, HTML, MIME type, encoding and history URL. The images use
        // absolute paths, so none of them resolve against the base URL.
        helpView.loadDataWithBaseURL("fake://not/needed", helpText.toString(), "text/html", "utf-8", "");
        
        // The listener is the dialog itself, and onClick filters by view, so only the OK button
        // has any effect.
        okButton.setOnClickListener(this);
    }
    
    @Override
    public final void onClick(View view)
    {
        // This compares references, so a click from any other view falls through and the dialog
        // stays open.
        if (view == okButton)
        {
            dismiss();
        }
    }
}
