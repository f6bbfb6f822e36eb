/*
 * Builds the file chooser from two sources, the asset folder text and the card folder
 * /ingilizcekelimeler/data, into three lists kept index for index: the names, where each came
 * from, and the labels the spinner shows. onResume rebuilds them on every return and keeps the
 * former choice where its label still exists. A button tap reads the spinner position and looks up
 * both the name and its source at that index. It then either stores them for the widget or starts
 * the matching screen with them as extras.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The launcher: lists the word files of assets/text and of the card's data folder, and opens the
 * games, the quiz, the cards, the editor and the settings with the chosen file.
 */
public class MainMenuActivity extends Activity implements View.OnClickListener {

	Spinner filelist;
	/**
	 * Same index as the spinner's labels; sources holds "assets" or "sdcard" for the name at that
	 * index.
	 */
	ArrayList<String> filenames = new ArrayList<String>();
	ArrayList<String> sources = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		setTitle("İngilizce Kelime");

		filelist = (Spinner) findViewById(R.id.spFiles);
		int[] buttons = { R.id.btnHangman, R.id.btnFindWord, R.id.btnMatchWords, R.id.btnQuiz, R.id.btnCards,
				R.id.btnEditor, R.id.btnWidgetSettings, R.id.btnHelp, R.id.btnSetWidget };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each return, so a list saved in the editor shows up.
		LoadFileList();
	}

	private void LoadFileList() {
		// Taken before the adapter is replaced. It is the label string, or null when the spinner
		// has no items yet, and then the reselection below is skipped.
		Object chosen = filelist.getSelectedItem();
		filenames.clear();
		sources.clear();
		ArrayList<String> labels = new ArrayList<String>();
		try {
			for (String name : getAssets().list("text")) {
				filenames.add(name);
				sources.add("assets");
				labels.add(name);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String name : utils.getFilesFromSdCard("/ingilizcekelimeler/data")) {
			filenames.add(name);
			sources.add("sdcard");
			// The suffix keeps a card file apart from an asset of the same name, e.g. "myfile" is
			// listed as "myfile (sdcard)".
			labels.add(name + " (sdcard)");
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, labels);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		filelist.setAdapter(adapter);
		// The new adapter selects the first list: the one chosen before the reload stays chosen.
		if (labels.contains(chosen))
			filelist.setSelection(labels.indexOf(chosen));
	}

	@Override
	public void onClick(View v) {
		// This position indexes both parallel lists, which holds because they and the spinner's
		// labels come from the same reload.
		int pos = filelist.getSelectedItemPosition();
		String filename = filenames.get(pos);
		String sourcepath = sources.get(pos);

		if (v.getId() == R.id.btnSetWidget) {
			// Stored as "name%source", the form VocabularyAppWidget reads.
			SharedPreferences.Editor editor = getSharedPreferences("myprefs", MODE_PRIVATE).edit();
			editor.putString("widgetfilename", filename + "%" + sourcepath);
			editor.commit();
			Toast.makeText(this, filename + " is set as widget", Toast.LENGTH_SHORT).show();
			return;
		}

		// HelpActivity is the fallback, so btnHelp, which no branch tests, opens it.
		Class<?> screen = HelpActivity.class;
		if (v.getId() == R.id.btnHangman) {
			screen = HangmanGameActivity.class;
		} else if (v.getId() == R.id.btnFindWord) {
			screen = FindWordDefinedActivity.class;
		} else if (v.getId() == R.id.btnMatchWords) {
			screen = MatchWordsActivity.class;
		} else if (v.getId() == R.id.btnQuiz) {
			screen = QuizActivity.class;
		} else if (v.getId() == R.id.btnCards) {
			screen = FlipCardsActivity.class;
		} else if (v.getId() == R.id.btnEditor) {
			screen = EditfileActivity.class;
		} else if (v.getId() == R.id.btnWidgetSettings) {
			screen = WidgetSettingsActivity.class;
		}
		Intent intent = new Intent(this, screen);
		intent.putExtra("filename", filename);
		intent.putExtra("sourcepath", sourcepath);
		if (screen == EditfileActivity.class) {
			intent.putExtra("sender", "editor");
		}
		startActivity(intent);
	}
}
