/*
 * Supplies ViewPager pages, one for each record of a '&'-separated word list held in the static
 * allwords array. Load fills that array from the SD card or the assets and must run before the
 * pager calls getCount. instantiateItem inflates a page and splits its record into word, meaning,
 * English and example fields, styled with the font, colours and size given to the constructor.
 * getItem and setItem read and replace records in place, and Save writes the array back joined
 * with '&'.
 */
package com.renvavan.ingilizcekelimeler;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class FlipPagerAdapter extends PagerAdapter {
	/**
	 * Static, so every adapter instance and every caller shares the list that was loaded last.
	 */
	public static String[] allwords;

	private int[] bks = { R.drawable.bk12, R.drawable.bk14, R.drawable.bk18,
			R.drawable.bk19 };

	int englishcolor;
	int meaningcolor;
	int wordcolor;
	int examplecolor;

	/**
	 * Base size for the word; instantiateItem scales the other fields from it.
	 */
	int fontsize;

	Typeface fontfamily;
	boolean timermode;
	String filename;

	public FlipPagerAdapter() {
	}

	public FlipPagerAdapter(String filename, Typeface fontfamily,
			int wordcolor, int meaningcolor, int englishcolor, int examplecolor,
			int fontsize, boolean timermode) {
		this.fontfamily = fontfamily;
		this.wordcolor = wordcolor;
		this.meaningcolor = meaningcolor;
		this.englishcolor = englishcolor;
		this.examplecolor = examplecolor;
		this.fontsize = fontsize;
		this.filename = filename;
		this.timermode = timermode;

	}

	@Override
	public int getCount() {
		return allwords.length;
	}

	public void setmode(boolean mode) {
		timermode = mode;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key object that instantiateItem returns.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		TextView word;
		TextView meaning;
		TextView english;
		TextView example;
		LinearLayout bk;
		View page;
		LayoutInflater inflater;

		inflater = (LayoutInflater) container.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		page = inflater.inflate(R.layout.flippage, null);
		bk = (LinearLayout) page.findViewById(R.id.background);

		word = (TextView) page.findViewById(R.id.txtWord);
		meaning = (TextView) page.findViewById(R.id.txtMeaning);
		english = (TextView) page.findViewById(R.id.txtEnglish);
		example = (TextView) page.findViewById(R.id.txtExample);

		word.setTypeface(fontfamily);
		meaning.setTypeface(fontfamily);
		english.setTypeface(fontfamily);
		example.setTypeface(fontfamily);

		word.setTextColor(wordcolor);
		meaning.setTextColor(meaningcolor);
		english.setTextColor(englishcolor);
		example.setTextColor(examplecolor);

		word.setTextSize(fontsize);
		// Integer percentages: a fontsize of 20 gives 16, 10 and 12.
		meaning.setTextSize(fontsize * 80 / 100);
		english.setTextSize(fontsize * 50 / 100);
		example.setTextSize(fontsize * 60 / 100);

		word.setText("");
		meaning.setText("");
		english.setText("");
		example.setText("");
		String[] details = null;

		// A record is word{meaning-part{example; a record without '{' is shown whole as the word.
		if (allwords[position].contains("{")) {
			details = allwords[position].split("\\{");
			word.setText(details[0].trim());

			if (details.length > 1) {
				if (details[1].contains(">")) {
					// The limit keeps an empty half after a trailing '>'.
					String[] halves = details[1].split("\\>", -1);
					// For file names containing "ynonym", the left half of a>b goes to the meaning
					// field and the right half to English; for other files, b goes to meaning and
					// a to English.
					if (this.filename.contains("ynonym")) {
						meaning.setText(halves[0].trim());
						english.setText(halves[1].trim());
					} else {
						meaning.setText(halves[1].trim());
						english.setText(halves[0].trim());
					}

				} else {
					meaning.setText(details[1]);
				}
			}
			if (details.length > 2) {
				example.setText(details[2]);
			}
		} else {
			word.setText(allwords[position]);
		}

		((ViewPager) container).addView(page, 0);

		// The page is inserted at index 0 of the pager's children and returned as its key.
		return page;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	public String getItem(int pos) {
		return allwords[pos];
	}

	/**
	 * Changes only the shared array; nothing reaches storage until Save runs.
	 */
	public void setItem(int pos, String newValue) {
		allwords[pos] = newValue;
	}

	public void Save(String filename) {
		StringBuilder builder = new StringBuilder();
		// This writes the '&'-separated form Load splits on; records keep the newlines they were
		// loaded with. allwords must hold at least one record.
		builder.append(allwords[0]);
		for (int i = 1; i < allwords.length; i++) {
			builder.append("&" + allwords[i]);
		}
		utils.SaveTextToSdCard("/ingilizcekelimeler/data/", filename,
				builder.toString());
	}

	public static void Load(Context cnt, String filename, boolean sdcard) {
		String data = "";
		if (sdcard == true)
			data = utils.LoadTextFromSdCard("/ingilizcekelimeler/data",
					filename);
		else
			data = utils.getTextFileFromAsset(cnt, "text", filename);

		// Records keep any newlines next to the '&' separators.
		allwords = data.split("\\&");
	}
}
