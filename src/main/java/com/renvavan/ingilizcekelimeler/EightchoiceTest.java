/*
 * Builds multiple-choice vocabulary questions from a text of '&'-separated records, each holding a
 * word, a '{', a definition and optionally another '{' with an example. Load stores the data file
 * name, reads the text from the SD card through utils or from the app's assets, and passes it to
 * the private constructor. The constructor checks the records and calls MakeAQuestion once per
 * question. MakeAQuestion takes nine distinct random records from assignWords and then overwrites
 * slot 5 with a swapped copy of another slot. The Context, file name and question list are static
 * and shared by every instance, so a Context must be set through the one-argument constructor
 * before Load.
 */
package com.renvavan.ingilizcekelimeler;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class EightchoiceTest {
	private static final String RECORD_SEPARATOR="\\&";
	/**
	 * Used for Toasts and asset reads, so it must be set before Load or getTextFileFromAsset runs.
	 */
	static Context con;
	/**
	 * getPriorityDefinition reads this to choose which side of a '>' definition to keep.
	 */
	private static String CurrentDatafileName;
	/**
	 * Static, so the test returned by Load and the instance Load was called on see the same list.
	 */
	static ArrayList<Eightchoicequestion> questions=new java.util.ArrayList<Eightchoicequestion>();
	
	public EightchoiceTest(){
		
	}
	public EightchoiceTest(Context c){
		con=c;
	}
	public void Clear(){
		questions.clear();
	}

	/**
	 * Splits "a*b" on '*': with command "addturkish" (any case) it returns "a > b", otherwise "a";
	 * a word without '*' comes back unchanged.
	 */
	public String handleTurkishMeaning(String word,String command){
		String retstr=word;
		if(word.contains("*")){
			String key=word.split("\\*")[0];
			String val=word.split("\\*")[1];
			if(command.equalsIgnoreCase("addturkish"))
				retstr=key+" > "+val;
			else
				retstr=key;			
		}

		return retstr;
	}
	
	
	/**
	 * Draws from 0..array_max-1, discarding repeats, until numbers_needed distinct values are
	 * collected, so array_max must be at least numbers_needed for the loop to end.
	 */
	private ArrayList<Integer> getRandomNumbers(int array_max,int numbers_needed){
		ArrayList<Integer> nums_v=new ArrayList<Integer>();
		  nums_v.clear();
		  Random rn;
		  int trialOfRandom=0;
		  int tmpRand=0;
			  while(trialOfRandom<numbers_needed){
				  rn=new Random();
				  tmpRand = rn.nextInt(array_max);
				  if(nums_v.contains(tmpRand))
					  continue;
				  //there is no dup, add rand
				  nums_v.add(tmpRand);
				  trialOfRandom++;
			  }

			  return nums_v;
		  
	}
	
	 // private constructor
    private EightchoiceTest(String inputstr) {
         
		questions.clear();
		int trials=0;
		// RECORD_SEPARATOR is a regex that matches a literal '&'.
		String[] rls= inputstr.split(RECORD_SEPARATOR);
		// With fewer than ten pieces it stops here, and the list stays empty because it was
		// cleared above; ten pieces also cover the nine distinct records assignWords draws.
		if(rls.length<10){
			Toast.makeText(con, "I need at least 5 records to make a quiz. Use the Editor to write more words or phrases and their definitions.", Toast.LENGTH_LONG).show();
			return;
		}
		// Every record is checked for '{', the separator between word and definition that
		// assignWords relies on.
		for(String tmpstr:rls){
			if(!(tmpstr.contains("{"))){
				Toast.makeText(con, "Sorry, I can only make a quiz for work that contains WORDS and DEFINITIONS", Toast.LENGTH_LONG).show();
				return;
			}
		}
		boolean isQuiz=utils.isMessageAQuiz(rls[0]) && utils.isMessageAQuiz(rls[1]);
		if(isQuiz==true){
			Toast.makeText(con, ":(, This is already a quiz. I am not allowed to make a quiz out of a quiz. Sorry.", Toast.LENGTH_LONG).show();
			return;
		}
		// Caps the quiz at 25 questions; with 12 records it makes 12.
		int numbers_needed=25;
		if(rls.length<25)
			numbers_needed=rls.length;
		
		// make list of integers,test list to make sure no duplicates will be inserted.
		 ArrayList<Integer> nums=utils.getRandomNumbers(rls.length, numbers_needed);
		for(trials=0;trials<numbers_needed;trials++){

			Eightchoicequestion q=MakeAQuestion(1, rls,nums.get(trials));
			questions.add(q);
	
		}//for loop
    }
     

    /**
     * After this, word5 holds another slot's definition and word5def holds that slot's word. For
     * example, a draw of 2 copies word3def, word3 and word3ex into them. The answer state is reset
     * here, and the correct answer is left unset.
     */
    public Eightchoicequestion MakeAQuestion(int AQnumber,String[] inputstr_v,int ArrayIndex){
 	    Eightchoicequestion q=assignWords(inputstr_v);
    	
    	//pick a random slot other than slot 5 and put its word and definition, swapped, into slot 5
		int tmpRandom = getRandomNumber(9,4);
		if(tmpRandom==0){
		      q.setWord5(q.getWord1def());
		      q.setWord5def(q.getWord1());
		      q.setWord5ex(q.getWord1ex());
	      }
	      if(tmpRandom==1){
		      q.setWord5(q.getWord2def());
		      q.setWord5def(q.getWord2());
		      q.setWord5ex(q.getWord2ex());
	      }
	      if(tmpRandom==2){
		      q.setWord5(q.getWord3def());
		      q.setWord5def(q.getWord3());
		      q.setWord5ex(q.getWord3ex());
	      }
	      if(tmpRandom==3){
		      q.setWord5(q.getWord4def());
		      q.setWord5def(q.getWord4());
		      q.setWord5ex(q.getWord4ex());
	      }
	      
	      if(tmpRandom==4){
		      q.setWord5(q.getWord5def());
		      q.setWord5def(q.getWord5());
		      q.setWord5ex(q.getWord5ex());
	      }
		      
	      if(tmpRandom==5){
		      q.setWord5(q.getWord6def());
		      q.setWord5def(q.getWord6());
		      q.setWord5ex(q.getWord6ex());
	      }
	      if(tmpRandom==6){
		      q.setWord5(q.getWord7def());
		      q.setWord5def(q.getWord7());
		      q.setWord5ex(q.getWord7ex());
	      }

	      
	      if(tmpRandom==7){
		      q.setWord5(q.getWord8def());
		      q.setWord5def(q.getWord8());
		      q.setWord5ex(q.getWord8ex());
	      }
	      if(tmpRandom==8){
		      q.setWord5(q.getWord9def());
		      q.setWord5def(q.getWord9());
		      q.setWord5ex(q.getWord9ex());
	      }

    	
  	    q.setAnswered(false);
  	    q.setSelectedanswer("");
  	    
  	    return q;

    }
    
    
	/**
	 * Redraws recursively until the value differs from trap; with 9 and 4, each draw repeats with
	 * chance 1 in 9.
	 */
	private static Integer getRandomNumber(int arr_size,int trap){
		  Random rn=new Random();
		  int tmpRand = rn.nextInt(arr_size);
		  
		  if(tmpRand==trap)
			  return getRandomNumber(arr_size,trap);
		  else
			  return tmpRand;
	  }
 
    private Eightchoicequestion assignWords(String[] inputstr_v){
    	
    	//fills word1..word9 with the word, definition and example of 9 distinct random records
    	 // make list of integers,test list to make sure no duplicates will be inserted.
		ArrayList<Integer> nums_v=getRandomNumbers(inputstr_v.length, 9);
		
		Eightchoicequestion q=new Eightchoicequestion();
		
		// prts[0] is the word, prts[1] the definition and prts[2], if present, the example. A
		// record with nothing after its first '{' splits to one element, so prts[1] throws.
		String inputline_s=inputstr_v[nums_v.get(0)];
		String[] prts= inputline_s.split(("\\{"));
		
		q.setWord1(prts[0]);
		q.setWord1def(getPriorityDefinition(prts[1].trim()));
		if(prts.length>2)
			q.setWord1ex(prts[2]);
		else
			q.setWord1ex("");
		
		
		inputline_s=inputstr_v[nums_v.get(1)];
		prts= inputline_s.split(("\\{"));
		q.setWord2(prts[0]);
		q.setWord2def(getPriorityDefinition(prts[1].trim()));
		
		if(prts.length>2)
			q.setWord2ex(prts[2]);
		else
			q.setWord2ex("");
		
		inputline_s=inputstr_v[nums_v.get(2)];
		prts= inputline_s.split(("\\{"));
		q.setWord3(prts[0]);
		q.setWord3def(getPriorityDefinition(prts[1].trim()));
		if(prts.length>2)
			q.setWord3ex(prts[2]);
		else
			q.setWord3ex("");
		
		inputline_s=inputstr_v[nums_v.get(3)];
		prts= inputline_s.split(("\\{"));
		q.setWord4(prts[0]);
		q.setWord4def(getPriorityDefinition(prts[1].trim()));
		if(prts.length>2)
			q.setWord4ex(prts[2]);
		else
			q.setWord4ex("");
		
		inputline_s=inputstr_v[nums_v.get(4)];
		prts= inputline_s.split(("\\{"));
		q.setWord5(prts[0]);
		q.setWord5def(getPriorityDefinition(prts[1].trim()));
		
		if(prts.length>2)
			q.setWord5ex(prts[2]);
		else
			q.setWord5ex("");
		
		inputline_s=inputstr_v[nums_v.get(5)];
		prts= inputline_s.split(("\\{"));
		q.setWord6(prts[0]);
		q.setWord6def(getPriorityDefinition(prts[1].trim()));
		if(prts.length>2)
			q.setWord6ex(prts[2]);
		else
			q.setWord6ex("");

		inputline_s=inputstr_v[nums_v.get(6)];
		prts= inputline_s.split(("\\{"));
		q.setWord7(prts[0]);
		q.setWord7def(getPriorityDefinition(prts[1].trim()));
		if(prts.length>2)
			q.setWord7ex(prts[2]);
		else
			q.setWord7ex("");
		
		inputline_s=inputstr_v[nums_v.get(7)];
		prts= inputline_s.split(("\\{"));
		q.setWord8(prts[0]);
		q.setWord8def(getPriorityDefinition(prts[1].trim()));
		if(prts.length>2)
			q.setWord8ex(prts[2]);
		else
			q.setWord8ex("");
		
		inputline_s=inputstr_v[nums_v.get(8)];
		prts= inputline_s.split(("\\{"));
		
		q.setWord9def(getPriorityDefinition(prts[1].trim()));
		q.setWord9(prts[0]);
		if(prts.length>2)
			q.setWord9ex(prts[2]);
		else
			q.setWord9ex("");
		
		
		return q;
    }
    
    
    /**
     * Keeps the trimmed first part of "a > b" ("a") when the data file name contains "ynonym", and
     * otherwise the untrimmed second part (" b"). A value ending in '>' splits to one part and is
     * returned whole.
     */
    private String getPriorityDefinition(String val){
    	String ret=val;
    	
    	if(val.contains(">")){
    		String[] v_a=val.split("\\>");
    		if(v_a.length>1){
    			if(CurrentDatafileName.contains("ynonym"))
    				ret=v_a[0].trim();
    			else
    				ret=v_a[1];
    		}
    			
    	}
    	return ret;
    	
    	
    }
    
    
    /**
     * Needs at least nine records, each with text after its '{'.
     */
    private String forceDistractor(int qnum,String[] inputstr_v,Eightchoicequestion q){
    	//returns the definition of the last of 9 random records
    	String distractor=null;
    	int rsz=9;
    	ArrayList<Integer> nums_v=getRandomNumbers(inputstr_v.length,rsz);
    	for(int i=0;i<rsz;i++){
    		distractor=inputstr_v[nums_v.get(i)].split("\\{")[1].trim();
    	}
    	return distractor.trim();
    }
    
    public String GetCurrentDatafileName(){
    	return CurrentDatafileName;
    }
   	public void SetCurrentDatafileName(String fname){
    		CurrentDatafileName=fname;
    }
   	
 	public int getCount(){
	   return questions.size();
 	}
 
  		public EightchoiceTest Load(String source,String datafileName){
 	//call a file read and read its contents then return a test record.
  			
  			String datafilecontent="";
 			// Must be set before the constructor runs, because getPriorityDefinition reads it
 			// while the questions are built.
 			CurrentDatafileName=datafileName;
 			if(source.equalsIgnoreCase("sdcard"))
 				datafilecontent=utils.LoadTextFromSdCard("/ingilizcekelimeler/data/", datafileName);
 			else
 				datafilecontent=getTextFileFromAsset("text/"+datafileName);
 			
 			// The constructor clears and refills the shared list; if a check fails, the list stays
 			// empty and getCount returns 0.
 			return new EightchoiceTest(datafilecontent);
  		}
  		
  		public String getTextFileFromAsset(String filelocation){
  			//this method gets file name and dir,then returns a string from the text
  			StringBuilder buf=new StringBuilder();
  			    BufferedReader in = null;
  			try{
  				AssetManager assetManager = con.getAssets();
  			    in = new BufferedReader(new InputStreamReader(assetManager.open(filelocation),"UTF-8"));
  			    String str;
  	
  			    while ((str=in.readLine()) != null) {
  			        // Every line gets a '\n', including the last, so the final record ends with a
  			        // newline.
  			        buf.append( str );
  			        buf.append("\n");
  			    }

  				in.close();  			    
  			}catch (IOException e) {
  			    // Returns whatever was read before the error; if that is empty, the constructor
  			    // rejects it as too short.
  			    e.printStackTrace();
  			}

  			return buf.toString();
  		}
 

	 	public Eightchoicequestion getQuestion(int index) {
	 		return questions.get(index);
	 	}
	    public void setQuestion(int index, Eightchoicequestion item) {
	    	questions.set(index,item);  
	   }
	    public void add(Eightchoicequestion item){
	    	questions.add(item);
	    }
	   
	   /**
	    * Copies only the answer state into the stored question, and its word slots stay as built.
	    */
	   public void updateRecord(int index,Eightchoicequestion singledata){
		   questions.get(index).setAnswered(singledata.getAnswered());
		   questions.get(index).setCorrectanswer(singledata.getCorrectanswer());
		   questions.get(index).setSelectedanswer(singledata.getSelectedanswer());

		   
	   }
	   
	   private String toTxtString(){
		 StringBuilder sb=new StringBuilder();
		 for (int n = 0; n < questions.size(); n++) {
		  }
		  sb.deleteCharAt(sb.length()-1);
		 	
		 return sb.toString();
	   }
	   
	   public EightchoiceTest getTest(){
	    	return this;
	    }



}//end of class
