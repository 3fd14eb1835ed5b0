package model;

import java.io.Serializable;

/**
 * Serializable record of one chosen option, carrying who answered, which question, the choice, a
 * timestamp and an address as plain strings with matching accessors.
 */
public class Answer implements Serializable {
	/**
	 * Fixed so answer files written by one build stay readable by another as long as the fields
	 * match.
	 */
	private static final long serialVersionUID = 1L;
	public String userName;
	public String questionID;
	public String answer;
	public String timeStamp;
	public String ip;
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getQuestionID() {
		return questionID;
	}
	
	public void setQuestionID(String questionID) {
		this.questionID = questionID;
	}
	
	public String getAnswer() {
		return answer;
	}
	
	public void setAnswer(String answer) {
		this.answer = answer;
	}
	
	public String getTimeStamp() {
		return timeStamp;
	}
	
	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
	
	public String getIp() {
		return ip;
	}
	
	public void setIp(String ip) {
		this.ip = ip;
	}
	
}
