/*
 * Tests the quiz and the flip cards. Quiz questions are answered through their option buttons, and
 * the score, the feedback and the sounds recorded in played are checked. A file that Test refuses
 * must close the quiz. The card tests edit a card through EditfileActivity, pass the editor's
 * result back by hand, and then check both the saved file text and the refreshed pager pages.
 */
package com.renvavan.ingilizcekelimeler;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizAndCardsTest extends AppTest {

	@Test
	public void quizPlaysToItsScore() {
		QuizActivity quiz = open(QuizActivity.class, fromMenu(SHIPPED, R.id.btnQuiz));
		assertTrue(quiz.prompt.getText().toString().startsWith("1/30\n"));
		assertTrue(quiz.options[0].getText().toString().startsWith("A- "));
		for (int i = 0; i < 30; i++) {
			String body = quiz.quiz.getQuestion(i).getBody();
			// The answer letter is the second to last character of the body: a body ending "{B}"
			// gives 'B', which is index 1.
			int right = "ABCD".indexOf(body.charAt(body.length() - 2));
			String rightText = quiz.options[right].getText().toString();
			// The first two questions get the right option and the rest get the next one, wrapping
			// 3 to 0, so the score is 2 / 30.
			quiz.options[i < 2 ? right : (right + 1) % 4].performClick();
			assertEquals(i < 2 ? "Right!" : "Wrong, the answer was " + rightText, quiz.result.getText().toString());
		}
		assertEquals("Score: 2 / 30", quiz.prompt.getText().toString());
		assertTrue(quiz.quiz.getQuestion(29).getAnswered());
		// With the sound setting untouched, answering records no sound.
		assertTrue(played.isEmpty());
	}

	@Test
	public void quizPlaysItsSoundsWhenTheSettingIsOn() throws Exception {
		// The settings screen is reached through the editor, and the sound switch is saved before
		// the quiz opens.
		GeneralsettingsActivity settings = open(GeneralsettingsActivity.class,
				EditfileActivityTest.settingsFrom(open(EditfileActivity.class, fromMenu(SHIPPED, R.id.btnEditor))));
		settings.testsoundfx.setChecked(true);
		settings.findViewById(R.id.saveit).performClick();

		// Makes each asset sound's data source equal to its start offset, so the sound that played
		// can be told apart by offset.
		DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
		QuizActivity quiz = open(QuizActivity.class, fromMenu(SHIPPED, R.id.btnQuiz));
		for (int i = 0; i < 2; i++) {
			String body = quiz.quiz.getQuestion(i).getBody();
			int right = "ABCD".indexOf(body.charAt(body.length() - 2));
			// For i = 0 this picks the right option and for i = 1 the next one, so a clap is
			// expected and then a miss.
			quiz.options[(right + i) % 4].performClick();
			String sound = i == 0 ? "correctsounds/clap.mp3" : "incorrectsounds/missed.mp3";
			assertEquals(DataSource.toDataSource(String.valueOf(quiz.getAssets().openFd(sound).getStartOffset())), played.get(i));
		}
	}

	@Test
	public void quizClosesOnAFileThatTestRefuses() {
		// Only two records, fewer than Test needs.
		utils.SaveTextToSdCard("/ingilizcekelimeler/data", "short", "cat{a pet&dog{a pet");
		QuizActivity quiz = open(QuizActivity.class, fromMenu("short (sdcard)", R.id.btnQuiz));
		assertTrue(quiz.isFinishing());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("I need at least 5 records"));
	}

	/**
	 * Idles so the pager builds its pages, then joins the word of each child page; neighbouring
	 * pages are included, so callers check with contains.
	 */
	static String pageWords(FlipCardsActivity cards) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		StringBuilder words = new StringBuilder();
		for (int i = 0; i < cards.pager.getChildCount(); i++)
			words.append(((TextView) cards.pager.getChildAt(i).findViewById(R.id.txtWord)).getText()).append(" ");
		return words.toString();
	}

	@Test
	public void cardsFlipAndSaveAnEditToTheCard() {
		EditfileActivityTest.writeList();
		FlipCardsActivity cards = open(FlipCardsActivity.class, fromMenu("myfile (sdcard)", R.id.btnCards));
		// writeList gives "myfile" ten records, one card each.
		assertEquals(10, cards.adapter.getCount());
		cards.pager.setCurrentItem(2);
		assertTrue(pageWords(cards).contains("chair"));

		cards.findViewById(R.id.btnEdit).performClick();
		Intent edit = shadowOf(cards).getNextStartedActivityForResult().intent;
		assertEquals("editdata", edit.getStringExtra("sender"));
		EditfileActivity editor = open(EditfileActivity.class, edit);
		assertEquals("chair", ((TextView) editor.findViewById(R.id.etEditword)).getText().toString().trim());
		((TextView) editor.findViewById(R.id.etEditword)).setText("armchair");
		editor.findViewById(R.id.btnSavechanges).performClick();
		// The editor's result goes back to the cards by hand, as nothing else delivers it.
		shadowOf(cards).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

		// A saved record is written as &word{definition > Turkish part, a newline, then {example.
		assertTrue(utils.LoadTextFromSdCard("/ingilizcekelimeler/data", "myfile").contains("&armchair{the meaning of chair > anlam\n{An example with chair."));
		// After the save the pager stays on the edited card.
		assertEquals(2, cards.pager.getCurrentItem());
		assertTrue(pageWords(cards).contains("armchair"));
	}

	@Test
	public void cardsSaveAnEditWithoutADefinitionAndLeaveTheOtherRecordsAsTheyWere() {
		// Records are word{definition > Turkish part{example, joined by '&'.
		String cat = "cat{a pet >{The cat sleeps.\n", cow = "&cow{an animal > inek{The cow moos.\n";
		utils.SaveTextToSdCard("/ingilizcekelimeler/data", "pets", cat + "&dog{a loyal pet > köpek{The dog barks.\n" + cow);
		FlipCardsActivity cards = open(FlipCardsActivity.class, fromMenu("pets (sdcard)", R.id.btnCards));
		cards.pager.setCurrentItem(1);
		cards.findViewById(R.id.btnEdit).performClick();
		Intent edit = shadowOf(cards).getNextStartedActivityForResult().intent;
		EditfileActivity editor = open(EditfileActivity.class, edit);
		((TextView) editor.findViewById(R.id.etEditdefinition)).setText("");
		editor.findViewById(R.id.btnSavechanges).performClick();
		shadowOf(cards).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// Clearing the definition empties the whole field between the braces, Turkish part
		// included; the first and third records stay byte for byte.
		assertEquals(cat + "&dog{{The dog barks.\n" + cow, utils.LoadTextFromSdCard("/ingilizcekelimeler/data", "pets"));

		// Reopening the same card shows the empty definition and the example as it was.
		cards.findViewById(R.id.btnEdit).performClick();
		editor = open(EditfileActivity.class, shadowOf(cards).getNextStartedActivityForResult().intent);
		assertEquals("", ((TextView) editor.findViewById(R.id.etEditdefinition)).getText().toString());
		assertEquals("The dog barks.\n", ((TextView) editor.findViewById(R.id.etEditbody)).getText().toString());
	}
}
