/*
 * Shows a random word and its meaning on a home-screen widget. onUpdate and taps on the word start
 * ShowWordService, which calls buildUpdate. In buildUpdate, getRandomWord first picks a data file
 * from the "widgetfilename" preference, loads its records from the SD card or the assets and
 * selects one. buildUpdate then picks a layout from the widget-type preference and the text
 * length, applies the colour preferences and attaches click intents. getRandomWord leaves
 * filename, sourcepath and recordno in static fields, and buildUpdate puts them into the detail
 * screen's intent, so getRandomWord must run first. The enabled flag lives in the default shared
 * preferences under "widgetactive".
 */
package com.renvavan.ingilizcekelimeler;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class VocabularyAppWidget extends AppWidgetProvider {
	/**
	 * Not a colour: it is the key prefix getPreferredColor uses for the word text, and the next
	 * constant is the prefix for the meaning text.
	 */
	private static final int WIDGETHEAD_COLOR = 123;
	private static final int WIDGETEXPLANATION_COLOR = 234;
	/**
	 * Stored on every onReceive and onUpdate, and by ShowWordService, which may run in a process
	 * that had neither (started from the widget detail). The static helpers and setWidgetActive
	 * read preferences through it.
	 */
	static Context c;
	/**
	 * Records of the most recently loaded file, filled by getRandomWord.
	 */
	static String[] allwords;
	/**
	 * Set by getWordAndMeaning only when the chosen meaning contains '>'; otherwise it keeps its
	 * earlier value.
	 */
	static String trkmeaning;
	static String filename;
	static String sourcepath;
	/**
	 * Index in allwords of the shown record; it is sent to the detail screen.
	 */
	static int recordno;
	
 
 /**
  * The word's click intent built in buildUpdate has no action, so a null action marks a tap and
  * starts the service for a new word. Broadcasts that carry an action go to the superclass, which
  * dispatches to onUpdate, onEnabled and the rest. c is stored first because setWidgetActive reads
  * it when onEnabled or onDisabled is called through the superclass.
  */
 public void onReceive(Context context, Intent intent) {
	 c = context;
    if (intent.getAction() == null) {
        context.startService(new Intent(context, ShowWordService.class));
        
        
    } else {
        super.onReceive(context, intent);
    }
   }
 
 
 public void onDeleted(Context context, int[] appWidgetIds) {
  super.onDeleted(context, appWidgetIds);
 Toast.makeText(context, "See you soon!", Toast.LENGTH_SHORT).show();
 }
 
 public void onEnabled(Context context) {
	super.onEnabled(context);
	setWidgetActive(true);
	Intent i = new Intent(context, VocabularyAppWidget.class);
	context.startService(i);
	
	
 }
 
public void onDisabled(Context context) {
	
	setWidgetActive(false);
	super.onDisabled(context);
	
 } 

/**
 * commit writes synchronously, so isWidgetActive sees the new value straight away.
 */
private void setWidgetActive(boolean act) {
	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(c.getApplicationContext()) ;
    SharedPreferences.Editor editor = sharedPref.edit();
    editor.putBoolean("widgetactive", act);
    editor.commit();
}
 public void onUpdate(Context context, AppWidgetManager appWidgetManager,  int[] appWidgetIds) {
  c = context;
  context.startService(new Intent(context, ShowWordService.class));
 }
 
 
 public boolean isWidgetActive(Context context) {
	SharedPreferences appSharedPrefs 
		= PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	return appSharedPrefs.getBoolean("widgetactive", false);
 }
 
 
 
 
 /**
  * As an IntentService it handles each intent on a worker thread and stops once none remain.
  */
 public static class ShowWordService extends IntentService {
  public ShowWordService() {
   super(VocabularyAppWidget.class.getSimpleName() + "$" + ShowWordService.class.getSimpleName());
   
  }
  
  @Override
  protected void onHandleIntent(Intent intent) {
   c = getApplicationContext();
   
   
   ComponentName myWidget = new ComponentName(this, VocabularyAppWidget.class); 
   AppWidgetManager manager = AppWidgetManager.getInstance(this);
   // No views (a path error) leaves the widget as it was.
   RemoteViews update = buildUpdate(this);
   if (update != null) {
    manager.updateAppWidget(myWidget, update);
   }
   
  }
  

  
  /**
   * The layout comes from a chain of ifs in which a later match overwrites an earlier one. Type
   * and total length are checked first, then a word longer than 15 or 25 characters, then the
   * named team types. Example: "transparent" with word "apple " and meaning " a fruit" (6 + 8 =
   * 14) gives pvwidgethuge, but a 20-character word switches to pvwidgetsmall.
   */
  private RemoteViews buildUpdate(Context context) {
	  
	  
	   
	  String widgettype = getWidgetType();
	  
	   RemoteViews update = null;
	   
	   
	   
	   String unsplit = getRandomWord();
	   // Only the text up to a second ':' in the meaning is shown, since parts[1] is taken and
	   // later parts are dropped.
	   String [] parts = unsplit.split("\\:");
	   String word = parts[0];
	   String mean;
		// Without a ':' (a line with no '{', or "path error") a fixed help text stands in for the
		// meaning.
		if (parts.length > 1) {
			mean = parts[1];
		}else {
			mean = "Ana sayfadaki W i\u00e7eren ikondan Gruplar\u0131 se\u00e7in. Set As Widget'e t\u0131klay\u0131n";
		}
	
	    if(word.length() < 1) {
		   word = "Dikkat";
		   mean ="Ana sayfadaki W i\u00e7eren ikondan Gruplar\u0131 se\u00e7in. Set As Widget'e t\u0131klay\u0131n.";
		  
	   }
	   
	  int totallength = word.length() + mean.length(); 
	
	  // This layout stays in place when the type matches none of the names below, as with the
	  // default "biggestwidget".
	  update = new RemoteViews(context.getPackageName(),  
		    R.layout.pvwidgetbiggest);
	if(widgettype.equalsIgnoreCase("transparent") && totallength >= 0 && totallength <= 20) {
	 
	 update = new RemoteViews(context.getPackageName(),  
			    R.layout.pvwidgethuge);
	 }
	
	if(widgettype.equalsIgnoreCase("transparent") && totallength >= 21 && totallength <= 60) {
		 update = new RemoteViews(context.getPackageName(),  
				    R.layout.pvwidgetbiggest);
 }
	
	  if(widgettype.equalsIgnoreCase("transparent") && totallength >= 61 && totallength <= 80) {
	 
	 update = new RemoteViews(context.getPackageName(),  
	    R.layout.pvwidgetbig);
	  }
	  if(widgettype.equalsIgnoreCase("transparent") && totallength >= 81 && totallength <= 100) {
	 
	 update = new RemoteViews(context.getPackageName(),  
	    R.layout.pvwidgetsmall);
	  }
	  
	  if(widgettype.equalsIgnoreCase("transparent") && totallength >= 101 ) {
	 
	 update = new RemoteViews(context.getPackageName(),  
	    R.layout.pvwidgetsmaller);
	  }
	 
	  
	  
	  
	  /*semitransparent widgets*/
	  if(widgettype.equalsIgnoreCase("semitransparent") && totallength >= 0 && totallength <= 20) {
	 
	 update = new RemoteViews(context.getPackageName(),  
	    R.layout.pvwidgethugesolid);
	  }
	
	  if(widgettype.equalsIgnoreCase("semitransparent") && totallength >= 21 && totallength <= 60) {
	 
	 update = new RemoteViews(context.getPackageName(),  
	    R.layout.pvwidgetbiggestsolid);
	  }
	
	  if(widgettype.equalsIgnoreCase("semitransparent") && totallength >= 61 && totallength <= 80) {
	 
	 update = new RemoteViews(context.getPackageName(),  
	    R.layout.pvwidgetbigsolid);
	  }
	
	  if(widgettype.equalsIgnoreCase("semitransparent") && totallength >= 81 && totallength <= 100) {
	 
	 update = new RemoteViews(context.getPackageName(),  
	    R.layout.pvwidgetsmallsolid);
	  }
	
	  if(widgettype.equalsIgnoreCase("semitransparent") && totallength >= 101) {
	 
	 update = new RemoteViews(context.getPackageName(),  
	    R.layout.pvwidgetsmallersolid);
	  }
	  
	  
	  /*END of semitransparent widgets*/
	  
	  
	  
	   if(word.length() > 15) {
		   
		   update = new RemoteViews(context.getPackageName(),  
			    R.layout.pvwidgetsmall);
	  }
	   if(word.length() > 25) {
		   
		   update = new RemoteViews(context.getPackageName(),  
			    R.layout.pvwidgetsmaller);
	  }
	   

		  // Team types override every size-based choice made above.
		  if(widgettype.equalsIgnoreCase("galatasaray")) {
		 
		 update = new RemoteViews(context.getPackageName(),  
		    R.layout.pvgalatasaray);
		  }
		 
		 
		  if(widgettype.equalsIgnoreCase("fenerbahce")) {
		 
		 update = new RemoteViews(context.getPackageName(),  
		    R.layout.pvfenerbahce);
		  }
		  
		  
		  if(widgettype.equalsIgnoreCase("besiktas")) {
		 
		 update = new RemoteViews(context.getPackageName(),  
		    R.layout.pvbesiktas);
		  }
		  
		  if(widgettype.equalsIgnoreCase("trabzon")) {
		 
		 update = new RemoteViews(context.getPackageName(),  
		    R.layout.pvtrabzon);
		  }

		  // Checked only after the layout is built; returning null makes onHandleIntent skip the
		  // update.
		  if(unsplit.equalsIgnoreCase("path error")) {
			  // Shown from the main thread: this worker thread's looper quits once the update ends.
			  new Handler(Looper.getMainLooper()).post(new Runnable() {
				  public void run() {
					  Toast.makeText(context, "Can't find the path", Toast.LENGTH_SHORT).show();
				  }
			  });
			  return null;
			  
		  }
		  // Without a meaning only the word gets the preferred colour, and the help text keeps the
		  // layout's own colour.
		  if (parts.length > 1) {
			  update.setTextViewText(R.id.tvShowword,  word);
			  update.setTextColor(R.id.tvShowword,  getPreferredColor(WIDGETHEAD_COLOR));
			  update.setTextViewText(R.id.tvShowmeaning,  mean);
			  update.setTextColor(R.id.tvShowmeaning,  getPreferredColor(WIDGETEXPLANATION_COLOR));
		  }else {
			  update.setTextViewText(R.id.tvShowword,  word);
			  update.setTextViewText(R.id.tvShowmeaning,  mean);
			  update.setTextColor(R.id.tvShowword,  getPreferredColor(WIDGETHEAD_COLOR));
		      
			  
		  }
		  
		  // The detail screen receives the file, source and record index of the shown word, so it
		  // can open that same record.
		  Intent clickintent = new Intent(this, ShowWidgetDetail.class);
		  Bundle b = new Bundle();
		  b.putString("filename", filename);
		  b.putInt("recordno", recordno);
		  b.putString("sender", "widget");
		  
		  b.putString("sourcepath", sourcepath);
		  
		  clickintent.putExtras(b);
		  
		   // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of the one pending intent
		   // on each update instead of creating another.
		   update.setOnClickPendingIntent(R.id.tvShowmeaning, PendingIntent.getActivity(context, 0, clickintent, PendingIntent.FLAG_UPDATE_CURRENT));
		 
		 
		  // Word click shows a new word, help click opens the main menu
		 	update.setOnClickPendingIntent(R.id.tvShowword, PendingIntent.getBroadcast(context, 0, new Intent(context, VocabularyAppWidget.class),0));
		 	update.setOnClickPendingIntent(R.id.tvHelp, PendingIntent.getActivity(context,0, new Intent(this, MainMenuActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
		  

		  return(update);
	 }
	  
   } //END OF SHOWWORDSERVICE CLASS
 
 
 /**
  * Reads "<colorid>fontred", "fontgreen" and "fontblue" from "myprefs"; for colorid 123 the red
  * key is "123fontred". With nothing stored the colour is opaque (200, 255, 100).
  */
 private static int getPreferredColor(int colorid) {
	    SharedPreferences prefs = c.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
	    int selectedR = prefs.getInt(String.valueOf(colorid) + "fontred" , 200);
	    int selectedG = prefs.getInt(String.valueOf(colorid) + "fontgreen", 255);
	    int selectedB = prefs.getInt(String.valueOf(colorid) + "fontblue", 100);
	    return Color.argb(255, selectedR, selectedG, selectedB) ;
	    
  }
 
 /**
  * Any value other than the named types falls back to the pvwidgetbiggest layout in buildUpdate.
  */
 private static String getWidgetType() {
	   SharedPreferences prefs = c.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
	   return prefs.getString("widgettype", "biggestwidget");
	   
 }
 

 
/**
 * With more than one entry the file is chosen at random. A source other than "sdcard" or "assets"
 * returns "path error", which buildUpdate checks for.
 */
private static  String getRandomWord() {
	
	String txtdata = null;
	ArrayList<String> usedwords = new ArrayList<String>();
	double inc = 0;
	String addrandomword ="";
		
		String [] filenames = getWidgetFilenamesFromPrefs();
		String filen;
		if(filenames.length >1) {
			filen = getRandomFileName(filenames);
		}else {
			filen = filenames[0];
		}
		sourcepath = getSourcePath(filen);
		filename = getWidgetFilename(filen);
		if (sourcepath.equalsIgnoreCase("sdcard")) {
			 txtdata = utils.LoadTextFromSdCard("/ingilizcekelimeler/data", filename);
		}else if (sourcepath.equalsIgnoreCase("assets")) {
			 txtdata = getTextFileFromAsset("text/" + filename);
		}else {
			return "path error";
		}
		
		
		//with the code below we load lines from the sdcard
		usedwords.addAll(utils.loadTextLinesFromSdCard("/ingilizcekelimeler", filename));
    	 
    	 
    	 allwords = txtdata.split("\\&");
    	 
			// usedwords holds record indices as strings, read from a file of the same name
			// directly under "/ingilizcekelimeler". When some but not all records are listed,
			// indices are redrawn until one is unlisted; otherwise any index may come up. Example:
			// 10 records and Math.random() 0.37 give inc 3.7, key "3" and recordno 3.
			if(usedwords.size() > 0 && usedwords.size() < allwords.length) {
		    	 do {
		    		 	
		    		 	inc =  Math.random() * allwords.length;
		    		 	addrandomword = String.valueOf((int) inc);			 		    	 
		    			}while (usedwords.contains(addrandomword));
		    				
		      }else {
		    	      	 
		    	 inc =  Math.random() * allwords.length;
		    	
		    	
		      }
		   
		  
	      recordno =  (int) inc;
		  
		  return getWordAndMeaning(allwords[recordno]);
		
	}//end of getRandomWord method

private static String getRandomFileName(String[] array) {
	Random rand = new Random();
	int index = rand.nextInt(array.length);
	return array[index];
}

/**
 * Turns "word{meaning>turkish" into "word : meaning" and stores "turkish" in trkmeaning; for
 * example, "apple{a fruit>elma" gives "apple : a fruit". Parts after a second '{' are ignored, and
 * a line without '{' comes back unchanged.
 */
private static  String getWordAndMeaning(String line) {
	
	String quizmessage = null;
	if(utils.isMessageAQuiz(line)) {
		quizmessage = "You got a question";
	}
	
	String meaning;
	String alldata = line;
	String word = "";
	
	if (alldata.contains("{")) {
		 String [] parts = alldata.split("\\{");
		 if(parts.length > 1) {
			 word = parts[0].trim();
			 meaning = parts[1] ;
			 if (meaning.contains(">")) {
				 // The limit keeps an empty Turkish part after a trailing '>'.
				 parts = meaning.split("\\>", -1);
				 meaning = parts[0].trim();
				 trkmeaning = parts[1];
				 
			 }else {
				 meaning = parts[1] ;
			 }
			 alldata = word + " : " + meaning;
			 alldata = alldata.trim();
		 }else {
			 // For "word{" the split drops the empty tail, leaving one part. alldata becomes the
			 // quiz message, or the word alone for a non-quiz line.
			 alldata = quizmessage == null ? parts[0].trim() : quizmessage;
		 }
		
		
	}
	return alldata;
}


/**
 * Entries have the form "name%source". For "Phrasal Verbs%sdcard" this returns "Phrasal Verbs",
 * and getSourcePath returns "sdcard".
 */
private static String getWidgetFilename(String string) {
	String [] parts = string.split("\\%");
	return parts[0];
}



/**
 * An entry without '%' makes parts[1] throw ArrayIndexOutOfBoundsException.
 */
private static String getSourcePath(String string) {
	String [] parts = string.split("\\%");
	return parts[1];
}


/**
 * Entries are separated by '*'. The default lists one assets file and one SD card file.
 */
private static String[] getWidgetFilenamesFromPrefs() {
	SharedPreferences prefs = c.getSharedPreferences("myprefs", Context.MODE_PRIVATE);
	String str =  prefs.getString("widgetfilename", "Essential English Vocabulary%assets*Phrasal Verbs%sdcard");
	return str.split("\\*");
	
}



/**
 * Reads through the static c, so onReceive, onUpdate or the service must have stored it first.
 */
public static String getTextFileFromAsset(String filename) {

	StringBuilder returnString = new StringBuilder();
   try {
       InputStream fIn = c.getAssets().open(filename);
       BufferedReader input = new BufferedReader(new InputStreamReader(fIn, "UTF-8"));
       String line = "";
       while ((line = input.readLine()) != null) {
           returnString.append(line).append("\n");
       }
       input.close();
   } catch (IOException e) {
   	   e.printStackTrace();
   }
   return returnString.toString();
}



 
   
  
}
