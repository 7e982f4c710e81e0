/*
 * Drives a form for requesting a birth or death certificate through web service calls and then
 * hands payment to the BillDesk payment screen. The user picks a certificate type and enters a
 * registration unit id, registration number and year. GetBirthDetails or GetDeathDetails then
 * fills read-only record fields from the XML reply, and GetServiceCharges fills the charge fields
 * and a total. Confirming payment saves the amounts in the "MyPref" shared preferences, and
 * GetChechSumValue fetches a message that is passed to PaymentOptions along with the total.
 * Editing the inputs or changing the type clears every fetched value, so each step must be done
 * again, in order.
 */
package com.ts.meeseva.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.ts.meeseva.callbackobjects.CDMACallBackObject;
import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.DownloadFile;
import com.ts.meeseva.webservice.WebService;
import com.ts.meeseva.webservice.XMLParser;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Serves as both the click listener for all its buttons and the text watcher for the two
 * registration inputs, so one set of callbacks covers every control on the form.
 */
public class CDMABirth extends ActionBarActivity implements View.OnClickListener,TextWatcher {
	
	TextView txttoolBartitle,btnsearch;
	Button btnback;
	/**
	 * The record and charge fields are disabled in onCreate. They only show values written by the
	 * lookup tasks, and are read back when charges are totalled and payment is prepared.
	 */
	EditText edtApplicationNumber,edtChildName,edtChildSurName,edtFatherName,edtMotherName,edtChildDOB,edtGender,
    edtHospitalName,edtLocationName,edtServiceCharge,edtPostalCharge,edtCertCharge,edtSatCharge,edtTotAmt;
	
	
	Spinner spinregyear,spinservicetype;
	 Button btnGetDetails,btnShowPayment,btnConfromPayment;
	 Toolbar toolBar;
	 CardView hideshowappliinfo,hideshowservicecharges;
	 EditText edtregunitid, edtregno;	 
	 /**
	  * Index 0 is a placeholder. The selection listener copies an entry into strRegyear only when
	  * the position is above 0, and Get details refuses position 0.
	  */
	 String[] regyear = {"Select year","2015","2014","2013","2012","2011","2010", "2009", "2008", "2007", "2006", "2005", "2004"  };
	 String[] ServiceType = {"Select Certificate","Birth Certificate","Death Certificate"};	 
	 /**
	  * Parallel to ServiceType by index: position 1 (Birth Certificate) maps to "01" and position
	  * 2 (Death Certificate) to "02". The chosen id is what is sent to the services and saved in
	  * preferences.
	  */
	 String[] ServiceType_ids= {	"0","01","02"};	 
	 /**
	  * Spinner positions; 0 means the placeholder entry is still selected.
	  */
	 int servicetypePosition=0;
	 int regyearSelectedCode=0;
	 /**
	  * Each AsyncTask below declares its own strResult, which hides this field inside the task.
	  */
	 String strResult="",strRegyear="";
	 
	 /**
	  * Handed to PaymentOptions as the "callback" extra when payment starts.
	  */
	 CDMACallBackObject callBackobj;
	 Parcel strCallback;
	 /**
	  * Shared by all tasks: each onPreExecute replaces it with a new non-cancelable spinner, and
	  * the matching onPostExecute dismisses it.
	  */
	 private ProgressDialog progressDialog;
	 Boolean isInternetPresent=false;	 
	 
	//SharedPreferences variable
	 SharedPreferences pref;
	    SharedPreferences.Editor editor;
	    /**
	     * Holds the msg value from the checksum reply; it is sent to PaymentOptions as the "msg"
	     * extra.
	     */
	    String  PIPE_SEPERATED_MESSAGE_FOR_PG="";
	   
	    //xml node keys
	    static final String KEY_ITEM = "dtDetails"; // parent node
	    /**
	     * The record tasks read children of the first dtDetails element, and the checksum task
	     * reads msg from the first GetChechSumValueResult element.
	     */
	    static final String KEY_ITEM_CHECKSUM = "GetChechSumValueResult";
	    static final String KEY_status="RESCODE",KEY_MSG="msg",KEY_NAME = "NAME",
	    KEY_SURNAME = "SURNAME",KEY_RLBTYPEID="RLBTYPEID",KEY_FNAME="FATHERNAME",KEY_MNAME="MOTHERNAME",
	    KEY_APPLI_NO="MeesevaAppliNo",KEY_CHILDNAME="CHILDNAME",KEY_CHILDSURNAME="CHILDSURNAME",
	    KEY_CDOB="CDOB", KEY_PIN="PIN";
	    
