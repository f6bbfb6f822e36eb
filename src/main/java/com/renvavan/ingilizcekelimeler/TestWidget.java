/*
 * Loads a word list of '&'-separated records into a static list of questions. Each record is split
 * on '{' into headword, definition and example, and the raw record is kept as the body. Editing
 * goes through setQuestion, updateRecord and deleteQuestion. Save writes the bodies back, joined
 * by '&', to the SD card file named by CurrentDatafileName, which the static Load sets. Save uses
 * only the bodies, so changes to the parsed fields are not written out. The asset reader uses the
 * static context, so TestWidget(Context) must run before loading from assets.
 */
package com.renvavan.ingilizcekelimeler;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TestWidget {

	static ArrayList<Question> questions = new ArrayList<Question>();
	static Context con;
	private static String CurrentDatafileName = "default.txt";
	private static final String RECORD_SEPARATOR = "\\&";
	
	public TestWidget() {
	
	}
	public TestWidget(Context con) {
		this.con = con;
		
	}

	private TestWidget(String str) {
		//split raw text data
		questions.clear();
		String[] lines = str.split(RECORD_SEPARATOR);
		//for each line in lines convert to question
		
		for (int i= 0; i < lines.length; i++) {	
			Question question = new Question();
			question.setBody(lines[i]);
			question.setAnswered(false);
			question.setSelectedanswer("");
			
			String[] parts =   lines[i].split("\\{");

			if (parts.length == 1) {
				question.setHeadword(parts[0].trim());
			}else if (parts.length == 2) {
				question.setHeadword(parts[0].trim());
				question.setDefinition(parts[1].trim()); 
				if (parts[1].contains(">")) {
					question.setDefinition(getTurkish(parts[1]));
				}
			}else if (parts.length == 3) {
				question.setHeadword(parts[0].trim());
				question.setDefinition(parts[1].trim());
				if (parts[1].contains(">")) {
					question.setDefinition(getTurkish(parts[1]));
				}
				question.setExample(parts[2].trim());		
			}
			questions.add(question);
			
		}
	}
	/**
	 * Returns the trimmed text after the first '>'. When nothing follows it, as in "a fruit >",
	 * split drops the empty tail and the whole definition comes back untrimmed.
	 */
	private String getTurkish(String definition) {
		String ts ="";
		String [] parts = definition.split("\\>");
		if (parts.length > 1) {
			ts = parts[1].trim();
		}else {
			ts = definition;
		}
		return ts;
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


	 public void add(Question o) {
		 questions.add(o);
	 	 
	  }
	
	
	public static TestWidget Load(boolean fromsdcard, String filename) {
		String str;
		
		CurrentDatafileName = filename;
		if (fromsdcard) {
			str = utils.LoadTextFromSdCard("/ingilizcekelimeler/data", filename);
		}else{
			str = getTextFileFromAsset("text/" + filename);
		}
		return new TestWidget(str);
	}
	
	
	public static String getTextFileFromAsset(String filename) {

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

	 public static Question getQuestion(int index) {
		   
			return questions.get(index);
	 }
	 
	
	 public static void setQuestion(int index, Question question) {
			questions.set(index, question);
		    
	}
	
	 public static void updateRecord(int index, Question question) {
		 questions.get(index).setAnswered(question.getAnswered());
		 questions.get(index).setCorrectanswer(question.getCorrectanswer());
		 questions.get(index).setSelectedanswer(question.getSelectedanswer());
	 }
	 
	

	 
	 private String toTxtString() {
		 StringBuilder str = new StringBuilder();
		 for (int i = 0; i< questions.size(); i++) {
			 str.append(questions.get(i).getBody());
			 str.append("&");
		 }
		 // The length check lets an empty list save as an empty file.
		 if (str.length() > 0) {
			 str.deleteCharAt(str.length() -1);
		 }
		 return str.toString(); 
	
	 }
	 
	 public void Save() {
		 String subdir = "/ingilizcekelimeler/data/";
		 utils.SaveTextToSdCard(subdir, CurrentDatafileName, toTxtString());
	 }

		 
	/**
	 * Removing shifts every later question down one index, and the file is rewritten at once.
	 */
	public void deleteQuestion(int qno) {
		questions.remove(qno);
		Save();
	}	
	
}
