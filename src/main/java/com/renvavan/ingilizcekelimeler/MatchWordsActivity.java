/*
 * Runs a matching game: six words sit on the left-hand buttons and their definitions on six
 * shuffled right-hand buttons, loaded from a test file named by the launching intent. onCreate
 * binds and sizes the twelve buttons through initVars before newTest loads the test and
 * assignWords fills in the first question, since filling writes into those buttons. Each button
 * carries its word as a tag, so onClick counts a pair as matched when two different buttons hold
 * equal tags; clickcount, matchcount and totalclickcount carry the game state between taps. After
 * six matches the question's score is added to a running total and test mode ends, so taps then
 * speak words through the TextToSpeech engine set up in onInit. A background chosen in
 * BackgroundActivity is stored in shared preferences and applied to every button on return and on
 * each question change.
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class MatchWordsActivity extends Activity implements View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Name of the drawable currently painted on the buttons, read from the "wordsbk" preference;
     * wrong pairs and reset return buttons to it.
     */
    String bk = null;
    /**
     * Request code for BackgroundActivity; onActivityResult reloads the background whenever this
     * code comes back, whatever the result code.
     */
    static final int CHANGEBACKGROUND = 11;
    /**
     * Button size: width a third of the screen width, height half of that, set in initVars.
     */
    int owidth, oheight;
    /**
     * Index of the shown question; Next and Previous keep it within 0 to getCount() - 1, and
     * updateQno displays it plus one.
     */
    int counter = 0;
    TextView qno;
    int correctcount = 0;
    int testcounter = 0;
    Eightchoicequestion currentquestion;
    EightchoiceTest mytest;
    /**
     * Each playAMedia call puts a new player here; that player releases itself when its sound
     * ends.
     */
    private static MediaPlayer mediaPlayer;
    ImageView speech;
    TextToSpeech talker;
    /**
     * True while pairs are being matched; set false after all six matches, after which a tap on a
     * word button speaks its tag instead of selecting it.
     */
    Boolean testmode = true;
    /**
     * Six words plus six definitions.
     */
    static int totalpieces = 12;
    /**
     * The first button of a pair still waiting for its partner.
     */
    Button oldbutton;
    /**
     * clickcount is 1 between the two taps of a pair and 0 otherwise; totalclickcount counts every
     * tap on this question except Next and Previous, including speech and example taps, and feeds
     * the score.
     */
    int clickcount = 0, totalclickcount = 0;
    /**
     * Tags of the first and second tapped buttons; since a definition button's tag is its word, a
     * correct pair gives equal strings.
     */
    String selected1 = "", selected2 = "";
    Button btntotalscore, btnscore, btnshowexample;
    /**
     * totalscore keeps adding across questions and is not reset in this class; wordscore holds the
     * last finished question's share.
     */
    double totalscore, wordscore;
    /**
     * Pairs matched on this question; reaching six ends it.
     */
    int matchcount=0;
    /**
     * This screen's twelve buttons, filled by initVars.
     */
    Button[] allwords = new Button[totalpieces];
    private AdView mAdMobAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry "sourcepath" and "filename" extras. initVars has to run
        // before newTest because assignWords writes into the buttons that initVars looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matchwordsmain);
        findViewById(R.id.ivNext).setOnClickListener(this);
        talker = new TextToSpeech(this, this);
        qno = (TextView) findViewById(R.id.txtQno);
        findViewById(R.id.ivPrevious).setOnClickListener(this);
        speech = (ImageView) findViewById(R.id.ivSpeech);
        speech.setOnClickListener(this);
        btntotalscore = (Button) findViewById(R.id.btnTotalscore);
        btnshowexample = (Button) findViewById(R.id.btnShowexample);
        btnshowexample.setOnClickListener(this);

        // The interstitial is requested once here and shown only from onPause, when it has loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        ShowAd();

        Bundle extras = getIntent().getExtras();
        String sourcepath = extras.getString("sourcepath");
        String filename = extras.getString("filename");
        initVars();
        newTest(sourcepath, filename);
    }

    /**
     * Requests a banner for the layout's ad view; the request registers two test devices.
     */
    private void ShowAd() {
        mAdMobAdView = (AdView) findViewById(R.id.admob_adview);
        AdRequest adRequest = new AdRequest
                .Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("4DDECCDA95CDEADBAA3C50C7B72A3795")
                .build();
        mAdMobAdView.loadAd(adRequest);
    }

    /**
     * Does nothing until the interstitial requested in onCreate has finished loading.
     */
    private void ShowLargeAd(){
        if(mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }
    }

    @Override
    public void onPause() {
        // Any pause, such as opening BackgroundActivity or switching apps, shows the interstitial
        // once it is loaded.
        super.onPause();
        ShowLargeAd();
    }

    @Override
    protected void onDestroy() {
        // The speech engine's connection goes with the screen.
        talker.shutdown();
        super.onDestroy();
    }

    /**
     * stop plus QUEUE_FLUSH drop any phrase still being spoken, so the newest tap is heard at
     * once.
     */
    public void say(String texttosay) {
        talker.stop();
        talker.speak(texttosay, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Load hands back the test object used from here on. counter is not reset here, so the first
     * question is index 0 only because the field starts at 0.
     */
    private void newTest(String sourcepath,String filename) {

        mytest = new EightchoiceTest(MatchWordsActivity.this);
        mytest = mytest.Load(sourcepath,filename);
        // A refused file leaves no question; EightchoiceTest's own toast has said why.
        if (mytest.getCount() == 0) {
            finish();
            return;
        }
        correctcount = 0;
        testcounter = 0;
        totalclickcount=0;
        assignWords();
        testmode = true;
        // Must follow loading, since updateQno reads getCount().
        updateQno();
    }

    private void assignWords() {
        // Each left button shows and is tagged with its word; each definition goes to button 6
        // plus a random number, tagged with the word it defines, so matching compares tags rather
        // than text. The six numbers must be distinct values from 0 to 5 for every right-hand
        // button to be filled once.
        currentquestion = mytest.getQuestion(counter);

        ArrayList<Integer> randomnumbers=utils.getRandomNumbers(6,6);

        allwords[0].setText(currentquestion.getWord1());
        allwords[0].setTag(currentquestion.getWord1());
        allwords[1].setText(currentquestion.getWord2());
        allwords[1].setTag(currentquestion.getWord2());
        allwords[2].setText(currentquestion.getWord3());
        allwords[2].setTag(currentquestion.getWord3());
        allwords[3].setText(currentquestion.getWord4());
        allwords[3].setTag(currentquestion.getWord4());
        allwords[4].setText(currentquestion.getWord5());
        allwords[4].setTag(currentquestion.getWord5());
        allwords[5].setText(currentquestion.getWord6());
        allwords[5].setTag(currentquestion.getWord6());

        // definitions go to the shuffled right-hand buttons, tagged with their word
        allwords[6+randomnumbers.get(0)].setText(currentquestion.getWord1def());
        allwords[6+randomnumbers.get(0)].setTag(currentquestion.getWord1());

        allwords[6+randomnumbers.get(1)].setText(currentquestion.getWord2def());
        allwords[6+randomnumbers.get(1)].setTag(currentquestion.getWord2());

        allwords[6+randomnumbers.get(2)].setText(currentquestion.getWord3def());
        allwords[6+randomnumbers.get(2)].setTag(currentquestion.getWord3());

        allwords[6+randomnumbers.get(3)].setText(currentquestion.getWord4def());
        allwords[6+randomnumbers.get(3)].setTag(currentquestion.getWord4());

        allwords[6+randomnumbers.get(4)].setText(currentquestion.getWord5def());
        allwords[6+randomnumbers.get(4)].setTag(currentquestion.getWord5());

        allwords[6+randomnumbers.get(5)].setText(currentquestion.getWord6def());
        allwords[6+randomnumbers.get(5)].setTag(currentquestion.getWord6());


        // Sizes each label from its own length and gives each button a fresh rotation animation.
        for (int i = 0; i < totalpieces; i++) {
            allwords[i].setTextSize(getAutoFontSize(allwords[i].getText().toString()));
            AnimRotateAll(allwords[i]);
        }
    }

    /**
     * The ranges share their end points and the first test that fits wins: length 7 gives 20, 12
     * gives 18, 15 gives 16, 20 gives 14, 30 gives 12, and 31 or more gives 10. A 10-letter text
     * such as "definition" gets 18.
     */
    private int getAutoFontSize(String thetext) {
        int returnvalue = 15;

        if(thetext.length()<=7){
            return 20;
        }

        if(thetext.length()>=7 && thetext.length() <=12){
            return 18;
        }

        if(thetext.length()>=12 && thetext.length() <=15){
            return 16;
        }

        if(thetext.length()>=15 && thetext.length() <=20){
            return 14;
        }

        if(thetext.length()>=20 && thetext.length() <=30){
            return 12;
        }

        if(thetext.length()>=30){
            return 10;
        }

        return returnvalue;
    }

    private void initVars() {
        // On a 1080-pixel-wide screen each button is 360 by 180 pixels.
        owidth = utils.getScreenWidth(MatchWordsActivity.this) / 3;
        oheight = owidth / 2;

        allwords[0] = (Button) this.findViewById(R.id.m1);
        allwords[1] = (Button) this.findViewById(R.id.m2);
        allwords[2] = (Button) this.findViewById(R.id.m3);
        allwords[3] = (Button) this.findViewById(R.id.m4);
        allwords[4] = (Button) this.findViewById(R.id.m5);
        allwords[5] = (Button) this.findViewById(R.id.m6);
        allwords[6] = (Button) this.findViewById(R.id.m7);
        allwords[7] = (Button) this.findViewById(R.id.m8);
        allwords[8] = (Button) this.findViewById(R.id.m9);
        allwords[9] = (Button) this.findViewById(R.id.m10);
        allwords[10] = (Button) this.findViewById(R.id.m11);
        allwords[11] = (Button) this.findViewById(R.id.m12);

        allwords[0].setOnClickListener(this);
        allwords[1].setOnClickListener(this);
        allwords[2].setOnClickListener(this);
        allwords[3].setOnClickListener(this);
        allwords[4].setOnClickListener(this);
        allwords[5].setOnClickListener(this);
        allwords[6].setOnClickListener(this);
        allwords[7].setOnClickListener(this);
        allwords[8].setOnClickListener(this);
        allwords[9].setOnClickListener(this);
        allwords[10].setOnClickListener(this);
        allwords[11].setOnClickListener(this);

        for (int i = 0; i < totalpieces; i++) {
            allwords[i].getLayoutParams().width = owidth;
            allwords[i].getLayoutParams().height = oheight;
            allwords[i].setPadding(4, 3, 3, 2);
            // Ids become the array index 0 to 11, so after this the buttons are reached through
            // allwords rather than by their layout ids.
            allwords[i].setId(i);
            allwords[i].setBackgroundResource(R.drawable.bk1);
            allwords[i].setGravity(Gravity.CENTER);
            allwords[i].setTextColor(getDefaultColor());
        }


        // The saved background replaces the bk1 set above, and ChangeBackground sets the text
        // color that goes with it.
        bk = LoadBackgroundId();

        for (int i = 0; i < totalpieces; i++) {
            ChangeBackground(allwords[i], bk);
            allwords[i].setId(i);
        }


    }

    /**
     * Each call loads a new Animation instance, so buttons do not share one.
     */
    public void AnimRotateAll(Button button) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.custom_anim_rotate);
        button.setAnimation(anim);
    }

    /**
     * Returns the file names directly under the asset folder konum, an empty list for an empty
     * folder, and null when listing throws.
     */
    public ArrayList<String> AssettenDosyaAdlariniGetir(String konum) {
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            files = assetManager.list(konum);
            ArrayList<String> dosyaAdlari = new ArrayList<String>();
            for (int i = 0; i < files.length; i++) {
                dosyaAdlari.add(files[i]);
            }
            return dosyaAdlari;
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the background request is handled. The preference is read again even when the
        // picker was cancelled, which then yields the same name; matched buttons are repainted too
        // and stay disabled.
        switch (requestCode) {
            case CHANGEBACKGROUND:

                bk = LoadBackgroundId();
                for (int i = 0; i < totalpieces; i++) {
                    ChangeBackground(allwords[i], bk);
                }

                break;
        }
    }

    public String LoadBackgroundId() {
        // "wordsbk" is also the "id" extra this screen passes to BackgroundActivity; with nothing
        // saved, bk1 is used.
        SharedPreferences customprefs = getSharedPreferences("myprefs", MODE_PRIVATE);
        return customprefs.getString("wordsbk", "bk1");
    }

    public void ChangeBackground(Button b, String homeid) {
        // getIdentifier returns 0 for a name with no drawable in this package, and a background
        // resource of 0 removes the button's background.
        int resid = getApplicationContext().getResources().getIdentifier(homeid, "drawable", "com.renvavan.ingilizcekelimeler");

        b.setBackgroundResource(resid);

        // Names are compared ignoring case, so "BK6" gets black text; a name not in this list
        // keeps the button's current text color.
        if (homeid.equalsIgnoreCase("bk1")) {
            b.setTextColor(Color.WHITE);
        }

        if (homeid.equalsIgnoreCase("bk2")) {
            b.setTextColor(Color.argb(255, 255, 230, 255));

        }

        if (homeid.equalsIgnoreCase("bk3")) {
            b.setTextColor(Color.WHITE);
        }

        if (homeid.equalsIgnoreCase("bk4")) {
            b.setTextColor(Color.WHITE);
        }

        if (homeid.equalsIgnoreCase("bk5")) {
            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk6")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk7")) {
            b.setTextColor(Color.BLACK);
        }

        if (homeid.equalsIgnoreCase("bk8")) {

            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk9")) {

            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk10")) {
            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk11")) {

            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk12")) {
            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk13")) {
            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk14")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk15")) {
            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk16")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk17")) {
            b.setTextColor(Color.argb(255, 200, 255, 100));
        }
        if (homeid.equalsIgnoreCase("bk18")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk19")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk20")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk21")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk22")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk23")) {
            b.setTextColor(Color.BLUE);
        }
        if (homeid.equalsIgnoreCase("bk24")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk25")) {
            b.setTextColor(Color.argb(255, 200, 255, 100));
        }
        if (homeid.equalsIgnoreCase("bk26")) {
            b.setTextColor(Color.BLACK);
        }
        if (homeid.equalsIgnoreCase("bk27")) {
            b.setTextColor(Color.WHITE);
        }
        if (homeid.equalsIgnoreCase("bk28")) {
            b.setTextColor(Color.BLACK);
        }
    }

    /**
     * Clears the selection (bk25) and match (bk6) highlights left by the previous question.
     */
    private void reset() {
        for (int i = 0; i < totalpieces; i++) {

            // This first pass uses the old name and leaves white text; the second pass applies the
            // current preference, so text ends white unless the new name sets its own color.
            ChangeBackground(allwords[i], bk);
            allwords[i].setTextColor(getDefaultColor());
        }

        bk = LoadBackgroundId();

        for (int i = 0; i < totalpieces; i++) {
            ChangeBackground(allwords[i], bk);
        }
    }

    private int getDefaultColor() {
        return Color.WHITE;
    }

    private void calculateTotalscore() {

        // This is 48 divided by the taps: six matches need at least twelve taps, which scores 4,
        // while 16 taps score 3. Taps on speech and examples count too. The twelve-tap minimum
        // also keeps the divisor above zero.
        wordscore = (double) 4 / totalclickcount * 12;
        totalscore = totalscore + wordscore;
        // Up to two decimals: 3.428571 shows as "3.43", and 7.0 as "7".
        DecimalFormat df = new DecimalFormat("##.##");
        String tscore = df.format(totalscore);
        btntotalscore.setText("Total : " + tscore);
    }

    public String getTextFileFromAsset(String path) {
        // Reads the asset as UTF-8 line by line and ends every line with "\n", including the last
        // even if the file lacked one. An IOException is printed and whatever was read so far is
        // returned, "" if opening failed.
        StringBuilder buf = new StringBuilder();
        InputStream stream = null;
        try {
            stream = getAssets().open(path);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(stream, "UTF-8"));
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

    private void updateQno() {
        // For example, the third of 20 questions shows "3/20".
        qno.setText((counter + 1) + "/" + mytest.getCount());
    }

    private void playAMedia(String iname) {
        // The sound is looked up by its raw resource name, and a new player is created for each
        // call.
        mediaPlayer = MediaPlayer.create(this, getResources().getIdentifier(iname, "raw", getPackageName()));

        // logarithmic volume: level 4 on a 0..100 scale
        final float volume = (float) (1 - (Math.log(100 - 4) / Math.log(100)));
        // 1 - ln 96 / ln 100 is about 0.009, so effects play very quietly.
        mediaPlayer.setVolume(volume, volume);

        mediaPlayer.start();

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Releases the player passed in once its sound ends.
                mediaPlayer.release();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_phrasalverbs, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        // Launching with CHANGEBACKGROUND makes onActivityResult repaint the buttons when the
        // picker returns; other items go only to the superclass.
        if (item.getItemId() == R.id.background) {
            Intent intent = new Intent(MatchWordsActivity.this, BackgroundActivity.class);

            Bundle extras = new Bundle();
            extras.putString("id", "wordsbk");
            intent.putExtras(extras);

            startActivityForResult(intent, CHANGEBACKGROUND);
        }

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onClick(View v) {
        // Navigation is handled before totalclickcount is raised, so moving between questions
        // never counts as a tap.
        if (v.getId() == R.id.ivNext || v.getId() == R.id.ivPrevious) {
            // Next and Previous step one question, stopping at the last and the first without
            // wrapping around.
            int step = v.getId() == R.id.ivNext ? 1 : -1;
            // With 20 questions, for example, Next at counter 19 and Previous at 0 do nothing.
            if (counter + step >= 0 && counter + step < mytest.getCount()) {
                counter += step;
                // assignWords refills the texts, reset strips leftover highlights, and
                // releasedbuttons re-enables pairs matched earlier. Returning to a finished
                // question and matching it again adds to totalscore once more.
                assignWords();
                reset();
                updateQno();
                testmode = true;
                matchcount=0;
                totalclickcount=0;
                clickcount=0;
                releasedbuttons();
            }
            return;
        }


        totalclickcount++;

        if (v.getId() == R.id.ivSpeech) {
            // Reads the fifth left-hand button, which holds the fifth word.
            say(allwords[4].getText().toString());
            return;
        }

        if (v.getId() == R.id.btnShowexample) {
            // Lists each of the six words with its example sentence, both trimmed, one per line.
            new AlertDialog.Builder(this).setTitle("Examples").setMessage(
                    currentquestion.getWord1().trim() + ": " + currentquestion.getWord1ex().trim() + "\n"
                    + currentquestion.getWord2().trim() + ": " + currentquestion.getWord2ex().trim() + "\n"
                    + currentquestion.getWord3().trim() + ": " + currentquestion.getWord3ex().trim() + "\n"
                    + currentquestion.getWord4().trim() + ": " + currentquestion.getWord4ex().trim() + "\n"
                    + currentquestion.getWord5().trim() + ": " + currentquestion.getWord5ex().trim() + "\n"
                    + currentquestion.getWord6().trim() + ": " + currentquestion.getWord6ex().trim())
                    .setPositiveButton("OK", null).show();
            return;
        }

        // Only the twelve word buttons reach this point, so the cast holds.
        Button selected = (Button) v;

        if (testmode == false) {
            // The tag is the English word on both sides, so tapping a definition speaks its word.
            say(selected.getTag().toString().trim());
            return;
        }


        playAMedia("click");
        clickcount++;
        // First tap of a pair: remember its tag and button and highlight it with bk25.
        if(clickcount==1){
            selected1 = selected.getTag().toString();
            oldbutton = selected;
            selected.setBackgroundResource(R.drawable.bk25);
        }

        if(clickcount==2){
            selected2 = selected.getTag().toString();

            // Equal tags, ignoring case, on two different buttons make a match; tapping the same
            // button twice falls to the else branch and just clears the highlight. Matched buttons
            // are disabled so they cannot join another pair.
            if(selected1.equalsIgnoreCase(selected2) && selected != oldbutton){
                clickcount=0;
                AnimRotateAll(selected);
                AnimRotateAll(oldbutton);
                selected.setBackgroundResource(R.drawable.bk6);
                oldbutton.setBackgroundResource(R.drawable.bk6);
                if (testmode) {
                    selected.setEnabled(false);
                    oldbutton.setEnabled(false);
                }
                currentquestion.setAnswered(true);
                matchcount++;
            }else{
                // A wrong pair restores both buttons to the current background and starts a new
                // pair.
                ChangeBackground(selected, bk);
                ChangeBackground(oldbutton, bk);
                clickcount=0;
            }

            // After the sixth pair the score is added, buttons are re-enabled so they can be
            // tapped to hear words, and test mode ends.
            if(matchcount==6){
                playAMedia("clap");

                calculateTotalscore();
                releasedbuttons();
                testmode=false;
            }
        }
    }

    private void releasedbuttons() {
        // Re-enables all twelve, including pairs disabled after matching.
        for(int x=0;x<totalpieces;x++){
            allwords[x].setEnabled(true);
        }
    }

    @Override
    public void onInit(int status) {
        // Language and speed are set only when the engine starts successfully; otherwise say()
        // uses the engine's defaults.
        if (status == TextToSpeech.SUCCESS) {
            talker.setLanguage(Locale.US);
            talker.setSpeechRate(0.8f);
        }
    }
}
