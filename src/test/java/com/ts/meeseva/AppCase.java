/*
 * Base class for the Robolectric screen tests. Before each test it starts WebServiceStandIn, makes
 * AsyncTasks run in place, and sets the payment stub to answer unpaid. The helpers open screens,
 * follow the intent a screen started on to the next screen, and type, click and select. Clicks,
 * selections and screen opening drain the main looper, so posted work and dialogs settle before
 * the assertions run. Other helpers read the latest alert dialog and the MyPref store.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.billdesk.sdk.PaymentOptions;
import com.ts.meeseva.activities.LoginClass;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.activities.Splash;
import com.ts.meeseva.stubs.WebServiceStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Runs the app's screens against the stand-ins: each AsyncTask runs at once, the looper on demand. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected WebServiceStandIn server;

	@Before
	public void startStandIns() throws Exception {
		server = WebServiceStandIn.start();
		// With a run-in-place executor, an AsyncTask's background work runs on the calling thread
		// during execute.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Every test starts with the payment stub answering unpaid, and tests that need a paid
		// answer call answerPaid(true).
		PaymentOptions.answerPaid(false);
	}

	/** Splash copies the local database in; backing out of it keeps its timer from opening login. */
	protected static void installDatabase() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.onBackPressed();
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		// setup() takes the screen through create, start and resume, and idle() then runs the work
		// posted during startup.
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}

	/** The screen that from started last, which must be of the given class, opened. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Removes this started intent from the shadow's record, so a later call does not see it
		// again. The result is null when nothing was started, and the assertion reports that case.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building the screen from the intent hands the intent's extras to the new screen.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	protected static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	protected static void select(Activity screen, int id, int position) {
		((Spinner) screen.findViewById(id)).setSelection(position);
		idle();
	}

	protected static String error(Activity screen, int id) {
		CharSequence error = ((EditText) screen.findViewById(id)).getError();
		// The result is null when the field has no error set.
		return error == null ? null : error.toString();
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String dialogMessage() {
		AlertDialog dialog = dialog();
		// The result is null when no alert has been shown.
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	protected static void pressDialog(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	protected static SharedPreferences prefs() {
		// Mode 0 is private mode, and the store name must match the one the app writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
	}

	/** The login screen with the id and password typed in and Login pressed. */
	protected static LoginClass login(String loginId, String password) {
		LoginClass login = open(LoginClass.class);
		type(login, R.id.edt_login_loginId, loginId);
		type(login, R.id.edt_login_pwd, password);
		// click() idles, so when it returns the login request has been answered and any next
		// screen has been started.
		click(login, R.id.layout_lgn_loginlayout);
		return login;
	}
}
