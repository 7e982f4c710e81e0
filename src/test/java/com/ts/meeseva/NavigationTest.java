/*
 * Checks where each button on the login, home, services and transactions screens leads, mostly by
 * reading the intent the screen started. Call and mail links ask first in a dialog, and only its
 * positive button starts the call or mail intent. Quit and sign out finish the screen only on the
 * positive button. The transactions case writes two empty PDFs into DownloadFile.folder() and
 * checks the list, the viewer intent and the way back home.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.ts.meeseva.activities.AdangalServiceClass;
import com.ts.meeseva.activities.CDMABirth;
import com.ts.meeseva.activities.ForgotPassword;
import com.ts.meeseva.activities.HomeClass;
import com.ts.meeseva.activities.LoginClass;
import com.ts.meeseva.activities.MyProfileClass;
import com.ts.meeseva.activities.PDFActivity;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.activities.RORServiceClass;
import com.ts.meeseva.activities.RegistrationClass;
import com.ts.meeseva.activities.ServicesClass;
import com.ts.meeseva.webservice.DownloadFile;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

public class NavigationTest extends AppCase {

	/**
	 * Unlike next(), this checks nothing and builds nothing, and it returns null when the screen
	 * started no activity.
	 */
	private static Intent started(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void loginScreenOpensRegistrationAndForgotPassword() {
		LoginClass login = open(LoginClass.class);
		click(login, R.id.layout_lgn_newreglayout);
		next(login, RegistrationClass.class);
		// A new login screen is opened, so the second button is pressed on an untouched screen.
		login = open(LoginClass.class);
		click(login, R.id.layout_lgn_forgetpswd);
		next(login, ForgotPassword.class);
	}

	@Test
	public void loginScreenCallsMailsAndQuitsAfterAsking() {
		LoginClass login = open(LoginClass.class);
		click(login, R.id.layout_lgn_cal);
		assertEquals("Are you sure do you want to call 1100(call center)?", dialogMessage());
		// Only the positive button starts the call, and the resulting intent is read, not run.
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		Intent call = started(login);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:1100"), call.getData());

		click(login, R.id.layout_lgn_pmumail);
		// Each mail link also asks first, and its positive button starts a SENDTO intent with a
		// mailto address.
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		Intent mail = started(login);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals(Uri.parse("mailto:office@mail.example"), mail.getData());
		click(login, R.id.layout_lgn_helpdeskmail);
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Uri.parse("mailto:support@mail.example"), started(login).getData());

		click(login, R.id.layout_lgn_quit);
		// The negative button keeps the screen open, and the positive one below finishes it.
		pressDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(login.isFinishing());
		click(login, R.id.layout_lgn_quit);
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(login.isFinishing());
	}

	@Test
	public void homeOpensServicesProfileAndTransactionsAndSignsOut() {
		HomeClass home = open(HomeClass.class);
		click(home, R.id.home_serviceslayout);
		next(home, ServicesClass.class);
		home = open(HomeClass.class);
		click(home, R.id.home_myprofilelayout);
		next(home, MyProfileClass.class);
		home = open(HomeClass.class);
		click(home, R.id.home_transactionslayout);
		next(home, PDFActivity.class);

		home = open(HomeClass.class);
		click(home, R.id.home_signoutlayout);
		assertEquals("Are you sure do you want to quit Application?", dialogMessage());
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(home.isFinishing());
	}

	@Test
	public void servicesOpenEachServiceAndGoBackHome() {
		installDatabase();
		// tiles and screens are paired by index, and the back button leads to HomeClass.
		int[] tiles = { R.id.services_cdmalayout, R.id.services_rorlayout, R.id.services_adangallayout, R.id.btn_back };
		Class<?>[] screens = { CDMABirth.class, RORServiceClass.class, AdangalServiceClass.class, HomeClass.class };
		for (int i = 0; i < tiles.length; i++) {
			ServicesClass services = open(ServicesClass.class);
			click(services, tiles[i]);
			assertEquals(screens[i].getName(), started(services).getComponent().getClassName());
			// Each tile finishes the services screen, so every pass opens a new one.
			assertTrue(services.isFinishing());
		}
	}

	@Test
	public void transactionsListSavedPdfsAndOpenOneInAViewer() throws Exception {
		DownloadFile.folder().mkdirs();
		for (String name : new String[] { "RO00000001.pdf", "AD00000002.pdf" }) {
			// Empty files are enough, since the screen lists files by name alone.
			new FileOutputStream(new File(DownloadFile.folder(), name)).close();
		}
		PDFActivity transactions = open(PDFActivity.class);
		ListView list = (ListView) transactions.findViewById(R.id.list_pdf);
		assertEquals(2, list.getAdapter().getCount());
		// After sorting, position 0 is AD00000002.pdf and position 1 is RO00000001.pdf, the file
		// expected below.
		list.performItemClick(null, 1, 1);
		Intent view = started(transactions);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(Uri.fromFile(new File(DownloadFile.folder(), "RO00000001.pdf")), view.getData());

		// The back button returns to HomeClass.
		click(transactions, R.id.btn_back);
		next(transactions, HomeClass.class);
	}
}
