/*
 * Lets a logged-in user change their password. onClick validates the old, new and confirm fields
 * in a fixed order, stops at the first failure, and marks that field with an error. The old
 * password is checked locally against the MD5 hash stored in "MyPref" before any network call. An
 * AsyncTask then sends the user id, both hashed passwords and the profile fields from preferences
 * to WebService.UpdateUserProfile. On an "Updated" reply it saves the new hash and returns to
 * MyProfileClass.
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

public class ChangePassword_Activity extends ActionBarActivity implements View.OnClickListener, TextWatcher{
	Button btnback, btnupdate;
	EditText edtoldpswd, edtnewpswd,edtconfrmpswd;
	
	Toolbar toolBar;
	TextView txttoolBartitle;
	SharedPreferences pref;
	
	Boolean isInternetPresent = false;
	String strOldPwd="",strNewPwd="",strNewCpwd="";
	 private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile_password_change);
		
		toolBar = (Toolbar) findViewById(R.id.appbar);
        setSupportActionBar(toolBar);
		
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		
		if (toolBar != null) {
            setSupportActionBar(toolBar);
            ActionBar actionBar = getSupportActionBar();
            // The toolbar's own title is hidden, and the title is shown in txt_appbar_title
            // instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
        }
		
		txttoolBartitle=(TextView)findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Profile");
		
		edtoldpswd=(EditText)findViewById(R.id.edt_changepswd_oldpswd);
		// One watcher instance serves all three fields, so afterTextChanged re-checks every field
		// whichever one changed.
		edtoldpswd.addTextChangedListener(this);
		edtnewpswd=(EditText)findViewById(R.id.edt_changepswd_newpswd);
		edtnewpswd.addTextChangedListener(this);
		edtconfrmpswd=(EditText)findViewById(R.id.edt_changepswd_confrmpswd);
		edtconfrmpswd.addTextChangedListener(this);
		
		btnupdate=(Button)findViewById(R.id.btn_changepswd_update);
		btnupdate.setOnClickListener(this);
		btnback=(Button)findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Connectivity is read on every click, but it is only consulted after all validation has
		// passed.
		isInternetPresent = Utils.isConnectingToInternet(this);
		
		if(v==btnback)
		{
			Intent in=new Intent(ChangePassword_Activity.this,MyProfileClass.class);
			startActivity(in);
			finish();
		}
		if(v==btnupdate)
		{
			strOldPwd=edtoldpswd.getText().toString().trim();
			strNewPwd=edtnewpswd.getText().toString().trim();
			strNewCpwd=edtconfrmpswd.getText().toString().trim();					
	
			 // Both passwords must be 8 to 12 characters after trimming, bounds included. For
			 // example, 7 characters fails the minimum check and 13 fails the maximum check.
			 if (strOldPwd.length() == 0) {
				edtoldpswd.setError("Please enter old password");
				edtoldpswd.requestFocus();
			} else if (strOldPwd.length() < 8) {
				edtoldpswd.setError("Please enter minimum 8 character password");
				edtoldpswd.requestFocus();
			} else if (strOldPwd.length() > 12) {
				edtoldpswd.setError("Please enter maximum 12 character password");
				edtoldpswd.requestFocus();
			} else if (strNewPwd.length() == 0) {
				edtnewpswd.setError("Please enter new password");
				edtnewpswd.requestFocus();
			} else if (strNewPwd.length() < 8) {
				edtnewpswd.setError("Please enter minimum 8 character password");
				edtnewpswd.requestFocus();
			} else if (strNewPwd.length() > 12) {
				edtnewpswd.setError("Please enter maximum 12 character password");
				edtnewpswd.requestFocus();
			} else if (!Utils.isValidPassword(this, strNewPwd)){
				edtnewpswd.setError("Password must contain one uppercase letter, one lowercase letter and one digit(0-9)");
				edtnewpswd.requestFocus();
			} else if (strNewPwd.equals(pref.getString("userLoginId", "0"))) {
				edtnewpswd.setError("Password must be different from login id");
				edtnewpswd.requestFocus();
			} else if (strNewCpwd.length() == 0) {
				edtconfrmpswd.setError("Please enter conform password");
				edtconfrmpswd.requestFocus();
			} else if (!strNewPwd.equals(strNewCpwd)) {
				edtconfrmpswd.setError("Password and confirm password are not match");
				edtconfrmpswd.requestFocus();
			} else if (!(Utils.md5Pwd(this, strOldPwd).equals(pref.getString("userLoginPwd", "0")))) {
				edtoldpswd.setError("Enter password correctly");
				edtoldpswd.requestFocus();
			} else {
					if (!isInternetPresent) {
						Utils.showAlertDialog(this, "Internet problem", "Please check internet conncetion", false);
					}
					else {
						UpdateUserProfile _updateProfile=new UpdateUserProfile();
						_updateProfile.execute();
					}
			}
		
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming BACK and HOME key events means the only way to leave this screen is the
		// on-screen back button or a successful update.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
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
		// Errors are cleared on any field that now has non-blank text, not only on the field being
		// edited. Blank fields keep their errors.
		if (edtoldpswd.getText().toString().trim().length() > 0) {
			edtoldpswd.setError(null);
		} if (edtnewpswd.getText().toString().trim().length() > 0) {
			edtnewpswd.setError(null);
		} if (edtconfrmpswd.getText().toString().trim().length() > 0) {
			edtconfrmpswd.setError(null);
		} 
		
	}
	/**
	 * onPreExecute creates progressDialog on the UI thread, and onPostExecute dismisses it. The
	 * task reads strOldPwd and strNewPwd as the click handler left them.
	 */
	private class UpdateUserProfile extends AsyncTask<String, Void, Void> {
		String strResult=null;

		@Override
		protected Void doInBackground(String... params) {
			// The passwords are sent as MD5 hashes, and each profile value falls back to "0" when
			// its preference key is missing. The last argument names the service operation.
			strResult=WebService.UpdateUserProfile(pref.getString("userLoginId","0"),
												Utils.md5Pwd(ChangePassword_Activity.this, strOldPwd),
												Utils.md5Pwd(ChangePassword_Activity.this, strNewPwd),
												pref.getString("PEmailId","0"),
												pref.getString("PMobileNo","0"),
												pref.getString("PAddress1","0"),
												pref.getString("PAddress2","0"),
												pref.getString("PCity","0"),
												"UpdateUserProfile");
			return null;
		}
		@Override
        protected void onPostExecute(Void result) {
        	progressDialog.dismiss();
        	try
			{
        	  // Only the reply "Updated", ignoring case, counts as success. A null reply throws
        	  // here and is reported by the catch block.
        	  if(strResult.equalsIgnoreCase("Updated"))
        	  {
        	    SharedPreferences.Editor editor = pref.edit();
                // The stored hash is replaced only after the server confirms the change, so the
                // next local old-password check uses the new password.
                editor.putString("userLoginPwd", Utils.md5Pwd(ChangePassword_Activity.this, strNewPwd));
                editor.commit();
                
        		 Toast.makeText(ChangePassword_Activity.this, "Successfully updated profile ...", Toast.LENGTH_LONG).show();
        		 Intent in=new Intent(ChangePassword_Activity.this,MyProfileClass.class);
        		 startActivity(in);
        		 finish();
        	   }else{
        		   Utils.showAlertDialog(ChangePassword_Activity.this, "Error", strResult, false);
        		}	
			}catch (Exception e) {
				Utils.showAlertDialog(ChangePassword_Activity.this, "Exception", e.toString().trim(), false);
			}
          }
		@Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(ChangePassword_Activity.this);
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
