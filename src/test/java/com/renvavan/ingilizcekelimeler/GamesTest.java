package com.renvavan.ingilizcekelimeler;

import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GamesTest extends AppTest {

	static void guessWord(HangmanGameActivity game) {
		for (char ch : game.selectedword.toLowerCase().toCharArray()) {
			if (Character.isLetter(ch))
				game.alp[ch - 'a'].performClick();
		}
	}

	static void spellWord(FindWordDefinedActivity game) {
		for (int c = 0; c < game.selectedword.length(); c++) {
			for (Button tile : game.alp) {
				if (tile.isShown() && Integer.valueOf(c).equals(tile.getTag())) {
					tile.performClick();
					break;
				}
			}
		}
	}

	static void matchAll(MatchWordsActivity game) {
		for (int i = 0; i < 6; i++) {
			for (int j = 6; j < 12; j++) {
				if (MatchWordsActivity.allwords[j].getTag().equals(MatchWordsActivity.allwords[i].getTag()) && MatchWordsActivity.allwords[j].isEnabled()) {
					MatchWordsActivity.allwords[i].performClick();
					MatchWordsActivity.allwords[j].performClick();
					break;
				}
			}
		}
	}

	@Test
	public void hangmanIsWonByGuessingTheWord() {
		HangmanGameActivity game = open(HangmanGameActivity.class, fromMenu(SHIPPED, R.id.btnHangman));
		assertTrue(game.showcluemeaning.getText().length() > 0);
		guessWord(game);
		assertEquals("Weldone", ShadowToast.getTextOfLatestToast());
		assertTrue(game.gameover);
		assertEquals("100", game.btnscore.getText().toString());
	}

	@Test
	public void findWordIsSolvedBySpellingTheDefinedWord() {
		FindWordDefinedActivity game = open(FindWordDefinedActivity.class, fromMenu(SHIPPED, R.id.btnFindWord));
		spellWord(game);
		assertTrue(game.gameover);
		assertEquals(game.selectedword, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void matchWordsScoresARoundOfSixPairs() {
		MatchWordsActivity game = open(MatchWordsActivity.class, fromMenu(SHIPPED, R.id.btnMatchWords));
		assertEquals("1/25", game.qno.getText().toString());
		matchAll(game);
		assertEquals(6, game.matchcount);
		assertFalse(game.testmode);
		assertEquals("Total : 4", game.btntotalscore.getText().toString());
	}
}
