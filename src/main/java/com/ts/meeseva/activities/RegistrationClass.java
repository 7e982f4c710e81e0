/*
 * Runs the sign-up screen: it collects a user's identity, address, login and contact details,
 * checks them in a fixed order on submit, and sends them to
 * WebService.GetNewUserRegistrationDetails on a background task. The address spinners are chained,
 * so choosing a state loads districts, a district loads its mandals and a mandal loads its
 * villages. Each of these loads reads the local DataBase opened in onCreate, through an AsyncTask
 * that shares the cursor, the progress dialog and the code/name lists held in fields. Spinner
 * positions are stored as they change, and submit reads them back as indexes into those lists. The
 * server's reply code picks the message shown, and only "100" saves contact details and returns to
 * LoginClass.
 */
package com.ts.meeseva.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.internal.widget.AdapterViewCompat;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.meeseva.database.DataBase;
import com.ts.meeseva.utilities.GPSTracker;
import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.utilities.Verhoeff;
import com.ts.meeseva.webservice.WebService;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity is its own click listener, text watcher and spinner listener, so each callback
 * compares the firing view against the fields to decide what to do.
 */
@SuppressLint("CommitPrefEdits")
public class RegistrationClass extends ActionBarActivity implements View.OnClickListener,TextWatcher ,
		AdapterViewCompat.OnItemSelectedListener,AdapterView.OnItemSelectedListener{

	Button btnback,btnSignUp,btnDOB;
	EditText edtAadharNo,edtFname,edtLname,edtAddress,edtPincode,edtLoginId,edtPassword,edtCPassword,edtAns,edtEmail,edtConEmail,edtAltEmail,edtPhoneNo;
	Spinner spinState,spinDist,spinMandal,spinVillage,spinSecQtn,spinGender;
	SharedPreferences pref;
	/**
	 * The gender, state and question arrays keep a "Select ..." placeholder at index 0, so a
	 * spinner position of 0 means nothing has been chosen yet.
	 */
	String[] gender={ "Select Gender","Male","Female"};
	/**
	 * The gender position is sent as the gender code directly; these strings match the positions
	 * one to one.
	 */
	String[] gender_ids={ "0","1","2"};
	String[] states = { "Select State", "Telangana"};
	/**
	 * Parallel to states: the chosen spinner position indexes this array, so position 1 gives
	 * state code "29".
	 */
	String[] state_ids = { "0", "29" };
	String[] Security_Qtn={ "Select Security Question","What is your pet name?","What is your husband name?",
			"What is your mother maiden name?","What is your first car name?","What is your Birth City?",
			"What is your school name?","What is Your first company?","What is your Wife name?"};
	/**
	 * The selected-code fields below hold raw spinner positions; the submit checks treat 0 or less
	 * as missing.
	 */
	int genderSelectedCode=0;
	int stateSelectedCode=0;
	int qtnSelectedCode=0;
	/**
	 * These positions index districtCodes and MandalCodes when the mandal and village lists are
	 * loaded, so they must stay in step with the adapters filled by the load tasks.
	 */
	int distPosition=0,mandPosition=0,villgePosition=0;
	/**
	 * Working copies of the form, refreshed from the views on each submit and read by
	 * NewUserRegistration on its background thread.
	 */
	String strUid="",strFname="",strLname="",strGender="",strDOB="",strAddress="",strStateCode="",strAddress2="",strCity="",strPincode="",
			strLoginId="",strPwd="",strConformPwd="",strQuestion="",strAns="",strEmail="",strCemail="",strAlterEmail="",strMobileNo="";
	String imei="";
	GPSTracker gps;
	final static int DATE_DIALOG_DOB = 1;
	/**
	 * Date the picker opens on and the date of birth that is submitted; starts as today's date,
	 * with month zero-based as Calendar gives it.
	 */
	private int year,month,day;
	private ProgressDialog progressDialog;
	DataBase dbCls;
	/**
	 * One cursor shared by onItemSelected and all three load tasks; each load task's onPostExecute
	 * tests it for null to decide whether to fill the spinner.
	 */
	Cursor cur;
	TextView txttoolBartitle; 
	Toolbar toolBar;
	Boolean isInternetPresent = false; 
	/**
	 * Read from GPSTracker only when Sign Up is pressed, so both stay 0.0 until then.
	 */
	double latitude=0.0,longitude=0.0;
	/**
	 * The selected* fields hold the picked birth date for the age checks; the sys* fields record
	 * today's date, with sysmonth one-based.
	 */
	private int selectedyear, selectedmonth, selectedday,sysyear, sysmonth, sysday;
	/**
	 * Each name list and its code list grow together, with a placeholder at index 0, so a spinner
	 * position maps directly to the code at the same index.
	 */
	ArrayList<String> districtNames=null,districtCodes;
	ArrayList<String> MandalNames=null,MandalCodes;
	ArrayList<String> VillageNames,VillageCodes;
	/**
	 * Copies the picked date into year/month/day, which the submitted DOB string and later
	 * openings of the picker use, and into the selected* fields used for the age checks. It then
	 * redraws the button label.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListenerDOB =new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
			RegistrationClass.this.year = year;
			selectedyear=RegistrationClass.this.year;
			RegistrationClass.this.month = monthOfYear;
			selectedmonth=RegistrationClass.this.month;
			RegistrationClass.this.day = dayOfMonth;
			selectedday=RegistrationClass.this.day;
			updateDOB();
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registrationscreen);
		toolBar = (Toolbar) findViewById(R.id.appbar);
		setSupportActionBar(toolBar);
		// Preferences named "MyPref" receive the email and mobile number after a successful
		// registration.
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		txttoolBartitle = ( TextView)findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Registration");
		// setSupportActionBar was already called above; this block also hides the default title so
		// the custom title TextView is the only one shown.
		if (toolBar != null) {
			setSupportActionBar(toolBar);
			final ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);

			actionBar.setDisplayShowHomeEnabled(true);

		}
		dbCls=new DataBase(RegistrationClass.this);
		// The database stays open for the activity's lifetime and is closed in onDestroy; the
		// spinner callbacks and load tasks query it.
		dbCls.openDB();
		edtAadharNo=(EditText)findViewById(R.id.edt_reg_uid);
		// All thirteen text fields share this one watcher, and afterTextChanged clears errors on
		// every non-blank field.
		edtAadharNo.addTextChangedListener(this);
		edtFname=(EditText)findViewById(R.id.edt_reg_fname);
		edtFname.addTextChangedListener(this);
		edtLname=(EditText)findViewById(R.id.edt_reg_lname);
		edtLname.addTextChangedListener(this);
		edtAddress=(EditText)findViewById(R.id.edt_reg_address);
		edtAddress.addTextChangedListener(this);
		edtPincode=(EditText)findViewById(R.id.edt_reg_pin);
		edtPincode.addTextChangedListener(this);
		edtLoginId=(EditText)findViewById(R.id.edt_reg_logId);
		edtLoginId.addTextChangedListener(this);
		edtPassword=(EditText)findViewById(R.id.edt_reg_password);
		edtPassword.addTextChangedListener(this);
		edtCPassword=(EditText)findViewById(R.id.edt_reg_Cpassword);
		edtCPassword.addTextChangedListener(this);
		edtAns=(EditText)findViewById(R.id.edt_reg_answer);
		edtAns.addTextChangedListener(this);
		edtEmail=(EditText)findViewById(R.id.edt_reg_email_id);
		edtEmail.addTextChangedListener(this);
		edtConEmail=(EditText)findViewById(R.id.edt_reg_cemail);
		edtConEmail.addTextChangedListener(this);
		edtAltEmail=(EditText)findViewById(R.id.edt_reg_aemail);
		edtAltEmail.addTextChangedListener(this);
		edtPhoneNo=(EditText)findViewById(R.id.edt_reg_phoneno);
		edtPhoneNo.addTextChangedListener(this);
		
		btnback=(Button)findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);
		btnDOB=(Button)findViewById(R.id.btn_reg_dob);
		btnDOB.setOnClickListener(this);
		// Only a white hint is set, so getText() stays empty until a date is picked, which the DOB
		// check on submit relies on.
		btnDOB.setHint(Html.fromHtml("<font color='#ffffff'>DOB</font> "));
		btnSignUp=(Button)findViewById(R.id.btn_reg_submit);
		btnSignUp.setOnClickListener(this);
		
	
		spinState=(Spinner)findViewById(R.id.spin_reg_state);
		ArrayAdapter stateAdp=new ArrayAdapter(RegistrationClass.this, R.layout.spinner_text, states);
		spinState.setAdapter(stateAdp);
		// State is the only address spinner with fixed data; district, mandal and village get
		// their adapters from the load tasks.
		spinState.setOnItemSelectedListener(this);
		
		spinDist=(Spinner)findViewById(R.id.spin_reg_district);
		spinDist.setOnItemSelectedListener(this);
		
		spinMandal=(Spinner)findViewById(R.id.spin_reg_mandal);
		spinMandal.setOnItemSelectedListener(this);

		spinVillage=(Spinner)findViewById(R.id.spin_reg_village);
		spinVillage.setOnItemSelectedListener(this);
		
		spinGender=(Spinner)findViewById(R.id.spin_reg_gender);
		ArrayAdapter genderAdp=new ArrayAdapter(RegistrationClass.this, R.layout.spinner_text, gender);
		spinGender.setAdapter(genderAdp);
		spinGender.setOnItemSelectedListener(this);
		
		spinSecQtn=(Spinner)findViewById(R.id.spin_reg_question);
		ArrayAdapter QuestionAdp=new ArrayAdapter(RegistrationClass.this, R.layout.spinner_text, Security_Qtn);
		spinSecQtn.setAdapter(QuestionAdp);
		spinSecQtn.setOnItemSelectedListener(this);
		
		// Seeds the picker with today's date; sysmonth adds 1 because Calendar.MONTH counts from
		// 0, e.g. March is 2.
		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		sysyear=year;
		month = calendar.get(Calendar.MONTH);
		sysmonth=month+1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		sysday=day;
		TelephonyManager TelephoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is sent to the server as the imei parameter with each registration.
		imei=TelephoneMgr.getDeviceId();
		String altrMsg="1. Register with your details.\n" +
				"2. After once you have registered you will receive an activation mail to registered mail.\n" +
				"3. Then click on that link to activate your account.\n" +
				"4. After activation you can goto login and login with your credentials.\n"+
				"Note*: Special charachters are not allowed in password.";
		// The instructions alert is shown every time the screen is created.
		Utils.showAlertDialog(RegistrationClass.this,"Message",altrMsg,true);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {	}
	@Override
	public void afterTextChanged(Editable s) {
		// Runs after any field changes and clears the error on every field that now has non-blank
		// text, not only on the one that was edited.
		if(edtAadharNo.getText().toString().trim().length()>0)
			edtAadharNo.setError(null);
		if(edtFname.getText().toString().trim().length()>0)
			edtFname.setError(null);
		if(edtLname.getText().toString().trim().length()>0)
			edtLname.setError(null);
		if(edtAddress.getText().toString().trim().length()>0)
			edtAddress.setError(null);
		if(edtPincode.getText().toString().trim().length()>0)
			edtPincode.setError(null);
		if(edtLoginId.getText().toString().trim().length()>0)
			edtLoginId.setError(null);
		if(edtPassword.getText().toString().trim().length()>0)
			edtPassword.setError(null);
		if(edtCPassword.getText().toString().trim().length()>0)
			edtCPassword.setError(null);
		if(edtAns.getText().toString().trim().length()>0)
			edtAns.setError(null);
		if(edtEmail.getText().toString().trim().length()>0)
			edtEmail.setError(null);
		if(edtConEmail.getText().toString().trim().length()>0)
			edtConEmail.setError(null);
		if(edtAltEmail.getText().toString().trim().length()>0)
			edtAltEmail.setError(null);
		if(edtPhoneNo.getText().toString().trim().length()>0)
			edtPhoneNo.setError(null);
	}
	@Override
	public void onClick(View v) {
		// Back goes to LoginClass explicitly and finishes this screen; the hardware back key is
		// blocked in onKeyDown.
		if(v==btnback){
			Intent intent=new Intent(RegistrationClass.this,LoginClass.class);
			startActivity(intent);
			finish();
		}
		if (v == btnDOB) {
			// Uses the activity's managed dialogs, so onCreateDialog builds the picker only on the
			// first call for this id and later calls reuse it.
			showDialog(DATE_DIALOG_DOB);
		}
		if(v==btnSignUp){
			// Location and connectivity are sampled once per press, before validation, and are
			// only used if every check passes.
			gps=new GPSTracker(RegistrationClass.this);
			latitude=gps.getLatitude();
			longitude=gps.getLongitude();
			isInternetPresent = Utils.isConnectingToInternet(RegistrationClass.this);
			strUid=edtAadharNo.getText().toString().trim();
			// Computed up front, but only consulted after the empty and 12-character checks have
			// passed.
			boolean status=Verhoeff.validateVerhoeff(strUid);
			strFname=edtFname.getText().toString().trim();
			strLname=edtLname.getText().toString().trim();
			strDOB=btnDOB.getText().toString().trim();
			strAddress=edtAddress.getText().toString().trim();
			strPincode=edtPincode.getText().toString().trim();
			strLoginId=edtLoginId.getText().toString().trim();
			strPwd=edtPassword.getText().toString().trim();
			strConformPwd=edtCPassword.getText().toString().trim();
			strAns=edtAns.getText().toString().trim();
			strEmail=edtEmail.getText().toString().trim();
			strCemail=edtConEmail.getText().toString().trim();
			strAlterEmail=edtAltEmail.getText().toString().trim();
			strMobileNo=edtPhoneNo.getText().toString().trim();

			// The checks form one else-if chain, so only the first failing rule is reported,
			// either as a field error with focus or as an alert for spinners and dates. Nothing is
			// submitted until every rule passes.
			if (strUid.length() == 0) {
				edtAadharNo.setError("Please enter Aadhaar number");
				edtAadharNo.requestFocus();
			}else if (strUid.length() < 12) {
				edtAadharNo.setError("Please enter 12 digit Aadhaar number");
				edtAadharNo.requestFocus();
			}else if (!status) {
				edtAadharNo.setError("Aadhaar number is not in proper format");
				edtAadharNo.requestFocus();
			}else if (strUid.equals("999999999999")) {
				edtAadharNo.setError("Please enter valid Aadhaar number");
				edtAadharNo.requestFocus();
			}else if (strFname.length() == 0) {
				edtFname.setError("Please enter First name");
				edtFname.requestFocus();
			}else if (strLname.length() == 0) {
				edtLname.setError("Please enter Last name");
				edtLname.requestFocus();
			}else if (genderSelectedCode<=0) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Please select gender",false);
			}else if (strDOB.length() == 0) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Please select date of birth",false);
			}else if (Utils.getAge(RegistrationClass.this,selectedyear, selectedmonth, selectedday) < 18) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Age must be 18 years or above",false);
			}else if (Utils.getAge(RegistrationClass.this,selectedyear, selectedmonth, selectedday) > 100) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Age should not be above 100 years",false);
			}else if (strAddress.length() == 0) {
				edtAddress.setError("Please enter address");
				edtAddress.requestFocus();
			}else if ( stateSelectedCode<=0) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Please select state",false);
			}else if ( distPosition==0) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Please select district",false);
			}else if ( mandPosition==0) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Please select mandal",false);
			}else if ( villgePosition==0) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Please select village",false);
			}else if (strPincode.length() == 0) {
				edtPincode.setError("Please enter pincode");
				edtPincode.requestFocus();
			}else if (strPincode.length() != 6) {
				edtPincode.setError("Please enter 6 digits pincode");
				edtPincode.requestFocus();
			}else if (!strPincode.startsWith("5")) {
				edtPincode.setError("Pincode must starts with 5");
				edtPincode.requestFocus();
			}else if (!strPincode.substring(0, 2).equals("50")&& !strPincode.substring(0, 2).equals("51")
					&& !strPincode.substring(0, 2).equals("52")&& !strPincode.substring(0, 2).equals("53") ) {
				edtPincode.setError("Pincode must starts with 50 or 51 or 52 or 53");
				edtPincode.requestFocus();
			}
			else if (strLoginId.length() == 0) {
				edtLoginId.setError("Please enter login id");
				edtLoginId.requestFocus();
			}else if (strPwd.length() == 0) {
				// Password must be 8 to 12 characters, must pass Utils.isValidPassword, must
				// differ from the login id and must equal the confirm field, checked in that
				// order.
				edtPassword.setError("Please enter password");
				edtPassword.requestFocus();
			}else if (strPwd.length() < 8) {
				edtPassword.setError("Please enter minimum 8 character password");
				edtPassword.requestFocus();
			}else if (strPwd.length() >12) {
				edtPassword.setError("Please enter maximum 12 character password");
				edtPassword.requestFocus();
			}
			else if (!Utils.isValidPassword(RegistrationClass.this,strPwd)) {
				edtPassword.setError("Password must contain one uppercase letter, one lowercase letter and one digit(0-9)");
				edtPassword.requestFocus();
			}
			else if (strPwd.equals(strLoginId)) {
				edtPassword.setError("Password must be different from login id");
				edtPassword.requestFocus();
			}else if (strConformPwd.length() == 0) {
				edtCPassword.setError("Please enter confirm password");
				edtCPassword.requestFocus();
			}else if (!strPwd.equals(strConformPwd)) {
				edtCPassword.setError("password and confirm password do not match");
				edtCPassword.requestFocus();
			}else if (qtnSelectedCode<=0) {
				Utils.showAlertDialog(RegistrationClass.this,"Message","Please select secret question",false);
			}else if (strAns.length() == 0) {
				edtAns.setError("Please enter answer");
				edtAns.requestFocus();
			}
			else if (strAns.length() < 3) {
				edtAns.setError("Please enter minimum 3 charcters for your answer");
				edtAns.requestFocus();
			}
			else if (strEmail.length() == 0) {
				// The primary and confirm emails must each pass Utils.checkemailformat and then
				// match exactly, so case differences count as a mismatch.
				edtEmail.setError("Please enter email");
				edtEmail.requestFocus();
			}
			else if (!Utils.checkemailformat(RegistrationClass.this,strEmail)) {
				edtEmail.setError("Please enter valid email");
				edtEmail.requestFocus();
			}
			else if (strCemail.length() == 0) {
				edtConEmail.setError("Please enter confirm email");
				edtConEmail.requestFocus();
			}
			else if (!Utils.checkemailformat(RegistrationClass.this,strCemail)) {
				edtConEmail.setError("Please enter valid confirm email");
				edtConEmail.requestFocus();
			}
			else if (!strEmail.equals(strCemail)) {
				edtConEmail.setError("email and confirm email do not match");
				edtConEmail.requestFocus();
			}
			else if (strAlterEmail.length() > 0) {
				if (!Utils.checkemailformat(RegistrationClass.this,strAlterEmail)) {
					edtAltEmail.setError("Please enter valid alternate email");
					edtAltEmail.requestFocus();
				}
				else if (strEmail.equals(strAlterEmail)) {
					edtAltEmail.setError("Email and alternate email must be different");
					edtAltEmail.requestFocus();
				}
				else if (strMobileNo.length() == 0) {
					// Mobile rules: not empty, first character not 0 through 6, and at least 10
					// characters. For example, 9876543210 passes and 6123456789 fails the
					// first-character test.
					edtPhoneNo.setError("Please enter mobile number");
					edtPhoneNo.requestFocus();
				} else if (strMobileNo.startsWith("0") || strMobileNo.startsWith("1") || strMobileNo.startsWith("2") ||
						strMobileNo.startsWith("3") || strMobileNo.startsWith("4") || strMobileNo.startsWith("5")||
						strMobileNo.startsWith("6")) {
					edtPhoneNo.setError("Please enter valid mobile number");
					edtPhoneNo.requestFocus();
				}else if (strMobileNo.length() < 10) {
					edtPhoneNo.setError("Please enter 10 digits mobile number");
					edtPhoneNo.requestFocus();
				}  else if (!isInternetPresent) {
					// Connectivity is checked last, so the internet alert only appears once every
					// field is valid.
					Utils.showAlertDialog(RegistrationClass.this,"Internet problem","Please check internet conncetion",false);
				}
				else {
					// Turns the UI state into the request fields. Gender and question go as their
					// spinner positions, the state as its code, strAddress2 as "village,mandal"
					// names and strCity as the district name.
					strGender=""+genderSelectedCode;
					// Rebuilds DOB as year-month-day from the picker fields, e.g. year 1990, month
					// 2 and day 5 give "1990-03-05", while the button showed "05/03/1990".
					strDOB=year+"-"+pad(month+1)+"-"+pad(day);
					strStateCode=state_ids[stateSelectedCode].trim();
					strAddress2=spinVillage.getSelectedItem().toString().trim()+","+spinMandal.getSelectedItem().toString().trim();
					strCity=spinDist.getSelectedItem().toString().trim();
					strQuestion=""+qtnSelectedCode;
					// A new task is created on each submit because an AsyncTask instance can
					// execute only once.
					NewUserRegistration newUserReg = new NewUserRegistration();
					newUserReg.execute();
				}
			}else if (strAlterEmail.length() == 0) {
				// This branch runs when no alternate email was entered and goes straight to the
				// mobile checks.
				if (strMobileNo.length() == 0) {
					edtPhoneNo.setError("Please enter mobile number");
					edtPhoneNo.requestFocus();
				} else if (strMobileNo.startsWith("0") || strMobileNo.startsWith("1") || strMobileNo.startsWith("2") ||
						strMobileNo.startsWith("3") || strMobileNo.startsWith("4") || strMobileNo.startsWith("5")||
						strMobileNo.startsWith("6")) {
					edtPhoneNo.setError("Please enter valid mobile number");
					edtPhoneNo.requestFocus();
				}
				else if (strMobileNo.length() < 10) {
					edtPhoneNo.setError("Please enter 10 digits mobile number");
					edtPhoneNo.requestFocus();
				} else if (!isInternetPresent) {
					Utils.showAlertDialog(RegistrationClass.this,"Internet problem","Please check internet conncetion",false);
				} else {	
					strGender=""+genderSelectedCode;
					strDOB=year+"-"+pad(month+1)+"-"+pad(day);
					strStateCode=state_ids[stateSelectedCode].trim();
					strAddress2=spinVillage.getSelectedItem().toString().trim()+","+spinMandal.getSelectedItem().toString().trim();
					strCity=spinDist.getSelectedItem().toString().trim();
					strQuestion=""+qtnSelectedCode;
					NewUserRegistration newUserReg = new NewUserRegistration();
					newUserReg.execute();
				}
			}
		}
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_DOB:
			// Opens on the current year/month/day fields: today's date before any pick, and the
			// last picked date afterwards.
			dialog = new  DatePickerDialog(this, mDateSetListenerDOB, year, month ,day);
			break;
		}
		return dialog;
	}
	private void updateDOB() {
		// Displays day/month/year with month+1, because the picker gives a zero-based month.
		btnDOB.setText(new StringBuilder().append(pad(day)).append("/").append(pad(month+1)).append("/").append(year));
	}
	/**
	 * Zero-pads single digits to two characters, e.g. 7 gives "07" and 12 gives "12"; used for
	 * both the displayed and the submitted date.
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int position,long id) {
		if (parent == spinState) {
			// A state pick loads districts only when the district table has rows; the counting
			// cursor is closed before the task reassigns cur.
			stateSelectedCode = position;
			if (position > 0) {
				cur = dbCls.getAllEngDistrictData();
				if (cur.getCount() > 0) {
					cur.close();
					GetDistrictData distinfo = new GetDistrictData();
					distinfo.execute();
				}
			}	
		} 

		
		if (parent == spinDist) {
			// The district position is stored before loading mandals, because GetMandalsData reads
			// districtCodes at distPosition.
			distPosition = position;
			if (position > 0) {
				cur = dbCls.getAllEngMandalData();
				if (cur.getCount() > 0) {
					cur.close();
					GetMandalsData mandinfo = new GetMandalsData();
					mandinfo.execute();
				}
			}
		}
		if (parent == spinMandal) {
			// GetVillageData needs both distPosition and mandPosition, so the mandal position is
			// stored before the task starts.
			mandPosition = position;
			if (position > 0) {
				cur = dbCls.getAllEngVillageData();
				if (cur.getCount() > 0) {
					cur.close();
					GetVillageData villinfo = new GetVillageData();
					villinfo.execute();
				}
			}
		}
		if (parent == spinVillage) {
			// A village position is recorded only once a district and a mandal are both chosen;
			// otherwise the previous value is kept.
			if (distPosition > 0 && mandPosition > 0) {
				villgePosition = position;
			}
		}
		if (parent == spinSecQtn) {
			qtnSelectedCode = position;
		}
		if (parent == spinGender) {
			genderSelectedCode = position;
		}	
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
	/**
	 * The support-library variants are required by the implemented interface but do nothing; the
	 * spinners report through the android.widget callbacks above.
	 */
	@Override
	public void onItemSelected(AdapterViewCompat<?> parent, View arg1, int position,	long id) {

	}
	@Override
	public void onNothingSelected(AdapterViewCompat<?> arg0) {

	}
	/*fill Districtnames*/
	class GetDistrictData extends AsyncTask<String, String, String> {
		/**
		 * All tasks write to the same progressDialog field, so a task started while another is
		 * running replaces the reference the first one dismisses.
		 */
		public void onPreExecute() {
			progressDialog = new ProgressDialog(RegistrationClass.this);
			progressDialog.setMessage("Loading districts..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		/**
		 * Rebuilds both district lists from scratch. Column 0 is read as the code and column 1 as
		 * the name, after the placeholder pair "0" / "Select District".
		 */
		protected String doInBackground(String... params) {
			try {
				cur = dbCls.getAllEngDistrictData();
					if (cur != null) {
						districtNames = new ArrayList<String>();
						districtCodes = new ArrayList<String>();
						districtCodes.add("0");
						districtNames.add("Select District");
						if (cur.moveToFirst()) {
							do {
								String distCode = cur.getString(cur.getColumnIndex(cur.getColumnName(0)));
								String distName = cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
								districtNames.add(distName);
								districtCodes.add(distCode);
							} while (cur.moveToNext());
						}
						cur.close();
					}
			} catch (Exception e) {
				String str=e.toString();
			}
			progressDialog.dismiss();
			return null;
		}
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				// By this point cur has been closed; the null test only tells whether the query
				// returned a cursor at all.
				if (cur != null) {
					// Replacing the adapter puts the district spinner back on its first entry, the
					// placeholder.
					ArrayAdapter<String> myAdapter = new ArrayAdapter<String>( getApplicationContext() ,R.layout.spinner_text, districtNames);
					spinDist.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(RegistrationClass.this, "Data not available..",Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(RegistrationClass.this, "Exception.." + e.toString(),Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/*fill Mandalnames*/
	class GetMandalsData extends AsyncTask<String, String, String> {
		public void onPreExecute() {
			progressDialog = new ProgressDialog(RegistrationClass.this);
			progressDialog.setMessage("Loading..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		/**
		 * Looks up mandals by the code of the chosen district, e.g. position 3 uses
		 * districtCodes.get(3). Columns 1 and 2 are read as code and name.
		 */
		protected String doInBackground(String... params) {
			
			try {
				cur =  dbCls.getSelectedEngMandalData(districtCodes.get(
								distPosition).trim());
					if (cur != null) {
						MandalNames = new ArrayList<String>();
						MandalCodes = new ArrayList<String>();
						MandalCodes.add("0");
						MandalNames.add("Select Mandal");
						if (cur.moveToFirst()) {
							do {
								String mandCde = cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
								String mandNme = cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
								MandalNames.add(mandNme);
								MandalCodes.add(mandCde);
							} while (cur.moveToNext());
						}
						cur.close();
					}
			} catch (Exception e) {
				String str=e.toString();
			}
			progressDialog.dismiss();
			return null;
		}
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				if (cur != null) {
					ArrayAdapter<String> myAdapter = new ArrayAdapter<String>( getApplicationContext() ,R.layout.spinner_text, MandalNames);
					spinMandal.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(RegistrationClass.this, "Data not available..",Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(RegistrationClass.this, "Exception.." + e.toString(),Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	/*fill villagenames*/
	class GetVillageData extends AsyncTask<String, String, String> {
		public void onPreExecute() {
			progressDialog = new ProgressDialog(RegistrationClass.this);
			progressDialog.setMessage("Loading Villages..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		protected String doInBackground(String... params) {
			try {
				// Filters villages by both the chosen district code and the chosen mandal code.
				// Columns 2 and 3 of each row give the village code and name.
				cur =  dbCls.getSelectedEngVillageData(districtCodes.get(distPosition).trim(),
						MandalCodes.get(mandPosition).trim());
				System.out.println("distCode"+districtCodes.get(
								distPosition)
										.trim()+"Mcode"+MandalCodes.get(mandPosition).trim());
					if (cur != null) {
						VillageNames = new ArrayList<String>();
						VillageCodes = new ArrayList<String>();
						VillageCodes.add("0");
						VillageNames.add("Select Village");
						if (cur.moveToFirst()) {
							do {
								String vilgCde = cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
								String vilgNme = cur.getString(cur.getColumnIndex(cur.getColumnName(3)));
								System.out.println(vilgCde + ":" + vilgNme);
								VillageNames.add(vilgNme);
								VillageCodes.add(vilgCde);
							} while (cur.moveToNext());
						}
						cur.close();
					}
			} catch (Exception e) {
				String str=e.toString();
			}
			progressDialog.dismiss();
			return null;
		}
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try {
				if (cur != null) {
					ArrayAdapter<String> myAdapter = new ArrayAdapter<String>( getApplicationContext() ,R.layout.spinner_text, VillageNames);
					spinVillage.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(RegistrationClass.this, "Data not available..",Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				Toast.makeText(RegistrationClass.this, "Exception.." + e.toString(),Toast.LENGTH_LONG).show();
			}
		}
	}
	
	
	String strResult="";
	
	//To registering a new user details
	private class NewUserRegistration extends AsyncTask<String, Void, Void> {
		/**
		 * This field holds the server reply and is separate from the outer strResult;
		 * doInBackground writes it and onPostExecute reads it.
		 */
		String strResult=null;
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(RegistrationClass.this);
		    progressDialog.setMessage("Please wait while sign up...");
		    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
		    progressDialog.show();
		}
		@Override
		protected void onProgressUpdate(Void... values) {								
		}
		@Override
		protected Void doInBackground(String... params) {
			// Sends every validated field, with the password passed through Utils.md5Pwd, the
			// device id and the coordinates as strings. The last argument is the operation name.
			strResult = WebService.GetNewUserRegistrationDetails(
				strFname, strLname, strGender, strDOB,strStateCode, strCity, 
				strAddress,strAddress2, strPincode, strMobileNo, strEmail,
				strQuestion, strAns, strLoginId, Utils.md5Pwd(RegistrationClass.this,strPwd), 
				strUid,imei, Double.toString(latitude),
				Double.toString(longitude), "GetNewUserRegistrationDetails");
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			try {
				// Maps reply codes to messages: "100" is success, "95" and "96" are update
				// failures, "90" is a log failure, "92" is an id or password failure and "UAE"
				// means the user exists. Any other reply is shown as is, and a null reply throws
				// into the catch, which shows the exception text.
				if (strResult.equalsIgnoreCase("100")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationClass.this);
					builder.setMessage("Successfully Registred, \nPlease check your mail to activate MeeSeva login.")
					       .setCancelable(false)
					       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   // The email and mobile number are saved only when the user
					        	   // confirms the success dialog, just before returning to
					        	   // LoginClass.
					        	   SharedPreferences.Editor editor = pref.edit();
									editor.putString("PEmailId", strEmail);
									editor.putString("PMobileNo", strMobileNo);
									editor.commit();
					        	   startActivity(new Intent(RegistrationClass.this,LoginClass.class));
					        	   finish();
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
				} else if (strResult.equalsIgnoreCase("95")) {
					Utils.showAlertDialog(RegistrationClass.this, "Error Message","Updation failed at Meeseva",false);
				} else if (strResult.equalsIgnoreCase("96")) {
					Utils.showAlertDialog(RegistrationClass.this, "Error Message","Updation failed at Meeseva",false);
				} else if (strResult.equalsIgnoreCase("90")) {
					Utils.showAlertDialog(RegistrationClass.this, "Error Message","Log Insertion failed",false);
				} else if (strResult.equalsIgnoreCase("92")) {
					Utils.showAlertDialog(RegistrationClass.this, "Error Message","Invalid user id  or password",false);
				} else if (strResult.equalsIgnoreCase("UAE")) {
					Utils.showAlertDialog(RegistrationClass.this, "Message","User already exist",false);
				} else {
					Utils.showAlertDialog(RegistrationClass.this, "Exception",strResult,false);
				}
			} catch (Exception e) {
				Utils.showAlertDialog(RegistrationClass.this, "Exception",e.toString().trim(),false);
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the database opened in onCreate; a load task still running after this would query
		// a closed database.
		dbCls.closeDB();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Consuming these keys stops the default back behaviour, so btnback is the way off this
	    // screen.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)){
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
