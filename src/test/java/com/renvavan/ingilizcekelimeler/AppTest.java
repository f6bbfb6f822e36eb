package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps: screens are opened as the app opens them, from the main menu's intents.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final String SHIPPED = "Essential English Vocabulary";

	/** What the players were given to play, in order. */
	final List<DataSource> played = new ArrayList<DataSource>();

	@Before
	public void deviceMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
	}

	/** Picks the list labelled `label` in the main menu, taps `button` and returns the intent it starts. */
	static Intent fromMenu(String label, int button) {
		MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
		int pos = -1;
		for (int i = 0; i < menu.filelist.getCount(); i++) {
			if (menu.filelist.getItemAtPosition(i).equals(label))
				pos = i;
		}
		menu.filelist.setSelection(pos);
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
