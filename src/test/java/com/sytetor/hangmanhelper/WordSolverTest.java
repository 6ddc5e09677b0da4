/*
 * Drives the Word Solver pane as a user does: the word length spinner, the known-letter boxes,
 * Letters Used, Solve and Clear. It checks the word list, the letter odds and the best letter
 * against counts worked out in the test from the host's /usr/share/dict/american-english, which
 * the first test needs. The last tests call WordTrie.findWords and LetterAnalyzer directly and
 * check how focus moves between boxes.
 */
package com.sytetor.hangmanhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.Test;

/** The Word Solver pane through the real activity, and the rules its search and odds rest on. */
public class WordSolverTest extends ScreenFixture {

	private WordDisplay boxes() {
		return view(R.id.known_letters_display);
	}

	private void length(int n) {
		((Spinner) view(R.id.word_length_spinner)).setSelection(n - 3);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the form as a user does and presses Solve: Solve and Clear are off until the answer. */
	private void solve(String known, String used) throws InterruptedException {
		length(known.length());
		for (int i = 0; i < known.length(); i++) {
			boxes().letterBoxes[i].setText(known.substring(i, i + 1));
		}
		type(R.id.letters_used_et, used);
		click(R.id.solve_button);
		// Both buttons off at once shows that Solve started a search.
		assertFalse(view(R.id.solve_button).isEnabled() || view(R.id.solve_clear_button).isEnabled());
		awaitEnabled(R.id.solve_button);
		assertTrue(view(R.id.solve_clear_button).isEnabled());
	}

	/** The rows of a result list below its header, cells joined by a space. */
	private List<String> rows(int id) {
		ListView list = view(id);
		List<String> rows = new ArrayList<>();
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView word = row.findViewById(R.id.result_item), letter = row.findViewById(R.id.result_item1);
			rows.add(word != null ? word.getText().toString()
					: letter.getText() + " " + ((TextView) row.findViewById(R.id.result_item2)).getText());
		}
		return rows;
	}

	@Test
	public void solveListsEveryFittingWordTheOpenLettersOddsAndTheBestLetter() throws Exception {
		start();
		solve("A???e", "sT");
		// Expected words: five letters, a first and e last, with none of a, e, s or t in the three
		// open boxes; the mixed case of "A???e" and "sT" must fold to these lowercase matches.
		List<String> words = Files.readAllLines(Paths.get("/usr/share/dict/american-english")).stream()
				.filter(w -> w.matches("a[^aest]{3}e")).collect(Collectors.toList());
		assertTrue(words.size() > 10);
		assertEquals(new TreeSet<>(words), new TreeSet<>(rows(R.id.solver_words_lv)));
		Map<String, Long> odds = new HashMap<>();
		// The count starts at b because a is shown; Locale.US fixes '.' as the decimal mark, as in
		// "l 50.0%".
		for (char c = 'b'; c <= 'z'; c++) {
			String letter = String.valueOf(c);
			long n = words.stream().filter(w -> w.contains(letter)).count();
			if (n > 0 && "est".indexOf(c) < 0) {
				odds.put(letter + String.format(Locale.US, " %.1f%%", 100.0 * n / words.size()), n);
			}
		}
		List<String> probs = rows(R.id.solver_prob_lv);
		assertEquals(odds.keySet(), new HashSet<>(probs));
		// Letters with equal counts may come in any order, so only non-increasing counts are
		// checked.
		for (int i = 1; i < probs.size(); i++) {
			assertTrue(probs.toString(), odds.get(probs.get(i - 1)) >= odds.get(probs.get(i)));
		}
		assertEquals("l 50.0%", probs.get(0));
		assertEquals("Best letter: l", text(R.id.best_char_tv));
	}

	@Test
	public void noFittingWordLeavesBothListsEmptyAndNoBestLetter() throws Exception {
		start();
		// No word fits, so both lists stay empty and the best letter reads N/A.
		solve("q??q?", "");
		assertEquals(Collections.emptyList(), rows(R.id.solver_words_lv));
		assertEquals(Collections.emptyList(), rows(R.id.solver_prob_lv));
		assertEquals("Best letter: N/A", text(R.id.best_char_tv));
	}

	@Test
	public void clearResetsTheBoxesAndLettersUsedAndHidesTheResults() throws Exception {
		start();
		solve("A???e", "st");
		click(R.id.solve_clear_button);
		String shown = "";
		for (int i = 0; i < boxes().getChildCount(); i++) {
			shown += ((EditText) boxes().getChildAt(i)).getText();
		}
		assertEquals("?????", shown);
		assertEquals("", text(R.id.letters_used_et));
		for (int id : new int[] {R.id.solver_words_lv, R.id.solver_prob_lv, R.id.listview_divider, R.id.listview_top_divider}) {
			// Clear hides the lists and both dividers as INVISIBLE rather than GONE.
			assertEquals(View.INVISIBLE, view(id).getVisibility());
		}
		assertEquals("Best letter: N/A", text(R.id.best_char_tv));
	}

	@Test
	public void lettersUsedDropsDigitsAndSigns() {
		start();
		// The digit, dash, space, question mark and dot are dropped as they are typed.
		type(R.id.letters_used_et, "a1b-c ?d.");
		assertEquals("abcd", text(R.id.letters_used_et));
	}

	@Test
	public void patternWantsKnownLettersInPlaceOpenBoxesFreeOfUsedAndShownLettersAndTheLength() {
		WordTrie trie = new WordTrie(null);
		for (String w : "see she sue ess use sh shed spew".split(" ")) {
			trie.addWord(w);
		}
		// see fails because its open box holds the shown e, sue fails on the used u, and sh, shed
		// and spew have the wrong length.
		assertEquals(Arrays.asList("she"), trie.findWords("s.e", "u"));
		assertEquals(Arrays.asList("she", "sue"), trie.findWords("s.e", ""));
	}

	@Test
	public void oddsCountEachOpenLetterOncePerWordBestFirst() {
		ArrayList<String> results = new ArrayList<>(Arrays.asList("noon", "moon", "morn"));
		String odds = "";
		// n is in all three words (1.000), counted once in noon; m is in two of three (0.667); o
		// is shown and r is used.
		for (Object o : LetterAnalyzer.getLetterFrequencies(results, ".o..", "r")) {
			odds += ((LetterScore) o).letter + String.format(Locale.US, " %.3f ", ((LetterScore) o).score);
		}
		assertEquals("n 1.000 m 0.667 ", odds);
		assertEquals('n', LetterAnalyzer.getMostFrequentLetter(results, ".o..", "r").letter);
		// With m and o shown and n and r used, no open letter is left, so '-' comes back.
		assertEquals('-', LetterAnalyzer.getMostFrequentLetter(results, "mo..", "nr").letter);
	}

	@Test
	public void aTypedLetterMovesFocusToTheNextShownBoxButTextSetByCodeDoesNot() {
		start();
		length(4);
		EditText[] box = boxes().letterBoxes;
		// Focus comes first: only a box that has the focus passes it on.
		box[2].requestFocus();
		box[2].setText("c");
		assertTrue(box[3].isFocused());
		// For length 4, box 3 has no shown box after it, so the focus stays there.
		box[3].setText("d"); // the last shown box: box 4 is hidden
		assertTrue(box[3].isFocused() && !box[4].isFocused());
		// Text set by code in unfocused boxes moves nothing.
		boxes().setKnownLetters("ab");
		assertTrue(box[3].isFocused());
		box[1].requestFocus();
		// Clear writes "?", which is not a letter, so the focus stays on box 1.
		click(R.id.solve_clear_button);
		assertTrue(box[1].isFocused());
	}
}
