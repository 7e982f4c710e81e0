/*
 * Tests LoginClass through AppCase's login helper. Good credentials open HomeClass and are stored
 * in MyPref, and each refused login shows its own dialog text or field error.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;

import com.ts.meeseva.activities.HomeClass;
import com.ts.meeseva.activities.LoginClass;
import com.ts.meeseva.activities.R;

import org.junit.Test;

public class LoginTest extends AppCase {

	@Test
	public void goodLoginOpensHomeAndStoresTheCredentials() {
		LoginClass login = login("citizen01", "Passw0rd1");
		next(login, HomeClass.class);
		assertEquals("citizen01", prefs().getString("userLoginId", null));
		// A 32-character lower-case hex string is stored, not the typed password.
		assertEquals("c50c933b9c666a9b200170a1971ec5ab", prefs().getString("userLoginPwd", null));
	}

	@Test
	public void refusedLoginsShowWhy() {
		login("citizen01", "Wrong0pass");
		assertEquals("Invalid login id or password", dialogMessage());
		login("nobody99", "Passw0rd1");
		assertEquals("Sorry, The user is not exist", dialogMessage());
		login("dormant01", "Passw0rd1");
		assertEquals("Sorry, The user is in active", dialogMessage());
		// An empty id is refused on the field, not in a dialog.
		LoginClass empty = login("", "Passw0rd1");
		assertEquals("Please enter login id", error(empty, R.id.edt_login_loginId));
		// Pass1 has 5 characters, fewer than the 8 the field asks for.
		LoginClass shortPassword = login("citizen01", "Pass1");
		assertEquals("Please enter minimum 8 character password", error(shortPassword, R.id.edt_login_pwd));
	}
}
