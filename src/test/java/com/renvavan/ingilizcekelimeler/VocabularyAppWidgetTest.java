/*
 * Tests the home screen widget through a shadow of AppWidgetManager. The shadow passes each
 * provider-wide update on to every placed widget id and keeps the last views it got. The
 * placeWidget and showNextWord helpers install the provider and create a widget, then run the
 * ShowWordService that the update started. The tests check the word and meaning shown, the detail
 * screen and its delete, the layout chosen for a style and text length, an unknown source and the
 * colour settings. Lists are picked through the menu or through the myprefs preferences.
 */
package com.renvavan.ingilizcekelimeler;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = VocabularyAppWidgetTest.WidgetManager.class)
public class VocabularyAppWidgetTest extends AppTest {

	/** Hands the provider-wide update to the per-id one that Robolectric shows, and keeps it. */
	@Implements(AppWidgetManager.class)
	public static class WidgetManager extends ShadowAppWidgetManager {
		/**
		 * Set before the null check, so a null update is kept as well.
		 */
		static RemoteViews last;

		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			last = views;
			// Robolectric shows views per widget id, so the update is repeated for every id of the
			// provider.
			if (views != null)
				updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("myprefs", 0);
	}

	/** Places a widget and runs the service that its update starts. */
	static int placeWidget() {
		// The provider has to be installed before getAppWidgetIds can find widgets for it.
		android.appwidget.AppWidgetProviderInfo info = new android.appwidget.AppWidgetProviderInfo();
		info.provider = new ComponentName(app(), VocabularyAppWidget.class);
		shadowOf(AppWidgetManager.getInstance(app())).addInstalledProvider(info);
		// Creating the widget sends the update, which starts the word service.
		int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(VocabularyAppWidget.class, R.layout.pvwidgetbiggest);
		showNextWord();
		return id;
	}

