package com.ts.meeseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.ts.meeseva.activities.LaunchClass;
import com.ts.meeseva.activities.LoginClass;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.activities.Splash;
import com.ts.meeseva.database.DataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchButtonLeadsThroughSplashToLoginWithTheDatabaseCopiedIn() throws Exception {
		LaunchClass launch = Robolectric.setupActivity(LaunchClass.class);
		launch.findViewById(R.id.btn_launch).performClick();
		Intent toSplash = shadowOf(launch).getNextStartedActivity();
		assertEquals(Splash.class.getName(), toSplash.getComponent().getClassName());

		Splash splash = Robolectric.buildActivity(Splash.class, toSplash).setup().get();
		// join() waits for the splash timer thread to end, and idle() then runs whatever that
		// thread posted to the main thread.
		splash.splashTread.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Any toast shown during start-up fails this check.
		assertNull("database injected", ShadowToast.getTextOfLatestToast());
		Intent toLogin = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginClass.class.getName(), toLogin.getComponent().getClassName());

		LoginClass login = Robolectric.buildActivity(LoginClass.class, toLogin).setup().get();
		assertNotNull(login.findViewById(R.id.edt_login_loginId));

		DataBase db = new DataBase(login);
		db.openDB();
		db.openDB(); // opening again keeps the tables as they are
		Cursor districts = db.getAllEngDistrictData();
		// The copied database holds two districts.
		assertEquals(2, districts.getCount());
		db.closeDB();
	}
}
