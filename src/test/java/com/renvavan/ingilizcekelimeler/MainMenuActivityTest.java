/*
 * Tests the main menu: each button must start its screen with the chosen list's name and source,
 * the chosen list must survive the menu being stopped and restarted, and the widget button must
 * store the list in preferences.
 */
package com.renvavan.ingilizcekelimeler;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class MainMenuActivityTest extends AppTest {

	@Test
	public void opensEachScreenWithTheChosenList() {
		// Saves a one-record list, which the menu then offers as "mine (sdcard)".
		utils.SaveTextToSdCard("/ingilizcekelimeler/data/", "mine", "cat{a pet");
		int[] buttons = { R.id.btnHangman, R.id.btnFindWord, R.id.btnMatchWords, R.id.btnQuiz, R.id.btnCards, R.id.btnEditor, R.id.btnWidgetSettings, R.id.btnHelp };
		// Parallel to buttons: the button at index i must open the screen at index i.
		Class<?>[] screens = { HangmanGameActivity.class, FindWordDefinedActivity.class, MatchWordsActivity.class, QuizActivity.class, FlipCardsActivity.class,
				EditfileActivity.class, WidgetSettingsActivity.class, HelpActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			Intent intent = fromMenu("mine (sdcard)", buttons[i]);
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals("mine", intent.getStringExtra("filename"));
			assertEquals("sdcard", intent.getStringExtra("sourcepath"));
		}
		// The editor also gets a sender extra, and the shipped list comes from assets.
		assertEquals("editor", fromMenu(SHIPPED, R.id.btnEditor).getStringExtra("sender"));
		assertEquals("assets", fromMenu(SHIPPED, R.id.btnHangman).getStringExtra("sourcepath"));
	}

	@Test
	public void keepsTheChosenListOnReturn() {
		utils.SaveTextToSdCard("/ingilizcekelimeler/data/", "mine", "cat{a pet");
		org.robolectric.android.controller.ActivityController<MainMenuActivity> menu = org.robolectric.Robolectric.buildActivity(MainMenuActivity.class).setup();
		// Position 1 is expected to be the saved list, as the assertion below checks.
		menu.get().filelist.setSelection(1);
		// Takes the menu through a full stop and restart, not only a pause.
		menu.pause().stop().restart().start().resume();
		assertEquals("mine (sdcard)", menu.get().filelist.getSelectedItem());
	}

	@Test
	public void setAsWidgetStoresTheChosenListForTheWidget() {
		// The widget button starts no activity and stores the list as name%source.
		assertNull(fromMenu(SHIPPED, R.id.btnSetWidget));
		assertEquals(SHIPPED + "%assets", org.robolectric.RuntimeEnvironment.getApplication()
				.getSharedPreferences("myprefs", 0).getString("widgetfilename", ""));
	}
}
