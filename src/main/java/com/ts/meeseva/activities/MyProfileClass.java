/*
 * Profile menu screen that loads the signed-in user's profile from a web service when it is
 * created. It reads the login id from the "MyPref" preferences and runs GetUserProfile off the UI
 * thread. It parses the XML reply and caches the contact details back into the same preferences
 * under "P"-prefixed keys. One progressDialog field is shared by the task and the activity:
 * onPreExecute creates it, and onPostExecute or onDestroy dismisses it. The three menu layouts and
 * the back button each start another screen and finish this one.
 */
package com.ts.meeseva.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.WebService;
import com.ts.meeseva.webservice.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MyProfileClass extends ActionBarActivity implements View.OnClickListener {
	Button btnback;
	Toolbar toolBar;
	TextView txttoolBartitle;
	LinearLayout btnpersonalinfo, btncontactinfo, btnchangepswd;
	/**
	 * These fields stay empty unless a reply contains a NewDataSet element. They are filled and
	 * saved together in onPostExecute.
	 */
	String email = "", mobno = "", addrs1 = "", addrs2 = "", citynme = "", pincde = "";
	/**
	 * These are XML tag names for the parser. Only the six contact tags and KEY_ITEM are read in
	 * this class.
	 */
	static final String KEY_roleid = "roleid";
	static final String KEY_Country = "Country";
	static final String KEY_State = "State";
	static final String KEY_FirstName = "FirstName";
	static final String KEY_LastName = "LastName";
	static final String KEY_DateofBirth = "DateofBirth";
	static final String KEY_Address1 = "Address1";
	static final String KEY_Address2 = "Address2";
	static final String KEY_City = "City";
	static final String KEY_Pincode = "Pincode";
	static final String KEY_EmailId = "EmailId";
	static final String KEY_MobileNo = "MobileNo";
	static final String KEY_UserID = "UserID";
	static final String KEY_UserPassword = "UserPassword";
	static final String KEY_IsActive = "IsActive";
	/**
	 * A reply counts as profile data only when at least one element with this tag exists. Only the
	 * first one is read.
	 */
	static final String KEY_ITEM = "NewDataSet";
	SharedPreferences pref;
	Boolean isInternetPresent = false;
	private ProgressDialog progressDialog;
	/**
	 * The task is kept in a field so onDestroy can cancel the same instance that was started.
	 */
	private GetUserProfile _profile;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofilescreen);
		toolBar = (Toolbar) findViewById(R.id.appbar);
		setSupportActionBar(toolBar);
		// The login id stored under "userLoginId" must already be saved here. If it is missing,
		// the request is sent with "0".
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		isInternetPresent = Utils.isConnectingToInternet(this);
		if (toolBar != null) {
            setSupportActionBar(toolBar);

            final ActionBar ab = getSupportActionBar();
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowHomeEnabled(true);
        }

		txttoolBartitle = (TextView) findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Profile");

		btnpersonalinfo = (LinearLayout) findViewById(R.id.myprof_personalinfolayout);
		btnpersonalinfo.setOnClickListener(this);

		btncontactinfo = (LinearLayout) findViewById(R.id.myprof_contactinfolayout);
		btncontactinfo.setOnClickListener(this);

		btnchangepswd = (LinearLayout) findViewById(R.id.myprof_changepswdlayout);
		btnchangepswd.setOnClickListener(this);

		btnback = (Button) findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);
		
		//get user profile 
		_profile = new GetUserProfile();
		// execute() calls onPreExecute synchronously on this thread, so progressDialog is already
		// set when onCreate returns. That is what lets onDestroy dismiss it.
		_profile.execute();
	}

	@Override
	public void onClick(View v) {

		// Each branch starts its screen and finishes this one. Returning here needs the target to
		// start MyProfileClass again.
		if (v == btnpersonalinfo) {
			Intent in = new Intent(MyProfileClass.this, PersonalInfo_Activity.class);
			startActivity(in);
			finish();
		}

		if (v == btncontactinfo) {

			Intent in = new Intent(MyProfileClass.this, ContactInfo_Activity.class);
			startActivity(in);
			finish();
		}

		if (v == btnchangepswd) {
			Intent in = new Intent(MyProfileClass.this, ChangePassword_Activity.class);
			startActivity(in);
			finish();
		}

		if (v == btnback) {
			Intent in = new Intent(MyProfileClass.this,HomeClass.class);
			startActivity(in);
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		switch (iKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_HOME:
			return true;
		}
		return super.onKeyDown(iKeyCode, event);
	}

	// A request still running when this screen goes (on rotation, say) must not touch its
	// windows; the new screen sends its own.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A cancelled task skips onPostExecute, so the dismiss below is what closes the dialog in
		// that case.
		_profile.cancel(true);
		progressDialog.dismiss();
	}
	
	private class GetUserProfile extends AsyncTask<String, Void, Void> {
		/**
		 * This holds the raw reply. It is written on the worker thread and read in onPostExecute
		 * on the UI thread, where AsyncTask makes the write visible.
		 */
		String strResult = null;

		@Override
		protected Void doInBackground(String... params) {

			// The second argument is passed as the name of the service call.
			strResult = WebService.GetUserProfile(pref.getString("userLoginId", "0"),
					"GetUserProfile");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before parsing, so it closes on the success, error and
			// exception paths alike.
			progressDialog.dismiss();
			
			try {
				XMLParser parser = new XMLParser();
				Document doc = parser.getDomElement(strResult);
				NodeList nl = doc.getElementsByTagName(KEY_ITEM);
				// With zero matches, the raw reply string itself is shown as the error text.
				if (nl.getLength() > 0) {

					Element e = (Element) nl.item(0);

					email = parser.getValue(e, KEY_EmailId);
					mobno = parser.getValue(e, KEY_MobileNo);
					addrs1 = parser.getValue(e, KEY_Address1);
					addrs2 = parser.getValue(e, KEY_Address2);
					citynme = parser.getValue(e, KEY_City);
					pincde = parser.getValue(e, KEY_Pincode);
					Log.i("result", "" + email + mobno + addrs1 + citynme +pincde);
					
					// commit() writes synchronously. "isUserProfileAvailable" is set to "yes" only
					// together with the six cached values.
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("PEmailId", email);
					editor.putString("PMobileNo", mobno);
					editor.putString("PAddress1", addrs1);
					editor.putString("PAddress2", addrs2);
					editor.putString("PCity", citynme);
					editor.putString("PPincode", pincde);
					editor.putString("isUserProfileAvailable", "yes");
					editor.commit();
					
				} else {

					Utils.showAlertDialog(MyProfileClass.this, "Error", strResult,
							false);
				}
			} catch (Exception e) {
				// Any failure while parsing or saving is shown as an alert with the exception text
				// instead of ending the activity.
				Utils.showAlertDialog(MyProfileClass.this, "Exception", e
						.toString().trim(), false);
			}
}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(MyProfileClass.this);
			progressDialog.setMessage("Please wait while fetching data...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Because the dialog cannot be cancelled, it blocks the screen until onPostExecute or
			// onDestroy dismisses it.
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
	
}
