/*
 * Runs a word-building game: a random record is taken from a '&'-separated word list loaded from
 * the SD card or the app's assets, its meaning is shown, and the word's letters are scattered over
 * 17 letter tiles for the player to click in order. getNewGame resets the round state and lays out
 * the board. onClick routes tile, clue, reset, speech and sound-toggle taps, and CheckWord
 * compares the clicked letters with the word after each tile tap. The word score falls by 10% per
 * clue and gets a time adjustment at the end, and totalscore divided by gamecount is shown as the
 * running average. A banner ad is loaded at creation, and an interstitial is loaded then and shown
 * on pause.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class FindWordDefinedActivity extends Activity implements
		OnClickListener, TextToSpeech.OnInitListener {

	/**
	 * Times the current round; its tick listener writes whole seconds into elapsedtime, which
	 * CalculateTotalScore reads.
	 */
	Chronometer stopWatch;

	/**
	 * Whole word-list text; getRandomWord splits it on '&' into records each time a round starts.
	 */
	String data;
	TableRow board;
	/**
	 * Rounds started, counted in getNewGame whether or not the word gets solved; it divides
	 * totalscore into the shown average.
	 */
	int gamecount = 0;
	/**
	 * Position in selectedword of the next letter a clue will highlight; it is matched against the
	 * tags PlaceLettersAtRandom gives the tiles.
	 */
	int cluecounter = 0;
	/**
	 * Letter tiles filled by AssignBoardAndAlphabet; their count caps how long a playable word can
	 * be.
	 */
	Button[] alp = new Button[17];

	/**
	 * Word to build, trimmed; it is empty when getRandomWord rejects the data and finishes the
	 * screen.
	 */
	String selectedword = "";
	String turkishmeaning = "";
	int misscount = 0;
	ImageView fx;
	TextView showcluemeaning;

	Button btnwordscore, btntotalscore, btnduration;

	private AdView mAdMobAdView;
	private InterstitialAd mInterstitialAd;

	/**
	 * Set only when the word is built by clicking, which unlocks the speech button; a word shown
	 * through clues leaves it false.
	 */
	boolean cansay = false;
	String meaning = "";
	String example = "";
	TextToSpeech talker;

	MediaPlayer mp;
	/**
	 * True once the round is solved or given up through clues; it blocks tile clicks and clues
	 * until getNewGame runs.
	 */
	boolean gameover = false;
	float totalscore = 0;
	/**
	 * Score of the current word: it starts at 100 each round and is lowered by clues and slow
	 * solving.
	 */
	float wordscore = 100;
	boolean soundfx = true;
	int elapsedtime = 0;
	/**
	 * Letters clicked so far this round, in click order; Reset empties it without touching clues
	 * or score.
	 */
	String wordentered = "";
	long starttime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		setContentView(R.layout.findworddef);
		setTitle("İngilizce Kelime - Ayla Demir");

		showcluemeaning = (TextView) findViewById(R.id.tvShowClueMeaning);
		mp = new MediaPlayer();

		Button btn = (Button) findViewById(R.id.btnNewgame);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btnReset);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btnSpeech);
		btn.setOnClickListener(this);

		btn = (Button) findViewById(R.id.btnClue);
		btn.setOnClickListener(this);

		fx = (ImageView) findViewById(R.id.ivFx);
		fx.setOnClickListener(this);

		stopWatch = (Chronometer) findViewById(R.id.chrono);
		btnwordscore = (Button) findViewById(R.id.btnWordscore);
		btntotalscore = (Button) findViewById(R.id.btnTotalscore);
		btnduration = (Button) findViewById(R.id.btnDuration);
		// The launching intent must carry the "filename" and "sourcepath" extras; any source other
		// than "sdcard" reads the file from the assets' text folder.
		Bundle bun = getIntent().getExtras();
		String filename = bun.getString("filename");

		if (bun.getString("sourcepath").equalsIgnoreCase("sdcard")) {
			data = utils.LoadTextFromSdCard("/ingilizcekelimeler/data",
					filename);
		} else {
			data = getTextFileFromAsset("text/" + filename);
		}

		talker = new TextToSpeech(this, this);

		// Create an ad.
		mInterstitialAd = new InterstitialAd(this);
		// The interstitial is requested here so that ShowLargeAd in onPause has one to show once
		// loading completes.
		mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad));
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);

		ShowAd();
		// getNewGame may finish the screen at once if the data holds no playable record.
		getNewGame();
	}

	private void ShowAd() {
		// Look up the AdView as a resource and load a request.
		mAdMobAdView = (AdView) this.findViewById(R.id.admob_adview);
		// Requests from the two listed devices are marked as test requests.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("4DDECCDA95CDEADBAA3C50C7B72A3795").build();

		mAdMobAdView.loadAd(adRequest);
	}

	private void ShowLargeAd() {
		// An interstitial that is not loaded yet is skipped, not waited for.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	private void ChronometerStart() {
		// Each call replaces the tick listener, so listeners do not pile up across rounds.
		stopWatch
				.setOnChronometerTickListener(new OnChronometerTickListener() {
					public void onChronometerTick(Chronometer chronometer) {
						// Seconds since the base set in getNewGame; seconds are not padded, so 65
						// s shows as "1:5".
						elapsedtime = (int) ((SystemClock.elapsedRealtime() - chronometer
								.getBase()) / 1000);
						long minutes = elapsedtime / 60;
						long seconds = elapsedtime % 60;
						String minutesAndSeconds = String.valueOf(minutes)
								+ ":" + String.valueOf(seconds);

						btnduration.setText(minutesAndSeconds);
					}
				});

		stopWatch.start();
	}

	/**
	 * Reads an asset as UTF-8 and returns its lines, each followed by '\n'; on an IOException it
	 * returns whatever was read before the failure.
	 */
	public String getTextFileFromAsset(String filename) {
		StringBuilder sbuf = new StringBuilder();
		BufferedReader reader = null;
		try {
			InputStream stream = getAssets().open(filename);
			reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));

			String str = null;
			while ((str = reader.readLine()) != null) {
				sbuf.append(str);
				sbuf.append("\n");
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sbuf.toString();
	}

	@Override
	public void onInit(int status) {

	}

	@Override
	public void onPause() {
		super.onPause();
		ShowLargeAd();
	}

	@Override
	protected void onDestroy() {
		// The last sound's player and the speech engine's connection go with the screen.
		stopPlaying();
		talker.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private void getNewGame() {

		// The word must be chosen first, because getRandomWord also sets meaning, which ShowBoard
		// displays.
		selectedword = getRandomWord();

		gameover = false;
		wordscore = 100;
		cluecounter = 0;
		wordentered = "";
		misscount = 0;
		showcluemeaning.setText("");

		// The tiles are found again, cleared, recoloured and then all hidden, so only the new
		// word's letters become visible.
		AssignBoardAndAlphabet();
		ResetColors();

		BoardInvisible();
		ShowBoard(selectedword);

		PlaySoundFromAsset("sounds", "pageflip.mp3");

		cansay = false;
		gamecount += 1;

		starttime = new Date().getTime();

		// Resetting the base to now restarts the elapsed time at zero for this round.
		stopWatch.setBase(SystemClock.elapsedRealtime());
		ChronometerStart();
	}

	private void BoardInvisible() {
		for (int d = 0; d < alp.length; d++) {
			alp[d].setVisibility(View.GONE);
		}
	}

	private void PlaceLettersAtRandom(String word) {

		// The tiles get word.length() distinct random indices. Each chosen tile gets its letter in
		// uppercase and, as its tag, that letter's position in the word, so clue n finds the tile
		// tagged n. For "cat", tags 0, 1 and 2 land on three random tiles.
		ArrayList<Integer> newlist = getRandomNumbers(alp.length, word.length());

		for (int c = 0; c < word.length(); c++) {
			String ch = String.valueOf(word.charAt(c)).toUpperCase();
			alp[newlist.get(c)].setText(ch);
			alp[newlist.get(c)].setTag(c);
			alp[newlist.get(c)].setVisibility(View.VISIBLE);
		}

	}

	private void ShowBoard(String word) {

		PlaceLettersAtRandom(word);
		showcluemeaning.setText(meaning);

	}

	/**
	 * Draws until limit distinct values from 0 to count-1 are collected. limit must not exceed
	 * count or the loop never ends; getRandomWord rejects words longer than the tile count.
	 */
	private ArrayList<Integer> getRandomNumbers(int count, int limit) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		Random random = new Random();
		while (result.size() < limit) {
			int val = random.nextInt(count);
			if (!result.contains(val)) {
				result.add(val);
			}
		}
		return result;
	}

	private void AssignBoardAndAlphabet() {
		// Select letter buttons on alphabetical keyboard and set
		// onClickListener
		alp[0] = (Button) findViewById(R.id.l1);
		alp[1] = (Button) findViewById(R.id.l2);
		alp[2] = (Button) findViewById(R.id.l3);
		alp[3] = (Button) findViewById(R.id.l4);
		alp[4] = (Button) findViewById(R.id.l5);
		alp[5] = (Button) findViewById(R.id.l6);
		alp[6] = (Button) findViewById(R.id.l7);
		alp[7] = (Button) findViewById(R.id.l8);
		alp[8] = (Button) findViewById(R.id.l9);
		alp[9] = (Button) findViewById(R.id.l10);
		alp[10] = (Button) findViewById(R.id.l11);
		alp[11] = (Button) findViewById(R.id.l12);
		alp[12] = (Button) findViewById(R.id.l13);
		alp[13] = (Button) findViewById(R.id.l14);
		alp[14] = (Button) findViewById(R.id.l15);
		alp[15] = (Button) findViewById(R.id.l16);
		alp[16] = (Button) findViewById(R.id.l17);

		alp[0].setOnClickListener(this);
		alp[1].setOnClickListener(this);
		alp[2].setOnClickListener(this);
		alp[3].setOnClickListener(this);
		alp[4].setOnClickListener(this);
		alp[5].setOnClickListener(this);
		alp[6].setOnClickListener(this);
		alp[7].setOnClickListener(this);
		alp[8].setOnClickListener(this);
		alp[9].setOnClickListener(this);
		alp[10].setOnClickListener(this);
		alp[11].setOnClickListener(this);
		alp[12].setOnClickListener(this);
		alp[13].setOnClickListener(this);
		alp[14].setOnClickListener(this);
		alp[15].setOnClickListener(this);
		alp[16].setOnClickListener(this);

		// A cleared tile gets the code of '(' (40) as its tag, which is above any clue position,
		// so the clue search skips it.
		for (int d = 0; d < 16; d++) {
			alp[d].setText("");
			alp[d].setTag(Integer.valueOf('('));
		}

		// Set the default background for the tiles
		for (int i = 0; i < alp.length; i++)

			alp[i].setBackgroundResource(R.drawable.bk17);
	}

	public void say(String value) {
		// Stopping and then flushing the queue makes a repeated tap restart the word instead of
		// queueing it.
		talker.stop();
		talker.speak(value, TextToSpeech.QUEUE_FLUSH, null);
	}

	@Override
	public void onClick(View view) {
		Button b;
		// Buttons are told apart by id; each control returns early, so any other view that reaches
		// the end is treated as a letter tile.
		if (view.getId() == R.id.btnSpeech) {
			if (cansay == true) {
				Toast.makeText(getBaseContext(), selectedword,
						Toast.LENGTH_LONG).show();
				say(selectedword);
			} else {
				Toast.makeText(
						getBaseContext(),
						"Sorry, you are not allowed to listen before the word is completed",
						Toast.LENGTH_LONG).show();
			}
			return;
		}
		// Reset recolours all tiles, so clue highlights vanish too, but cluecounter and wordscore
		// keep their values.
		if (view.getId() == R.id.btnReset) {
			wordentered = "";
			ResetColors();
			return;
		} else if (view.getId() == R.id.ivFx) {
			ToggleSoundFx();
			return;
		} else if (view.getId() == R.id.btnNewgame) {
			getNewGame();
			return;
		}

		if (view.getId() == R.id.btnClue) {
			// A solved word takes no more clues, so its score is counted once.
			if (gameover == true) {
				return;
			}
			// Once every letter has been hinted, the next clue shows the word, zeroes the word
			// score and ends the game. The time adjustment in CalculateTotalScore still applies.
			if (cluecounter > selectedword.length() - 1) {
				SolveIt();
				wordscore = 0f;
				CalculateTotalScore();
				gameover = true;
				return;
			}

			// Highlight the next letter of the word as a clue
			for (int c = 0; c < alp.length; c++) {
				// Finds the tile tagged with the clue index. A clue only highlights the tile: the
				// player must still click it for its letter to count.
				if ((Integer) alp[c].getTag() == cluecounter) {
					Animate(alp[c]);
					alp[c].setTextColor(Color.WHITE);
					alp[c].setBackgroundResource(R.drawable.bk23);
					break;
				}
			}

			// This guard keeps cluecounter at no more than the word length, the value at which the
			// check above treats every letter as hinted.
			if (cluecounter < selectedword.length()) {
				cluecounter += 1;
			}

			// Each clue takes 10% of what is left: 100, 90, 81, 72.9.
			wordscore = wordscore - (wordscore / 10);
			return;
		}

		// Speech, Reset, New and Clue are handled above, so only letter tiles reach this check.
		if (gameover == true) {
			Toast.makeText(FindWordDefinedActivity.this,
					"Click on New to get a new word.", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		b = (Button) view;

		// Highlight the picked letter.
		b.setTextColor(Color.WHITE);
		b.setBackgroundResource(R.drawable.bk23);

		// Tiles are matched by their letter, so for a repeated letter any tile that shows it
		// works.
		String ch = b.getText().toString();

		PlaySoundFromAsset("sounds", "click.mp3");
		// A wrong letter stays in the entry until Reset, and from then on the entry can never
		// equal the word.
		wordentered = wordentered + ch;
		CheckWord(wordentered);

	}

	private void SolveIt() {
		Toast.makeText(FindWordDefinedActivity.this, selectedword,
				Toast.LENGTH_SHORT).show();
	}

	private void ToggleSoundFx() {
		// PlaySoundFromAsset reads this flag; the icon shows the new state.
		if (soundfx == true) {
			soundfx = false;
			fx.setBackgroundResource(R.drawable.nofx);
		} else if (soundfx == false) {
			soundfx = true;
			fx.setBackgroundResource(R.drawable.fx);
		}
	}

	private void AnimateBoard(Button[] alp) {
		// The loop bound comes from the tile field, so the array passed in needs at least as many
		// entries.
		for (int i = 0; i < this.alp.length; i++) {
			Animate(alp[i]);
		}

	}

	private void Animate(Button b) {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.custom_anim_rotate);
		b.setAnimation(anim);
	}

	private void stopPlaying() {
		// The player is nulled after release, so a later call, for example from onDestroy, does
		// nothing.
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	/**
	 * Called to check if the word entered with all letters clicked by the user
	 * is correct or not
	 * 
	 * @param word
	 */
	private void CheckWord(String word) {
		// Runs after every tile click; the round ends only when the whole entry equals the word,
		// so neither a prefix nor a longer entry counts.
		if (word.equalsIgnoreCase(selectedword)) {
			Toast.makeText(getApplicationContext(), selectedword, Toast.LENGTH_SHORT).show();

			cansay = true;
			// Stopping the clock before scoring stops further ticks, so elapsedtime keeps the
			// solve time that CalculateTotalScore uses.
			stopWatch.stop();
			CalculateTotalScore();
			gameover = true;
			PlaySoundFromAsset("sounds", "tada.mp3");
		}
		// The word score is shown after each click, though only clues and solving change it.
		ShowWordScore();
	}

	public void PlaySoundFromAsset(String dir, String soundfile) {
		// The sound button turns every game sound off.
		if (!soundfx)
			return;
		// Any failure, such as a missing asset, is swallowed and the sound is skipped.
		try {
			// The previous player is released before each new sound, so only one sound plays and
			// at most one player is held.
			stopPlaying();
			mp = new MediaPlayer();

			AssetFileDescriptor afd = getAssets().openFd(
					dir + "/" + soundfile);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			afd.close();
			// log(97)/log(100) is about 0.9934, so both channels play at about 0.0066 of full
			// volume.
			float log1 = (float) (Math.log(100 - 3) / Math.log(100));
			mp.setVolume(1 - log1, 1 - log1);

			// Decrease the volume

			mp.prepare();
			mp.start();

		} catch (Exception e) {
		}
	}

	private void ShowWordScore() {
		// Formats to a whole number; for example, 72.9 shows as 73.
		String amount = NumberFormat.getIntegerInstance().format(wordscore);
		btnwordscore.setText(amount);

	}

	private void CalculateTotalScore() {

		// Slow solves lose a tenth of the seconds by integer division, so 45 s takes off 4. Solves
		// under 7 s gain 3, and 7 to 20 s change nothing.
		if (elapsedtime > 20) {
			wordscore = wordscore - (elapsedtime / 10);
		}

		if (elapsedtime < 7) {
			wordscore += 3;
		}

		totalscore += wordscore;

		// gamecount includes rounds abandoned with New, which add nothing to totalscore; a solved
		// 87 followed by an abandoned round shows 43.5, formatted as 44.
		float average = totalscore / gamecount;

		String amount = NumberFormat.getIntegerInstance().format(average);
		btntotalscore.setText(amount);

	}

	protected boolean AllLettersFound() {
		// Checks tiles 0 to length-1 by position. An empty tile passes, and any tile whose text
		// starts with a non-letter makes the result false.
		for (int i = 0; i < selectedword.length(); i++) {
			String s = alp[i].getText().toString();
			if (s.length() > 0) {
				if (!Character.isLetter(s.charAt(0)))
					return false;
			}
		}
		return true;
	}

	protected boolean FirstFourLettersFound() {
		// Applies the same test to tiles 0 to 3, whatever the word's length.
		for (int i = 0; i < 4; i++) {
			String s = alp[i].getText().toString();
			if (s.length() > 0) {
				if (!Character.isLetter(s.charAt(0)))
					return false;
			}
		}
		return true;
	}

	protected void ResetColors() {
		// Restores the unpicked look on every tile, undoing both picks and clue highlights.
		for (int c = 0; c < alp.length; c++) {
			alp[c].setTextColor(Color.YELLOW);
			alp[c].setBackgroundResource(R.drawable.bk17);
		}
	}

	public void onMediaCompletedListener() {
        
	}

	private String getRandomWord() {
		// Records are separated by '&'. A record is word{meaning, with an optional *turkish after
		// the meaning and an optional {example. For example, "cat{a small pet*kedi{The cat
		// sleeps." gives the word "cat", the meaning "a small pet" and turkishmeaning "kedi".
		String[] words = data.split("\\&");
		// If the first record has no '{', the whole file is rejected; returning "" leaves the
		// board empty while finish takes effect.
		if (!words[0].contains("{")) {
			Toast.makeText(
					FindWordDefinedActivity.this,
					"Sorry, this data type is not suitable for a game",
					Toast.LENGTH_LONG).show();
			finish();
			return "";
		}
		Random rand = new Random();
		// split always yields at least one element, so nextInt gets a positive bound.
		int index = rand.nextInt(words.length);

		String word = words[index];

		if (!word.contains("{")) {
			Toast.makeText(
					FindWordDefinedActivity.this,
					"Sorry, this data type is not suitable for a game",
					Toast.LENGTH_LONG).show();
			finish();
			return "";
		}

		if (!word.contains("{")) {
			Toast.makeText(getBaseContext(),
					"This record is not suitable for this type of game",
					Toast.LENGTH_LONG).show();
			finish();
		}

		String[] details = word.split("\\{");
		String meaningdetail = details[1].trim();
		if (meaningdetail.contains("*")) {
			// The limit keeps an empty Turkish part after a trailing '*'.
			String[] meaningparts = meaningdetail.split("\\*", -1);
			this.meaning = meaningparts[0];
			this.turkishmeaning = meaningparts[1];
		} else {
			this.meaning = meaningdetail;
			this.turkishmeaning = "";
		}
		// A record without an example part leaves example holding the previous record's value.
		if (details.length > 2)
			this.example = details[2].trim();

		// A word with more characters than tiles can't be laid out.
		if (details[0].trim().length() > alp.length) {
			Toast.makeText(getBaseContext(),
					"This record is not suitable for this type of game",
					Toast.LENGTH_LONG).show();
			finish();
			return "";
		}

		// Trimming drops the newline a record may carry after the '&' before it.
		return details[0].trim();
	}

}
