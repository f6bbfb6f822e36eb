/*
 * Shows and stores general settings in the private "myprefs" preferences: four preset file names,
 * a favourite file name, two check boxes, a show interval and a number named noc. onCreate binds
 * the fields and fills them through LoadPreferences. The save button writes them back with
 * savepref and closes the screen. Check box states are stored as the strings "true" and "false",
 * the interval as text and noc as an int.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

public class GeneralsettingsActivity extends Activity implements OnClickListener {
	EditText preset1 = null;
	EditText preset2 = null;
	EditText preset3 = null;
	EditText preset4 = null;
	EditText myfavoritefile;
	EditText etnoc = null;
	/**
	 * Last known noc value; savepref falls back to it when the field can't be parsed.
	 */
	int noc = 4;
	CheckBox testsoundfx = null;
	CheckBox animaterecord = null;
	EditText showinterval = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generalsettings);

		preset1 = (EditText) findViewById(R.id.presetfile1);
		preset2 = (EditText) findViewById(R.id.presetfile2);
		preset3 = (EditText) findViewById(R.id.presetfile3);
		preset4 = (EditText) findViewById(R.id.presetfile4);
		myfavoritefile = (EditText) findViewById(R.id.myfilefilename);
		testsoundfx = (CheckBox) findViewById(R.id.chkSoundfx);
		animaterecord = (CheckBox) findViewById(R.id.chkNoanim);
		showinterval = (EditText) findViewById(R.id.etShowinterval);
		etnoc = (EditText) findViewById(R.id.etNoc);
		Button btnsave = (Button) findViewById(R.id.saveit);
		btnsave.setOnClickListener(this);

		LoadPreferences();
	}

	@Override
	public void onClick(View view) {
		// Save is the only button this screen listens to, so any click saves and closes.
		savepref();
		finish();
	}

	public void LoadPreferences() {
		try {
			// The defaults apply to keys never saved; a fresh install shows 6 as the interval and
			// 4 for noc.
			SharedPreferences prefsprivate = getSharedPreferences("myprefs",
					MODE_PRIVATE);
			preset1.setText(prefsprivate.getString("presetfile1", "myfile"));
			preset2.setText(prefsprivate.getString("presetfile2", "phrases"));
			preset3.setText(prefsprivate.getString("presetfile3", "myfile1"));
			preset4.setText(prefsprivate.getString("presetfile4", "myfile2"));
			myfavoritefile.setText(prefsprivate.getString("myfavoritefile",
					"myfavorite"));
			String stattest = prefsprivate.getString("testsoundfx", "false");
			// Any stored text other than "true" leaves the box unchecked.
			if (stattest.equals("true")) {
				testsoundfx.setChecked(true);
			} else {
				testsoundfx.setChecked(false);
			}
			stattest = prefsprivate.getString("animaterecord", "false");
			if (stattest.equals("true")) {
				animaterecord.setChecked(true);
			} else {
				animaterecord.setChecked(false);
			}
			showinterval.setText(prefsprivate.getString("showinterval", "6"));
			noc = prefsprivate.getInt("noc", 4);
			etnoc.setText(String.valueOf(noc));
		} catch (Exception e) {
			// A failure, such as a key stored with another type, leaves the fields not yet filled
			// as the layout set them.
			e.printStackTrace();
		}
	}

	public void savepref() {
		try {
			SharedPreferences prefsprivate = getSharedPreferences("myprefs",
					MODE_PRIVATE);
			SharedPreferences.Editor prefprivateEditor = prefsprivate.edit();
			prefprivateEditor.putString("myfavoritefile",
					myfavoritefile.getText().toString());
			prefprivateEditor.putString("presetfile1", preset1.getText()
					.toString());
			prefprivateEditor.putString("presetfile2", preset2.getText()
					.toString());
			prefprivateEditor.putString("presetfile3", preset3.getText()
					.toString());
			prefprivateEditor.putString("presetfile4", preset4.getText()
					.toString());
			if (testsoundfx.isChecked()) {
				prefprivateEditor.putString("testsoundfx", "true");
			} else {
				prefprivateEditor.putString("testsoundfx", "false");
			}
			if (animaterecord.isChecked()) {
				prefprivateEditor.putString("animaterecord", "true");
			} else {
				prefprivateEditor.putString("animaterecord", "false");
			}
			// The interval is stored as typed, with no check that it is a number.
			prefprivateEditor.putString("showinterval", showinterval.getText()
					.toString());
			// Empty or non-numeric text keeps the number loaded with the screen, and the other
			// settings are still stored.
			try {
				noc = Integer.valueOf(etnoc.getText().toString());
			} catch (NumberFormatException e) {
			}
			prefprivateEditor.putInt("noc", noc);
			// commit writes synchronously, before onClick finishes the screen.
			prefprivateEditor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
