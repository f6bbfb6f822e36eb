package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Opened by a tap on the widget's meaning: shows the whole record the widget picked, and can
 * delete it from the list.
 */
public class ShowWidgetDetail extends Activity implements View.OnClickListener {

	TestWidget words;
	int recordno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showwidgetdetail);

		Bundle extras = getIntent().getExtras();
		recordno = extras.getInt("recordno");
		words = new TestWidget(this);
		words = TestWidget.Load(extras.getString("sourcepath").equalsIgnoreCase("sdcard"), extras.getString("filename"));

		Question record = TestWidget.getQuestion(recordno);
		((TextView) findViewById(R.id.tvDetailWord)).setText(record.getHeadword());
		((TextView) findViewById(R.id.tvDetailDefinition)).setText(record.getDefinition());
		((TextView) findViewById(R.id.tvDetailExample)).setText(record.getExample());
		findViewById(R.id.btnDelete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		words.deleteQuestion(recordno);
		// The widget still holds the deleted record's number: it shows a word of the list as it
		// is now.
		startService(new Intent(this, VocabularyAppWidget.ShowWordService.class));
		finish();
	}
}
