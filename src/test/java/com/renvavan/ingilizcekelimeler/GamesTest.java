/*
 * Helpers that win each game by reading its own state (the chosen word and the tags on its tiles
 * and pieces), and tests that use them on the shipped list and on small card files. The tests
 * check the win messages and scores, and that clues stop counting once a word is solved. They also
 * check that media players and speech are released when a game is done or destroyed, and how the
 * games take records with an empty meaning or with a word too long for their board.
 */
package com.renvavan.ingilizcekelimeler;

import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GamesTest extends AppTest {

	static void guessWord(HangmanGameActivity game) {
		// Letter buttons are indexed by ch - 'a', so each letter of the lower-cased word is tapped
		// in order and spaces or other non-letters are skipped; a letter that repeats is tapped
		// again.
		for (char ch : game.selectedword.toLowerCase().toCharArray()) {
			if (Character.isLetter(ch))
				game.alp[ch - 'a'].performClick();
		}
	}

	static void spellWord(FindWordDefinedActivity game) {
		for (int c = 0; c < game.selectedword.length(); c++) {
			for (Button tile : game.alp) {
				// A tile's Integer tag is the position of its letter in the word, so for c = 0, 1,
				// ... the first shown tile tagged c is tapped, spelling the word left to right.
				if (tile.isShown() && Integer.valueOf(c).equals(tile.getTag())) {
					tile.performClick();
					break;
				}
			}
		}
	}

	static void matchAll(MatchWordsActivity game) {
		// Pieces 0 to 5 face pieces 6 to 11, and a pair shares a tag. The isEnabled check skips a
		// piece already matched, so two pairs with equal tags still go to different pieces.
		for (int i = 0; i < 6; i++) {
			for (int j = 6; j < 12; j++) {
				if (game.allwords[j].getTag().equals(game.allwords[i].getTag()) && game.allwords[j].isEnabled()) {
					game.allwords[i].performClick();
					game.allwords[j].performClick();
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

	static void clue(FindWordDefinedActivity game, int times) {
		for (int i = 0; i < times; i++)
			game.findViewById(R.id.btnClue).performClick();
	}

	@Test
	public void findWordsCluesCountASolvedWordOnce() {
		FindWordDefinedActivity game = open(FindWordDefinedActivity.class, fromMenu(SHIPPED, R.id.btnFindWord));
		spellWord(game);
		String total = game.btntotalscore.getText().toString();
		// Two more clues than the word has letters, given after it is solved, must leave the total
		// as it was.
		clue(game, game.selectedword.length() + 2);
		assertEquals(total, game.btntotalscore.getText().toString());

		game.findViewById(R.id.btnNewgame).performClick();
		// One clue per letter plus one ends the game; the two extra clues that follow must not
		// change the total.
		clue(game, game.selectedword.length() + 1);
		assertTrue(game.gameover);
		total = game.btntotalscore.getText().toString();
		clue(game, 2);
		assertEquals(total, game.btntotalscore.getText().toString());
	}

	@Test
	public void gamesReleaseTheirPlayersAndSpeechWhenDone() {
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ActivityController<HangmanGameActivity> hangman = Robolectric.buildActivity(HangmanGameActivity.class, fromMenu(SHIPPED, R.id.btnHangman)).setup();
		guessWord(hangman.get());
		assertEquals(1, players.size());
		// AppTest makes every medium 100 ms long, so a second of idling lets the winning sound
		// finish, and END shows the player was released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
		hangman.pause().stop().destroy();
		assertTrue(shadowOf(hangman.get().talker).isShutdown());

		ActivityController<FindWordDefinedActivity> find = Robolectric.buildActivity(FindWordDefinedActivity.class, fromMenu(SHIPPED, R.id.btnFindWord)).setup();
		MediaPlayer last = find.get().mp;
		find.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
		assertTrue(shadowOf(find.get().talker).isShutdown());

		ActivityController<MatchWordsActivity> match = Robolectric.buildActivity(MatchWordsActivity.class, fromMenu(SHIPPED, R.id.btnMatchWords)).setup();
		match.pause().stop().destroy();
		assertTrue(shadowOf(match.get().talker).isShutdown());
	}

	@Test
	public void gamesTakeAnEmptyTurkishMeaningAndRefuseAWordLongerThanTheirBoard() {
		// Each " > anlam" and its digits become "*". This leaves the records without the part
		// after '>', which the test's name calls the Turkish meaning.
		WordListRulesTest.card("starred", WordListRulesTest.records(10).replaceAll(" > anlam \\d+", "*"));
		HangmanGameActivity hangman = open(HangmanGameActivity.class, fromMenu("starred (sdcard)", R.id.btnHangman));
		assertTrue(hangman.showcluemeaning.getText().toString().startsWith("meaning "));
		FindWordDefinedActivity find = open(FindWordDefinedActivity.class, fromMenu("starred (sdcard)", R.id.btnFindWord));
		assertTrue(find.showcluemeaning.getText().toString().startsWith("meaning "));
		assertEquals(10, open(QuizActivity.class, fromMenu("starred (sdcard)", R.id.btnQuiz)).quiz.getCount());

		// One record whose word is a four-word phrase; both letter games are expected to close on
		// it.
		WordListRulesTest.card("long", "take something for granted{to expect it always");
		hangman = open(HangmanGameActivity.class, fromMenu("long (sdcard)", R.id.btnHangman));
		assertTrue(hangman.isFinishing());
		assertEquals("This record is not suitable for this type of game", ShadowToast.getTextOfLatestToast());
		find = open(FindWordDefinedActivity.class, fromMenu("long (sdcard)", R.id.btnFindWord));
		assertTrue(find.isFinishing());
	}
}
