/*
 * Lets the user edit one vocabulary entry made of a word, a definition and a body, then either
 * append it to a text file under /ingilizcekelimeler/data or return it to the calling activity.
 * onCreate wires the buttons and loads the ads, then LoadGeneralSettings and AssignFields fill the
 * fields. The "sender" extra decides which path applies. With "editor", the field contents and the
 * preset file names are kept in the "myprefs" preferences, written in onPause and read back in
 * onResume. Otherwise the incoming "body" extra is split on "{" into the three fields, and Save
 * Changes returns the rebuilt text as "modifiedmessage".
 */
package com.renvavan.ingilizcekelimeler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/**
 * Handles clicks for every button and item selection for the file spinner shown in the save
 * dialog.
 */
public class EditfileActivity extends Activity implements android.view.View.OnClickListener,
				android.widget.AdapterView.OnItemSelectedListener {

	/**
	 * The dialog view inflated by SaveLoadList; onItemSelected and the dialog's OK handler look up
	 * its fileToSave field, so it must be set before either of them runs.
	 */
	View addedView;
	/**
	 * Backs fileListAdapter; cleared and refilled each time the dialog opens.
	 */
	ArrayList<String> files = new ArrayList<String>();
	private InterstitialAd mInterstitialAd;
	private AdView mAdMobAdView;
	private EditText editword=null,editdefinition=null,editbody=null;
	/**
	 * Value of the "sender" extra; it stays empty when the intent has no extras, and then the
	 * "editor" branches in onPause and LoadGeneralSettings are skipped.
	 */
	String sender = "";
	ArrayAdapter<String> fileListAdapter;
	private ImageButton btnSave,btnClear;
	private Button btnPreset1,btnPreset2,btnPreset3,btnPreset4;
	private Button savechanges;
	private HorizontalScrollView hsv;
	/**
	 * Number of choices read from preferences, default 4; set only on the editor path.
	 */
	private int noc;
	private ImageButton  btnMakeBlank;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("İngilizce Kelime - Deniz Kaya");
		setContentView(R.layout.editor);

		btnSave = (ImageButton) findViewById(R.id.btnSaveeditfile);
		btnSave.setOnClickListener(this);

		savechanges = (Button) findViewById(R.id.btnSavechanges);
		savechanges.setOnClickListener(this);

		hsv = (HorizontalScrollView) findViewById(R.id.hsv);

		btnPreset1 = (Button) findViewById(R.id.btnPreset1);
		btnPreset1.setOnClickListener(this);
		btnPreset2 = (Button) findViewById(R.id.btnPreset2);
		btnPreset2.setOnClickListener(this);
		btnPreset3 = (Button) findViewById(R.id.btnPreset3);
		btnPreset3.setOnClickListener(this);
		btnPreset4 = (Button) findViewById(R.id.btnPreset4);
		btnPreset4.setOnClickListener(this);
		
		


		btnClear = (ImageButton) findViewById(R.id.btnCLR);
		btnClear.setOnClickListener(this);
	
		editword = (EditText) findViewById(R.id.etEditword);
		editdefinition = (EditText) findViewById(R.id.etEditdefinition);
		editbody = (EditText) findViewById(R.id.etEditbody);
		
		
		ImageButton btnQuestionUC = (ImageButton)findViewById(R.id.btnQuestionUC);
		btnQuestionUC.setOnClickListener(this);

		btnMakeBlank = (ImageButton) findViewById(R.id.btnMakeBlank);
		btnMakeBlank.setOnClickListener(this);

		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.full_screen_ad));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		mInterstitialAd.loadAd(adRequest);

		// LoadGeneralSettings runs here while sender is still empty, so it does nothing;
		// AssignFields then sets sender, and for "editor" the stored fields appear on the onResume
		// that follows onCreate.
		ShowAd();
		LoadGeneralSettings();
		AssignFields();
		editword.requestFocus();
	}

	private void ShowAd() {
		mAdMobAdView = (AdView) findViewById(R.id.admob_adview);
		// Both registered test devices receive test ads instead of live ones.
		AdRequest adReq = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("4DDECCDA95CDEADBAA3C50C7B72A3795").build();
		mAdMobAdView.loadAd(adReq);

	}

	/**
	 * Shows the interstitial only if the load started in onCreate has finished; otherwise nothing
	 * happens.
	 */
	private void ShowLargeAd() {
		// Show the ad if it's ready.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}

	}

	
	private void AssignFields() {
		editword.setText("");
		editdefinition.setText("");
		editbody.setText("");
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return;
		}
		sender = extras.getString("sender");
		if (sender.equalsIgnoreCase("editor")) {
			savechanges.setVisibility(View.GONE);
			return;
		}
		if(sender.equalsIgnoreCase("editdata")){
			hsv.setVisibility(View.GONE);
		}

		String bodymessage = extras.getString("body");
		
		if (bodymessage.contains("{") == false)
			editbody.setText(bodymessage);
		else if (bodymessage.contains("{")) {
			// String.split takes a regular expression, so the brace has to be escaped.
			String[] mtokens = bodymessage.split( "\\{");
			editword.setText(mtokens[0]);
			editdefinition.setText(mtokens[1]);
			if (mtokens.length > 2) {
				editbody.setText(mtokens[2]);
			}
		} else if (bodymessage.contains("{") == false
				&& utils.isMessageAQuiz(bodymessage)) {
			editbody.setText(bodymessage);
		}
	}

	/**
	 * Shows the interstitial each time the screen is left, and on the editor path saves the three
	 * fields so the next resume brings them back.
	 */
	public void onPause() {
		super.onPause();
		ShowLargeAd();
		if (sender.equalsIgnoreCase("editor") == true) {
			SharedPreferences settings = getSharedPreferences("myprefs" , 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("editbody", editbody.getText().toString());
			editor.putString("editdefinition", editdefinition.getText().toString()	);
			editor.putString("editword", editword.getText().toString());
			editor.commit();
		}

	}
	public void onResume(){
		super.onResume();
		LoadGeneralSettings();
	}
	/**
	 * Only a definition without a word is rejected; all-empty or body-only input passes. The toast
	 * and the focus move point the user to the missing field.
	 */
	private boolean isFormatOk() {
		boolean answer = true;
		if(editdefinition.length() > 0 && editword.length() < 1){
			Toast.makeText(this, "You have to type the word" , Toast.LENGTH_SHORT).show();
			editword.requestFocus();
			answer = false;
		}
		
		return answer;
	}

	public void onClick(View view) {
		if (view.getId() == R.id.btnSaveeditfile) {
			if(isFormatOk()) 
				SaveLoadList("SaveDataFile", "/ingilizcekelimeler/data");
		} else if (view.getId() == R.id.btnPreset1) {
			if(isFormatOk())
				SaveDataFile(btnPreset1.getText().toString());
		} else if (view.getId() == R.id.btnPreset2) {
			if(isFormatOk())
				SaveDataFile(btnPreset2.getText().toString());
		} else if (view.getId() == R.id.btnPreset3) {
			if(isFormatOk())
				SaveDataFile(btnPreset3.getText().toString());
		} else if (view.getId() == R.id.btnPreset4) {
			if(isFormatOk())
				SaveDataFile(btnPreset4.getText().toString());
		} else if (view.getId() == R.id.btnQuestionUC) {
			// setText resets the cursor, so the old selection start is captured first and restored
			// afterwards; with a body of one character or less the cursor goes to 0.
			int startsel = 0;
        	if(editbody.getText().length() > 1){
        		startsel = editbody.getSelectionStart();
        	}
			editbody.setText(utils.toUpper(editbody.getText().toString(),editbody.getSelectionStart(),editbody.getSelectionEnd()));
			editbody.setSelection(startsel);
      } else if (view.getId() == R.id.btnMakeBlank) {
			MakeBlank(editbody);
		}
		
		if (view.getId() == R.id.btnSavechanges) {
			String msg = "";
			// Quiz text is returned unchanged. Any other text is rebuilt in the same "{" format
			// that AssignFields splits. An empty definition keeps its "{" when a body follows, so
			// the body stays the third part.
			if(utils.isMessageAQuiz(editbody.getText().toString())){
				msg = editbody.getText().toString();
			} else {
				
				if(isFormatOk()==false){
					return ;
				}
				// Example: word "apple", empty definition and body "x" give "apple{{x", which
				// AssignFields splits back into "apple", "" and "x".
				if(editword.length() > 0){
					msg = "" + editword.getText();
				}
				if(editdefinition.length() > 0 || editbody.length() > 0){
					msg = msg + "{" + editdefinition.getText();
				}
				if(editbody.length() > 0){
					msg = msg + "{"	+ editbody.getText();
				}
				
			}

			
			// The text reaches the caller through setResult, so the caller receives it only if it
			// started this activity for a result.
			Bundle bundle = new Bundle();
			bundle.putString("modifiedmessage", msg);
			Intent mIntent = new Intent();
			mIntent.putExtras(bundle);
			setResult(RESULT_OK, mIntent);
			finish();
		} else if (view.getId() == R.id.btnCLR) {
			editbody.setText("");
			editdefinition.setText("");
			editword.setText("");
			editword.requestFocus();
		}
	}

	private int getNumberofChoices() {
		return noc;
	}



	public EditText MakeBlank(EditText etSource) {
		if (etSource.getText().length() < 3)
			return etSource;
		int startSelection = etSource.getSelectionStart();
		int endSelection = etSource.getSelectionEnd();
		if (startSelection < 0)
			return etSource;
		if (endSelection - startSelection == 0) {
			etSource = utils.selectActiveWord(etSource);
			startSelection = etSource.getSelectionStart();
			endSelection = etSource.getSelectionEnd();
		}
		String bodytext = etSource.getText().toString();
		String selectedtext = bodytext
				.substring(startSelection, endSelection);
		String newbody = bodytext.replace(
				bodytext.substring(startSelection, endSelection),
				" ..... ");
		etSource.setText(newbody);
		etSource.setTag(selectedtext);
		return etSource;
	}

	/**
	 * Returns a value from 0 to noc - 1; noc must be positive, or nextInt throws
	 * IllegalArgumentException.
	 */
	public int SetRandomAnswer(int noc) {
		Random rng = new Random();
		return rng.nextInt(noc);
	}

	/**
	 * Opens a dialog with a spinner of the files found in selectedpath and a name field. Picking a
	 * file copies its name into the field, and OK passes the typed name to SaveDataFile. The
	 * dialog title follows filefunction.
	 */
	private void SaveLoadList(String filefunction, String selectedpath) {
		addedView = getLayoutInflater().inflate(R.layout.save_load_list, null);
		files.clear();
		if (filefunction == "LoadDataFile" || filefunction == "SaveDataFile")
			files.addAll(utils.getFilesFromSdCard(selectedpath));

		fileListAdapter = new ArrayAdapter<String>(this,	android.R.layout.simple_spinner_item, files);
		fileListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner filelistview = (Spinner) addedView.findViewById(R.id.filelist);
		filelistview.setAdapter(fileListAdapter);
		filelistview.setOnItemSelectedListener(this);
		String caption = "";
		if (filefunction == "DeleteSelectedFile") {
			caption = "Delete File";
		} else if (filefunction == "LoadDataFile") {
			caption = "Load Data";
		} else if (filefunction == "SaveDataFile") {
			caption = "Save Data";
		} else
			caption = "Load List";

		final String selectedfunction = filefunction;
		new AlertDialog.Builder(this).setTitle(caption).setView(addedView)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					
					EditText ettext = (EditText) addedView .findViewById(R.id.fileToSave);
					if (selectedfunction == "SaveDataFile") {
						 SaveDataFile(ettext.getText().toString() );   
					}
				} catch (Exception e) {
					// Exceptions from saving are shown as a message rather than ending the
					// activity.
					utils.ShowMessage(getBaseContext(), e.toString() );
				}
			}
		}).setNegativeButton("Cancel", null).show();
	}
	
	
	/**
	 * Appends one entry to filename under /ingilizcekelimeler/data: the word, a newline, "{" and
	 * the definition, a newline, "{" and the body. If the file already exists, the entry starts
	 * with the "&" headword separator, which keeps it apart from the entries before it. Example:
	 * word "go", definition "gitmek", empty body and a new file give "go\n{gitmek\n{". A call with
	 * all three fields empty only shows a toast.
	 */
	public void SaveDataFile(String filename){
		if (editword.getText().length() < 1 && editdefinition.getText().length() < 1 && editbody.getText().length() < 1){
			Toast.makeText(this, "You must enter data first", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		try{
			String content = "";
			String directory_path = "/ingilizcekelimeler/data"; 
			String seperator = "\n";
			String headword_seperator = "&";
			boolean quiz_file_already_exist = utils.doesFileExist(directory_path, filename);
	        // Look for the file on the external storage
			if(quiz_file_already_exist == true){
				content = headword_seperator + editword.getText().toString() + seperator + "{"+ editdefinition.getText().toString() + seperator + "{" + editbody.getText().toString();
			}else
				content = editword.getText().toString() + seperator + "{"+ editdefinition.getText().toString() + seperator + "{" + editbody.getText().toString();
			// The entry is written only if its headword is not already in the file.
			boolean duplication = checkIfWordExist(filename,	editword.getText().toString());
			if (duplication == false) {
				utils.SaveTextToSdCardAppend(directory_path, filename, content);
				Toast.makeText(this, "Data saved to " + filename, Toast.LENGTH_SHORT).show();
				editword.requestFocus();
			} else {
				Toast.makeText(this, "Word exists", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			// Any failure, including one inside the duplicate check, ends in the same generic
			// toast.
			Toast.makeText(this, "Can't save file" , Toast.LENGTH_SHORT).show();
		}
			
	}
	
	/**
	 * Loads the file through TestWidget with headwords read and stops at the first question whose
	 * trimmed headword matches wordtocheck, ignoring case. Only the stored headword is trimmed, so
	 * a word typed as " go" does not match "go".
	 */
	private boolean checkIfWordExist(String filename,String wordtocheck) {
		boolean answer = false;
		boolean readheadword = true;
		TestWidget mtest = new TestWidget(this);
		mtest = mtest.Load(readheadword,filename);
		for (int x = 0; x < mtest.getCount(); x++) {
			if (mtest.getQuestion(x).getHeadword().trim().equalsIgnoreCase(wordtocheck)) {
				answer = true;
				break;
			}
		}
		return answer;
	}



	/**
	 * Copies the chosen file name into fileToSave so that OK saves to that file; the user can
	 * still edit the name before confirming.
	 */
	public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
		if (position >= 0) {
			EditText ettext = (EditText) addedView.findViewById(R.id.fileToSave);
			ettext.setText(fileListAdapter.getItem(position));
		}

	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menusettings, menu);
		return true;
	}

	/**
	 * Only the settings item is handled: it opens the settings screen with request code 222. True
	 * is returned for every item.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menuSettings:
			Intent i = new Intent(this, GeneralsettingsActivity.class);
			startActivityForResult(i,222);
			break;

		}
		return true;
	}
	/**
	 * When the settings screen returns, the presets are reloaded whatever resultCode is; errors
	 * are only printed.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
        case 222:
            try {
                LoadGeneralSettings();
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;     
		}


	}

	/**
	 * Works only on the editor path. It sets the preset button labels, with the defaults shown if
	 * none are stored, restores the fields that onPause saved, and reads the choice count.
	 */
	private void LoadGeneralSettings() {
		if (sender.equalsIgnoreCase("editor")) {
			SharedPreferences settings = getSharedPreferences("myprefs", 0);	
			btnPreset1.setText(settings.getString("presetfile1", "myfile"));
			btnPreset2.setText(settings.getString("presetfile2", "myfile1"));
			btnPreset3.setText(settings.getString("presetfile3", "phrases"));
			btnPreset4.setText(settings.getString("presetfile4", "myfile2"));
			editbody.setText(settings.getString("editbody", ""));
			editdefinition.setText(settings.getString("editdefinition", ""));
			editword.setText(settings.getString("editword", ""));
			noc = settings.getInt("noc", 4);
		}

	}

}
