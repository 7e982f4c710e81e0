/*
 * Resets a forgotten password in two steps. First, "get details" fetches the user's profile XML
 * for the entered login id through GetUserProfile. It stores the registered email, mobile,
 * address, city, user id and stored password in fields, then reveals the remaining inputs. The
 * update click then checks the typed email, mobile and login id against those fetched values
 * before UpdateUserProfile sends the new password. Clearing the login id hides the second-step
 * inputs again. Both tasks share progressDialog and the str* fields filled in onClick.
 */
package com.ts.meeseva.activities;

import android.app.ProgressDialog;
import android.content.Intent;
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
import com.ts.meeseva.webservice.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ForgotPassword extends ActionBarActivity implements View.OnClickListener,TextWatcher{

	/**
	 * The first element with this tag holds the profile, and the other KEY_ constants name its
	 * child tags, which are read with XMLParser.getValue.
	 */
	static final String KEY_ITEM = "NewDataSet"; // parent node
	static final String KEY_MobileNo = "MobileNo";
	static final String KEY_EmailId = "EmailId";
	static final String KEY_FirstName = "FirstName";
	static final String KEY_LastName = "LastName";
	static final String KEY_Address1 = "Address1";
	static final String KEY_Address2 = "Address2";
	static final String KEY_City = "City";
	static final String KEY_State ="State";
	static final String KEY_Country = "Country";
	static final String KEY_Pincode = "Pincode";
	static final String KEY_DateofBirth = "DateofBirth";
	static final String KEY_IsActive ="IsActive"; 
	static final String KEY_UserID = "UserID";
	static final String KEY_UserPassword = "UserPassword";
	static final String KEY_roleid = "roleid";

	Button btnGetdetails,btnUpdate,btnback;
	EditText edtuserLoginId,edtEmail,edtMobileno,edtNewPwd,edtConformPwd;
	/**
	 * These are filled only by a successful fetch. Until then key_userid is "", so any non-empty
	 * login id fails the "valid user login id" check.
	 */
	String email = "", mobno = "",addrs1 = "",oldPwd = "",addrs2 = "",citynme = "",key_userid = "";
	String strUserLoginId = "";
	String strEmail = "";
	String strMobileNo = "";
	String strNewPwd = "";
	String strConfromPwd = "";
	Boolean isInternetPresent = false;
	Toolbar toolBar;
	TextView txttoolBartitle;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword);

		 toolBar = (Toolbar)findViewById(R.id.appbar);
		 setSupportActionBar(toolBar);
		 
		 txttoolBartitle = (TextView)findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Forgot password");
		 
		 if(toolBar != null){
				setSupportActionBar(toolBar);
				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayShowHomeEnabled(true);
			}


		btnback = (Button)findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);

		btnGetdetails = (Button)findViewById(R.id.btn_forgetpswd_verify);
		btnGetdetails.setOnClickListener(this);

		btnUpdate = (Button)findViewById(R.id.btn_forgetpswd_submit);
		btnUpdate.setOnClickListener(this);

		edtuserLoginId = (EditText)findViewById(R.id.edt_forgetpswd_loginid);
		edtuserLoginId.addTextChangedListener(this);

		edtEmail = (EditText)findViewById(R.id.edt_forgetpswd_emailid);
		edtEmail.addTextChangedListener(this);

		edtMobileno = (EditText)findViewById(R.id.edt_forgetpswd_phonenumb);
		edtMobileno.addTextChangedListener(this);

		edtNewPwd = (EditText)findViewById(R.id.edt_forgetpswd_newpswd);
		edtNewPwd.addTextChangedListener(this);

		edtConformPwd = (EditText)findViewById(R.id.edt_forgetpswd_confrmpswd);
		edtConformPwd.addTextChangedListener(this);

		isInternetPresent = Utils.isConnectingToInternet(ForgotPassword.this);

		// Until a fetch succeeds, only the login id field and the get-details and back buttons are
		// visible.
		HideViews();
	}

	@Override
	public void onClick(View v) {

		// All inputs are re-read on every click, before branching, so each task uses the values
		// present at that click.
		isInternetPresent = Utils.isConnectingToInternet(ForgotPassword.this);
		strUserLoginId = edtuserLoginId.getText().toString().trim();
		strEmail = edtEmail.getText().toString().trim();
		strMobileNo = edtMobileno.getText().toString().trim();
		strNewPwd = edtNewPwd.getText().toString().trim();
		strConfromPwd = edtConformPwd.getText().toString().trim();

		if(v == btnback)
		{
			Intent in = new Intent(ForgotPassword.this,LoginClass.class);
			startActivity(in);
			finish();
		}

		if(v == btnGetdetails)
		{
			// The first step needs only a non-empty login id. The remaining inputs are checked
			// against its result later.
			if(strUserLoginId.length() == 0)
			{
				edtuserLoginId.setError("Enter user login id");
				edtuserLoginId.requestFocus();
			}

			else
			{
				if(!isInternetPresent)
				{
					Utils.showAlertDialog(ForgotPassword.this,"Internet problem","Please check internet conncetion",false);
				}
				else
				{
					// The inputs for the second step appear only when this fetch returns a
					// profile.
					GetUserProfile _profile = new GetUserProfile();
					_profile.execute();
				}
			}
		}

		if(v == btnUpdate)
		{

			// The update checks form one else-if chain: the first failure marks and focuses its
			// field, and the rest are skipped.
			if(strUserLoginId.length() == 0)
			{
				edtuserLoginId.setError("Enter user login id");
				edtuserLoginId.requestFocus();
			}

			else if(!key_userid.equals(strUserLoginId))
			{
				// Changing the login id after a successful fetch fails here, because it must equal
				// the UserID returned by that fetch.
				edtuserLoginId.setError("Enter valid user login id");
				edtuserLoginId.requestFocus();
			}

			else if(!Utils.checkemailformat(ForgotPassword.this, strEmail) && strEmail.length() > 0)
			{
				// An empty email skips the format check, and then the next check passes only if
				// the fetched email is also empty.
				edtEmail.setError("Enter email id in proper format");
				edtEmail.requestFocus();
			}

			else if(!strEmail.equals(email))
			{
				// The typed email must match the fetched address exactly, including case.
				edtEmail.setError("Enter registered email id");
				edtEmail.requestFocus();
			}
			else if(strMobileNo.length() == 0)
			{
				edtMobileno.setError("Enter mobile number");
				edtMobileno.requestFocus();
			}

			else if(strMobileNo.startsWith("0") ||strMobileNo.startsWith("1") ||strMobileNo.startsWith("2") 
					|| strMobileNo.startsWith("3")|| strMobileNo.startsWith("4")||strMobileNo.startsWith("5")
					|| strMobileNo.startsWith("6"))
			{
				// Only the first character is tested: "8123456789" passes and "6123456789" is
				// rejected.
				edtMobileno.setError("Enter valid mobile number");
				edtMobileno.requestFocus();
			}

			else if(strMobileNo.length() < 10)
			{
				// Only a minimum of 10 is enforced here, but the next check still requires an
				// exact match with the registered number.
				edtMobileno.setError("Enter 10 digits mobile number");
				edtMobileno.requestFocus();
			}
			else if(!strMobileNo.equals(mobno))
			{
				edtMobileno.setError("Enter registered mobile number");
				edtMobileno.requestFocus();
			}

			else if(strNewPwd.length() == 0)
			{
				edtNewPwd.setError("Please enter new password");
				edtNewPwd.requestFocus();
			}

			else if(strNewPwd.length() < 8)
			{
				// Together with the next check, this allows 8 to 12 characters inclusive.
				edtNewPwd.setError("Please enter minimum 8 character password");
				edtNewPwd.requestFocus();
			}

			else if(strNewPwd.length() > 12)
			{
				edtNewPwd.setError("Please enter maximum 12 character password");
				edtNewPwd.requestFocus();
			}
			else if(!Utils.isValidPassword(ForgotPassword.this, strNewPwd))
			{
				// The composition rule is delegated to Utils.isValidPassword, and this message is
				// shown whenever it returns false.
				edtNewPwd.setError("Password must contain one uppercase letter, one lowercase letter and one digit(0-9)");
				edtNewPwd.requestFocus();
			}

			else if(strNewPwd.equals(strUserLoginId))
			{
				// This is a case-sensitive comparison, so a password that differs from the login
				// id only in case is accepted.
				edtNewPwd.setError("Password must be different from login id");
				edtNewPwd.requestFocus();
			}

			else if(strConfromPwd.length() == 0)
			{
				edtConformPwd.setError("Please enter conform password");
				edtConformPwd.requestFocus();
			}

			else if(!strNewPwd.equals(strConfromPwd))
			{
				// The new password and its confirmation must be identical after trimming.
				edtConformPwd.setError("password and conform password not match");
				edtConformPwd.requestFocus();
			}

			else
			{
				if(!isInternetPresent)
				{
					// When offline, only a dialog is shown and no request is made.
					Utils.showAlertDialog(ForgotPassword.this,"Internet problem","Please check internet conncetion",false);
				}
				else
				{
					UpdateUserProfile _update = new UpdateUserProfile();
					_update.execute();
				}
			}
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
		if(edtuserLoginId.getText().toString().trim().length() > 0){
			edtuserLoginId.setError(null);
		}
		if(edtEmail.getText().toString().trim().length() > 0){
			edtEmail.setError(null);
		}
		if(edtMobileno.getText().toString().trim().length() > 0){
			edtMobileno.setError(null);
		}
		if(edtNewPwd.getText().toString().trim().length() > 0){
			edtNewPwd.setError(null);
		}
		if(edtConformPwd.getText().toString().trim().length() > 0){
			edtConformPwd.setError(null);
		}
		// Emptying the login id hides the second step again, though the values fetched earlier
		// stay in their fields.
		if(edtuserLoginId.getText().toString().trim().length() == 0)
		{
			HideViews();
		}
	}

	/**
	 * Reveals the second-step inputs, and is called after a profile is found.
	 */
	public void VisibleViews(){
		edtEmail.setVisibility(View.VISIBLE);
		edtMobileno.setVisibility(View.VISIBLE);
		edtNewPwd.setVisibility(View.VISIBLE);
		edtConformPwd.setVisibility(View.VISIBLE);
		btnUpdate.setVisibility(View.VISIBLE);
	}

	/**
	 * Uses GONE, so the hidden inputs also take no layout space, leaving the login id as the only
	 * entry.
	 */
	public void HideViews(){
		edtEmail.setVisibility(View.GONE);
		edtMobileno.setVisibility(View.GONE);
		edtNewPwd.setVisibility(View.GONE);
		edtConformPwd.setVisibility(View.GONE);
		btnUpdate.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event)
	{
		// This also means btnback, which opens LoginClass, is the way off this screen.
		if (iKeyCode == KeyEvent.KEYCODE_BACK || iKeyCode == KeyEvent.KEYCODE_HOME) 
		{
			// disable going back
			return true;
		}
		return super.onKeyDown(iKeyCode, event);
	}

	private class GetUserProfile extends AsyncTask<String, Void, Void>
	{
		String strResult = null;

		@Override
		protected Void doInBackground(String... params) {
			// The login id comes from the field captured in onClick, not from the view at run
			// time.
			strResult = WebService.GetUserProfile(strUserLoginId, "GetUserProfile"); 
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The dialog is dismissed before parsing, so it closes even when parsing throws.
			progressDialog.dismiss();
			try
			{
				XMLParser _parser = new XMLParser();

				// The reply text is turned into a DOM, and any exception here, including a parse
				// failure, is caught below and shown.
				Document _doc = _parser.getDomElement(strResult);

				NodeList _nl = _doc.getElementsByTagName(KEY_ITEM);
				// Only the first NewDataSet element is used. With none, a "no records" message is
				// shown and the second step stays hidden.
				if(_nl.getLength() > 0)
				{
					Element _ele = (Element) _nl.item(0);
					email = _parser.getValue(_ele, KEY_EmailId);
					mobno = _parser.getValue(_ele, KEY_MobileNo);
					addrs1 = _parser.getValue(_ele, KEY_Address1);
					addrs2 = _parser.getValue(_ele, KEY_Address2);
					citynme = _parser.getValue(_ele, KEY_City);
					key_userid = _parser.getValue(_ele, KEY_UserID);
					// The stored password is kept so it can be sent back unchanged as the
					// old-password argument of the update.
					oldPwd = _parser.getValue(_ele, KEY_UserPassword);

					VisibleViews();
				}

				else
				{
					Utils.showAlertDialog(ForgotPassword.this,"Message","Sorry, no records found",false);
				}

			}
			catch(Exception e)
			{
				Utils.showAlertDialog(ForgotPassword.this,"Exception",e.toString(),false);
			}

		}

		@Override
		protected void onPreExecute() {
			// Both tasks assign the same progressDialog field, which their onPostExecute then
			// dismisses.
			progressDialog = new ProgressDialog(ForgotPassword.this);
			progressDialog.setMessage("Please wait while fetching data...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}

	private class UpdateUserProfile extends AsyncTask<String, Void, Void>
	{
		String strResult = null;
		@Override
		protected Void doInBackground(String... params) {
			// Sends the fetched old password as is, the new password in its Utils.md5Pwd form, the
			// typed email and mobile (already matched to the fetched ones), and the fetched
			// address and city.
			strResult = WebService.UpdateUserProfile(strUserLoginId, oldPwd,Utils.md5Pwd(ForgotPassword.this,strNewPwd) , strEmail, strMobileNo,
					addrs1, addrs2, citynme, "UpdateUserProfile"); 
			return null;	
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			try
			{
				// A reply equal to "Updated", ignoring case, returns to LoginClass. Any other text
				// is shown in a message dialog.
				if(strResult.equalsIgnoreCase("Updated"))
				{ 
					Toast.makeText(ForgotPassword.this, "Successfully updated profile ...", Toast.LENGTH_LONG).show();
					startActivity(new Intent(ForgotPassword.this, LoginClass.class));
					finish();
				}
				else
				{
					Utils.showAlertDialog(ForgotPassword.this,"Message",strResult, false);
				}
			}
			catch(Exception e)
			{
				Utils.showAlertDialog(ForgotPassword.this,"Exception",e.toString(), false);
			}

		}

		@Override
		protected void onPreExecute() {
			// The dialog is not cancelable, so the screen is blocked until the reply arrives.
			progressDialog = new ProgressDialog(ForgotPassword.this);
			progressDialog.setMessage("Please wait while updating profile...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
