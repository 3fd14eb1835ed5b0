/*
 * Checks that Main's login accepts the right password for a known user and rejects a wrong
 * password, an unknown name or an empty field.
 */
package sample;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainTest {

	/**
	 * Returns loginAction's code: 0 for success, 1 for rejection.
	 */
	private int login(String userName, String password){
		Main.sam.userNameField.setText(userName);
		Main.sam.passwordField.setText(password);
		return Main.sam.loginAction(null);
	}

	@Test
	public void loginChecksThePasswordAgainstTheUsersFile(){
		assertEquals(0, login("S000001", "maple42"));
		assertEquals("S000001", Main.userID);
		assertEquals(1, login("S000001", "cedar77"));
		assertEquals(1, login("NOBODY", "maple42"));
		assertEquals(1, login("", "maple42"));
		assertEquals(1, login("S000001", ""));
	}
}
