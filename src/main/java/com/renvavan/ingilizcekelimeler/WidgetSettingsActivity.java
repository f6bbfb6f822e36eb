/*
 * Lets the user restyle the app's home-screen widgets. Each button either opens a color picker
 * activity or writes a "widgettype" string into the "myprefs" preferences, and then redraws the
 * widgets. Clicks do nothing but show a long toast unless the "widgetactive" flag in the default
 * shared preferences is true. Redraws go through updateWidgets, which runs right after each click
 * and again from onActivityResult when the picker returns RESULT_OK. Each color request is
 * identified by one integer, used both as the "con" extra and as the request code.
 */
package com.renvavan.ingilizcekelimeler;

import java.util.List;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class WidgetSettingsActivity extends Activity implements View.OnClickListener {

	// used to open setcolor activity for changing desired color
	static final int WIDGETHEAD_COLOR = 123;
	/**
	 * The two codes differ so the picker can tell from the "con" extra which of the two colors to
	 * change.
	 */
	static final int WIDGETEXPLANATION_COLOR = 234;

	/**
	 * Bound in onCreate; each button registers this activity as its listener, so every click
	 * reaches onClick.
	 */
	Button headcolor, explanationcolor, transparentwidget, semisolidwidget, galatasaray, fenerbahce, besiktas, trabzon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("İngilizce Kelime - Deniz Kaya");
		this.setContentView(R.layout.widgetsettings);

		headcolor = (Button) this.findViewById(R.id.btnHeadcolor);
		headcolor.setOnClickListener(this);

		explanationcolor = (Button) this.findViewById(R.id.btnExplanationcolor);
		explanationcolor.setOnClickListener(this);

		transparentwidget = (Button) this.findViewById(R.id.btnTransparent);
		transparentwidget.setOnClickListener(this);

		semisolidwidget = (Button) this.findViewById(R.id.btnSemisolid);
		semisolidwidget.setOnClickListener(this);

		galatasaray = (Button) this.findViewById(R.id.btnGalatasaray);
		galatasaray.setOnClickListener(this);

		fenerbahce = (Button) this.findViewById(R.id.btnFenerbahce);
		fenerbahce.setOnClickListener(this);

		besiktas = (Button) this.findViewById(R.id.btnBesiktas);
		besiktas.setOnClickListener(this);

		trabzon = (Button) this.findViewById(R.id.btnTrabzon);
		trabzon.setOnClickListener(this);
	}

	/**
	 * Handles both color requests the same way, since requestCode is not checked; a cancelled
	 * picker leaves the widgets unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			updateWidgets();
		}
	}

	/*
	 * update widgets on the home screen.
	 */
	private void updateWidgets() {
		try {

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
			appWidgetManager.getAppWidgetIds(new ComponentName("com.renvavan.ingilizcekelimeler",
					"PhrasalverbsAppWidget"));

			// Every installed provider whose package name matches, compared ignoring case, has all
			// its widget ids refreshed through a new VocabularyAppWidget's onUpdate, whichever
			// provider class declared those ids.
			List<AppWidgetProviderInfo> providers = appWidgetManager.getInstalledProviders();
			for (AppWidgetProviderInfo info : providers) {
				if (info.provider.getPackageName().equalsIgnoreCase("com.renvavan.ingilizcekelimeler")) {

					int[] ids = appWidgetManager.getAppWidgetIds(info.provider);
					// getting all widget ids and updating all of them individually
					VocabularyAppWidget widget = new VocabularyAppWidget();
					widget.onUpdate(this, appWidgetManager, ids);
				}

			}

		} catch (Exception e) {
			// Any failure is only printed, so the settings screen stays open and usable.
			e.printStackTrace();
		}
	}

	public void onClick(View v) {

		// Checked before the button id, so no preference is written and no picker opens while the
		// flag is false.
		if (!isWidgetActive(getApplicationContext())) {
			Toast.makeText(getBaseContext(), "Widget ayarları için önce ekrana Widget koymanız gerekir.", Toast.LENGTH_LONG)
					.show();
			return;
		}

		if (v.getId() == R.id.btnHeadcolor) {

			Intent colorpickerheader = new Intent(this, SetColorsActivity.class);
			colorpickerheader.putExtra("con", WIDGETHEAD_COLOR);
			// The picker runs asynchronously, so the call below redraws at once with the old
			// color; onActivityResult redraws again once a color comes back.
			startActivityForResult(colorpickerheader, WIDGETHEAD_COLOR);

			updateWidgets();

		} else if (v.getId() == R.id.btnExplanationcolor) {

			Intent colorpickerexplanation = new Intent(this, SetColorsActivity.class);
			colorpickerexplanation.putExtra("con", WIDGETEXPLANATION_COLOR);
			startActivityForResult(colorpickerexplanation, WIDGETEXPLANATION_COLOR);

			updateWidgets();
		} else if (v.getId() == R.id.btnTransparent) {
			// Mode 0 is private mode; commit writes synchronously, so the new type is stored
			// before updateWidgets runs.
			SharedPreferences.Editor editor = getSharedPreferences("myprefs", 0).edit();
			editor.putString("widgettype", "transparent");
			editor.commit();

			Toast.makeText(this, "Küçük widget seçildi", Toast.LENGTH_SHORT).show();
			updateWidgets();
		} else if (v.getId() == R.id.btnSemisolid) {
			SharedPreferences.Editor editor = getSharedPreferences("myprefs", 0).edit();
			editor.putString("widgettype", "semitransparent");
			editor.commit();

			Toast.makeText(this, "Yarı saydam küçük widget seçildi", Toast.LENGTH_SHORT).show();
			updateWidgets();
		} else if (v.getId() == R.id.btnGalatasaray) {
			SharedPreferences.Editor editor = getSharedPreferences("myprefs", 0).edit();
			editor.putString("widgettype", "galatasaray");
			editor.commit();

			Toast.makeText(this, "The Conquerors of Europe was selected", Toast.LENGTH_SHORT).show();
			updateWidgets();
		} else if (v.getId() == R.id.btnFenerbahce) {
			SharedPreferences.Editor editor = getSharedPreferences("myprefs", 0).edit();
			editor.putString("widgettype", "fenerbahce");
			editor.commit();

			Toast.makeText(this, "The Yellow Canaries are ready to serve you.", Toast.LENGTH_SHORT).show();
			updateWidgets();
		} else if (v.getId() == R.id.btnBesiktas) {
			SharedPreferences.Editor editor = getSharedPreferences("myprefs", 0).edit();
			editor.putString("widgettype", "besiktas");
			editor.commit();

			Toast.makeText(this, "The Black Eagles was selected", Toast.LENGTH_LONG).show();
			updateWidgets();
		} else if (v.getId() == R.id.btnTrabzon) {
			SharedPreferences.Editor editor = getSharedPreferences("myprefs", 0).edit();
			editor.putString("widgettype", "trabzon");
			editor.commit();

			Toast.makeText(this, "The Black Sea storm was selected", Toast.LENGTH_SHORT).show();
			updateWidgets();
		}
	}

	/**
	 * Reads the default preferences, not "myprefs"; a missing key counts as no widget placed.
	 */
	public boolean isWidgetActive(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getBoolean("widgetactive",
				false);
	}

}