	    /**
	     * Local-body type id from the last record lookup. A value of "3" gives a stationery charge
	     * of 10 and any other value gives 50. It is also saved to preferences for the transaction
	     * call. It stays "0" until a lookup fills it.
	     */
	    String RLBTYPEID="0";
	    
	    //XML Node keys 
	    static final String KEY_DTOFDEATH="DTOFDEATH",KEY_AGE="AGE",KEY_GENDER="SEX",KEY_LOCNAME="LOCNAME", 
	    KEY_HOSNAME="HOSNAME";
	    
	    
	    
	  //xml to get amounts data
	    static final String KEY_Show_ITEM = "dtcharges"; // parent node
		/**
		 * GetServiceCharges reads these tags from the first dtcharges element. Their values must
		 * parse as whole numbers for the total to be computed.
		 */
		static final String KEY_SERVICE_CHARGE = "Service_Amount";
		static final String KEY_POSTAL_CHARGE = "User_Charges";
		static final String KEY_CERTI_CHARGE = "Delivery_Charges";
		static final String KEY_CHECK_SUM="CheckSumValue";
	    
	    
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);			
			setContentView(R.layout.birth_death_app_form);
			
			toolBar      = (Toolbar) findViewById(R.id.appbar);		
			 setSupportActionBar(toolBar);
			 
			 // The login id, email and mobile number, as well as the values saved before payment,
			 // are all kept in this one preference file.
			 pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
			
			  callBackobj = new CDMACallBackObject(strCallback);
			  
			 // The title is shown by txt_appbar_title instead, so the default action bar title is
			 // turned off.
			 if(toolBar != null)
			    {
			        setSupportActionBar(toolBar);
			       
			        ActionBar ab = getSupportActionBar();
			        ab.setDisplayShowTitleEnabled(false);
			        ab.setDisplayShowHomeEnabled(true);   
			    
			    }
			 
			 txttoolBartitle=(TextView)findViewById(R.id.txt_appbar_title);
			 txttoolBartitle.setText("CDMA Birth/Death");
			 	
			btnsearch 	  =(TextView)findViewById(R.id.btn_birthdeath_search);
			btnsearch.setOnClickListener(this);
			
			btnback       =(Button)findViewById(R.id.btn_back);
			btnback.setOnClickListener(this);
			
			
			btnGetDetails=(Button)findViewById(R.id.btn_birthdeath_getdetails);
			btnGetDetails.setOnClickListener(this);			
			
			btnShowPayment=(Button)findViewById(R.id.btn_birthdeath_showpayment);
			btnShowPayment.setOnClickListener(this);			
			
			btnConfromPayment=(Button)findViewById(R.id.btn_birthdeath_confirmpayment);
			btnConfromPayment.setOnClickListener(this);			
			
			edtregunitid=(EditText)findViewById(R.id.edt_birthdeath_regunitid);
			// Typing in either registration input runs beforeTextChanged, which clears any fetched
			// record and charges so they cannot be paid against changed inputs.
			edtregunitid.addTextChangedListener(this);
			
			spinregyear=(Spinner)findViewById(R.id.spin_birthdeath_regyear);
			ArrayAdapter<String> regyearAdp=new ArrayAdapter<String>(CDMABirth.this, R.layout.spinner_text, regyear);
			spinregyear.setAdapter(regyearAdp);
			spinregyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// The position is kept even when it is 0 so that Get details can reject the
					// placeholder. strRegyear keeps the last real year; for example, picking
					// "2013" sets it to "2013".
					regyearSelectedCode=position;
					if(regyearSelectedCode > 0)
					{
						
						strRegyear=spinregyear.getSelectedItem().toString().trim();
					}
					


					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {


				}
			});

			edtregno=(EditText)findViewById(R.id.edt_birthdeath_regnumb);
			edtregno.addTextChangedListener(this);
			
			edtApplicationNumber=(EditText)findViewById(R.id.edt_birthdeath_regapplicationno);
			// Lookup result fields are read-only; their values come only from the XML replies.
			edtApplicationNumber.setEnabled(false);
			
			edtChildName=(EditText)findViewById(R.id.edt_birthdeath_cname);
			edtChildName.setEnabled(false);
			
			edtChildSurName=(EditText)findViewById(R.id.edt_birthdeath_csurname);
			edtChildSurName.setEnabled(false);
			
			edtFatherName=(EditText)findViewById(R.id.edt_birthdeath_cFname);
			edtFatherName.setEnabled(false);
			
			edtMotherName=(EditText)findViewById(R.id.edt_birthdeath_cMname);
			edtMotherName.setEnabled(false);
			
			edtChildDOB=(EditText)findViewById(R.id.edt_birthdeath_dob);
			edtChildDOB.setEnabled(false);
			
			edtGender=(EditText)findViewById(R.id.edt_birthdeath_cGender);
			edtGender.setEnabled(false);
			
			edtHospitalName=(EditText)findViewById(R.id.edt_birthdeath_hosname);
			edtHospitalName.setEnabled(false);
			
			edtLocationName=(EditText)findViewById(R.id.edt_birthdeath_location);
			edtLocationName.setEnabled(false);
			
			edtServiceCharge=(EditText)findViewById(R.id.edt_birthdeath_usercharge);
			// Charge fields start at "0". The confirm step rejects a total shorter than two
			// characters, so this default blocks payment until charges are loaded.
			edtServiceCharge.setText("0");
			edtServiceCharge.setEnabled(false);
			
			edtPostalCharge=(EditText)findViewById(R.id.edt_birthdeath_postalcharges);
			edtPostalCharge.setText("0");
			edtPostalCharge.setEnabled(false);
			
			edtCertCharge=(EditText)findViewById(R.id.edt_birthdeath_certcharges);
			edtCertCharge.setText("0");
			edtCertCharge.setEnabled(false);
			
			edtSatCharge=(EditText)findViewById(R.id.edt_birthdeath_satcharges);
			edtSatCharge.setText("0");
			edtSatCharge.setEnabled(false);
			
			edtTotAmt=(EditText)findViewById(R.id.edt_birthdeath_totamt);
			edtTotAmt.setText("0");
			edtTotAmt.setEnabled(false);
			
			spinservicetype=(Spinner)findViewById(R.id.spin_birthdeath_servicetype);
			ArrayAdapter<String> servicetypeAdp=new ArrayAdapter<String>(CDMABirth.this, R.layout.spinner_text, ServiceType);
			spinservicetype.setAdapter(servicetypeAdp);
			spinservicetype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Changing the certificate type wipes the inputs, the record and the charges,
					// and hides both cards. Clearing the two registration inputs also fires the
					// text watcher, which clears the same fields. The cards are looked up further
					// down in onCreate, so this callback depends on them being assigned before it
					// first runs.
					servicetypePosition=position;	
					
					edtregunitid.setText("");			
					edtregno.setText("");
					spinregyear.setSelection(0);			
					edtApplicationNumber.setText("");				
					edtChildName.setText("");				
					edtChildSurName.setText("");				
					edtFatherName.setText("");				
					edtMotherName.setText("");
					edtChildDOB.setText("");				
					edtGender.setText("");				
					edtHospitalName.setText("");				
					edtLocationName.setText("");				
					edtServiceCharge.setText("0");
					edtPostalCharge.setText("0");
					edtCertCharge.setText("0");
					edtSatCharge.setText("0");
					edtTotAmt.setText("0");
					hideshowappliinfo.setVisibility(View.GONE);
					hideshowservicecharges.setVisibility(View.GONE);
					
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}
			});
			
			
			hideshowappliinfo=(CardView)findViewById(R.id.hide_birthdeath_getdetails_cardview);
			// Both result cards start hidden; the lookup and charge tasks show them only when a
			// reply can be used.
			hideshowappliinfo.setVisibility(View.GONE);
			
			
			hideshowservicecharges=(CardView)findViewById(R.id.hide_birthdeath_ReceiveCashPayment_cardview);
			hideshowservicecharges.setVisibility(View.GONE);		
			
}
	    
	    
	  @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back and Home are consumed here, so the activity is left through btnback, which
			// opens ServicesClass and finishes this screen.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}

			if (keyCode == KeyEvent.KEYCODE_HOME) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}	
	  
	  public void onClick(View v) {
			
			// Connectivity is checked once per click and used by whichever branch matches. Each
			// branch compares v against a single view, so at most one of them runs.
			isInternetPresent = Utils.isConnectingToInternet(CDMABirth.this);
			
			 if(v==btnback){					
				 
					Intent in = new Intent(CDMABirth.this,
							ServicesClass.class);
					startActivity(in);
					finish();
				}
			 
			 if(v==btnsearch)
			 {
				 if(servicetypePosition <=0)
				 {
					 Utils.showAlertDialog(CDMABirth.this, "Message", "Select service type", false);
				 }
				 else
				 {					 
					 if (!isInternetPresent) {
		                    // Internet Connection is not present
						 Utils.showAlertDialog(CDMABirth.this,
		                             "Internet problem",
		                                "Please check internet conncetion", false);
		                }
					 else
					 {
						  //PUT VALUES IN SHARED PREFERENCE
			            editor = pref.edit();
			            // The type id is passed to SearchBirthDeathDetails through preferences.
			            // For example, Death Certificate stores "02" under servicetype_birth_death
			            // before that screen starts and this one finishes.
			            editor.putString("servicetype_birth_death", ServiceType_ids[servicetypePosition].trim());		                                  
			            editor.commit();
			            
			          //start new activity						
							Intent in = new Intent(CDMABirth.this, SearchBirthDeathDetails.class);
							startActivity(in);
							finish();
					 }
					
				 }
			 }
			 
			 if(v==btnShowPayment)
			 {				 
				 // Charges need a fetched record, and the record is what fills the application
				 // number.
				 if(edtApplicationNumber.getText().toString().trim().length()==0)
				 {
					 Utils.showAlertDialog(CDMABirth.this, "Warning", "Application number is empty", false);
				 }
				 else if (!isInternetPresent) {
	                    // Internet Connection is not present
					 Utils.showAlertDialog(CDMABirth.this,
	                             "Internet problem",
	                                "Please check internet conncetion", false);
	                }
				 else
				 {
					 GetServiceCharges _getCharges=new GetServiceCharges();
					 _getCharges.execute();
				 }
					 
				 
				 }
			 
			 if(v==btnGetDetails)
			 {				
				 
				// Checks run in order and stop at the first failure: certificate type, unit id,
				// registration number, year, then connectivity. Input errors are shown on the
				// field itself; the others appear in a dialog.
				if(servicetypePosition <=0)
				 {
					 Utils.showAlertDialog(CDMABirth.this, "Message", "Select service type", false);
				 }
				 else 	if(edtregunitid.getText().toString().trim().length()==0)
				{
						edtregunitid.setError("Enter registration unit id");
						edtregunitid.requestFocus();
				}
				 else if(edtregno.getText().toString().trim().length()==0)
				{
						edtregno.setError("Enter registration number");
						edtregno.requestFocus();
				}
				else if(regyearSelectedCode <=0)
				{
					 Utils.showAlertDialog(CDMABirth.this, "Message", "Please select year", false);
				}
				else if (!isInternetPresent) {
                   // Internet Connection is not present
					 Utils.showAlertDialog(CDMABirth.this,
                            "Internet problem",
                               "Please check internet conncetion", false);
                }
				 else
				{
					 
					 // Position 1 runs a birth lookup. Anything else that reaches here is position
					 // 2, a death lookup, which reuses the same fields with labels for name, date
					 // of death, and gender with age.
					 if(servicetypePosition==1)
					 {
						 edtApplicationNumber.setHint(Html.fromHtml("<font color='#000000'>Application number</font> "));
						 edtChildName.setHint(Html.fromHtml("<font color='#000000'>Child name</font> "));
						 edtChildSurName.setHint(Html.fromHtml("<font color='#000000'>Child surname</font> "));
						 edtFatherName.setHint(Html.fromHtml("<font color='#000000'>Father name</font> "));
						 edtMotherName.setHint(Html.fromHtml("<font color='#000000'>Mother name</font> "));
						 edtChildDOB.setHint(Html.fromHtml("<font color='#000000'>Date Of Birth</font> "));
						 edtGender.setHint(Html.fromHtml("<font color='#000000'>Gender</font> "));
						 edtHospitalName.setHint(Html.fromHtml("<font color='#000000'>Hospital name</font> "));
						 edtLocationName.setHint(Html.fromHtml("<font color='#000000'>Location name</font> "));
						 
						 GetBirthDetails _birthInfo=new GetBirthDetails();
						 _birthInfo.execute();
					 }
					 else
					 {
						 edtApplicationNumber.setHint(Html.fromHtml("<font color='#000000'>Application number</font> "));
						 edtChildName.setHint(Html.fromHtml("<font color='#000000'>Name</font> "));
						 edtChildSurName.setHint(Html.fromHtml("<font color='#000000'>Surname</font> "));
						 edtFatherName.setHint(Html.fromHtml("<font color='#000000'>Father name</font> "));
						 edtMotherName.setHint(Html.fromHtml("<font color='#000000'>Mother name</font> "));
						 edtChildDOB.setHint(Html.fromHtml("<font color='#000000'>Date Of Death</font> "));
						 edtGender.setHint(Html.fromHtml("<font color='#000000'>Gender/Age</font> "));
						 edtHospitalName.setHint(Html.fromHtml("<font color='#000000'>Hospital name</font> "));
						 edtLocationName.setHint(Html.fromHtml("<font color='#000000'>Location name</font> "));
						 GetDeathDetails _deathInfo=new GetDeathDetails();
						 _deathInfo.execute();
					 }
					 
					
				}
			}
			 
			 if(v==btnConfromPayment)
			 {							 
				 if(edtApplicationNumber.getText().toString().trim().length()==0)
				 {
					 Utils.showAlertDialog(CDMABirth.this, "Message", "Application Number is not empty", false);
				 }
				 else  if(edtTotAmt.getText().toString().trim().length()<2)
				 {
					 Utils.showAlertDialog(CDMABirth.this, "Message", "total amount is empty", false);
				 }
				 else if (!isInternetPresent) {
	                    // Internet Connection is not present
					 Utils.showAlertDialog(CDMABirth.this,
	                             "Internet problem",
	                                "Please check internet conncetion", false);
	                }
				 else
				 {
					 
					 // These values are saved before the checksum call so that a later step can
					 // read them. RLBTYPEID_CDMA is what GetCDMATransaction sends.
					 SharedPreferences.Editor editor1 = pref.edit();
					 editor1.putString("application_no_birth", edtApplicationNumber.getText().toString().trim());
					 editor1.putString("tot_amt_birth", edtTotAmt.getText().toString().trim());
					 editor1.putString("user_amt_birth", edtServiceCharge.getText().toString().trim());
					 editor1.putString("postal_amt_birth", edtPostalCharge.getText().toString().trim());
					 editor1.putString("cert_amt_birth", edtCertCharge.getText().toString().trim());
					 editor1.putString("sat_amt_birth", edtSatCharge.getText().toString().trim());
					 editor1.putString("service_type_birth", ServiceType_ids[servicetypePosition].trim());
					 editor1.putString("RLBTYPEID_CDMA", RLBTYPEID);									 
					 editor1.commit();
					 
					 //GET PIPE SEPRATED MESSAGE FOR BILLDESK PAYMENT
					 GetChechSumValue  _getPipeMsg=new GetChechSumValue();
					 // PaymentOptions is started only in this task's onPostExecute, after the
					 // checksum reply has been parsed.
					 _getPipeMsg.execute();					
					
				 }
				 
			 }
			 
			
		}
	  
	  @Override
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
			
			
			// Runs before each edit of either registration input, including when code clears them.
			// It resets the fetched fields and the charge placeholders and hides both cards.
			edtApplicationNumber.setText("");				
			edtChildName.setText("");				
			edtChildSurName.setText("");				
			edtFatherName.setText("");				
			edtMotherName.setText("");
			edtChildDOB.setText("");				
			edtGender.setText("");				
			edtHospitalName.setText("");				
			edtLocationName.setText("");				
			edtServiceCharge.setText("0");
			edtPostalCharge.setText("0");
			edtCertCharge.setText("0");
			edtSatCharge.setText("0");
			edtTotAmt.setText("0");			
			hideshowappliinfo.setVisibility(View.GONE);					
			hideshowservicecharges.setVisibility(View.GONE);
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			
			// Clears the error set by Get details once the field has non-blank text; whitespace
			// alone leaves the error in place.
			if(edtregunitid.getText().toString().trim().length() > 0)
			{
				edtregunitid.setError(null);
			}
			
			if(edtregno.getText().toString().trim().length() > 0)
			{
				edtregno.setError(null);
			}
			
		}
		
		/**
		 * Fetches a birth record. doInBackground sends the type id, unit id, year text and
		 * registration number. onPostExecute accepts the first dtDetails element only when its
		 * RESCODE, trimmed and compared case-insensitively, is "1". It then fills the fields,
		 * records RLBTYPEID and shows the details card.
		 */
		private class GetBirthDetails extends AsyncTask<String, Void,Void	>{

			String strResult =null;
			
			@Override
			protected void onPostExecute(Void result) {
				// The spinner is dismissed before parsing, so it goes away even when parsing
				// throws. Any exception is shown with its text in a dialog.
				progressDialog.dismiss();
				try
				{
					 XMLParser parser = new XMLParser();
				        Document doc = parser.getDomElement(strResult); // getting DOM element				       				        
				        NodeList nl = doc.getElementsByTagName(KEY_ITEM);				        
				        if(nl.getLength() > 0)
				        {
				        	Element e = (Element) nl.item(0);
				        	String dataStatus = parser.getValue(e, KEY_status);                         
				        	// Only the first dtDetails element is read. Any status other than "1"
				        	// hides the card and shows "data not available".
				        	if(dataStatus.trim().equalsIgnoreCase("1"))                           
				        	{	
				        		edtApplicationNumber.setText(parser.getValue(e,KEY_APPLI_NO ));
								edtChildName.setText(parser.getValue(e,KEY_CHILDNAME));
								edtChildSurName.setText(parser.getValue(e,KEY_CHILDSURNAME));				
								edtFatherName.setText(parser.getValue(e,KEY_FNAME));				
								edtMotherName.setText(parser.getValue(e,KEY_MNAME));				
								edtChildDOB.setText("Date Of Birth: "+parser.getValue(e,KEY_CDOB));				
								edtGender.setText("Gender: "+parser.getValue(e,KEY_GENDER));				
								edtHospitalName.setText(parser.getValue(e,KEY_HOSNAME));				
								edtLocationName.setText(parser.getValue(e,KEY_LOCNAME));
								RLBTYPEID=parser.getValue(e,KEY_RLBTYPEID);
								hideshowappliinfo.setVisibility(View.VISIBLE);
							
							
							}
				        	else
				        	{
				        		hideshowappliinfo.setVisibility(View.GONE);
				        		Utils.showAlertDialog(CDMABirth.this,
                                        "Message","data not available",false);
				        	}
				        }
				        else
				        {
				        	hideshowappliinfo.setVisibility(View.GONE);
			        		Utils.showAlertDialog(CDMABirth.this,
                                    "Message","Sorry, no records found",false);
				        }
				}
				catch(Exception e)
				{
					Utils.showAlertDialog(CDMABirth.this,
                            "Exception",e.toString().trim(),false);
				}
			}

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(CDMABirth.this);
		        progressDialog.setMessage("Please wait while fetching data...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {

			}

			@Override
			protected Void doInBackground(String... arg0) {
								
				// The year is read straight from the spinner here, while the death lookup uses
				// strRegyear. Both hold the same text once a year above the placeholder is chosen.
				strResult=WebService.PopulateCDMABirthDeathDetails(ServiceType_ids[servicetypePosition].trim(), 
						edtregunitid.getText().toString().trim(),
						spinregyear.getSelectedItem().toString().trim(),
						edtregno.getText().toString().trim(),
						"PopulateCDMABirthDeathDetails");				
				
				
				
				return null;
			}
			
		}
		
		/**
		 * Death lookup. Unlike the birth lookup, it does not check RESCODE, so any reply with a
		 * dtDetails element fills the fields and shows the card.
		 */
		private class GetDeathDetails extends AsyncTask<String, Void,Void	>{

			String strResult =null;
			@Override
			protected void onPostExecute(Void result) {
				progressDialog.dismiss();
				try
				{
					 XMLParser parser = new XMLParser();
				        Document doc = parser.getDomElement(strResult); // getting DOM element				       				        
				        NodeList nl = doc.getElementsByTagName(KEY_ITEM);
				        
				        if(nl.getLength() > 0)
				        {
				        	Element e = (Element) nl.item(0);
				        		edtApplicationNumber.setText(parser.getValue(e,KEY_APPLI_NO));
								edtChildName.setText(parser.getValue(e,KEY_NAME));			
								edtChildSurName.setText(parser.getValue(e,KEY_SURNAME));				
								edtFatherName.setText(parser.getValue(e,KEY_FNAME));				
								edtMotherName.setText(parser.getValue(e,KEY_MNAME));				
								edtChildDOB.setText("Date Of Death: "+parser.getValue(e,KEY_DTOFDEATH));				
								// Gender and age share one field; for example, sex M and age 60
								// give "Gender: M, Age:60".
								edtGender.setText("Gender: "+parser.getValue(e,KEY_GENDER)+", Age:"+parser.getValue(e,KEY_AGE));				
								edtHospitalName.setText(parser.getValue(e,KEY_HOSNAME));				
								edtLocationName.setText(parser.getValue(e,KEY_LOCNAME));
								// Kept for the stationery charge and for the transaction call.
								RLBTYPEID=parser.getValue(e,KEY_RLBTYPEID);
							
								hideshowappliinfo.setVisibility(View.VISIBLE);
				        	
				        }
				        else
				        {
				        	hideshowappliinfo.setVisibility(View.GONE);
				        	
			        		Utils.showAlertDialog(CDMABirth.this,
                                    "Error",
			        			"Sorry, no records found",false);
			        		
				        }
				        
				
				}
				catch(Exception e)
				{
					Utils.showAlertDialog(CDMABirth.this,
                            "Exception",e.toString().trim(),false);
				}
			}

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(CDMABirth.this);
		        progressDialog.setMessage("Please wait while fetching data...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {

			}

			@Override
			protected Void doInBackground(String... arg0) {
				
				
				strResult=WebService.PopulateCDMADeathDetails(ServiceType_ids[servicetypePosition].trim(),
						edtregunitid.getText().toString().trim(),
						strRegyear,
						edtregno.getText().toString().trim(),		
						"PopulateCDMADeathDetails");		
				
				return null;
			}
			
		}
		
