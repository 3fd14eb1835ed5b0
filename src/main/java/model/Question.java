/*
 * Serializable question record written into a bank and read back by MainFrame; only the id is set
 * at construction, and every other field stays null until its setter is called.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

public class Question implements Serializable {
	private static final long serialVersionUID = 1L;
	public String questionID;
	public String questionText;
	public String questionSubject;
	/**
	 * Subject and type have setters but no getters here, so they travel with the object and are
	 * read only through the public fields.
	 */
	public String questionType;
	public ArrayList<String> questionOptions;
	/**
	 * Null when a question has no images; MainFrame skips the image step in that case.
	 */
	public ArrayList<String> imagesList;
	
	public Question(String questionID){
		this.questionID=questionID;
	}
	
	public String getQuestionID() {
		return questionID;
	}
	
	public String getQuestionText() {
		return questionText;
	}
	
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	
	public void setQuestionSubject(String questionSubject) {
		this.questionSubject = questionSubject;
	}
	
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	
	public ArrayList<String> getQuestionOptions() {
		return questionOptions;
	}
	
	public void setQuestionOptions(ArrayList<String> questionOptions) {
		this.questionOptions = questionOptions;
	}
	
	public ArrayList<String> getImagesList() {
		return imagesList;
	}
	
	public void setImagesList(ArrayList<String> imagesList) {
		this.imagesList = imagesList;
	}
	
}
