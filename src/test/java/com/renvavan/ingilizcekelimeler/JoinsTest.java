/*
 * Each test opens one screen from the main menu and follows a single user action through to what
 * it changes. The actions cover the gallows image, the sound switch and its player, the closing
 * clap, question paging and the refusal of a short list. They also cover a pick left half made,
 * text sizes, the examples dialog and the editor's blanking of a word.
 */
package com.renvavan.ingilizcekelimeler;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of the games and the editor that a user reaches, joined as issue 4 asks.
 */
public class JoinsTest extends AppTest {

	@Test
	public void hangmansThirdMissShowsItsOwnGallows() {
		HangmanGameActivity game = open(HangmanGameActivity.class, fromMenu(SHIPPED, R.id.btnHangman));
		int misses = 0;
		// Tries a to z, tapping only letters absent from the word, so each tap is a miss and the
		// loop stops after the third; 'a' + i is an int, which indexOf takes as a character.
		for (int i = 0; i < 26 && misses < 3; i++) {
			if (game.selectedword.toLowerCase().indexOf('a' + i) < 0) {
				game.alp[i].performClick();
				misses++;
			}
		}
		assertEquals(R.drawable.g3, shadowOf(game.gallows.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void findWordsSoundButtonTurnsItsSoundsOff() {
		FindWordDefinedActivity game = open(FindWordDefinedActivity.class, fromMenu(SHIPPED, R.id.btnFindWord));
		game.findViewById(R.id.ivFx).performClick();
		assertFalse(game.soundfx);
		assertEquals(R.drawable.nofx, shadowOf(game.fx.getBackground()).getCreatedFromResId());
		// The player is kept to show that solving a word with sound off makes no new one, while
		// turning sound on and starting a new game does.
		Object player = game.mp;
		GamesTest.spellWord(game);
		assertTrue(game.gameover);
		assertSame(player, game.mp);

		game.findViewById(R.id.ivFx).performClick();
		game.findViewById(R.id.btnNewgame).performClick();
		assertNotSame(player, game.mp);
	}

	@Test
	public void matchWordsClapsAtTheEndOfARound() {
		MatchWordsActivity game = open(MatchWordsActivity.class, fromMenu(SHIPPED, R.id.btnMatchWords));
		GamesTest.matchAll(game);
		// played is AppTest's record of every data source in order, so its last entry is the sound
		// heard at the end of the round.
		assertEquals(DataSource.toDataSource("android.resource://" + game.getPackageName() + "/" + R.raw.clap), played.get(played.size() - 1));
	}

	@Test
	public void matchWordsGoesBackOneQuestionAndStopsAtTheFirst() {
		MatchWordsActivity game = open(MatchWordsActivity.class, fromMenu(SHIPPED, R.id.btnMatchWords));
		String first = game.allwords[0].getText().toString();
		game.findViewById(R.id.ivNext).performClick();
		assertEquals("2/25", game.qno.getText().toString());
		game.findViewById(R.id.ivPrevious).performClick();
		assertEquals("1/25", game.qno.getText().toString());
		assertEquals(first, game.allwords[0].getText().toString());
		// A second Previous at the first question must leave the counter at 1/25.
		game.findViewById(R.id.ivPrevious).performClick();
		assertEquals("1/25", game.qno.getText().toString());
	}

	@Test
	public void matchWordsClosesOnAListThatEightchoiceTestRefuses() {
		// Four records, each word{definition, joined by '&', one short of the five the refusal
		// asks for.
		utils.SaveTextToSdCard("/ingilizcekelimeler/data", "short", "cat{a pet&dog{a pet&cow{an animal&hen{a bird");
		MatchWordsActivity game = open(MatchWordsActivity.class, fromMenu("short (sdcard)", R.id.btnMatchWords));
		assertTrue(game.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("I need at least 5 records"));
	}

	@Test
	public void matchWordsNextDropsAHalfMadePick() {
		MatchWordsActivity game = open(MatchWordsActivity.class, fromMenu(SHIPPED, R.id.btnMatchWords));
		// One piece is tapped, then Next. The new question must still be matched in full, so the
		// half pick is not carried over.
		game.allwords[0].performClick();
		game.findViewById(R.id.ivNext).performClick();
		GamesTest.matchAll(game);
		assertEquals(6, game.matchcount);
	}

	@Test
	public void matchWordsSizesLongTextsSmaller() {
		MatchWordsActivity game = open(MatchWordsActivity.class, fromMenu(SHIPPED, R.id.btnMatchWords));
		android.widget.Button shortest = game.allwords[0], longest = shortest;
		for (android.widget.Button piece : game.allwords) {
			if (piece.getText().length() < shortest.getText().length())
				shortest = piece;
			if (piece.getText().length() > longest.getText().length())
				longest = piece;
		}
		assertTrue(longest.getTextSize() < shortest.getTextSize());
	}

	@Test
	public void matchWordsShowsTheQuestionsExamples() {
		MatchWordsActivity game = open(MatchWordsActivity.class, fromMenu(SHIPPED, R.id.btnMatchWords));
		game.btnshowexample.performClick();
		String shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		// The message lists each pair as word, ": ", example on its own line, from the first word
		// to the sixth, with both sides trimmed.
		assertTrue(shown, shown.startsWith(game.currentquestion.getWord1().trim() + ": " + game.currentquestion.getWord1ex().trim() + "\n"));
		assertTrue(shown, shown.endsWith(game.currentquestion.getWord6().trim() + ": " + game.currentquestion.getWord6ex().trim()));
	}

	@Test
	public void editorBlanksTheWordUnderTheCursor() {
		EditfileActivity editor = open(EditfileActivity.class, fromMenu(SHIPPED, R.id.btnEditor));
		EditText body = (EditText) editor.findViewById(R.id.etEditbody);
		body.setText("The cat sleeps.");
		// Offset 5 is inside "cat" (4 to 6), so that word is replaced by " ..... " between the
		// spaces already there, giving "The  .....  sleeps.", and the removed word goes to the
		// tag.
		body.setSelection(5);
		editor.findViewById(R.id.btnMakeBlank).performClick();
		assertEquals("The  .....  sleeps.", body.getText().toString());
		assertEquals("cat", body.getTag());
	}
}
