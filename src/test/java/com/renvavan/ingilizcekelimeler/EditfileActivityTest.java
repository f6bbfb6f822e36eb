/*
 * Drives the editor as a user does: it opens it from the main menu with the shipped list chosen,
 * types into its three fields and taps the first preset button to append a record to the card file
 * myfile. Saved lists are then checked both as raw text and by playing them in the three games.
 * The settings screen is checked through the editor's menu, with its result handed back by hand
 * because Robolectric does not return it on its own.
 */
package com.renvavan.ingilizcekelimeler;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditfileActivityTest extends AppTest {

	/**
	 * The card folder the main menu lists; files saved here appear there with the " (sdcard)"
	 * suffix.
	 */
	static final String DATA = "/ingilizcekelimeler/data";

	/**
	 * Only fills the fields; nothing is written until a preset button is clicked.
	 */
	static void type(EditfileActivity editor, String word, String definition, String body) {
		((android.widget.EditText) editor.findViewById(R.id.etEditword)).setText(word);
		((android.widget.EditText) editor.findViewById(R.id.etEditdefinition)).setText(definition);
		((android.widget.EditText) editor.findViewById(R.id.etEditbody)).setText(body);
	}

	/** Writes ten records to "myfile" (the first preset) through the editor, as a user would. */
	static void writeList() {
		EditfileActivity editor = open(EditfileActivity.class, fromMenu(SHIPPED, R.id.btnEditor));
		String[] words = { "apple", "bread", "chair", "dream", "earth", "flower", "garden", "house", "island", "jacket" };
		for (String word : words) {
			type(editor, word, "the meaning of " + word + " > anlam", "An example with " + word + ".");
			editor.findViewById(R.id.btnPreset1).performClick();
		}
	}

	@Test
	public void savesRecordsToAPresetListThatTheGamesPlay() {
		writeList();
		String saved = utils.LoadTextFromSdCard(DATA, "myfile");
		// Each record is word, "\n{", definition, "\n{", example, and records are joined by '&',
		// so the second record starts right after "apple.&".
		assertTrue(saved.startsWith("apple\n{the meaning of apple > anlam\n{An example with apple.&bread\n{"));
		assertEquals("Data saved to myfile", ShadowToast.getTextOfLatestToast());

		HangmanGameActivity hangman = open(HangmanGameActivity.class, fromMenu("myfile (sdcard)", R.id.btnHangman));
		GamesTest.guessWord(hangman);
		assertEquals("Weldone", ShadowToast.getTextOfLatestToast());
		FindWordDefinedActivity find = open(FindWordDefinedActivity.class, fromMenu("myfile (sdcard)", R.id.btnFindWord));
		GamesTest.spellWord(find);
		assertTrue(find.gameover);
		MatchWordsActivity match = open(MatchWordsActivity.class, fromMenu("myfile (sdcard)", R.id.btnMatchWords));
		GamesTest.matchAll(match);
		assertEquals(6, match.matchcount);
	}

	@Test
	public void refusesAnEmptyFormAWordlessDefinitionAndADuplicate() {
		EditfileActivity editor = open(EditfileActivity.class, fromMenu(SHIPPED, R.id.btnEditor));
		editor.findViewById(R.id.btnPreset1).performClick();
		assertEquals("You must enter data first", ShadowToast.getTextOfLatestToast());

		type(editor, "", "a meaning", "");
		editor.findViewById(R.id.btnPreset1).performClick();
		assertEquals("You have to type the word", ShadowToast.getTextOfLatestToast());
		// A missing file reads as "", so this shows that the refused record wrote nothing.
		assertEquals("", utils.LoadTextFromSdCard(DATA, "myfile"));

		type(editor, "cat", "a pet", "");
		editor.findViewById(R.id.btnPreset1).performClick();
		// Differs from "cat" only in case, and the test expects it to count as a duplicate. The
		// file keeps just the first record, whose empty example still leaves it ending in "\n{".
		type(editor, "Cat", "another", "");
		editor.findViewById(R.id.btnPreset1).performClick();
		assertEquals("Word exists", ShadowToast.getTextOfLatestToast());
		assertEquals("cat\n{a pet\n{", utils.LoadTextFromSdCard(DATA, "myfile"));
	}

	/** The intent of the editor's menu item that opens General settings. */
	static Intent settingsFrom(EditfileActivity editor) {
		shadowOf(editor).clickMenuItem(R.id.menuSettings);
		// The settings screen is started for a result, so its intent is read from the for-result
		// queue and reused later to open it.
		return shadowOf(editor).getNextStartedActivityForResult().intent;
	}

	@Test
	public void settingsRenameThePresetButtons() {
		EditfileActivity editor = open(EditfileActivity.class, fromMenu(SHIPPED, R.id.btnEditor));
		Intent intent = settingsFrom(editor);
		GeneralsettingsActivity settings = open(GeneralsettingsActivity.class, intent);
		settings.preset1.setText("verbs");
		settings.findViewById(R.id.saveit).performClick();
		assertTrue(settings.isFinishing());
		shadowOf(editor).receiveResult(intent, android.app.Activity.RESULT_OK, null);
		assertEquals("verbs", ((android.widget.Button) editor.findViewById(R.id.btnPreset1)).getText().toString());
	}

	@Test
	public void settingsShowTheStoredNumberOfChoicesAndSaveTheRestWithoutOne() {
		Intent intent = settingsFrom(open(EditfileActivity.class, fromMenu(SHIPPED, R.id.btnEditor)));
		GeneralsettingsActivity settings = open(GeneralsettingsActivity.class, intent);
		settings.etnoc.setText("6");
		settings.findViewById(R.id.saveit).performClick();
		settings = open(GeneralsettingsActivity.class, intent);
		assertEquals("6", settings.etnoc.getText().toString());

		// A blank number of choices must leave the stored 6 alone while the preset name is still
		// saved.
		settings.etnoc.setText("");
		settings.preset1.setText("verbs");
		settings.findViewById(R.id.saveit).performClick();
		settings = open(GeneralsettingsActivity.class, intent);
		assertEquals("verbs", settings.preset1.getText().toString());
		assertEquals("6", settings.etnoc.getText().toString());
	}
}
