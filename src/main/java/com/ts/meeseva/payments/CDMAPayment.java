/*
 * Shows the result of a payment callback: the "status" extra from the launching intent is split on
 * '|' and its second field is mapped to a status message and a transaction message. Only the code
 * matching SUCCESS, with a connection, goes further: GetCDMATransaction sends values saved in the
 * "MyPref" shared preferences to WebService.GetCDMATransactionNo on a background thread, then
 * parses the reply on the UI thread. On a reply starting with "100#" it starts a PDF download and
 * shows a confirmation dialog. The progress dialog field is created in onPreExecute and dismissed
 * in onPostExecute. Both the back button and the dialog's OK start CDMABirth and finish this
 * activity.
 */
package com.ts.meeseva.payments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ts.meeseva.activities.CDMABirth;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.DownloadFile;
import com.ts.meeseva.webservice.WebService;

public class CDMAPayment extends ActionBarActivity {
	SharedPreferences pref;
	Boolean isInternetPresent = false;
	String Status = "";
	/**
	 * Result codes are compared case-insensitively with the second '|' field of the callback
	 * status; any other value falls through to the final else branch.
	 */
	private final String SUCCESS = "0300";
	private final String INVALID_AUTH = "0399";
	private final String INVALID_INP = "NA";
	private final String RESP_WAIT = "0002";
	private final String ERR_BILL = "0001";
	TextView txtStatusReason, txtTransReason, txttoolBartitle;
	Toolbar toolBar;
	Button btnBack;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_status);

		toolBar = (Toolbar) findViewById(R.id.appbar);
		setSupportActionBar(toolBar);
		if (toolBar != null) {
			setSupportActionBar(toolBar);
			ActionBar ab = getSupportActionBar();
			// The built-in title is hidden because txttoolBartitle shows the screen title instead.
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayShowHomeEnabled(true);
		}
		txttoolBartitle = (TextView) findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("CDMA payment status");
		txtStatusReason = (TextView) findViewById(R.id.txt_status_reason);
		txtTransReason = (TextView) findViewById(R.id.txt_status_transaction);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing after starting CDMABirth keeps this status screen off the back stack.
				startActivity(new Intent(CDMAPayment.this,CDMABirth.class));
				finish();
			}
		});
		
		// Connectivity is checked once, at creation, and only the success branch reads it.
		isInternetPresent = Utils.isConnectingToInternet(this);
		pref = getApplicationContext().getSharedPreferences("MyPref",
				MODE_PRIVATE);
		Bundle CallBckExtras = getIntent().getExtras();
		// With no extras at all, the callback error messages are shown; with an empty "status"
		// string, neither text view is set.
		if (CallBckExtras != null) {
			Status = CallBckExtras.getString("status");
			if (!Status.equalsIgnoreCase("")) {
				System.out.println("status@@@@@@@@@@@@:" + Status);
				// The callback status is pipe-delimited; the second field holds the result code.
				String[] Resultcode = Status.split("\\|");
				if (Resultcode[1].equalsIgnoreCase(SUCCESS)) {
					if (isInternetPresent) {
						GetCDMATransaction getTransNo = new GetCDMATransaction();
						getTransNo.execute();
					} else {
						Utils.showAlertDialog(CDMAPayment.this,
								"Internet problem",
								"Please check internet conncetion", false);
					}
				} else if (Resultcode[1].equalsIgnoreCase(
						INVALID_AUTH)) {
					txtStatusReason.setText("Invalid Authentication at Bank");
					txtTransReason.setText("Failed Transaction.");
				} else if (Resultcode[1]
						.equalsIgnoreCase(INVALID_INP)) {
					txtStatusReason.setText("Invalid Input in the Request Message");
					txtTransReason.setText("Cancel Transaction");
				} else if (Resultcode[1].equalsIgnoreCase(
						RESP_WAIT)) {
					txtStatusReason.setText("BillDesk is waiting for Response from Bank");
					txtTransReason.setText("Pending Transaction. The money will be refunded");
				} else {
					txtStatusReason.setText("Error at BillDesk");
					txtTransReason.setText("Cancel Transaction");
				}
			}
		} else {
			txtStatusReason.setText("Callback error");
			txtTransReason.setText("Cancel Transaction");
		}
	}

	/**
	 * Fetches the transaction number for the paid application and reports it, showing a blocking
	 * spinner while the call runs.
	 */
	private class GetCDMATransaction extends AsyncTask<String, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * write visible to the UI thread.
		 */
		String strResult = null;

		@Override
		protected Void doInBackground(String... params) {
			// Each stored value falls back to "0" when its key is absent; the last argument is the
			// service method name.
			strResult = WebService.GetCDMATransactionNo(
					pref.getString("application_no_birth", "0"),
					pref.getString("tot_amt_birth", "0"),
					pref.getString("user_amt_birth", "0"),
					pref.getString("postal_amt_birth", "0"),
					pref.getString("cert_amt_birth", "0"),
					pref.getString("sat_amt_birth", "0"),
					pref.getString("service_type_birth", "0"),
					pref.getString("userLoginId", "0"),
					pref.getString("RLBTYPEID_CDMA", "0"),
					"GetCDMATransactionNo");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			// Example: a reply "100#5678" gives cdmaTranNo "5678", since substring(4) drops the
			// four-character prefix.
			if (strResult.startsWith("100#")) {
				String cdmaTranNo = strResult.substring(4);
				String AppliNo = pref.getString("application_no_birth", "0");
				// The PDF is named after the application number: the pdf_file_url string resource
				// plus AppliNo plus ".pdf", saved as AppliNo plus ".pdf".
				new DownloadFile().execute(
						getResources().getString(R.string.pdf_file_url)
								+ AppliNo + ".pdf", AppliNo + ".pdf");
				AlertDialog.Builder builder = new AlertDialog.Builder(
						CDMAPayment.this);
				builder.setMessage(
						"Thank you for availing MeeSeva Mobile Service\n"
								+ "Your application number is: " + AppliNo
								+ "\n and transaction number is: "
								+ cdmaTranNo + ".\n"
								+ "Please save this for further reference.")
						.setCancelable(false)
						.setIcon(R.drawable.success)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										startActivity(new Intent(
												CDMAPayment.this, CDMABirth.class));
										finish();
									}
								});
				AlertDialog alert = builder.create();
				alert.show();
			} else if (strResult.equals("anyType{}")) {
				Utils.showAlertDialog(CDMAPayment.this, "Exception",
						"No Data Found", false);
			} else {
				// Any other reply is shown verbatim as the error message.
				Utils.showAlertDialog(CDMAPayment.this, "Error", strResult,
						false);
			}
		}

		@Override
		protected void onPreExecute() {
			// Created here on the UI thread so onPostExecute can dismiss it; with cancelable set
			// to false, the user can't dismiss it before the reply arrives.
			progressDialog = new ProgressDialog(CDMAPayment.this);
			progressDialog
					.setMessage("Please wait while processing...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		/**
		 * Never triggered, because doInBackground publishes no progress.
		 */
		@Override
		protected void onProgressUpdate(Void... values) {
		}
	}
}