//GetServiceCharges: reads the charge amounts from the xml response
		private class GetServiceCharges extends AsyncTask<String, Void,Void	>{

			String strResult =null;
			@Override
			protected void onPostExecute(Void result) {
				progressDialog.dismiss();
				try
				{
					 XMLParser parser = new XMLParser();
				        Document doc = parser.getDomElement(strResult); // getting DOM element				       				        
				        NodeList nl = doc.getElementsByTagName(KEY_Show_ITEM);
				        
				        if(nl.getLength() > 0)
				        {
				        	Element e = (Element) nl.item(0);				        				        	
				        	
								edtServiceCharge.setText(parser.getValue(e,KEY_SERVICE_CHARGE));								
								edtPostalCharge.setText(parser.getValue(e,KEY_POSTAL_CHARGE));								
								edtCertCharge.setText(parser.getValue(e,KEY_CERTI_CHARGE));
								
								edtServiceCharge.setHint(Html.fromHtml("<font color='#000000'>User charges</font> "));
								edtPostalCharge.setHint(Html.fromHtml("<font color='#000000'>Postal charges</font> "));
								edtCertCharge.setHint(Html.fromHtml("<font color='#000000'>Certificate charges</font> "));								
								
								edtSatCharge.setHint(Html.fromHtml("<font color='#000000'>Stationary charges</font> "));
								edtTotAmt.setHint(Html.fromHtml("<font color='#000000'>Total amount</font> "));
																
								// The stationery charge depends on the local-body type from the
								// last lookup: "3" gives 10, and anything else, including the "0"
								// default, gives 50.
								if(RLBTYPEID.equals("3"))
								 {
									edtSatCharge.setText("10");	
								 }
								 else
								 {
									 edtSatCharge.setText("50");
								 }								
								
								// The amounts are read back from the fields after being set, so a
								// non-integer value throws NumberFormatException, which is caught
								// below and shown as an Exception dialog. Example: service 25,
								// postal 35, certificate 0 and stationery 10 give a total of 70.
								int servicechargeAmt=Integer.parseInt(edtServiceCharge.getText().toString().trim());
								int PostalChargeAmt=Integer.parseInt(edtPostalCharge.getText().toString().trim());
								int CertChargeAmt=Integer.parseInt(edtCertCharge.getText().toString().trim());
								int SatChargeAmt=Integer.parseInt(edtSatCharge.getText().toString().trim());								
								
								int totalAmt=servicechargeAmt+PostalChargeAmt+CertChargeAmt+SatChargeAmt;
								edtTotAmt.setText(""+totalAmt);
								
								 hideshowservicecharges.setVisibility(View.VISIBLE);		
							
						
				        	
				        }
				        else
				        {
				        	hideshowservicecharges.setVisibility(View.GONE);
				        	
			        		// With no dtcharges element, the raw reply text is shown as the error.
			        		Utils.showAlertDialog(CDMABirth.this,
                                    "Error",strResult,false);
			        		
				        }
				        
				
				}
				catch(Exception e)
				{
					Utils.showAlertDialog(CDMABirth.this,
                            "Exception",e.toString().trim(),false);
				}
			}

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(CDMABirth.this);
		        progressDialog.setMessage("Please wait while fetching data...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {

			}

			@Override
			protected Void doInBackground(String... arg0) {
				
				// Only the method name is passed; no application number or type value is sent with
				// this request.
				strResult=WebService.GetServiceCharges_CDMA("GetServiceCharges_CDMA");				
				
				return null;
			}
			
		}
		
		/**
		 * Requests a transaction number for the saved application and amounts. A reply starting
		 * "100#" carries the number after its first four characters; for example, "100#5821" gives
		 * "5821". That starts a PDF download and shows a dialog whose OK button restarts this
		 * screen. "anyType{}" is reported as no data, and any other reply is shown as the error.
		 */
		private class GetCDMATransaction extends AsyncTask<String, Void,Void	>{

			String strResult =null;
			@Override
			protected void onPostExecute(Void result) {
				progressDialog.dismiss();
					
					if (strResult.startsWith("100#")) {						
						String cdmaTranNo = strResult.substring(4);						
						
						String AppliNo=edtApplicationNumber.getText().toString().trim();
						
						// The URL is the pdf_file_url string resource followed by the application
						// number and ".pdf". The second argument is the application number with
						// ".pdf".
						new DownloadFile().execute(
								getResources().getString(R.string.pdf_file_url) + AppliNo + ".pdf",
								AppliNo + ".pdf");  
					final	AlertDialog.Builder builder = new AlertDialog.Builder(CDMABirth.this);
						builder.setMessage("Thank you for availing MeeSeva Mobile Service\n"+
								"Your application number is: " + AppliNo +
									"\n and transaction number is: " + cdmaTranNo + 
										".\nPlease save this for further reference.")
								.setCancelable(false)
								.setIcon(R.drawable.success)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog,
													int id) {
												
												// Starting a new instance and finishing this one
												// gives an empty form for the next request.
												startActivity(new Intent(
												CDMABirth.this, CDMABirth.class));
												finish();
												
												
											}
										});
						
						final AlertDialog alert = builder.create();
						alert.show();
					} else if (strResult.equals("anyType{}")) {
						Utils.showAlertDialog(CDMABirth.this, "Exception", "No Data Found", false);
					} else {
						Utils.showAlertDialog(CDMABirth.this, "Error",strResult , false);
					}

				

			
			}

			@Override
			protected void onPreExecute() {
				progressDialog = new ProgressDialog(CDMABirth.this);
		        progressDialog.setMessage("Please wait while downloading...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(false);
				progressDialog.show();
			}

			@Override
			protected void onProgressUpdate(Void... values) {

			}

			@Override
			protected Void doInBackground(String... arg0) {

				// Sends the field values plus the login id and local-body type from preferences,
				// each defaulting to "0" when absent. The type comes from what the confirm step
				// saved, not from the RLBTYPEID field.
				strResult=WebService.GetCDMATransactionNo( edtApplicationNumber.getText().toString().trim(),
						edtTotAmt.getText().toString().trim(),
						edtServiceCharge.getText().toString().trim(),
						edtPostalCharge.getText().toString().trim(),
						edtCertCharge.getText().toString().trim(),
						edtSatCharge.getText().toString().trim(),
						ServiceType_ids[servicetypePosition].trim(),
						pref.getString("userLoginId", "0"),
						pref.getString("RLBTYPEID_CDMA", "0"),
						"GetCDMATransactionNo");
				
				return null;
			}
			
		}
			
			
			   /**
			    * Gets the message for the payment screen. The request carries the application
			    * number, the total, a device id from Utils.GetIMEINO, and the fixed values "ESD"
			    * and "CDMA". onPostExecute reads msg from the first GetChechSumValueResult
			    * element, starts PaymentOptions, and finishes this activity.
			    */
			   private class GetChechSumValue extends AsyncTask<String, Void,Void	>{

					String strResult =null;
					
					@Override
					protected void onPostExecute(Void result) {
						progressDialog.dismiss();
						try
						{
									
							 XMLParser parser = new XMLParser();
						        Document doc = parser.getDomElement(strResult); // getting DOM element				       				        
						        NodeList nl = doc.getElementsByTagName(KEY_ITEM_CHECKSUM);
						        if(nl.getLength() > 0)
						        {						        
						        	Element e = (Element) nl.item(0);
						        	PIPE_SEPERATED_MESSAGE_FOR_PG = parser.getValue(e, KEY_MSG);
						        	Intent intent = new Intent(CDMABirth.this,
					 			           PaymentOptions.class);
						        	intent.putExtra("msg",PIPE_SEPERATED_MESSAGE_FOR_PG);
						        	// Email and mobile default to empty strings when they are not
						        	// in preferences. The amount is the same total that was sent
						        	// in the checksum request.
						        	intent.putExtra("user-email",pref.getString("PEmailId", ""));
						        	intent.putExtra("user-mobile",pref.getString("PMobileNo", ""));
						        	intent.putExtra("amount", edtTotAmt.getText().toString().trim());	
						        	intent.putExtra("callback", callBackobj);
					 				startActivity(intent);
					 				// This activity is closed once the payment screen has been
					 				// started.
					 				finish();
							 			
						        }				        
						        else
						        {
						        	
					        		// With no result element, the raw reply is shown as the error
					        		// and the user stays on the form.
					        		Utils.showAlertDialog(CDMABirth.this,
		                                    "Error",strResult,false);
					        		
						        }
						}
						catch(Exception e)
						{
							Utils.showAlertDialog(CDMABirth.this,
	                                "Exception",e.toString().trim(),false);
						}
					}

					@Override
					protected void onPreExecute() {
						progressDialog = new ProgressDialog(CDMABirth.this);
				        progressDialog.setMessage("Please wait while fetching data...");
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setCancelable(false);
						progressDialog.show();
					}

					@Override
					protected void onProgressUpdate(Void... values) {

					}

					@Override
					protected Void doInBackground(String... arg0) {
								
						strResult=WebService.GetChechSumValue( edtApplicationNumber.getText().toString().trim(), 
								edtTotAmt.getText().toString().trim(),
								Utils.GetIMEINO(CDMABirth.this),
								"ESD",
								"CDMA");
						
				
						return null;
					}
					
				}
			

}
