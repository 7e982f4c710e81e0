/*
 * Shows the fee breakdown for an Adangal/Pahani application, whose number is read from shared
 * preferences, and then hands off to a payment screen. Tapping show-payment runs
 * GetServiceCharges, which fetches the charges for service type 802, fills the three read-only
 * amount fields, adds them into the total and reveals the payment card. Tapping confirm saves the
 * four amounts to preferences and runs GetChechSumValue; the message it gets back is passed, with
 * the total, to PaymentOptions before this activity finishes. GetAdangalTransNo reads those saved
 * amounts and other saved codes to submit the application by SOAP, and on a "100#" reply it
 * downloads the PDF and shows the transaction number. All three tasks share the single
 * progressDialog field.
 */
package com.ts.meeseva.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.ts.meeseva.callbackobjects.AdangalCallBackObject;
import com.ts.meeseva.objectentry.AdangalObjectEntry;
import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.DownloadFile;
import com.ts.meeseva.webservice.WebService;
import com.ts.meeseva.webservice.XMLParser;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AdangalResultClass  extends ActionBarActivity implements View.OnClickListener{
	Toolbar toolBar;
	TextView txttoolBartitle;
	private ProgressDialog progressDialog;
	/**
	 * Passed to the AdangalCallBackObject constructor in onCreate without being assigned anywhere
	 * in this class.
	 */
	Parcel strAdangalCallback;
	AdangalCallBackObject callBackobj;
	
	private static final String WSDL_TARGET_NAMESPACE1 = "http://TG.org/";
	/**
	 * Static, so every instance shares these; GetAdangalTransNo overwrites both before each call.
	 */
	private static String SOAP_ACTION = null;
	private static String OPERATION_NAME =null;
	private static String SOAP_ADDRESS1 = "http://tgdept.meeseva.gov.in/MeeSevaMobileWebService/MeesevaMobileWebservice.asmx";
	SoapObject request, resultas;
	Object regResponce = "";
	SharedPreferences pref;
	AdangalObjectEntry obj;
	EditText edtAppliNo, edtusercharges, edtTotalamunt, edtchallanamunt, edtcourier;
	
	/**
	 * Tag names read from the service-charges XML reply: the first dtcharges element supplies the
	 * three amounts.
	 */
	static final String KEY_ITEM = "dtcharges";
	static final String KEY_SERVICE_AMOUNT = "Service_Amount";
	static final String KEY_USER_CHARGES = "User_Charges";
	static final String KEY_DELIVERY_CHARGES = "Delivery_Charges";
	
	/**
	 * Tag names for the checksum reply: the first GetChechSumValueResult element supplies msg.
	 */
	static final String KEY_ITEM_CHECKSUM = "GetChechSumValueResult";
	static final String KEY_MSG = "msg";
	static final String KEY_CHECK_SUM = "CheckSumValue";
	
	String IMEIno = "";
	
	String Errorstr = "", strChargesCXML = "", applinumb, strXML="";
	Boolean isInternetPresent = false;
	String imei = "";
	int challanAmt = 0, userAmt = 0, courierAmt = 0, totalAmt = 0;

	Button btnBack,btnconfirmpayment, btnshowpayment;
	Typeface face;
	CardView hidereceivepayment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adangal_result);
		toolBar = (Toolbar) findViewById(R.id.appbar);
		setSupportActionBar(toolBar);
		callBackobj = new AdangalCallBackObject(strAdangalCallback);
		if (toolBar != null) {
			setSupportActionBar(toolBar);
			final ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		txttoolBartitle = (TextView) findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Adangal/Pahani");

		// Checked once here for the initial state; onClick checks again on every tap, so the value
		// is current when a task starts.
		isInternetPresent  = Utils.isConnectingToInternet(AdangalResultClass.this);
		face = Typeface.createFromAsset(getAssets(), "fonts/gautami.ttf");
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);

		edtAppliNo = (EditText) findViewById(R.id.edt_adangal_res_AppliNo);
		// Falls back to "0" when no number is saved, so the field is only empty if a blank string
		// was stored.
		edtAppliNo.setText(pref.getString("adangal_applicationNo", "0"));
		edtAppliNo.setEnabled(false);

		edtchallanamunt = (EditText) findViewById(R.id.edt_adangal_receive_paymnt_chalanamunt);
		// The amount fields start at "0" and are disabled, so only GetServiceCharges can change
		// them.
		edtchallanamunt.setText("0");
		edtchallanamunt.setEnabled(false);

		edtusercharges = (EditText) findViewById(R.id.edt_adangal_receive_paymnt_usercharges);
		edtusercharges.setText("0");
		edtusercharges.setEnabled(false);

		edtcourier = (EditText) findViewById(R.id.edt_adangal_receive_paymnt_couriercharges);
		edtcourier.setText("0");
		edtcourier.setEnabled(false);

		edtTotalamunt = (EditText) findViewById(R.id.edt_adangal_receive_paymnt_totlamunt);
		edtTotalamunt.setText("0");
		edtTotalamunt.setEnabled(false);
		hidereceivepayment = (CardView)findViewById(R.id.hide_adangal_payment_cardview);
		// Stays hidden until a charges reply with a dtcharges element arrives.
		hidereceivepayment.setVisibility(View.GONE);

		btnshowpayment = (Button)findViewById(R.id.btn_adandal_res_showpayment);
		btnshowpayment.setOnClickListener(this);
		btnconfirmpayment = (Button)findViewById(R.id.btn_adandal_res_confirmpayment);
		btnconfirmpayment.setOnClickListener(this);

		TelephonyManager tm = (TelephonyManager)AdangalResultClass.this.getSystemService(Context.TELEPHONY_SERVICE);
		// Stored but not sent; the checksum call gets its device id from Utils.GetIMEINO instead.
		IMEIno = tm.getDeviceId();

	}

	// Back and home keys are swallowed on this screen
	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		if ((iKeyCode == KeyEvent.KEYCODE_BACK)||(iKeyCode == KeyEvent.KEYCODE_HOME)) {
			return true;
		} else {
			return super.onKeyDown(iKeyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		isInternetPresent  = Utils.isConnectingToInternet(AdangalResultClass.this);
		// Three separate ifs rather than else-if, but a view matches at most one button, so at
		// most one branch runs.
		if(v== btnBack){
			Intent intent = new Intent(AdangalResultClass.this, AdangalServiceClass.class);
			startActivity(intent);
			finish();
		}
		if(v==btnshowpayment){
			if (edtAppliNo.getText().toString().trim().length() == 0) {
				Utils.showAlertDialog(AdangalResultClass.this, "Message",
						"Applicantion number is empty", false);
			} else if(!isInternetPresent){
				Utils.showAlertDialog(AdangalResultClass.this, "Internet problem",
						"Please check internet conncetion", false);
			} else{

				GetServiceCharges sc = new GetServiceCharges();
				sc.execute();
			}
		}
		if(v==btnconfirmpayment){
			
			if (edtAppliNo.getText().toString().trim().length() == 0) {
				Utils.showAlertDialog(AdangalResultClass.this, "Message",
						"Applicantion number is empty", false);
			}else if (edtTotalamunt.getText().toString().trim().length() < 2) {
				Utils.showAlertDialog(AdangalResultClass.this, "Message",
						"total amount is empty", false);
			}else if(!isInternetPresent){
				Utils.showAlertDialog(AdangalResultClass.this, "Internet problem",
						"Please check internet conncetion", false);
			} else{
				// Saved under the keys that GetAdangalTransNo reads back into the request entry.
				SharedPreferences.Editor edit  = pref.edit();
				edit.putString("appli_totAmt_adangal", edtTotalamunt.getText().toString().trim());
				edit.putString("appli_userCharge_adangal", edtusercharges.getText().toString().trim());
				edit.putString("appli_coureirCharge_adangal", edtcourier.getText().toString().trim());
				edit.putString("appli_challanAmt_adangal", edtchallanamunt.getText().toString().trim());
				// commit writes synchronously, so the values are stored before the checksum task
				// starts.
				edit.commit();
				
				GetChechSumValue _getPipeMsg = new GetChechSumValue();
				_getPipeMsg.execute();
			}

		}
	}

	/**
	 * Submits the application to GetAdangalTransactionNo and reports the result in a dialog.
	 */
	class GetAdangalTransNo extends AsyncTask<String, String, String>{

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(AdangalResultClass.this);
			progressDialog.setMessage("Please wait while processing..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			SOAP_ACTION = "http://TG.org/GetAdangalTransactionNo";
			OPERATION_NAME = "GetAdangalTransactionNo";
			request = new SoapObject(WSDL_TARGET_NAMESPACE1, OPERATION_NAME);

			// Most fields are sent blank. The fixed codes are ServiceType 802, Status "04",
			// DataFlag "Y" and PostalState "01". The amounts, district, mandal, village, year,
			// survey number, crop flag and creator id come from preferences, each defaulting to
			// "0".
			obj = new AdangalObjectEntry();
			obj.ServiceType= "802";
			obj.ApplicationNumber = pref.getString("adangal_applicationNo", "0");
			obj.ApplicantName = "";
			obj.ApplicantName_Telugu = "";
			obj.FatherName = "";
			obj.FatherName_Telugu= "";
			obj.Applicant_SSID ="";
			obj.Father_SSID = "";
			obj.Gender = "";
			obj.DateOfBirth = "";
			obj.Permanent_Door_No = "";
			obj.Permanent_Locality = "";
			obj.Permanent_Mandal = "";
			obj.Permanent_Village = "";
			obj.Permanent_Pincode = "";
			obj.Permanent_District = "";
			obj.Permanent_Locality_Telugu = "";
			obj.Postal_Door_No = "";
			obj.Postal_Locality = "";
			obj.Postal_Locality_Telugu = "";
			obj.Postal_Mandal = "";
			obj.Postal_Village = "";
			obj.Postal_Pincode = "";
			obj.Postal_District = "";
			obj.MobileNo = "";
			obj.PhoneNo = "";
			obj.Email = "";
			obj.RationCardNo = "";
			obj.AADHARNo = "";
			obj.Delivery_Type = "";
			obj.Total_Amount =pref.getString("appli_totAmt_adangal", "0");
			obj.Service_Charge =  pref.getString("appli_userCharge_adangal", "0");
			obj.Postal_Charge =  pref.getString("appli_coureirCharge_adangal", "0");
			obj.Challan_Amount =  pref.getString("appli_challanAmt_adangal", "0");
			obj.Challan_Date = "";
			obj.File_Number = "";
			obj.Status = "04";
			obj.SLA = "";
			obj.DocDistrict = pref.getString("dist_code_adangal", "0");
			obj.DocMandal = pref.getString("mandal_code_adangal", "0");
			obj.DocVillage = pref.getString("village_code_adangal", "0");
			obj.DocYear =  pref.getString("docYear_adangal", "0");
			obj.DocSurveyNo = pref.getString("surveyNo_adangal", "0");		
			obj.DataFlag ="Y";
			obj.CropFlag = pref.getString("IsCropDetails_adangal", "0");
			obj.Perstate = "";
			obj.PostalState = "01";
			obj.Createdby = pref.getString("userLoginId", "0");

			// Wrapping the entry in a PropertyInfo with its class as the type lets ksoap2
			// serialize it through the mapping added below.
			PropertyInfo pi = new PropertyInfo();
			pi.setName("obj");
			pi.setValue(obj);
			pi.setType(obj.getClass());
			request.addProperty(pi);
			// Added after obj, so they follow it in the request body.
			request.addProperty("userId", "USER_ID_PLACEHOLDER");
			request.addProperty("password", "PASSWORD_PLACEHOLDER");

			Log.i("obj request:", pi.toString());
			Log.i("request mine:", request.toString());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Makes ksoap2 use the .NET-compatible encoding that ASMX services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// Binds the AdangalTrans type in the service namespace to AdangalObjectEntry, so the
			// serializer can write obj's fields.
			envelope.addMapping("http://TG.org/", "AdangalTrans", AdangalObjectEntry.class);
			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS1);
			
			String str = "";
			try {
				// Debug mode is what makes requestDump hold the raw request read just below.
				httpTransport.debug = true;
				httpTransport.call(SOAP_ACTION, envelope);
				regResponce = envelope.getResponse();
				str = httpTransport.requestDump;
				Log.i("adangal obj result", str);
				Log.i("adangal result", regResponce.toString());
			} catch (Exception exception) {
				Errorstr = exception.toString();
				regResponce = null; // shown below as Errorstr
				Log.i("doInecp", exception.toString());
			}
			progressDialog.dismiss();
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			progressDialog.dismiss();
			try{
				// A success reply carries a "100#" prefix, and the rest is the transaction number;
				// for example "100#ABC123" gives "ABC123" through substring(4).
				if (regResponce.toString().startsWith("100#")){
					String AdangalTranNo = regResponce.toString().substring(4);
					String AdangalAppliNo = pref.getString("adangal_applicationNo", "0");
					// Download the application PDF
					new DownloadFile().execute(getResources().getString(R.string.pdf_file_url)+AdangalAppliNo+".pdf", AdangalAppliNo+".pdf");

					// Not cancelable, so the only way out is OK, which returns to
					// AdangalServiceClass and finishes this screen.
					final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							AdangalResultClass.this);
					// set dialog message
					alertDialogBuilder
					.setMessage("Thank you for availing MeeSeva Mobile Service"+"\n"+"Your application number is: "+AdangalAppliNo+
							"\n and transaction number is: "+AdangalTranNo+"."+"\n"+"Please save this for further reference.")
							.setCancelable(false)
							.setIcon(R.drawable.success)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// if this button is clicked, close
									// current activity

									Intent intent = new Intent(AdangalResultClass.this, AdangalServiceClass.class);
									startActivity(intent);
									finish();
								}
							});
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
					// show it
					alertDialog.show();
				}else if(regResponce.toString().equals("anyType{}")){
					Utils.showAlertDialog(AdangalResultClass.this, "Message","No Data Found", false);
				}else{
					// Any other reply text is shown as the error message as it stands.
					Utils.showAlertDialog(AdangalResultClass.this, "Error",regResponce.toString(), false);
				}
			}catch (Exception e) {
				// Reached when regResponce is null after a failed call, because toString throws,
				// so the saved exception text is shown.
				progressDialog.dismiss();
				Log.i("errsss", e.toString());
				Utils.showAlertDialog(AdangalResultClass.this, "Exception",Errorstr, false);
			}
		}
		}
	
	/**
	 * Fetches the charges for service 802 and turns them into the displayed amounts and total.
	 */
	private class GetServiceCharges extends AsyncTask<String, Void, Void> {
		String strResult = null;
		@Override
		protected Void doInBackground(String... params) {
			strResult = WebService.GetServiceCharges("802","GetServiceCharges");
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Closes the dialog opened in onPreExecute before any result handling, so it closes
			// even when parsing fails.
			progressDialog.dismiss();
			try {
				XMLParser xmlParser = new XMLParser();
				Document doc = xmlParser.getDomElement(strResult); // getting DOM element
				// Only the first dtcharges element is used; any later ones are ignored.
				NodeList nl = doc.getElementsByTagName(KEY_ITEM);

				if (nl.getLength() > 0) { Element e = (Element) nl.item(0);

				edtchallanamunt.setText(xmlParser.getValue(e, KEY_SERVICE_AMOUNT));
				edtusercharges.setText(xmlParser.getValue(e,KEY_USER_CHARGES));
				edtcourier.setText(xmlParser.getValue(e,KEY_DELIVERY_CHARGES));
				// The fields are parsed back as ints; for example 30, 5 and 25 give a total of 60.
				// A value that is not a plain integer, such as "30.00", throws here and is shown
				// by the catch below, and the card is not revealed.
				int challanAmt =Integer.parseInt(edtchallanamunt.getText().toString().trim());
				int userAmt =Integer.parseInt(edtusercharges.getText().toString().trim());
				int deliveryAmt =Integer.parseInt(edtcourier.getText().toString().trim());
				int totalAmt =challanAmt+userAmt+deliveryAmt;
				edtTotalamunt.setText(""+totalAmt);
				hidereceivepayment.setVisibility(View.VISIBLE);

				}else {
					// With no dtcharges element the raw reply is shown, and the card is hidden
					// again in case an earlier fetch revealed it.
					Utils.showAlertDialog(AdangalResultClass.this, "Error",strResult, false);
					hidereceivepayment.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Utils.showAlertDialog(AdangalResultClass.this, "Exception",e.toString().trim(), false);
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(AdangalResultClass.this);
			progressDialog.setMessage("Please wait while fetching data...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
	
	/**
	 * Holds the msg value from the most recent checksum reply; it is passed on to PaymentOptions.
	 */
	String PIPE_SEPERATED_MESSAGE_FOR_PG = "";
	/**
	 * Asks the service for the payment message and then opens PaymentOptions with it.
	 */
	private class GetChechSumValue extends AsyncTask<String, Void, Void> {
		String strResult = null;
		@Override
		protected Void doInBackground(String... params) {
			// Sends the application number, the total, the device id and the fixed values "ESD"
			// and "Adangal".
			strResult = WebService.GetChechSumValue(edtAppliNo.getText().toString().trim(),
					edtTotalamunt.getText().toString().trim(),Utils.GetIMEINO(AdangalResultClass.this),"ESD", "Adangal");
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			try {
				XMLParser xmlParser = new XMLParser();
				Document doc = xmlParser.getDomElement(strResult); // getting DOM element
				NodeList nl = doc.getElementsByTagName(KEY_ITEM_CHECKSUM);

				// Without a GetChechSumValueResult element the raw reply is shown as an error, and
				// no payment screen opens.
				if (nl.getLength() > 0) { Element e = (Element) nl.item(0);

				PIPE_SEPERATED_MESSAGE_FOR_PG = xmlParser.getValue(e, KEY_MSG);
				
				// The extras carry the message, the saved e-mail and mobile number (blank if
				// unset), the total, and the callback object.
				Intent intent = new Intent(AdangalResultClass.this, PaymentOptions.class);
				intent.putExtra("msg", PIPE_SEPERATED_MESSAGE_FOR_PG);
				intent.putExtra("user-email", pref.getString("PEmailId", ""));
				intent.putExtra("user-mobile", pref.getString("PMobileNo", ""));
				intent.putExtra("amount", edtTotalamunt.getText().toString().trim());
				intent.putExtra("callback", callBackobj);
				startActivity(intent);
				// Finishing here means returning from the payment screen does not land back on
				// this one.
				finish();

				}else {
					Utils.showAlertDialog(AdangalResultClass.this, "Error",strResult, false);
				}
			} catch (Exception e) {
				Utils.showAlertDialog(AdangalResultClass.this, "Exception",e.toString().trim(), false);
			}
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(AdangalResultClass.this);
			progressDialog.setMessage("Please wait while fetching data...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}
	
	
	}
