/*
 * Drives the profile screens through a logged-in session and checks both sides of each change: the
 * account fields that `server.account` returns, and the values cached in shared preferences.
 * `profileOf` logs in, opens the profile menu from the home screen and returns that screen. Most
 * tests then open one sub-screen from it, fill in its form and submit. One test instead queues the
 * background requests by overriding the AsyncTask executor. It recreates the screen while the
 * fetch is pending and only then runs the queued requests by hand.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;

import com.ts.meeseva.activities.ChangePassword_Activity;
import com.ts.meeseva.activities.ContactInfo_Activity;
import com.ts.meeseva.activities.HomeClass;
import com.ts.meeseva.activities.MyProfileClass;
import com.ts.meeseva.activities.PersonalInfo_Activity;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.utilities.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProfileTest extends AppCase {

	/** Logged in as loginId and on the profile menu, which has fetched the profile. */
	private MyProfileClass profileOf(String loginId) {
		// Both accounts used here log in with Passw0rd1. The contact test later relies on that
		// password being the right one and on Passw0rd2 being wrong.
		HomeClass home = next(login(loginId, "Passw0rd1"), HomeClass.class);
		click(home, R.id.home_myprofilelayout);
		return next(home, MyProfileClass.class);
	}

	@Test
	public void profileIsFetchedIntoThePreferences() {
		profileOf("profile01");
		Map<String, String> stored = server.account("profile01");
		assertEquals(stored.get("Emailid"), prefs().getString("PEmailId", null));
		assertEquals(stored.get("Mobileno"), prefs().getString("PMobileNo", null));
		assertEquals(stored.get("AddressLine1"), prefs().getString("PAddress1", null));
		// Besides the copied fields, a successful fetch must leave this flag set to "yes".
		assertEquals("yes", prefs().getString("isUserProfileAvailable", null));
	}

	@Test
	public void aScreenRecreatedDuringTheRequestLeavesNoWindowAndFetchesAgain() {
		prefs().edit().putString("userLoginId", "profile01").commit();
		List<Runnable> requests = new ArrayList<Runnable>();
		// From here on, each AsyncTask submitted is added to `requests` instead of running. The
		// profile fetch therefore is still pending when the screen is recreated below.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		ActivityController<MyProfileClass> screen = Robolectric.buildActivity(MyProfileClass.class).setup();
		// The latest dialog right after setup is the one shown while the fetch waits. `recreate()`
		// destroys that activity instance, and the assertion requires this dialog to be closed
		// with it.
		Dialog firstWait = ShadowDialog.getLatestDialog();
		screen.recreate();
		assertFalse(firstWait.isShowing());
		// The queued requests, including any started by the recreated screen, run only now. The
		// profile must still reach the preferences when the result arrives after recreation.
		for (Runnable request : requests) {
			request.run();
		}
		idle();
		// The value profile01's stored email is expected to have.
		assertEquals("profile01@mail.example", prefs().getString("PEmailId", null));
	}

	@Test
	public void personalInfoUpdateIsStored() {
		// The database is installed before any screen opens, as in the other tests that pick
		// district, mandal or village by spinner position.
		installDatabase();
		MyProfileClass profile = profileOf("profile01");
		click(profile, R.id.myprof_personalinfolayout);
		PersonalInfo_Activity personal = next(profile, PersonalInfo_Activity.class);
		type(personal, R.id.edt_persolinfo_addres, "12-1 Lake View");
		// Positions 2, 1 and 2 of district, mandal and village are the ones the assertions below
		// expect to yield Nizamabad, Armoor and Mamidipalle.
		select(personal, R.id.spin_persolinfo_District, 2);
		select(personal, R.id.spin_persolinfo_Mandal, 1);
		select(personal, R.id.spin_persolinfo_Village, 2);
		type(personal, R.id.edt_persolinfo_pincode, "503224");
		type(personal, R.id.edt_persolinfo_pwd, "Passw0rd1");
		click(personal, R.id.btn_persolinfo_update);
		// A successful update returns to the profile menu. Reopening personal info checks that the
		// form is refilled with the new pincode rather than the old one.
		profile = next(personal, MyProfileClass.class);
		click(profile, R.id.myprof_personalinfolayout);
		personal = next(profile, PersonalInfo_Activity.class);
		assertEquals("503224", ((EditText) personal.findViewById(R.id.edt_persolinfo_pincode)).getText().toString());

		Map<String, String> stored = server.account("profile01");
		assertEquals("12-1 Lake View", stored.get("AddressLine1"));
		// Worked example: AddressLine2 is village, mandal and pincode joined by commas, giving
		// "Mamidipalle" + "," + "Armoor" + "," + "503224". City holds the district name alone.
		assertEquals("Mamidipalle,Armoor,503224", stored.get("AddressLine2"));
		assertEquals("Nizamabad", stored.get("City"));
		assertEquals("Mamidipalle,Armoor,503224", prefs().getString("PAddress2", null));
	}

	@Test
	public void contactInfoUpdateIsStoredAndAWrongPasswordIsRefused() {
		MyProfileClass profile = profileOf("profile01");
		click(profile, R.id.myprof_contactinfolayout);
		ContactInfo_Activity contact = next(profile, ContactInfo_Activity.class);
		type(contact, R.id.edt_contactinfo_mobilenumb, "9123456780");
		type(contact, R.id.edt_contactinfo_emailid, "anil@mail.example");
		type(contact, R.id.edt_contactinfo_confrmemailid, "anil@mail.example");
		// Passw0rd2 is not the login password, so the update must be refused with an error on the
		// password field, and the screen stays open.
		type(contact, R.id.edt_contactinfo_pwd, "Passw0rd2");
		click(contact, R.id.btn_contactinfo_update);
		assertEquals("Enter valid password", error(contact, R.id.edt_contactinfo_pwd));

		type(contact, R.id.edt_contactinfo_pwd, "Passw0rd1");
		click(contact, R.id.btn_contactinfo_update);
		// Only with the right password does the app return to the profile menu. After that, both
		// the server copy and the cached email hold the new values.
		next(contact, MyProfileClass.class);
		assertEquals("9123456780", server.account("profile01").get("Mobileno"));
		assertEquals("anil@mail.example", server.account("profile01").get("Emailid"));
		assertEquals("anil@mail.example", prefs().getString("PEmailId", null));
	}

	@Test
	public void changedPasswordIsStored() {
		// A separate account is used so that profile01 keeps Passw0rd1 for the tests that log in
		// with it.
		MyProfileClass profile = profileOf("passwd01");
		click(profile, R.id.myprof_changepswdlayout);
		ChangePassword_Activity change = next(profile, ChangePassword_Activity.class);
		type(change, R.id.edt_changepswd_oldpswd, "Passw0rd1");
		type(change, R.id.edt_changepswd_newpswd, "Changed77");
		type(change, R.id.edt_changepswd_confrmpswd, "Changed77");
		click(change, R.id.btn_changepswd_update);
		next(change, MyProfileClass.class);
		// Passwords are kept as their `md5Pwd` digest. Both the server's Loginpassword and the
		// cached userLoginPwd must equal the digest of the new password, not its plain text.
		assertEquals(Utils.md5Pwd(RuntimeEnvironment.getApplication(), "Changed77"),
				server.account("passwd01").get("Loginpassword"));
		assertEquals(Utils.md5Pwd(RuntimeEnvironment.getApplication(), "Changed77"), prefs().getString("userLoginPwd", null));
	}
}
