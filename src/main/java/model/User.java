/*
 * Serializable login record holding a user name, a hash and a password field as strings, each with
 * a getter and setter.
 */
package model;

import java.io.Serializable;

public class User implements Serializable {
	/**
	 * Fixed so stored user files keep deserializing across builds.
	 */
	private static final long serialVersionUID = 1L;
	public String userName;
	public String hash;
	public String password;
	
	public String getUserName() {
		return userName;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public String getHash() {
		return hash;
	}
	
	public void setHash(String hash) {
		this.hash = hash;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
}
