/*
 * Tests two screens: Help must load its bundled HTML page, and a background picked from Match
 * Words must be saved and must recolour the game's words when the result comes back.
 */
package com.renvavan.ingilizcekelimeler;

import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppTest {

	@Test
	public void helpShowsTheBundledPage() throws Exception {
		HelpActivity help = open(HelpActivity.class, fromMenu(SHIPPED, R.id.btnHelp));
		assertEquals("file:///android_asset/help/help.html", shadowOf(help.webComp).getLastLoadedUrl());
		// Opening the asset throws IOException if the page is not bundled.
		help.getAssets().open("help/help.html").close();
	}

	@Test
	public void backgroundPickRecoloursTheMatchWords() {
		MatchWordsActivity game = open(MatchWordsActivity.class, fromMenu(SHIPPED, R.id.btnMatchWords));
		shadowOf(game).clickMenuItem(R.id.background);
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		BackgroundActivity picker = open(BackgroundActivity.class, intent);
		picker.findViewById(R.id.llBackgrounds).findViewWithTag("bk7").performClick();
		assertTrue(picker.isFinishing());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals("bk7", RuntimeEnvironment.getApplication().getSharedPreferences("myprefs", 0).getString("wordsbk", ""));
		// The result is delivered by hand, since nothing runs the game's result path otherwise;
		// after it, background bk7 gives black word text.
		shadowOf(game).receiveResult(intent, android.app.Activity.RESULT_OK, null);
		assertEquals(Color.BLACK, game.allwords[0].getCurrentTextColor());
	}
}
