/*
 * Holds one question: nine slots of word, definition and example that EightchoiceTest.assignWords
 * fills, plus the answer state that EightchoiceTest.updateRecord copies in. A separate group of
 * headword, definition, example and meaning is filled by assignFields from a '%'-separated string
 * and written back by getProcessedText. Setters store their value without checks.
 */
package com.renvavan.ingilizcekelimeler;

public class Eightchoicequestion {

	private String headword="";
	private String definition="";
	private String turkishmeaning="";
	private String example="";
	/**
	 * Slots start empty; after MakeAQuestion, word5 holds a definition and word5def a word, the
	 * reverse of the other slots.
	 */
	private String word1="";
	private String word2="";
	private String word3="";
	private String word4="";
	private String word5="";
	private String word6="";
	private String word7="";
	private String word8="";
	private String word9="";
	
	/**
	 * assignWords stores definitions here after getPriorityDefinition has kept one side of any
	 * '>'.
	 */
	private String word1def="";
	private String word2def="";
	private String word3def="";
	private String word4def="";
	private String word5def="";
	private String word6def="";
	private String word7def="";
	private String word8def="";
	private String word9def="";
	/**
	 * Set to "" when a record has no second '{'.
	 */
	private String word1ex="";
	private String word2ex="";
	private String word3ex="";
	private String word4ex="";
	private String word5ex="";
	private String word6ex="";
	private String word7ex="";
	private String word8ex="";
	private String word9ex="";
	/**
	 * answered defaults to false, while selectedanswer and correctanswer start as null, unlike the
	 * string fields above.
	 */
	private boolean answered;
	private String selectedanswer;
	private String correctanswer;

	
	public void setHeadword(String headword){
		this.headword=headword;
	}
	public String getHeadword(){
		return headword;
	}

	public void setWord1(String word1){
		this.word1=word1;
	}
	public String getWord1(){
		return word1;
	}
	
	public void setWord2(String word2){
		this.word2=word2;
	}
	public String getWord2(){
		return word2;
	}
	
	public void setWord3(String word3){
		this.word3=word3;
	}
	public String getWord3(){
		return word3;
	}
	
	public void setWord4(String word4){
		this.word4=word4;
	}
	public String getWord4(){
		return word4;
	}
	public void setWord5(String word5){
		this.word5=word5;
	}
	public String getWord5(){
		return word5;
	}
	public void setWord6(String word6){
		this.word6=word6;
	}
	public String getWord6(){
		return word6;
	}
	public void setWord7(String word7){
		this.word7=word7;
	}
	public String getWord7(){
		return word7;
	}
	public void setWord8(String word8){
		this.word8=word8;
	}
	public String getWord8(){
		return word8;
	}
	public void setWord9(String word9){
		this.word9=word9;
	}
	public String getWord9(){
		return word9;
	}
	public void setWord1def(String word1def){
		this.word1def=word1def;
	}
	public String getWord1def(){
		return word1def;
	}
	public void setWord2def(String word2def){
		this.word2def=word2def;
	}
	public String getWord2def(){
		return word2def;
	}
	public void setWord3def(String word3def){
		this.word3def=word3def;
	}
	public String getWord3def(){
		return word3def;
	}
	public void setWord4def(String word4def){
		this.word4def=word4def;
	}
	public String getWord4def(){
		return word4def;
	}
	public void setWord5def(String word5def){
		this.word5def=word5def;
	}
	public String getWord5def(){
		return word5def;
	}
	public void setWord6def(String word6def){
		this.word6def=word6def;
	}
	public String getWord6def(){
		return word6def;
	}
	public void setWord7def(String word7def){
		this.word7def=word7def;
	}
	public String getWord7def(){
		return word7def;
	}
	public void setWord8def(String word8def){
		this.word8def=word8def;
	}
	public String getWord8def(){
		return word8def;
	}
	public void setWord9def(String word9def){
		this.word9def=word9def;
	}
	public String getWord9def(){
		return word9def;
	}
	
	public void setWord1ex(String word1ex){
		this.word1ex=word1ex;
	}
	public String getWord1ex(){
		return word1ex;
	}
	public void setWord2ex(String word2ex){
		this.word2ex=word2ex;
	}
	public String getWord2ex(){
		return word2ex;
	}
	public void setWord3ex(String word3ex){
		this.word3ex=word3ex;
	}
	public String getWord3ex(){
		return word3ex;
	}
	public void setWord4ex(String word4ex){
		this.word4ex=word4ex;
	}
	public String getWord4ex(){
		return word4ex;
	}
	public void setWord5ex(String word5ex){
		this.word5ex=word5ex;
	}
	public String getWord5ex(){
		return word5ex;
	}
	public void setWord6ex(String word6ex){
		this.word6ex=word6ex;
	}
	public String getWord6ex(){
		return word6ex;
	}
	public void setWord7ex(String word7ex){
		this.word7ex=word7ex;
	}
	public String getWord7ex(){
		return word7ex;
	}
	public void setWord8ex(String word8ex){
		this.word8ex=word8ex;
	}
	public String getWord8ex(){
		return word8ex;
	}
	public void setWord9ex(String word9ex){
		this.word9ex=word9ex;
	}
	public String getWord9ex(){
		return word9ex;
	}
	
	//definition
	//example
	
	public void setDefinition(String definition){
		this.definition=definition;
	}
	public String getDefinition(){
		return definition;
	}
	
	public void setExample(String example){
		this.example=example;
	}
	public String getExample(){
		return example;
	}
	public void setAnswered(boolean isanswered){
		this.answered=isanswered;
	}
	public boolean getAnswered(){
		return answered;
	}
	public void setCorrectanswer(String correctanswer){
		this.correctanswer=correctanswer;
	}
	public String getCorrectanswer(){
		return correctanswer;
	}
	public void setTurkishMeaning(String tr){
		this.turkishmeaning=tr;
	}
	public String getTurkishMeaning(){
		return turkishmeaning;
	}
	
	
	public void setSelectedanswer(String selectedanswer){
		this.selectedanswer=selectedanswer;
	}
	
	
	public String getSelectedanswer(){
		return selectedanswer;
	}
	
	/**
	 * Does nothing unless qstr contains '%'. The pieces are headword, definition and an optional
	 * example, and a definition longer than one character is split again on '*' into definition
	 * and meaning. For example, "w%d*t%e" gives headword "w", definition "d", meaning "t" and
	 * example "e". A string with nothing after its first '%', or a definition ending in '*',
	 * throws on the missing element.
	 */
	public void assignFields(String qstr){
		if(qstr.contains("%")){
			String[] splitted = qstr.split("\\%");
			headword=splitted[0];
			definition=splitted[1];
			if(splitted.length>2)
				example=splitted[2];
			if(definition.length()>1){
				String turkishSplit= splitted[1];
				if(turkishSplit.contains("*")){
					String[] splitted2 = turkishSplit.split("\\*");
					definition=splitted2[0];
					turkishmeaning=splitted2[1];
				}
			}
		}
	}
	/**
	 * Joins definition and meaning with ';', not '*', so passing the result back to assignFields
	 * keeps the meaning inside the definition: "w%d;t%e" yields definition "d;t". The ';' is
	 * written even when the meaning is empty.
	 */
	public String getProcessedText(){
		return headword+"%"+definition+";"+turkishmeaning+"%"+example;


	}
	
}
