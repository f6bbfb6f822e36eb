package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Flash cards: one record of the chosen list per page, turned by swipe. Edit opens the editor on
 * the current record and writes the changed list back to the card.
 */
public class FlipCardsActivity extends Activity implements View.OnClickListener {

	static final int EDITRECORD = 12;
	ViewPager pager;
	FlipPagerAdapter adapter;
	String filename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flipcards);

		Bundle extras = getIntent().getExtras();
		filename = extras.getString("filename");
		FlipPagerAdapter.Load(this, filename, extras.getString("sourcepath").equalsIgnoreCase("sdcard"));
		adapter = new FlipPagerAdapter(filename, Typeface.DEFAULT, Color.BLACK, Color.rgb(0, 0, 160),
				Color.DKGRAY, Color.rgb(0, 100, 0), 28, false);
		pager = (ViewPager) findViewById(R.id.vpCards);
		pager.setAdapter(adapter);
		findViewById(R.id.btnEdit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, EditfileActivity.class);
		intent.putExtra("sender", "editdata");
		intent.putExtra("body", adapter.getItem(pager.getCurrentItem()));
		startActivityForResult(intent, EDITRECORD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == EDITRECORD && resultCode == RESULT_OK) {
			int pos = pager.getCurrentItem();
			adapter.setItem(pos, data.getStringExtra("modifiedmessage"));
			adapter.Save(filename);
			// Setting the adapter again rebuilds the pages, so the changed one shows.
			pager.setAdapter(adapter);
			pager.setCurrentItem(pos);
		}
	}
}
