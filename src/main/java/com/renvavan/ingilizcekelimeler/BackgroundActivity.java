package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Shows the backgrounds bk1..bk28. A pick is stored by its drawable name under the preference key
 * given in the "id" extra.
 */
public class BackgroundActivity extends Activity implements View.OnClickListener {

	static final int BACKGROUNDCOUNT = 28;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.backgrounds);

		LinearLayout list = (LinearLayout) findViewById(R.id.llBackgrounds);
		for (int i = 1; i <= BACKGROUNDCOUNT; i++) {
			Button b = new Button(this);
			b.setText("bk" + i);
			b.setTag("bk" + i);
			// White with a dark shadow reads on light and dark backgrounds alike.
			b.setTextColor(Color.WHITE);
			b.setShadowLayer(3, 1, 1, Color.BLACK);
			b.setBackgroundResource(getResources().getIdentifier("bk" + i, "drawable", getPackageName()));
			b.setOnClickListener(this);
			list.addView(b);
		}
	}

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = getSharedPreferences("myprefs", MODE_PRIVATE).edit();
		editor.putString(getIntent().getExtras().getString("id"), v.getTag().toString());
		editor.commit();
		setResult(RESULT_OK);
		finish();
	}
}
