/*
 * Shows the fee breakdown for one application number and submits the payment to a SOAP web
 * service. The application number comes from shared preferences. The Show Payment button runs
 * GetServiceCharges, which reads the first charges element of the returned XML, fills the three
 * amount fields, sums them into the total and reveals the confirm card. The Confirm Payment button
 * commits the field values to shared preferences and runs GetRORTransNo, which reads them back,
 * builds a RORObjectEntry and posts it. A reply starting with 100# starts a PDF download and shows
 * a success dialog that returns to RORServiceClass. Both tasks share the progressDialog field, and
 * charges must load before confirming because the confirm card stays hidden until then.
 */
package com.ts.meeseva.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ts.meeseva.objectentry.RORObjectEntry;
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

/**
 * One onClick serves all three buttons and tells them apart by comparing the clicked view with
 * each button field.
 */
public class RORResultClass extends ActionBarActivity implements
		View.OnClickListener {
	
	/**
	 * SOAP_ACTION and OPERATION_NAME are static and reassigned in GetRORTransNo.doInBackground
	 * just before the request is built, so they hold the values of the latest call.
	 */
	private static String SOAP_ACTION = null;
	private static String OPERATION_NAME = null;
	private static final String WSDL_TARGET_NAMESPACE1 = "http://TG.org/";
	private static String SOAP_ADDRESS1 ="http://tgdept.meeseva.gov.in/MeeSevaMobileWebService/MeesevaMobileWebservice.asmx";
	
	
	// XML node keys
		static final String KEY_SERVICE_AMOUNT = "Service_Amount";
		static final String KEY_USER_CHARGES = "User_Charges";
		static final String KEY_DELIVERY_CHARGES = "Delivery_Charges";
		
		/**
		 * Each element with this tag holds the three child values named by the keys above, and
		 * GetServiceCharges reads only the first such element.
		 */
		static final String KEY_ITEM = "dtcharges"; // parent node
     
  
	Toolbar toolBar;
	TextView txttoolBartitle;
	Typeface face;
	SharedPreferences.Editor editor;
	SharedPreferences pref;
	String applinumb;
	Button btnback;
	Button btnshowpayment;
	Button btnconfirmpayment;
	EditText edtAppliNo, edtchallanamunt, edtusercharges, edtcourier,
			edtTotalamunt;

	// Progress Dialog Object
	private ProgressDialog progressDialog;

	/**
	 * Errorstr is filled with the exception text when the SOAP call fails, and the catch branch of
	 * GetRORTransNo.onPostExecute shows it.
	 */
	String imei = "",Errorstr="";
	String strChargesCXML = "";
	Boolean isInternetPresent = false;
	int challanAmt = 0, userAmt = 0, courierAmt = 0,
	totalAmt = 0;
	CardView hideconfirmpaymnt;
	/**
	 * regResponce is written on the background thread and read in onPostExecute, and it is set to
	 * null after a failed call.
	 */
	Object regResponce = "";
	SoapObject request;
	SoapObject resultas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ror_result);
		
		// using toolbar as ActionBar
				toolBar = (Toolbar) findViewById(R.id.appbar);
				setSupportActionBar(toolBar);
				txttoolBartitle = (TextView) findViewById(R.id.txt_appbar_title);
				txttoolBartitle.setText("ROR-1B");
				if (toolBar != null) {
					setSupportActionBar(toolBar);
					ActionBar ab = getSupportActionBar();
					ab.setDisplayShowTitleEnabled(false);
					ab.setDisplayShowHomeEnabled(true);
				}
				// end using toolbar

		


		// getting fonts from assets folder
		face = Typeface.createFromAsset(getAssets(), "fonts/" + "gautami.ttf");

		// getting ror application number from Shared Preference
		pref = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE);
		// A missing key gives "0", so the application field is never empty and the empty check in
		// onClick passes even when nothing was stored.
		applinumb = pref.getString("application_no_ror", "0");
		Log.i("ApplicationNo", applinumb);

		btnback = (Button) findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);

		edtAppliNo = (EditText) findViewById(R.id.edt_ror_res_AppliNo);
		edtAppliNo.setText(applinumb);
		// The fields are read-only and are filled only by GetServiceCharges; the single-character
		// "0" defaults make the confirm check reject the total until charges load.
		edtAppliNo.setEnabled(false);

		edtchallanamunt = (EditText) findViewById(R.id.edt_ror_receive_paymnt_chalanamunt);
		edtchallanamunt.setText("0");
		edtchallanamunt.setEnabled(false);

		edtusercharges = (EditText) findViewById(R.id.edt_ror_receive_paymnt_usercharges);
		edtusercharges.setText("0");
		edtusercharges.setEnabled(false);

		edtcourier = (EditText) findViewById(R.id.edt_ror_receive_paymnt_couriercharges);
		edtcourier.setText("0");
		edtcourier.setEnabled(false);

		edtTotalamunt = (EditText) findViewById(R.id.edt_ror_receive_paymnt_totlamunt);
		edtTotalamunt.setText("0");
		edtTotalamunt.setEnabled(false);

		btnshowpayment = (Button) findViewById(R.id.btn_ror_res_showpayment);
		btnshowpayment.setOnClickListener(this);

		btnconfirmpayment = (Button) findViewById(R.id.btn_ror_res_confirmpayment);
		btnconfirmpayment.setOnClickListener(this);

		hideconfirmpaymnt = (CardView) findViewById(R.id.hide_rorresult_confirmpaymentlayout);

		// The confirm card stays hidden until GetServiceCharges succeeds, and both of its failure
		// paths hide it again.
		hideconfirmpaymnt.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {
		// check for Internet status
		isInternetPresent = Utils.isConnectingToInternet(RORResultClass.this);

		// The three ifs are independent, but each compares one button reference, so at most one
		// matches per click.
		if (v == btnback) {
			Intent i = new Intent(this, RORServiceClass.class);
			startActivity(i);
			finish();
		}
		if (v == btnshowpayment) {
			if (edtAppliNo.getText().toString().trim().length() == 0) {
				Utils.showAlertDialog(RORResultClass.this, "Message",
						"Applicantion number is empty", false);
			} else {
				if (isInternetPresent) {
					// Call Async task to get data from server
					GetServiceCharges _charges = new GetServiceCharges();
					_charges.execute();
				} else {
					Utils.showAlertDialog(RORResultClass.this, "Internet problem",
							"Please check internet conncetion", false);
				}
			}
		}
		if (v == btnconfirmpayment) {
			if (edtAppliNo.getText().toString().trim().length() == 0) {
				Utils.showAlertDialog(RORResultClass.this, "Message",
						"Applicantion number is empty", false);
			} else if (edtTotalamunt.getText().toString().trim().length() < 2) {
				Utils.showAlertDialog(RORResultClass.this, "Message",
						"total amount is empty", false);
			} else {
				if (isInternetPresent) {
					// The values are committed before the task starts because
					// GetRORTransNo.doInBackground reads them back from pref, not from the fields,
					// and commit writes synchronously.
					editor = pref.edit();
					editor.putString("application_no_ror", edtAppliNo.getText()
							.toString().trim());
					editor.putString("appli_totAmt_ror", edtTotalamunt.getText()
							.toString().trim());
					editor.putString("appli_userCharge_ror",
							edtusercharges.getText().toString().trim());
					editor.putString("appli_coureirCharge_ror",
							edtcourier.getText().toString().trim());
					editor.putString("appli_challanAmt_ror", edtchallanamunt
							.getText().toString().trim());
					editor.commit();

					// Call Async task to get data from server
					GetRORTransNo getdata = new GetRORTransNo();
					getdata.execute();
				} else {
					Utils.showAlertDialog(RORResultClass.this, "Internet problem",
							"Please check internet conncetion", false);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		// Returning true consumes the Back key, so this screen is left through btnback or the
		// success dialog, and both open RORServiceClass.
		switch (iKeyCode) {

		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_HOME:
			return true;
		}

		return super.onKeyDown(iKeyCode, event);
	}

	/**
	 * Submits the payment record, then turns the service reply into a success dialog, a no-data
	 * message or an error.
	 */
	class GetRORTransNo extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(RORResultClass.this);
			progressDialog.setMessage("Please wait while processing..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... params) {

			SOAP_ACTION = "http://TG.org/GetROR1BTransactionNo";
			OPERATION_NAME = "GetROR1BTransactionNo";
			// request is stored in a field and rebuilt on every run, so each call starts from an
			// empty property list.
			request = new SoapObject(WSDL_TARGET_NAMESPACE1, OPERATION_NAME);

			// called constructor of RORObjectEntry and create object for it
			RORObjectEntry obj = new RORObjectEntry();

			// setting values to fields

			obj.ServiceType = "803";

			// This reads the application number that onClick has just committed, not the text in
			// the field.
			obj.Application_Number = pref.getString("application_no_ror", "0");

			obj.Applicant_Name = "";

			obj.Applicant_Father_Name = "";

			obj.Gender = "";

			obj.Applicant_Door_No = "";

			obj.Application_Street_name = "";

			obj.Permanent_State = "";

			obj.Applicant_District = "";

			obj.Applicant_Mandal = "";

			obj.Applicant_Village = "";

			obj.Pin_Code = "";

			obj.Postal_DoorNo = "";

			obj.Postal_Location = "";

			obj.Postal_Distrct = "";

			obj.Postal_Mandal = "";

			obj.Postal_Village = "";

			obj.Postal_Pincode = "";

			obj.Mobile_Number = "";

			obj.Ration_card_No = "";

			obj.Aadhar_No = "";

			// The location codes and khata number come from keys written outside this class and
			// default to "0" when absent.
			obj.Doc_District_Id = pref.getString("dist_code_ror", "0");
			obj.Doc_Mandal_Id = pref.getString("mandal_code_ror", "0");
			obj.Doc_Village_Id = pref.getString("village_code_ror", "0");
			obj.Doc_KhataNo = pref.getString("khata_no_ror", "0");

			obj.Doc_Status = "04";

			obj.Delivery_Type = "01";

			// Service_charge takes the user charge, and the three amounts are the field strings
			// that onClick stored.
			obj.Service_charge = pref.getString("appli_userCharge_ror", "0");

			obj.Postal_Charges = pref.getString("appli_coureirCharge_ror", "0");

			obj.Challan_Amount = pref.getString("appli_challanAmt_ror", "0");

			obj.Challan_Date = "";

			obj.Total_Amount = pref.getString("appli_totAmt_ror", "0");

			obj.Created_By = pref.getString("userLoginId", "0");

			obj.Created_date = "";

			obj.Updated_By = "";

			obj.Udpated_Date = "";

			obj.SLA = "";

			obj.Data_Available = "Y";

			obj.stateId = "01";

			obj.Email = "";

			obj.Is_Reversal = "";

			obj.SLAENDDate = "";

			obj.SLATypeID = "";

			// creates a variable 'pi' of property info type
			PropertyInfo pi = new PropertyInfo();

			// name of property for an object
			pi.setName("obj");

			// setting properties to property info
			pi.setValue(obj);

			// type of property for an object
			pi.setType(obj.getClass());

			// adding property to request
			request.addProperty(pi);

			// userId and password are added as separate properties after obj, so the request
			// carries three properties in that order.
			request.addProperty("userId", "MEESEVA");
			request.addProperty("password", "YOUR_PASSWORD");

			Log.i("obj request:", pi.toString());

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// called for DotNet Service
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			// The mapping ties RORObjectEntry to the ROR1BTrans type in the service namespace so
			// the serializer can write obj as a complex element.
			envelope.addMapping(WSDL_TARGET_NAMESPACE1, "ROR1BTrans",
					RORObjectEntry.class);

			HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS1);
			try {
				httpTransport.debug = true;
				// The call blocks this background thread until the reply arrives or an exception
				// moves control to the catch below.
				httpTransport.call(SOAP_ACTION, envelope);

				// getting responce from service to regResponce(Object type)
				regResponce = envelope.getResponse();

				Log.i("ror result", regResponce.toString());
			} catch (Exception exception) {

				Errorstr = exception.toString();
				regResponce = null; // shown below as Errorstr

				Log.i("doInecp", exception.toString());
			}

			progressDialog.dismiss();

			return null;
		}

		public void onPostExecute(String xml) {
			progressDialog.dismiss();

			try {
				// When regResponce is null, toString throws a NullPointerException that the catch
				// below handles by showing Errorstr.
				if (regResponce.toString().startsWith("100#")) {

					// reading transaction number (ROR1BTranNO)
					String ROR1BTranNo = regResponce.toString().substring(4);
					// The same application number builds both the download URL, as the
					// pdf_file_url resource plus number plus ".pdf", and the local file name.
					String ROR1BAppliNo = pref.getString("application_no_ror", "0");

					// downloading pdf file from server to specific folder
					new DownloadFile()
							.execute(
									getResources().getString(
											R.string.pdf_file_url) + ROR1BAppliNo + ".pdf",
									ROR1BAppliNo + ".pdf");

					// The dialog cannot be cancelled, so OK is its only exit, and OK opens
					// RORServiceClass and finishes this screen.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							RORResultClass.this);
					builder.setMessage(
									"Thank you for availing MeeSeva Mobile Service\n"
											+ "Your application number is: "
											+ ROR1BAppliNo + "\n"
											+ " and transaction number is: "
											+ ROR1BTranNo
											+ ".\nPlease save this for further reference.")
							.setCancelable(false)
							.setIcon(R.drawable.success)
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											Intent i = new Intent(
													RORResultClass.this,
													RORServiceClass.class);
											startActivity(i);
											finish();

										}
									});

					AlertDialog alert = builder.create();
					alert.show();

				} else if (regResponce.toString().equals("anyType{}")) {
					Utils.showAlertDialog(RORResultClass.this, "Message",
							"No Data Found", false);
				} else {
					// Any reply without the 100# prefix that is not anyType{} is shown verbatim as
					// the error message.
					Utils.showAlertDialog(RORResultClass.this, "Error",
							regResponce.toString(), false);
				}
			} catch (Exception e) {
				progressDialog.dismiss();

				Log.i("errsss", e.toString());
				// display alert dialog
				Utils.showAlertDialog(RORResultClass.this, "Exception", Errorstr,
						false);

			}
		}
	}

	// Get Service charges Async ROR1B

	private class GetServiceCharges extends AsyncTask<String, Void, Void> {
		/**
		 * strResult holds the raw XML reply and stays null until doInBackground returns.
		 */
		String strResult = null;

		@Override
		protected Void doInBackground(String... arg0) {

			// The service type "803" matches the ServiceType sent by GetRORTransNo.
			strResult = WebService.GetServiceCharges("803","GetServiceCharges");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismiss the progress dialog after fetching the charges
			progressDialog.dismiss();

			// Any exception from parsing through summing ends in the catch below, which shows its
			// text and hides the confirm card.
			try {
				XMLParser parser = new XMLParser();

				Document doc = parser.getDomElement(strResult); // getting DOM
																// element

				NodeList nl = doc.getElementsByTagName(KEY_ITEM);

				// With no charges element the whole raw reply is shown as the error, and
				// confirming stays unavailable.
				if (nl.getLength() > 0) {
						// only the first charges node is used
						Element e = (Element) nl.item(0);
						// edtchallanamunt
						edtchallanamunt.setText(parser.getValue(e, KEY_SERVICE_AMOUNT));
						// edtusercharges
						edtusercharges.setText(parser.getValue(e, KEY_USER_CHARGES));
						// edtcourier
						edtcourier.setText(parser.getValue(e, KEY_DELIVERY_CHARGES));

						// Calculate total amount
						int challanAmt = Integer.parseInt(edtchallanamunt.getText()
								.toString().trim());
						// The amounts are parsed back from the fields as whole numbers, so a value
						// such as "10.50" throws NumberFormatException and goes to the catch.
						int userAmt = Integer.parseInt(edtusercharges.getText()
								.toString().trim());
						int courierAmt = Integer.parseInt(edtcourier.getText()
								.toString().trim());

						// For example, a challan of 35, user charges of 10 and courier charges of
						// 25 give a total of 70.
						int totalAmt = challanAmt + userAmt + courierAmt;

						edtTotalamunt.setText("" + totalAmt);
						// The confirm card appears only after the total is written, so confirming
						// always sees the sum of the three amounts.
						hideconfirmpaymnt.setVisibility(View.VISIBLE);

				} else {
					Utils.showAlertDialog(RORResultClass.this, "Error", strResult,
							false);
					hideconfirmpaymnt.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				// display alert dialog
				Utils.showAlertDialog(RORResultClass.this, "Error", e.toString(),
						false);
				hideconfirmpaymnt.setVisibility(View.GONE);
			}

		}

		/**
		 * This overwrites the shared progressDialog field, which onPostExecute then dismisses.
		 */
		@Override
		protected void onPreExecute() {
			// Create a new progress dialog
			progressDialog = new ProgressDialog(RORResultClass.this);
			progressDialog.setMessage("Please wait while fetching data...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Set the progress dialog to not be cancelable
			progressDialog.setCancelable(false);
			// Display the progress dialog
			progressDialog.show();

		}

		/**
		 * There are no progress updates, since doInBackground never publishes any.
		 */
		@Override
		protected void onProgressUpdate(Void... values) {

		}

	}

}