	/**
	 * Skips other started services until ShowWordService; if none is queued, getNextStartedService
	 * returns null and the loop throws.
	 */
	static void showNextWord() {
		Intent service;
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(VocabularyAppWidget.ShowWordService.class.getName()));
		// The service is built and its onHandleIntent is called directly, on the caller's thread.
		Robolectric.buildService(VocabularyAppWidget.ShowWordService.class, service).create().get().onHandleIntent(service);
	}

	/**
	 * Reads the text of one view of the widget as Robolectric renders it for that id.
	 */
	static String shown(int id, int view) {
		return ((TextView) shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id).findViewById(view)).getText().toString();
	}

	@Test
	public void showsAWordOfTheListSetFromTheMenuAndItsDetailOnTap() {
		utils.SaveTextToSdCard("/ingilizcekelimeler/data", "pets", "cat{a small pet > kedi{The cat sleeps.\n&dog{a loyal pet > köpek{The dog barks.\n");
		// Stores "pets%sdcard" as the widget's list.
		fromMenu("pets (sdcard)", R.id.btnSetWidget);
		int id = placeWidget();
		String word = shown(id, R.id.tvShowword).trim();
		// The shown record is picked at random, so either word is accepted and the rest follows
		// from it.
		assertTrue(word.equals("cat") || word.equals("dog"));
		assertEquals(word.equals("cat") ? "a small pet" : "a loyal pet", shown(id, R.id.tvShowmeaning).trim());

		Intent tap = new Intent(app(), ShowWidgetDetail.class);
		tap.putExtra("filename", VocabularyAppWidget.filename);
		tap.putExtra("recordno", VocabularyAppWidget.recordno);
		tap.putExtra("sourcepath", VocabularyAppWidget.sourcepath);
		tap.putExtra("sender", "widget");
		ShowWidgetDetail detail = open(ShowWidgetDetail.class, tap);
		assertEquals(word, ((TextView) detail.findViewById(R.id.tvDetailWord)).getText().toString());
		// The detail screen shows the Turkish part, the text after '>'.
		assertEquals(word.equals("cat") ? "kedi" : "köpek", ((TextView) detail.findViewById(R.id.tvDetailDefinition)).getText().toString());
		VocabularyAppWidget.c = null;
		detail.findViewById(R.id.btnDelete).performClick();
		assertTrue(detail.isFinishing());
		// The deleted record is gone, and the one left starts the file with no leading '&'.
		assertEquals(word.equals("cat") ? "dog{a loyal pet > köpek{The dog barks.\n" : "cat{a small pet > kedi{The cat sleeps.\n",
				utils.LoadTextFromSdCard("/ingilizcekelimeler/data", "pets"));
		// Only one record is left, so the next word must be the other one.
		showNextWord();
		assertEquals(word.equals("cat") ? "dog" : "cat", shown(id, R.id.tvShowword).trim());
	}

	@Test
	public void choosesTheLayoutByStyleAndLength() {
		// Each case is style, file text and expected layout: with transparent, "cat{a pet" gives
		// pvwidgethuge and the long definition gives pvwidgetsmaller; the long headword under
		// semitransparent gives pvwidgetsmall.
		String[][] cases = {
				{ "transparent", "cat{a pet", "pvwidgethuge" },
				{ "semitransparent", "cat{a pet that likes to sleep all day long", "pvwidgetbiggestsolid" },
				{ "transparent", "cat{a pet that likes to sleep all day long, hunts mice at night when it is dark and purrs on your lap", "pvwidgetsmaller" },
				{ "semitransparent", "uncharacteristically{odd", "pvwidgetsmall" },
				{ "galatasaray", "uncharacteristically{odd", "pvgalatasaray" } };
		int id = shadowOf(AppWidgetManager.getInstance(app())).createWidget(VocabularyAppWidget.class, R.layout.pvwidgetbiggest);
		for (String[] c : cases) {
			utils.SaveTextToSdCard("/ingilizcekelimeler/data", "one", c[1]);
			prefs().edit().putString("widgettype", c[0]).putString("widgetfilename", "one%sdcard").commit();
			new VocabularyAppWidget().onUpdate(app(), AppWidgetManager.getInstance(app()), new int[] { id });
			// Drops the services queued by onUpdate; the service is run once by hand with an empty
			// intent.
			shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
			Robolectric.buildService(VocabularyAppWidget.ShowWordService.class).create().get().onHandleIntent(new Intent());
			// The style is the failure message; the layout is compared by resource id.
			assertEquals(c[0], app().getResources().getIdentifier(c[2], "layout", app().getPackageName()), WidgetManager.last.getLayoutId());
		}
	}

	@Test
	public void aStyleTapInAProcessThatHadNoWidgetBroadcastRedrawsTheWidget() {
		fromMenu(SHIPPED, R.id.btnSetWidget);
		int id = placeWidget();
		// Marks the widget active in the default preferences, where the settings screen looks for
		// it.
		android.preference.PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("widgetactive", true).commit();
		VocabularyAppWidget.c = null;
		WidgetSettingsActivity settings = open(WidgetSettingsActivity.class, fromMenu(SHIPPED, R.id.btnWidgetSettings));
		settings.findViewById(R.id.btnTransparent).performClick();
		showNextWord();
		// The word shown must be the headword, the text before the first '{', of the record now
		// chosen.
		assertEquals(VocabularyAppWidget.allwords[VocabularyAppWidget.recordno].split("\\{")[0].trim(), shown(id, R.id.tvShowword).trim());
	}

	@Test
	public void saysPathErrorForAnUnknownSource() {
		// "cloud" is not a source the widget knows.
		prefs().edit().putString("widgetfilename", "cat%cloud").commit();
		RemoteViews before = new RemoteViews(app().getPackageName(), R.layout.pvwidgetbiggest);
		WidgetManager.last = before;
		placeWidget();
		// The same object means that no update was sent to the widget.
		assertSame(before, WidgetManager.last);
		// The toast is posted to the main looper, so the looper is idled first.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("Can't find the path", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsAWordWhoseDefinitionEndsInTheTurkishSeparator() {
		// The definition ends in '>' with an empty Turkish part after it.
		utils.SaveTextToSdCard("/ingilizcekelimeler/data", "one", "cat{a pet >");
		prefs().edit().putString("widgetfilename", "one%sdcard").commit();
		int id = placeWidget();
		assertEquals("cat", shown(id, R.id.tvShowword).trim());
		assertEquals("a pet", shown(id, R.id.tvShowmeaning).trim());
	}

	@Test
	public void colourSettingsRecolourTheWidgetOnceItIsPlaced() {
		WidgetSettingsActivity settings = open(WidgetSettingsActivity.class, fromMenu(SHIPPED, R.id.btnWidgetSettings));
		settings.findViewById(R.id.btnHeadcolor).performClick();
		// With no widget placed, the colour button only shows this toast.
		assertEquals("Widget ayarları için önce ekrana Widget koymanız gerekir.", ShadowToast.getTextOfLatestToast());

		int id = placeWidget();
		// Sends the enabled broadcast, after which the colour button opens the picker.
		new VocabularyAppWidget().onReceive(app(), new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED));
		settings.findViewById(R.id.btnHeadcolor).performClick();
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(123, pick.getIntExtra("con", 0));
		SetColorsActivity colors = open(SetColorsActivity.class, pick);
		// Red 10, green 20 and blue 30 must come out as Color.rgb(10, 20, 30) on the widget's
		// word.
		colors.red1.setProgress(10);
		colors.green1.setProgress(20);
		colors.blue1.setProgress(30);
		colors.findViewById(R.id.save).performClick();
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(colors).getResultCode());
		// Clears earlier services, so showNextWord runs the one that the colour result starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
		shadowOf(settings).receiveResult(pick, android.app.Activity.RESULT_OK, null);
		showNextWord();
		assertEquals(android.graphics.Color.rgb(10, 20, 30),
				((TextView) shadowOf(AppWidgetManager.getInstance(app())).getViewFor(id).findViewById(R.id.tvShowword)).getCurrentTextColor());

		settings.findViewById(R.id.btnTrabzon).performClick();
		assertEquals("trabzon", prefs().getString("widgettype", ""));
	}
}
