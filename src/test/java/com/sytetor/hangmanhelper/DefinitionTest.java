/*
 * Drives definition lookups from the solver and builder lists against a local Wordnik server
 * started before each test. wordnik.base.url is pointed at that server, and WordnikClient reads
 * the property when it is constructed, so its queries go there. The checks cover the dialog's
 * WebView HTML: definitions grouped and numbered by part of speech, the not-found text, no load
 * when the server is gone, and no dialog at all with lookup off.
 */
package com.sytetor.hangmanhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import wordnik.WordnikServer;

public class DefinitionTest extends ScreenFixture {
	private WordnikServer server;

	@Before
	public void startServer() throws Exception {
		server = WordnikServer.start(0);
		System.setProperty("wordnik.base.url", server.baseUrl());
	}

	@After
	public void stopServer() {
		server.stop();
		// Cleared so a later test's WordnikClient falls back to its default base URL.
		System.clearProperty("wordnik.base.url");
	}

	/** Taps the row at position (0 is the header); returns the latest dialog. */
	private Dialog tap(int listId, int position) {
		ListView list = view(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return ShadowDialog.getLatestDialog();
	}

	/** The open definition dialog's HTML, or null when nothing was loaded. */
	private static String html(Dialog dialog) {
		assertTrue(dialog.isShowing());
		assertEquals("Definition", shadowOf((AlertDialog) dialog).getTitle());
		ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) dialog.findViewById(R.id.definition_wv)).getLastLoadDataWithBaseURL();
		return data == null ? null : data.data;
	}

	private static void ok(Dialog dialog) {
		// performClick is true only when the button has a click listener, so this also checks the
		// button is wired before checking that it closes the dialog.
		assertTrue(dialog.findViewById(R.id.ok_button).performClick());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void tappedWordShowsDefinitionsByPartOfSpeech() throws Exception {
		start();
		// Lets posted main-thread work finish before the boxes are filled.
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup boxes = view(R.id.known_letters_display);
		for (int i = 0; i < 3; i++) {
			((TextView) boxes.getChildAt(i)).setText("box".substring(i, i + 1));
		}
		click(R.id.solve_button);
		awaitEnabled(R.id.solve_button);
		// Row 1 is the first word under the header; for b, o, x the solver is expected to list box
		// there.
		Dialog dialog = tap(R.id.solver_words_lv, 1);
		String html = html(dialog);
		assertTrue(html, html.contains("<h1>box</h1><i>noun-</i><br>1. a (usually rectangular) container;"));
		assertTrue(html, html.contains("<br>10. a blow with the hand"));
		// A blank line separates parts of speech, numbering starts again for each part, and quotes
		// in the definition text come out HTML-escaped.
		assertTrue(html, html.contains("<br><br><i>verb-</i><br>1. put into a box; &quot;box the gift, please&quot;<br>2. hit"));
		// With noun- occurring once, all noun definitions, the tenth included, sit under a single
		// heading.
		assertEquals(html.indexOf("noun-"), html.lastIndexOf("noun-"));
		assertAssetsOpen(html);
		ok(dialog);
		click(R.id.builder_tab);
		build("zoo");
		dialog = tap(R.id.builder_lv, 1);
		html = html(dialog);
		assertTrue(html, html.contains("<h1>zoo</h1><i>noun-</i><br>1. the facility where wild animals are housed for exhibition<br>"));
		ok(dialog);
	}

	@Test
	public void unknownWordSaysSoAndNoServerOpensEmpty() throws Exception {
		start();
		click(R.id.builder_tab);
		build("zoo");
		// oz is in the word list but not in WordNet
		Dialog dialog = tap(R.id.builder_lv, 2);
		String html = html(dialog);
		assertTrue(html, html.contains("<h1>oz</h1>Could not locate word in dictionary."));
		ok(dialog);
		server.stop();
		// With the server stopped the lookup gets no body; the dialog still opens but loads no
		// HTML.
		dialog = tap(R.id.builder_lv, 1);
		assertNull(html(dialog));
		ok(dialog);
	}

	@Test
	public void lookupOffOpensNothing() throws Exception {
		start();
		click(R.id.settings_iv);
		CheckBox lookup = view(R.id.definition_lookup_cb);
		lookup.performClick();
		assertFalse(lookup.isChecked());
		click(R.id.settings_iv);
		click(R.id.builder_tab);
		build("zoo");
		int shown = ShadowDialog.getShownDialogs().size();
		tap(R.id.builder_lv, 1);
		// Same count before and after the tap: with lookup off no dialog is shown.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
