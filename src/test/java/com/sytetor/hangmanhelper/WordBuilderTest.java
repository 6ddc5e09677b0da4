/*
 * Drives the Word Builder pane through the running activity: Your Letters, Build, the bonus slot
 * popups and Clear, checking the rows, slot drawables and toasts it shows. Each pane test starts
 * with the first-start dialog passed and the builder tab selected. The last two tests call
 * WordScorer and WordTrie.findWordsByLetters directly.
 */
package com.sytetor.hangmanhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class WordBuilderTest extends ScreenFixture {

	private void openBuilder() {
		start();
		click(R.id.builder_tab);
	}

	/** The shown rows below the header, "word score" each, joined by commas. */
	private String rows() {
		ListView list = view(R.id.builder_lv);
		assertEquals(View.VISIBLE, list.getVisibility());
		List<String> rows = new ArrayList<>();
		// Position 0 is the header, so rows start at 1; the two cells are the word and its score.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.result_item1)).getText() + " " + ((TextView) row.findViewById(R.id.result_item2)).getText());
		}
		return String.join(",", rows);
	}

	/** The drawable each slot shows, and the one expected: no bonus except bonus on slot. */
	private void assertSlots(int slot, int bonus) {
		ViewGroup slots = view(R.id.word_builder_bonus_display);
		for (int i = 0; i < slots.getChildCount(); i++) {
			// getCreatedFromResId tells which drawable resource each slot's image was made from.
			int shown = shadowOf(((ImageView) slots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals("slot " + i, i == slot ? bonus : R.drawable.no_bonus, shown);
		}
	}

	private void pickBonus(int slot, int button) {
		assertTrue(((ViewGroup) view(R.id.word_builder_bonus_display)).getChildAt(slot).performClick());
		// The slot click opens a popup, which is the latest PopupWindow the shadow application has
		// seen; choosing a bonus must close it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertTrue(popup.getContentView().findViewById(button).performClick());
		assertFalse(popup.isShowing());
	}

	@Test
	public void buildListsWordsBestFirstAndBonusRescores() throws Exception {
		openBuilder();
		build("ZOO");
		// zoo scores z 10 + o 1 + o 1 = 12 and oz 11, so zoo comes first.
		assertEquals("zoo 12,oz 11", rows());
		// Each pick replaces the previous bonus. DL on slot 0: zoo 12+10, oz 11+1. TL on slot 1:
		// oz 11+2×10 = 31 passes zoo 12+2×1 = 14. DW on slot 2: zoo 24, but oz is too short to
		// reach slot 2 and stays 11. TW on slot 1: 36 and 33.
		Object[][] cases = {
			{0, R.id.dl_bonus, R.drawable.dl_bonus, "zoo 22,oz 12"},
			{1, R.id.tl_bonus, R.drawable.tl_bonus, "oz 31,zoo 14"},
			{2, R.id.dw_bonus, R.drawable.dw_bonus, "zoo 24,oz 11"},
			{1, R.id.tw_bonus, R.drawable.tw_bonus, "zoo 36,oz 33"}};
		for (Object[] c : cases) {
			pickBonus((Integer) c[0], (Integer) c[1]);
			assertSlots((Integer) c[0], (Integer) c[2]);
			build("ZOO");
			assertEquals(c[3], rows());
		}
	}

	@Test
	public void noWordShowsSingleNoValidWordsRow() throws Exception {
		openBuilder();
		build("qqxz");
		// The lone row's score cell is empty, hence the trailing space; the row can't be selected.
		assertEquals("No Valid Words, Try Again. ", rows());
		assertFalse(((ListView) view(R.id.builder_lv)).getAdapter().isEnabled(1));
	}

	@Test
	public void emptyTooLongOrNonLetterToastsAndDoesNotSearch() throws Exception {
		openBuilder();
		// Thirteen letters is one over the limit, and ï is a letter but not one of a to z.
		String[][] cases = {
			{"", "Your Letters Can Not Be Empty"},
			{"abcdefghijklm", "Your Letters can't be larger then 12 characters"},
			{"na\u00efve", "Invalid letter in Your Letters"}};
		for (String[] c : cases) {
			type(R.id.your_letters_et, c[0]);
			click(R.id.build_button);
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertTrue(view(R.id.build_button).isEnabled());
			assertNotEquals(View.VISIBLE, view(R.id.builder_lv).getVisibility());
		}
		type(R.id.your_letters_et, "abcdefghijkl");
		click(R.id.build_button);
		// Exactly twelve letters pass; the disabled button shows a search began, and awaitEnabled
		// lets it finish before the test ends.
		assertFalse("12 letters are searched", view(R.id.build_button).isEnabled());
		awaitEnabled(R.id.build_button);
	}

	@Test
	public void clearEmptiesLettersHidesListAndDropsBonus() throws Exception {
		openBuilder();
		build("zoo");
		pickBonus(2, R.id.tw_bonus);
		click(R.id.build_clear_button);
		assertEquals("", text(R.id.your_letters_et));
		assertNotEquals(View.VISIBLE, view(R.id.builder_lv).getVisibility());
		// No slot is -1, so every slot must show no_bonus; the bonus argument then goes unused.
		assertSlots(-1, 0);
		build("zoo");
		// After Clear the TW bonus is gone, so the plain scores come back.
		assertEquals("zoo 12,oz 11", rows());
	}

	@Test
	public void scoreWordUsesLetterValuesAndOneBonus() {
		int[] values = {1, 4, 4, 2, 1, 4, 3, 3, 1, 10, 5, 2, 4, 2, 1, 4, 10, 1, 1, 1, 2, 5, 4, 8, 3, 10};
		for (int i = 0; i < 26; i++) {
			assertEquals(values[i], WordScorer.scoreWord(String.valueOf((char) ('a' + i)), 0, BonusType.NO_BONUS));
		}
		assertEquals(22, WordScorer.scoreWord("zoo", 0, BonusType.DL_BONUS));
		// DL on slot 2 doubles its o: 12 + 1 = 13.
		assertEquals(13, WordScorer.scoreWord("zoo", 2, BonusType.DL_BONUS));
		assertEquals(14, WordScorer.scoreWord("zoo", 1, BonusType.TL_BONUS));
		assertEquals(24, WordScorer.scoreWord("zoo", 0, BonusType.DW_BONUS));
		assertEquals(36, WordScorer.scoreWord("zoo", 2, BonusType.TW_BONUS));
		// Slot 3 lies past the end of "zoo", so the TW bonus is ignored.
		assertEquals(12, WordScorer.scoreWord("zoo", 3, BonusType.TW_BONUS));
		assertEquals(12, WordScorer.scoreWord("zoo", 1, BonusType.NO_BONUS));
	}

	@Test
	public void findWordsByLettersUsesEachLetterAtMostAsOftenAsGiven() {
		// A trie on its own, with null where WordFinder passes itself.
		WordTrie trie = new WordTrie(null);
		for (String word : new String[] {"o", "oz", "zo", "zoo", "ooze"}) {
			trie.addWord(word);
		}
		// One o in "zo" rules out zoo; "ozo" has two, admitting it; ooze needs an e in both. Sets
		// are compared, so order is not checked.
		assertEquals(new HashSet<>(Arrays.asList("o", "oz", "zo")), new HashSet<Object>(trie.findWordsByLetters("zo")));
		assertEquals(new HashSet<>(Arrays.asList("o", "oz", "zo", "zoo")), new HashSet<Object>(trie.findWordsByLetters("ozo")));
	}
}
