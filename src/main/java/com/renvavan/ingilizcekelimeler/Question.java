/*
 * Plain holder of one record or one quiz answer. The strings start as "", so a getter yields null
 * only after a setter was given null.
 */
package com.renvavan.ingilizcekelimeler;

/**
 * One record of a word list, or one quiz question built by Test. The string fields start as "".
 */
public class Question {
	private String body="";
	private String url="";
	private String headword="";
	private String definition="";
	private String example="";
	/**
	 * False until set; QuizActivity's score counts only answered records whose selected letter
	 * equals the correct one.
	 */
	private boolean answered;
	private String selectedanswer="";
	private String correctanswer="";

	public void setBody(String body){
		this.body=body;
	}
	public String getBody(){
		return body;
	}
	/**
	 * Url has a setter but no getter, so what is set here cannot be read back.
	 */
	public void setUrl(String url){
		this.url=url;
	}
	public void setHeadword(String headword){
		this.headword=headword;
	}
	public String getHeadword(){
		return headword;
	}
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
	public void setSelectedanswer(String selectedanswer){
		this.selectedanswer=selectedanswer;
	}
	public String getSelectedanswer(){
		return selectedanswer;
	}
	public void setCorrectanswer(String correctanswer){
		this.correctanswer=correctanswer;
	}
	public String getCorrectanswer(){
		return correctanswer;
	}
}
