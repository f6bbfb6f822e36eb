/*
 * Builds a multiple-choice quiz from text records separated by '&'. Each record is
 * "word{definition", with an optional third "{url" part. Load reads the text from the SD card or
 * the app assets and passes it to the private constructor, which checks the records, draws up to
 * 50 distinct record indices and calls MakeAQuestion for each one. The question list, the context
 * and the data file name are static, so every Test instance reads and edits the same list.
 * Test(Context) must run before Load, because the toasts and the asset reader use the stored
 * context.
 */
package com.renvavan.ingilizcekelimeler;

import android.content.Context;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class Test {
	
	
	
	/**
	 * Shared by all instances. The private constructor clears it before filling it, so each Load
	 * replaces the previous quiz.
	 */
	static ArrayList<Question> questions = new ArrayList<Question>();
	static Context con;
	private static String CurrentDatafileName = "default.txt";
	private static final String RECORD_SEPARATOR = "\\&";
	
	public Test() {
	
	}
	public Test(Context con) {
		this.con = con;
		
	}
	
	public void Clear() {
		questions.clear();
	}
	/*
	 * You can display the word and the meaning in either Turkish or English
	 * This method takes the text and the action
	 * If the text contains "*" and the action is "addturkish" it returns word and turkish concatenated
	 * For any other action it returns only the word
	 * */
	public String handleTurkishMeaning(String w, String action) {
		if (w.contains("*")) {
			// The limit keeps an empty Turkish part after a trailing '*'.
			String [] data = w.split("\\*", -1);
			String str1 = data [0];
	        String trk = data [1];
	        if(action.equalsIgnoreCase("addturkish")) {
	        	w = str1 + " > " + trk;
	        }else {
	        	w = str1;
	        }
			
		}
		return w;
	}
	
	
	
	/**
	 * Uses a fresh Random on each pass and skips repeats, so the result holds length distinct
	 * values in [0, maxcount). It only finishes when length <= maxcount.
	 */
	private ArrayList<Integer> getRandomNumbers(int maxcount, int length) {
		int i = 0;
		ArrayList<Integer> nos = new ArrayList<Integer>();
		nos.clear();
		while (i< length) {
			int rn = (new Random()).nextInt(maxcount);
			if (nos.contains(rn) == false) {
				nos.add(rn);
				i++;
			}
		}
		return nos;
	}
	private Test(String str) {
		
		questions.clear();
		
		String[] lines = str.split(RECORD_SEPARATOR);
		
		// With fewer than six records a toast is shown and the constructor returns with the list
		// left empty.
		if (lines.length < 6 ) {
			Toast.makeText(con, "I need at least 5 records to make a quiz. Use the Editor to write more words or phrases and their definitions.", Toast.LENGTH_LONG).show();
			return;
		}
		
		// Every record must have the '{' that separates word from definition, as MakeAQuestion
		// reads both.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].contains("{") == false) {
				Toast.makeText(con, "Sorry, I can only make a quiz for work that contains WORDS and DEFINITIONS", Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		// Only the first two records go through utils.isMessageAQuiz; the text is refused only if
		// both of them pass.
		if (utils.isMessageAQuiz(lines[0]) && utils.isMessageAQuiz(lines[1]) ) {
			Toast.makeText(con, ":(, This is already a quiz. I am not allowed to make a quiz out of a quiz. Sorry.", Toast.LENGTH_LONG).show();
			return;
		}
		// With fewer than 50 records every record becomes a question, in random order. For
		// example, 30 records give 30 questions and 80 records give 50.
		int quizlength = 50;
		if (lines.length < 50) { 
			quizlength = lines.length;
		}else {
			quizlength = 50;
		}
		// quizlength never exceeds lines.length, so getRandomNumbers always terminates.
		ArrayList<Integer> nos = getRandomNumbers(lines.length, quizlength);
		for (int g= 0; g < quizlength; g++) {	
			Question question = MakeAQuestion(2, lines, nos.get(g));
			questions.add(question);
		}
	}
	
	/**
	 * rn picks the slot that holds the correct option. The body is the definition followed
	 * directly by the four options and the correct letter in braces, taken from
	 * options[rn].charAt(0). In matchMode 2 the correct option is the word, and distractors always
	 * come from word parts. Example: "apple{a fruit" with rn 2 could give "a fruitA- pearB- plumC-
	 * appleD- fig{C}".
	 */
	public Question MakeAQuestion(int matchMode, String[] lines, int i) {
		Question question = new Question();
		String[] options = {"A- ","B- ","C- ","D- "};
		int rn = (new Random()).nextInt(4);
		String str = lines[i];
		String[] data = str.split("\\{");
		String w = data[0].trim();
		String t = data[1].trim();
		String uri = null;
		// A third '{' part becomes the question's url; otherwise the url stays null.
		if (data.length > 2) {
			uri = data[2].trim();
		}
		if(matchMode == 1) {
			 options[rn] = options[rn] + t;
			 
			 
		}else {
			 options[rn] = options[rn] + w;
		}
			
				
		// Options are filled from A to D, so each new distractor is checked against the correct
		// option and the distractors placed before it.
		for (int p = 0; p < 4; p++ ) {
			if (p != rn) {
				options[p] = options[p] + forceDistractor(matchMode, lines, options);
			}
		}
		question.setBody(handleTurkishMeaning(t,"addturkish")  + options[0] +	options[1] + options[2] + options[3] + "{" + options[rn].charAt(0) + "}");
		
		question.setUrl(uri);
		question.setAnswered(false);
		question.setSelectedanswer("");
		return question;
	}
	   
	
	 /**
	  * Picks random records until one has a word part that is a substring of no option, then
	  * returns that word trimmed. Because the test is on substrings, a candidate "go" is rejected
	  * once "C- good" is placed, and an empty word is always rejected.
	  */
	 private String forceDistractor(int matchMode, String[] lines, String[] options) {
    	boolean match = false;
    	String candidate = "";
    	Random rand = new Random();
    	while (match == false) {
    	    int index = rand.nextInt(lines.length);
    	    candidate = lines [index];
    	    String[] data = candidate.split("\\{");
    	    candidate = data [0].trim();
    	    if (options[0].trim().contains(candidate) == false && 
    	    		options[1].trim().contains(candidate)== false &&
    	    		options[2].trim().contains(candidate)== false &&
    	    		options[3].trim().contains(candidate)== false) {
    	    	match= true;
    	    }
    	}
    	return candidate.trim();
    }
	 
	 public String GetCurrentDatafileName() {
			return CurrentDatafileName;
		}
		public void SetCurrentDatafileName(String name) {
			CurrentDatafileName = name;
		}

	public int getCount() {
		return questions.size();
	}


		
	/**
	 * Any sp other than "sdcard" (ignoring case) reads from the assets folder "text/". The file
	 * name is stored after the constructor returns, and the returned object shares the static list
	 * with this one.
	 */
	public Test Load(String sp, String fn) {
		String str;
		if (sp.equalsIgnoreCase("sdcard")) {
			str = utils.LoadTextFromSdCard("/ingilizcekelimeler/data/", fn);
		}else{
			str = getTextFileFromAsset("text/" + fn);
		}
		Test test = new Test(str);
		CurrentDatafileName = fn;
		return test;
	}
	
	
	/**
	 * Each line is re-joined with "\n", so the result ends with a newline. On an IOException it
	 * returns whatever was read before the failure, which may be an empty string.
	 */
	public String getTextFileFromAsset(String filename) {

		StringBuilder returnString = new StringBuilder();
	    try {
	        InputStream fIn = con.getAssets().open(filename);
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

	 public Question getQuestion(int index) {
		   
			return questions.get(index);
	 }
	 
	
	 public void setQuestion(int index, Question question) {
			questions.set(index, question);
		    
	}
	
	 public void add(Question o) {
		 questions.add(o);
    	 
     }
	 
	 /**
	  * Copies only the answer state into the stored question and keeps its body and url.
	  */
	 public void updateRecord(int index, Question question) {
		 questions.get(index).setAnswered(question.getAnswered());
		 questions.get(index).setCorrectanswer(question.getCorrectanswer());
		 questions.get(index).setSelectedanswer(question.getSelectedanswer());
	 }
	 
	

	 
	 /**
	  * Joins the question bodies with '&', reversing the split in the constructor, and then drops
	  * the trailing separator.
	  */
	 private String toTxtString() {
		 StringBuilder str = new StringBuilder();
		 for (int i = 0; i< questions.size(); i++) {
			 str.append(questions.get(i).getBody());
			 str.append("&");
		 }
		 str.deleteCharAt(str.length() -1);
		 return str.toString(); 
	
	 }
	 
	 public Test getTest() {
		 return this;
	 }
	
}
