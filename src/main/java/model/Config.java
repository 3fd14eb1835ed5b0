/*
 * Loads settings from the config resource bundle into public string fields when constructed, and
 * exposes them through getters and setters. ResourceBundle.getString throws
 * MissingResourceException for an absent key, so the bundle must define every key the constructor
 * reads. Main and ClockLabel each build their own instance, so each one reads the bundle again.
 */
package model;

import java.util.ResourceBundle;

public class Config {
	public String ssLocation;
	public String jaganLocation;
	public String nwtLocation;
	public String usersFile;
	public String answersLocation;
	public String answersLocation2;
	public String answersLocation3;
	public String answersLocation4;
	/**
	 * host becomes the ip of every Answer recorded by Listeners; date names a folder under the
	 * user's home directory that Main scans for earlier answers.
	 */
	public String date,host;
	public String subject;
	public String subjpwd;
	public String path1;
	/**
	 * Duration as text; ClockLabel parses it as whole seconds, so "3600" shows "Time left: 60:0"
	 * at the first tick.
	 */
	public String examtime;
	
	public String getDate() {
		return date;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public String getHost() {
		return host;
	}
	
	public void setHost(String host) {
		this.host = host;
	}
	
	public String getAnswersLocation2() {
		return answersLocation2;
	}
	
	public void setAnswersLocation2(String answersLocation2) {
		this.answersLocation2 = answersLocation2;
	}
	
	public String getAnswersLocation3() {
		return answersLocation3;
	}
	
	public void setAnswersLocation3(String answersLocation3) {
		this.answersLocation3 = answersLocation3;
	}
	
	public String getAnswersLocation4() {
		return answersLocation4;
	}
	
	public void setAnswersLocation4(String answersLocation4) {
		this.answersLocation4 = answersLocation4;
	}
	
	public String getAnswersLocation() {
		return answersLocation;
	}
	
	public void setAnswersLocation(String answersLocation) {
		this.answersLocation = answersLocation;
	}
	
	public String getUsersFile() {
		return usersFile;
	}
	
	public void setUsersFile(String usersFile) {
		this.usersFile = usersFile;
	}
	
	public void setJaganLocation(String jaganLocation){
		this.jaganLocation=jaganLocation;
	}
	
	public String getJaganLocation(){
		return jaganLocation;
	}

	public void setSubject(String subject){
		this.subject=subject;
	}
	
	public String getSubject(){
		return subject;
	}

	public void setPath1(String path){
		this.path1=path;
	}
	
	public String getPath1(){
		return path1;
	}

	public void setSubjPassword(String subjpwd){
		this.subjpwd=subjpwd;
	}
	
	public String getSubjPassword(){
		return subjpwd;
	}

	public void setExamDuration(String time){
		this.examtime=time;
	}
	
	public String getExamDuration(){
		return examtime;
	}

	public Config(){
		//Reading data from the "config" properties bundle.
		ResourceBundle rs = ResourceBundle.getBundle("config");
		// Path of the serialized users resource, which Main opens with getResourceAsStream.
		setUsersFile(rs.getString("people"));
		setAnswersLocation(rs.getString("answers"));
		setAnswersLocation2(rs.getString("answers2"));
		setAnswersLocation3(rs.getString("answers3"));
		setAnswersLocation4(rs.getString("answers4"));
		setDate(rs.getString("date"));
		// The SubjectName key fills both jaganLocation and subject, so the two start out equal.
		setJaganLocation(rs.getString("SubjectName"));
		setSubject(rs.getString("SubjectName"));
		setSubjPassword(rs.getString("SubjectPassword"));
		setHost(rs.getString("host"));
		setPath1(rs.getString("path1"));
		setExamDuration(rs.getString("duration"));
	}
	
}
