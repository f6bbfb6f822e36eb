package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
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
import java.util.Random;

// This is the Word Game that is 
// created on the Board
// Word, translated version and example 
// reads from data files in 
// Assets folder or SDCard folder.
//
public class HangmanGameActivity extends Activity implements View.OnClickListener,
		TextToSpeech.OnInitListener {

	// Sound engine
    TextToSpeech talker; 
    
    // Speech button and sound effects on/off button
    ImageView ivSpeech,fx;

    // Hangman board
    TableRow board;
    
    // Hang image depending
    // on number of wrong try
    ImageView gallows;
    
    // How many words played so far?
    int gamecount = 0;
    
    // Board letter buttons
    Button[] letters = new Button[25];
    
    // Alphabet
    Button[] alp = new Button[26];
    
    // Average on this screen
    Button btnscore;
    
    // Selected Word from wordlist
    String selectedword = "";
    
    // Translated Version of the Word
    String turkishmeaning ="";
    
    // Number of missed tries
    int misscount = 0;
    
    // Showing, TextView
    TextView showcluemeaning;
    
    // Whether the word may be spoken
    boolean cansayexample = false;
    
    // Used to save meaning of the word
    String meaning ="";
    
    // Used to save examples of the word
    String example ="";
    
    // AdMob
    private InterstitialAd mInterstitialAd;
    private AdView mAdMobAdView;
    
    // Is game even over?
	boolean gameover = false;
	
	// Total score of all tries
	float totalscore = 0.0f;
	
	// Current score
	float wordscore =  100.0f;
	
	// On/off sound effects
	boolean soundfx = true;

	// Holds our real english word,turkish word and example(s)
	String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hangman_game);
		setTitle("İngilizce Kelime - Ahmet Kaya");

		// Ignore the orientation sensor
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		
		showcluemeaning = (TextView) findViewById(R.id.tvShowcluemeaning);
		
		ivSpeech = (ImageView) findViewById(R.id.ivSpeech);
		ivSpeech.setOnClickListener(this);
		
		fx = (ImageView) findViewById(R.id.ivFx);
		fx.setOnClickListener(this);
		
		// Holds the letters to be guessed
		board = (TableRow) findViewById(R.id.boardrow);
		
		// Hangman, sad!
		gallows = (ImageView) findViewById(R.id.ivGallows);
		
		// NewGame Activated
		Button btnNewgame = (Button) findViewById(R.id.btnNewgame);
		btnNewgame.setOnClickListener(this);
		
		// Shows Average scores
		btnscore = (Button) findViewById(R.id.btnScore);
		
        // Expects the extras "filename" and "sourcepath"; any sourcepath other than "sdcard",
        // ignoring case, reads from assets/text.
        Bundle extras = this.getIntent().getExtras();
        String inputfile = extras.getString("filename");
        String source = extras.getString("sourcepath");
        
        // Read the word list from the SD card or from the assets
        if(source.equalsIgnoreCase("sdcard"))
        {
        	data = utils.LoadTextFromSdCard("/ingilizcekelimeler/data",inputfile);
        }
        else
        {
        	data = getTextFileFromAsset("text/"+inputfile);
        }
    	
        // to speak
		talker = new TextToSpeech(this, this);
		
		// Full Screen Ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        ShowAd();
        
        
        // Runs last because it needs data and the views found above.
        getNewGame();
	}

	private void ShowAd() {

		mAdMobAdView = (AdView) findViewById(R.id.admob_adview);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("4DD49ED309B860091E7104A068D2E552").build();

		mAdMobAdView.loadAd(adRequest);
	}

	private void ShowLargeAd() {
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}
	
	public String getTextFileFromAsset(String f) {

		// Each line is stored with a trailing newline; on a read error the text read so far is
		// returned, possibly empty, and getRandomWord then ends the activity.
		StringBuilder buf = new StringBuilder();
		InputStream stream = null;
		try {
			stream = getAssets().open(f);
			BufferedReader in = new BufferedReader(new InputStreamReader(stream,"UTF-8"));
			String str;

			while ((str = in.readLine()) != null) {
				buf.append(str);
				buf.append("\n");
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return buf.toString();
	}
	
	// AdMob
	@Override
	public void onPause() {
		super.onPause();
		// The full-screen ad is shown each time the activity is paused, if one has finished
		// loading.
		ShowLargeAd();
	}

	/**
	 * Starts a round. AssignBoardAndAlphabet must run before the buttons are reset, hidden and
	 * filled, and getRandomWord must set meaning before ShowBoard shows it.
	 */
	private void getNewGame() {
	
		// Picks a random word from the data
		selectedword = getRandomWord();
		
		// Marks game not over
		gameover = false;
	
		// Word score set to 100 points
		// will be decreased by every wrong try
		wordscore = 100.0f;
		
		// Resets the number of misses
		misscount = 0;
		
		// Clear the meaning from last time
		showcluemeaning.setText("");
				
		// Binds the board and alphabet buttons
		AssignBoardAndAlphabet();
		
		// Resets the text color of all alphabet keys
		ResetColors();
		
		// Marks letter buttons invisible 
		BoardInvisible();
		
		// Shows the board places for the word
		ShowBoard(selectedword);
		
		// Draws a nice animation
		// to make it spice
		// and more fun
		AnimateBoard();
		
		// Speaking stays blocked until the round is won or lost.
		cansayexample = false;
		
		gallows.setImageResource(R.drawable.g0);
		
		// gamecount counts every started round, including one left by New Game before it ends, and
		// is the divisor of the average score.
		++gamecount;
	}

	private void BoardInvisible() {

		for (int i = 0; i < letters.length; i++) {
			letters[i].setVisibility(View.GONE);
		}
	}

	private void ShowBoard(String thisword) {

		// Board slot i shows character i of the word, so a word may have at most 25 characters,
		// one per board button.
		for (int i = 0; i < thisword.length(); i++) {
			
			// Spaces, hyphens and other non-letters get an empty slot, which AllLettersFound
			// skips, so they never need guessing.
			if (Character.isLetter(thisword.charAt(i))) 
			{
				letters[i].setText("_");
			}
			else
			{
				letters[i].setText("");
			}
			
			letters[i].setVisibility(View.VISIBLE);
		}
	
		// The example stays hidden until SolveIt.
		showcluemeaning.setText(meaning);			
		board.setGravity(Gravity.CENTER);
	}

	private void AssignBoardAndAlphabet() {
		
		// One by one it must be assigned
		letters[0] = (Button) findViewById(R.id.b1);
		letters[1] = (Button) findViewById(R.id.b2);
		letters[2] = (Button) findViewById(R.id.b3);
		letters[3] = (Button) findViewById(R.id.b4);
		letters[4] = (Button) findViewById(R.id.b5);
		letters[5] = (Button) findViewById(R.id.b6);
		letters[6] = (Button) findViewById(R.id.b7);
		letters[7] = (Button) findViewById(R.id.b8);
		letters[8] = (Button) findViewById(R.id.b9);
		letters[9] = (Button) findViewById(R.id.b10);
		letters[10] = (Button) findViewById(R.id.b11);
		letters[11] = (Button) findViewById(R.id.b12);
		letters[12] = (Button) findViewById(R.id.b13);
		letters[13] = (Button) findViewById(R.id.b14);
		letters[14] = (Button) findViewById(R.id.b15);
		letters[15] = (Button) findViewById(R.id.b16);
		letters[16] = (Button) findViewById(R.id.b17);
		letters[17] = (Button) findViewById(R.id.b18);
		letters[18] = (Button) findViewById(R.id.b19);
		letters[19] = (Button) findViewById(R.id.b20);
		letters[20] = (Button) findViewById(R.id.b21);
		letters[21] = (Button) findViewById(R.id.b22);
		letters[22] = (Button) findViewById(R.id.b23);
		letters[23] = (Button) findViewById(R.id.b24);
		letters[24] = (Button) findViewById(R.id.b25);

		// For all letters 
		// set the background color
		for (int i = 0; i < letters.length; i++) {
			letters[i].setBackgroundResource(R.drawable.boardbk);
		}

		// One by one these letter buttons
		// must be assigned
		alp[0] = (Button) findViewById(R.id.a);
		alp[1] = (Button) findViewById(R.id.b);
		alp[2] = (Button) findViewById(R.id.c);
		alp[3] = (Button) findViewById(R.id.d);
		alp[4] = (Button) findViewById(R.id.e);
		alp[5] = (Button) findViewById(R.id.f);
		alp[6] = (Button) findViewById(R.id.g);
		alp[7] = (Button) findViewById(R.id.h);
		alp[8] = (Button) findViewById(R.id.i);
		alp[9] = (Button) findViewById(R.id.j);
		alp[10] = (Button) findViewById(R.id.k);
		alp[11] = (Button) findViewById(R.id.l);
		alp[12] = (Button) findViewById(R.id.m);
		alp[13] = (Button) findViewById(R.id.n);
		alp[14] = (Button) findViewById(R.id.o);
		alp[15] = (Button) findViewById(R.id.p);
		alp[16] = (Button) findViewById(R.id.q);
		alp[17] = (Button) findViewById(R.id.r);
		alp[18] = (Button) findViewById(R.id.s);
		alp[19] = (Button) findViewById(R.id.t);
		alp[20] = (Button) findViewById(R.id.u);
		alp[21] = (Button) findViewById(R.id.v);
		alp[22] = (Button) findViewById(R.id.w);
		alp[23] = (Button) findViewById(R.id.x);
		alp[24] = (Button) findViewById(R.id.y);
		alp[25] = (Button) findViewById(R.id.z);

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
		alp[17].setOnClickListener(this);
		alp[18].setOnClickListener(this);
		alp[19].setOnClickListener(this);
		alp[20].setOnClickListener(this);
		alp[21].setOnClickListener(this);
		alp[22].setOnClickListener(this);
		alp[23].setOnClickListener(this);
		alp[24].setOnClickListener(this);
		alp[25].setOnClickListener(this);

		for (int i = 0; i < alp.length; i++) {
			
			// Background of a not yet pressed key
			alp[i].setBackgroundResource(R.drawable.bk21);
		}
	}
	
	//
	// Speaks english word
	//
	public void say(String inWords) {

		// Tapping while speech is running stops it instead of restarting; QUEUE_FLUSH drops
		// anything still queued.
		if (talker.isSpeaking()) {

			talker.stop();

		} else {
			talker.speak(inWords, TextToSpeech.QUEUE_FLUSH, null);
		}

	}

	// When a button clicked
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.ivFx) {
			
			ToggleSoundFx();
			return;
		}
		
		// If Speech Pressed
		// Game will continue if pressed
		if (v.getId() == R.id.ivSpeech) {
			
			// The word is spoken only after the round ends, win or loss.
			if(cansayexample)
			{
				say(selectedword);
			}
			else
			{
				Toast.makeText(
						getBaseContext(),
						"Sorry, you are not allowed to listen before the word is complete or you are sent to the gallows",
						Toast.LENGTH_LONG).show();

			}
			
			return;
		}
		
		if(v.getId() == R.id.btnNewgame)
		{
			getNewGame();
			return;
		}

		// Settings, speech and New Game are handled above so they still work after a round ends;
		// only alphabet keys reach this point, which makes the cast to Button hold.
		if (gameover) {
			return;
		}
	
        /* Assign button value to a local variable so that you can get access to it  */
        Button btn = (Button)v;
		btn.setTextColor(Color.GRAY);
        String letter = btn.getText().toString();
        /* check to see if the letter exists in the word */
        CheckLetter(letter);			

	}


	private void ToggleSoundFx() {
	
		// Sound effects are checked at each win or loss, so the toggle applies from the next one.
		if(soundfx)
		{
			soundfx = false;
			fx.setBackgroundResource(R.drawable.nofx);
		}
		else
		if(soundfx == false)
		{
			soundfx = true;
			fx.setBackgroundResource(R.drawable.fx);
		}
		
	}

	/* Animate board */
	private void AnimateBoard() {
		// The same animation is set on every row of the board table so they rotate together.
		Animation rotate;
		/* load an animation from an XML file */
		rotate = AnimationUtils.loadAnimation(this, R.anim.custom_anim_rotate);
		/* get the TableLayout reference */
		final TableLayout tbl = (TableLayout) findViewById(R.id.tblBoard);
		/* one by one each tablerow is given the animation to rotate */
		for (int i = 0; i < tbl.getChildCount(); i++) {
			tbl.getChildAt(i).setAnimation(rotate);
		}
	}

	//
	// Plays an mp3 file
	// from the assets folder
	//
	public void PlaySoundFromAsset(String outcome) {
		
		// Plays the clap sound for a win and the miss sound otherwise; any playback error is
		// ignored so the game goes on.
		try {

			MediaPlayer mp = new MediaPlayer();

			if (mp.isPlaying()) {
				mp.stop();
				mp.release();
				mp = new MediaPlayer();
			}
		
			String assetFilePath = null;
			AssetFileDescriptor fd = null;
			
			// Check sounds depending on the input value
			if(outcome == "correct")
			{
				assetFilePath = "correctsounds/clap.mp3";
			}
			else
				assetFilePath = "incorrectsounds/missed.mp3";
	
			fd = getAssets().openFd(assetFilePath);				
			mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
					fd.getLength());
			fd.close();
		
			mp.prepare();
			// Each sound has its own player, released once it has played.
			mp.setOnCompletionListener(utils.RELEASE_WHEN_DONE);
			mp.start();

		} catch (Exception e) {

		}
	}

	// Check the letter
	private void CheckLetter(String letter) {
		
		boolean found = false;
		/* for each letter in the board */
		char entered = Character.toLowerCase(letter.charAt(0));

		for (int i = 0; i < selectedword.length(); i++) {

			// Matching ignores case; the pressed key's own text is written to the slot, and
			// SolveIt later replaces it with the word's characters.
			if(entered == Character.toLowerCase(selectedword.charAt(i))) 
			{
				found = true;
				letters[i].setText(letter);
			}
		}

		/* The letter is not in the word, count a miss */
		if (!found) {

			misscount++;
			// Each miss costs 6 of the 100 points; a lost round ends on the seventh miss at 100 -
			// 7 × 6 = 58.
			wordscore -= 6;
			
			if (misscount == 1)
				gallows.setImageResource(R.drawable.g1);

			if (misscount == 2)
				gallows.setImageResource(R.drawable.g2);

			if (misscount == 3)
				gallows.setImageResource(R.drawable.g3);

			if (misscount == 4)
				gallows.setImageResource(R.drawable.g4);

			if (misscount == 5)
				gallows.setImageResource(R.drawable.g5);

			if (misscount == 6)
				gallows.setImageResource(R.drawable.g6);

			if (misscount == 7)
				gallows.setImageResource(R.drawable.g7);

		}
		
		
		// check the current word to see if the letters have all been found
		if (AllLettersFound()) {
			
			String success = "Weldone";
			Toast.makeText(getApplicationContext(), success,Toast.LENGTH_SHORT).show();
			
			cansayexample = true;
			SolveIt();
			
			if(soundfx)
			     PlaySoundFromAsset("correct");
			
			AnimateBoard();
			// This runs once per ended round because gameover then blocks further letter checks.
			CalculateTotalScore();
			gameover = true;
		}

		// If 7 misses has gone show the right word
		if (misscount > 6) {
			// A seventh miss ends the round; the word is revealed and the score still counts.
			HangHim();
			SolveIt();
			CalculateTotalScore();
			gameover = true;
			cansayexample = true;
		}
	}

	private void CalculateTotalScore() {

		totalscore = totalscore + wordscore;
		
		// gamecount is at least 1 here because onCreate starts a round first. Example: rounds of
		// 100 and 58 give 158 / 2 = 79.
		float avg = totalscore / gamecount;
		
		// The average is shown as a whole number; the integer format rounds away the fraction.
		String formattedNumber = NumberFormat.getIntegerInstance().format(
				avg);

		btnscore.setText(formattedNumber);
	}

	// Solve it ! The word and meaning can be read later
	private void SolveIt() {
		
		// Enter the word in US Eng in all letters
		for (int i = 0; i < selectedword.length(); i++) {
			// Shows the word with its own letters and case, including non-letter characters.
			letters[i].setText(String.valueOf(selectedword.charAt(i)));
		}

		showcluemeaning.setText(meaning + "\n" + example);
	}

	// Check for all letters been found
	protected boolean AllLettersFound() {
		
		// A slot that still shows '_' means a letter is unguessed; empty slots for non-letters
		// count as found.
		for (int i = 0; i < selectedword.length(); i++) {
			
			String alphabet = letters[i].getText().toString();

			if (alphabet.length() > 0) {
				if (Character.isLetter(alphabet.charAt(0)) == false) {
					return false;
				}
			}
		}
		
		return true;
	}

	// Check to see the first four board letters been found for a hint
	protected boolean FirstFourLettersFound() {
		
		for (int i = 0; i < 4; i++) {
			
			String alphabet = letters[i].getText().toString();

			if (alphabet.length() > 0) {
				if (Character.isLetter(alphabet.charAt(0)) == false) {
					return false;
				}
			}
		}
		return true;
	}

	// Plays the missed sound and tells the player he lost
	private void HangHim() {

		
		if(soundfx)
		   PlaySoundFromAsset("incorrect");
		
		
		String message = "You are dead !";

		Toast.makeText(getBaseContext(), message, Toast.LENGTH_SHORT).show();
	}

	// Must be set again to enable not pressed
	protected void ResetColors() {
		
		for (int i = 0; i < alp.length; i++) {
			alp[i].setTextColor(Color.BLACK);
		}
	}

	//
	// Picks a random word record
	//
	private String getRandomWord() {

		// Records are separated by '&'.
		// Within a record the fields are separated by '{':
		// word { meaning*turkish meaning { example
		
		// Here we split it and pick up a random word
        String newdata[] = data.split("\\&");
    	
		// Checks the first record only, to reject a file in another format before picking.
		if(!newdata[0].contains("{"))
		{
			Toast.makeText(this, "Sorry, this data type is not suitable for a game",Toast.LENGTH_LONG).show();
			finish();
		}
		
		// Get a random record at the game start
		Random rand = new Random();
		// Every record has the same chance; one without '{' ends the activity below.
		String singleWord = newdata[rand.nextInt(newdata.length)];

		if(!singleWord.contains("{"))
		{
			Toast.makeText(this, "Sorry, this data type is not suitable for a game",Toast.LENGTH_LONG).show();
			finish();
		}
		
		if(singleWord.contains("{") == false)
		{
		// This is just for verification if the selected word format is not suitable
		Toast.makeText(getBaseContext(),"This record is not suitable for this type of game",Toast.LENGTH_LONG).show();
		// finish() only schedules closing and this method keeps running, so this return is what
		// stops fields[1] being read from a record without '{'.
		finish();
		return "";
		}
		
		// Splitting "cat{a small animal*kedi{The cat sleeps." on '{' gives the word "cat", the
		// meaning "a small animal  > kedi" and the example "The cat sleeps."
		String[] fields = singleWord.split("\\{");
		
		String selectedmeaning = fields[1].trim();
		
		if(selectedmeaning.contains("*") == true)
		{
		   // The limit keeps an empty Turkish part after a trailing '*'.
		   String[] fieldmeaning = selectedmeaning.split("\\*", -1);
		   meaning = fieldmeaning[0];
		   turkishmeaning = fieldmeaning[1];
		}
		else
		{
			meaning = selectedmeaning;
		    turkishmeaning = "";
		}
		
		// The separator is always appended, so a record without '*' shows as "meaning  > " with
		// nothing after it.
		meaning = meaning + "  > " + turkishmeaning;
		
		// Is there an example
		if(fields.length > 2)
		   example = fields[2].trim(); 
		else
		   example = "";
		
		// A word with more characters than board slots can't be shown.
		if(fields[0].trim().length() > letters.length)
		{
			Toast.makeText(getBaseContext(),"This record is not suitable for this type of game",Toast.LENGTH_LONG).show();
			finish();
			return "";
		}
		
		return (fields[0].trim());
	}

	
	@Override
	protected void onDestroy() {
		// The speech engine's connection goes with the screen.
		talker.shutdown();
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	
		return true;
	}

	@Override
	public void onInit(int status) {
		
	}


}
