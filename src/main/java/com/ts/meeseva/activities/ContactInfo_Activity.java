/*
 * Lets a signed-in user change the mobile number and email stored in the "MyPref" preferences,
 * after confirming their current password. onCreate fills the fields from those preferences.
 * onClick runs the checks in a fixed order and starts UpdateUserProfile only when every check
 * passes and the device is online. The task reads the str* fields captured at click time and
 * shares progressDialog with the activity. Only an "Updated" reply writes the new values back to
 * the preferences and returns to MyProfileClass.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.WebService;

public class ContactInfo_Activity extends ActionBarActivity implements View.OnClickListener,TextWatcher{

	EditText edtphoneno,edtemailid,edtconfrmemail,edtpasswrd;
	Button btnupdate,btnback;
	SharedPreferences pref;
	/**
	 * Trimmed inputs are captured in onClick, and the background task reads these fields rather
	 * than the views, so it sends what was on screen at the click.
	 */
	String strPhoneNo = "",strEmail = "",strConEmail = "",strPwd = "";
	Boolean isInternetPresent = false;
	Toolbar toolBar;
	TextView txttoolBartitle;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile_contactinfo);

		toolBar = (Toolbar)findViewById(R.id.appbar);
		setSupportActionBar(toolBar);

		// These preferences supply the prefilled values, the stored password to check against, and
		// the address and city fields sent unchanged with the update.
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); 

		if(toolBar != null){
			setSupportActionBar(toolBar);
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		txttoolBartitle = (TextView)findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Profile");

		edtphoneno = (EditText)findViewById(R.id.edt_contactinfo_mobilenumb);
		// A missing key shows the default "0" in the field.
		edtphoneno.setText(pref.getString("PMobileNo", "0"));
		edtphoneno.addTextChangedListener(this);

		edtemailid = (EditText)findViewById(R.id.edt_contactinfo_emailid);
		edtemailid.setText(pref.getString("PEmailId", "0"));
		edtemailid.addTextChangedListener(this);

		edtconfrmemail = (EditText)findViewById(R.id.edt_contactinfo_confrmemailid);
		// The confirm field is prefilled with the same stored email, so a user who leaves the
		// email unchanged passes the match check.
		edtconfrmemail.setText(pref.getString("PEmailId", "0"));
		edtconfrmemail.addTextChangedListener(this);

		edtpasswrd = (EditText)findViewById(R.id.edt_contactinfo_pwd);
				// The password field starts empty, so the current password must be typed on every
				// update.
				edtpasswrd.addTextChangedListener(this);

		btnupdate = (Button)findViewById(R.id.btn_contactinfo_update);
		btnupdate.setOnClickListener(this);

		btnback = (Button)findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// Connectivity is checked on every click, including the back button, but only the update
		// branch uses the result.
		isInternetPresent = Utils.isConnectingToInternet(ContactInfo_Activity.this);

		if(v == btnback)
		{
			Intent in = new Intent(ContactInfo_Activity.this,MyProfileClass.class);
			startActivity(in);
			finish();
		}

		if(v == btnupdate)
		{
			strPhoneNo = edtphoneno.getText().toString().trim();
			strEmail = edtemailid.getText().toString().trim();
			strConEmail = edtconfrmemail.getText().toString().trim();
			strPwd = edtpasswrd.getText().toString().trim();

			// The checks form one else-if chain: the first one that fails sets an error on its
			// field, focuses it and stops. The network is consulted only after all of them pass.
			if(strPhoneNo.length() == 0)
			{
				edtphoneno.setError("Enter phone number");
				edtphoneno.requestFocus();
			}

			else if(strPhoneNo.startsWith("0") ||strPhoneNo.startsWith("1") ||strPhoneNo.startsWith("2")
					|| strPhoneNo.startsWith("3")|| strPhoneNo.startsWith("4")|| strPhoneNo.startsWith("5")
					|| strPhoneNo.startsWith("6"))
			{
				// Only the first character is tested: "9876543210" passes and "5123456789" is
				// rejected.
				edtphoneno.setError("Please enter valid mobile number");
				edtphoneno.requestFocus();
			}

			else if(strPhoneNo.length() < 10)
			{
				// Only a minimum length is enforced, so an 11-digit number starting with 9 passes.
				edtphoneno.setError("Please enter 10 digits mobile number");
				edtphoneno.requestFocus();
			}

			else if(strEmail.length() == 0)
			{
				edtemailid.setError("Enter email id");
				edtemailid.requestFocus();
			}

			else if(!Utils.checkemailformat(ContactInfo_Activity.this, strEmail) && strEmail.length() > 0)
			{
				// The length term is always true here, because an empty email was already caught
				// by the check above.
				edtemailid.setError("Enter email id in proper format");
				edtemailid.requestFocus();
			}

			else if(strConEmail.length() == 0)
			{
				edtconfrmemail.setError("Enter conform email id");
				edtconfrmemail.requestFocus();
			}

			else if(!Utils.checkemailformat(ContactInfo_Activity.this, strConEmail) && strConEmail.length() > 0)
			{
				edtconfrmemail.setError("Enter conform email id in proper format");
				edtconfrmemail.requestFocus();
			}

			else if(!strEmail.equals(strConEmail))
			{
				edtconfrmemail.setError("Emailid and confirm emailid are not match");
				edtconfrmemail.requestFocus();
			}

			else if(strPwd.length() == 0)
			{
				edtpasswrd.setError("Enter password");
				edtpasswrd.requestFocus();
			}

			else if(strPwd.length() < 8)
			{
				// Together with the next check, this allows 8 to 12 characters inclusive.
				edtpasswrd.setError("Please enter minimum 8 character password");
				edtpasswrd.requestFocus();
			}

			else if(strPwd.length() > 12)
			{
				edtpasswrd.setError("Please enter maximum 12 character password");
				edtpasswrd.requestFocus();
			}

			else if(!Utils.md5Pwd(ContactInfo_Activity.this, strPwd).equals(pref.getString("userLoginPwd", "0")))
			{
				// The typed password is passed through Utils.md5Pwd and compared with
				// "userLoginPwd", so the stored value must be in that same form.
				edtpasswrd.setError("Enter valid password");
				edtpasswrd.requestFocus();
			}

			else
			{
				if(!isInternetPresent)
				{
					// When offline, only a dialog is shown and no request is made.
					Utils.showAlertDialog(ContactInfo_Activity.this,"Internet problem","Please check internet conncetion",false);
				}
				else
				{
					UpdateUserProfile _updateProfile = new UpdateUserProfile();
					_updateProfile.execute();
				}
			}	
		}	
	}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event)
	{
		// Back and home key presses are consumed, so btnback is the way off this screen.
		if (iKeyCode == KeyEvent.KEYCODE_BACK || iKeyCode == KeyEvent.KEYCODE_HOME) 
		{
			return true;
		}
		return super.onKeyDown(iKeyCode, event);
	}

	private class UpdateUserProfile extends AsyncTask<String, Void, Void>
	{
		String strResult = null;
		@Override
		protected Void doInBackground(String... params) {
			// Sends the login id, the Utils.md5Pwd form of the typed password in two argument
			// positions, the new email and phone, and the stored address and city.
			strResult = WebService.UpdateUserProfile(pref.getString("userLoginId", "0"),
					Utils.md5Pwd(ContactInfo_Activity.this,strPwd),Utils.md5Pwd(ContactInfo_Activity.this,strPwd) , strEmail, strPhoneNo,
					pref.getString("PAddress1", "0"), pref.getString("PAddress2", "0"),pref.getString("PCity", "0"), "UpdateUserProfile"); 
			return null;	
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before the result is handled, so it closes even when the
			// handling below throws.
			progressDialog.dismiss();
			try
			{
				// Only a reply equal to "Updated", ignoring case, counts as success. Any other
				// text is shown as an error, and any exception in this block is caught and its
				// text shown.
				if(strResult.equalsIgnoreCase("Updated"))
				{ 
					SharedPreferences.Editor editor = pref.edit();
					editor.putString("PEmailId", strEmail);
					editor.putString("PMobileNo", strPhoneNo);
					// The preferences are written before the next screen starts, so they already
					// match what the server accepted.
					editor.commit();

					Toast.makeText(ContactInfo_Activity.this, "Successfully updated profile ...", Toast.LENGTH_LONG).show();
					startActivity(new Intent(ContactInfo_Activity.this, MyProfileClass.class));
					finish();
				}
				else
				{
					Utils.showAlertDialog(ContactInfo_Activity.this,"Error",strResult, false);
				}
			}
			catch(Exception e)
			{
				Utils.showAlertDialog(ContactInfo_Activity.this,"Exception",e.toString().trim(), false);
			}

		}

		@Override
		protected void onPreExecute() {
			// The dialog is stored in the activity field so that onPostExecute can dismiss it.
			// Because it is not cancelable, the user waits for the reply.
			progressDialog = new ProgressDialog(ContactInfo_Activity.this);
			progressDialog.setMessage("Please wait while updating profile...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Any edit clears the error on every non-empty field, not only on the field that changed.
		if(edtphoneno.getText().toString().trim().length() > 0){
			edtphoneno.setError(null);
		}
		if(edtemailid.getText().toString().trim().length() > 0){
			edtemailid.setError(null);
		}
		if(edtconfrmemail.getText().toString().trim().length() > 0){
			edtconfrmemail.setError(null);
		}
		if(edtpasswrd.getText().toString().trim().length() > 0){
			edtpasswrd.setError(null);
		}

	}
}
