/*
 * Handles the return from a payment step for an adangal application by reading a pipe-separated
 * status string from the launching intent and choosing a message from its second field. Only the
 * success code leads to network work: an AsyncTask builds an AdangalObjectEntry from values saved
 * in the "MyPref" preferences and sends it to a SOAP service, which returns a transaction number.
 * The background step fills the activity fields regResponce and Errorstr, and onPostExecute reads
 * them to show a receipt dialog, start a PDF download, or show an error. Every exit path sends the
 * user back to AdangalServiceClass.
 */
package com.ts.meeseva.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ts.meeseva.objectentry.AdangalObjectEntry;
import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.DownloadFile;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/*
 *  A simple activity that shows the status of the adangal transaction
 */

public class AdangalStatusActivity extends Activity {
    private static final String SOAP_ADDRESS1 = "http://staging.meeseva.gov.in/MeeSevaMobileWebService/MeesevaMobileWebservice.asmx";
    private static final String WSDL_TARGET_NAMESPACE1 = "http://TG.org/";
    TextView txtStatusReason, txtTransReason;

    Button btnBack;

    Boolean isInternetPresent = false;
    String Status = "";

    /**
     * Result codes compared, ignoring case, against the second pipe-separated field of the
     * incoming status. ERR_BILL is not matched on its own; it falls into the final else branch
     * along with any unknown code.
     */
    private final String SUCCESS = "0300";
    private final String INVALID_AUTH = "0399";
    private final String INVALID_INP = "NA";
    private final String RESP_WAIT = "0002";
    private final String ERR_BILL = "0001";

    /**
     * Static fields assigned only when the request is built in doInBackground, so they are null
     * until the first transaction lookup runs.
     */
    private static String SOAP_ACTION = null;
    private static String OPERATION_NAME = null;

    /**
     * Holds the SOAP response, or null after a failed call. onPostExecute relies on calling
     * toString() on null to throw, which sends control to its catch block and shows Errorstr.
     */
    Object regResponce = "";
    String Errorstr = "";

    SoapObject request, resultas;
    private ProgressDialog progressDialog;
    AdangalObjectEntry obj;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_status);

        txtStatusReason = (TextView) findViewById(R.id.txt_status_reason);
        txtTransReason = (TextView) findViewById(R.id.txt_status_transaction);

        btnBack = (Button) findViewById(R.id.btn_back);
        // Back discards the status screen: it reopens the service screen and finishes this
        // activity, so it is not kept in the back stack.
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(AdangalStatusActivity.this, AdangalServiceClass.class);
                startActivity(in);
                finish();
            }
        });

        isInternetPresent = Utils.isConnectingToInternet(this);
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            Status = b.getString("status");
            // An empty status sets neither text view, so the layout's default texts stay on
            // screen.
            if (!Status.equalsIgnoreCase("")) {
                System.out.println("status@@@@@@@@@@@@:" + Status);
                // The status needs at least two fields split on "|". For example "x|0300|y" gives
                // Resultcode[1] = "0300", which takes the success branch.
                String[] Resultcode = Status.split("\\|");
                if (Resultcode[1].equalsIgnoreCase(SUCCESS)) {
                    // Connectivity is checked once in onCreate. Without a connection the success
                    // case only shows an alert and never asks for the transaction number.
                    if (!isInternetPresent) {
                        Utils.showAlertDialog(AdangalStatusActivity.this, "Internet problem", "Please check internet conncetion", false);
                    } else {
                        GetAdangalTransNo getTransNo = new GetAdangalTransNo();
                        getTransNo.execute();
                    }
                } else if (Resultcode[1].equalsIgnoreCase(INVALID_AUTH)) {
                    txtStatusReason.setText("Invalid Authentication at Bank");
                    txtTransReason.setText("Failed Transaction.");
                } else if (Resultcode[1].equalsIgnoreCase(INVALID_INP)) {
                    txtStatusReason.setText("Invalid Input in the Request Message");
                    txtTransReason.setText("Cancel Transaction");
                } else if (Resultcode[1].equalsIgnoreCase(RESP_WAIT)) {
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
     * Runs the transaction-number lookup off the UI thread. Its String parameter, progress and
     * result types are unused; results pass through the activity fields instead.
     */
    class GetAdangalTransNo extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(AdangalStatusActivity.this);
            progressDialog.setMessage("Please wait while processing..");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            SOAP_ACTION = WSDL_TARGET_NAMESPACE1 + "GetAdangalTransactionNo";
            OPERATION_NAME = "GetAdangalTransactionNo";
            request = new SoapObject(WSDL_TARGET_NAMESPACE1, OPERATION_NAME);
            // Most fields are sent as empty strings. Only the application number, amounts,
            // document location codes, crop flag and creator come from preferences, and each falls
            // back to "0" when its key is missing.
            obj = new AdangalObjectEntry();
            obj.ServiceType = "802";
            obj.ApplicationNumber = pref.getString("adangal_applicationNo", "0");
            obj.ApplicantName = "";
            obj.ApplicantName_Telugu = "";
            obj.FatherName = "";
            obj.FatherName_Telugu = "";
            obj.Applicant_SSID = "";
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
            obj.Total_Amount = pref.getString("appli_totAmt_adangal", "0");
            obj.Service_Charge = pref.getString("appli_userCharge_adangal", "0");
            obj.Postal_Charge = pref.getString("appli_coureirCharge_adangal", "0");
            obj.Challan_Amount = pref.getString("appli_challanAmt_adangal", "0");
            obj.Challan_Date = "";
            obj.File_Number = "";
            obj.Status = "04";
            obj.SLA = "";
            obj.DocDistrict = pref.getString("dist_code_adangal", "0");
            obj.DocMandal = pref.getString("mandal_code_adangal", "0");
            obj.DocVillage = pref.getString("village_code_adangal", "0");
            obj.DocYear = pref.getString("docYear_adangal", "0");
            obj.DocSurveyNo = pref.getString("surveyNo_adangal", "0");
            obj.DataFlag = "Y";
            obj.CropFlag = pref.getString("IsCropDetails_adangal", "0");
            obj.Perstate = "";
            obj.PostalState = "01";
            obj.Createdby = pref.getString("userLoginId", "0");
            // Passes the whole entry as a single property named "obj", typed by its class, so the
            // serializer uses the class mapping registered below.
            PropertyInfo pi = new PropertyInfo();
            pi.setName("obj");
            pi.setValue(obj);
            pi.setType(obj.getClass());
            request.addProperty(pi);
            request.addProperty("userId", "YOUR_USER_ID");
            request.addProperty("password", "YOUR_PASSWORD");
            Log.i("obj request:", pi.toString());
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Tells ksoap2 to encode the envelope in the form expected by .NET ASMX services.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            // Maps the "AdangalTrans" type in the target namespace to AdangalObjectEntry, so that
            // class can be serialized into the request.
            envelope.addMapping(WSDL_TARGET_NAMESPACE1, "AdangalTrans", AdangalObjectEntry.class);
            HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS1);
            try {
                httpTransport.debug = true;
                httpTransport.call(SOAP_ACTION, envelope);
                regResponce = envelope.getResponse();
                Log.i("adangal result", regResponce.toString());

            } catch (Exception exception) {
                // The exception text is saved so the catch block in onPostExecute can display it.
                Errorstr = exception.toString();
                regResponce = null; // shown below as Errorstr
                Log.i("doInecp", exception.toString());
            }
            progressDialog.dismiss();
            return null;
        }

        public void onPostExecute(String str) {
            progressDialog.dismiss();
            try {
                // A successful response starts with "100#", and the rest is the transaction
                // number. For example "100#T123" gives substring(4) = "T123".
                if (regResponce.toString().startsWith("100#")) {
                    String AdangalTranNo = regResponce.toString().substring(4);
                    String AdangalAppliNo = pref.getString("adangal_applicationNo", "0");
                    // Download Pdf file
                    DownloadFile download = new DownloadFile();
                    // The PDF URL is the configured base string plus the application number and
                    // ".pdf". The same name without the base is passed as the second argument.
                    download.execute(getResources().getString(R.string.pdf_file_url) + AdangalAppliNo + ".pdf", AdangalAppliNo + ".pdf");
                    AlertDialog.Builder builder = new AlertDialog.Builder(AdangalStatusActivity.this);
                    builder.setMessage("Thank you for availing MeeSeva Mobile Service\nYour application number is: " + AdangalAppliNo + "\n and transaction number is: " + AdangalTranNo + ".\nPlease save this for further reference.")
                            .setCancelable(false).setIcon(R.drawable.success)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int id) {
                                    Intent in = new Intent(AdangalStatusActivity.this, AdangalServiceClass.class);
                                    startActivity(in);
                                    finish();

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else if (regResponce.toString().equals("anyType{}")) {
                    Utils.showAlertDialog(AdangalStatusActivity.this, "Message", "No Data Found", false);
                } else {
                    // Any other non-null response text is shown as-is as the error message.
                    Utils.showAlertDialog(AdangalStatusActivity.this, "Error", regResponce.toString(), false);
                }
            } catch (Exception e) {
                // This block is reached when the call failed and regResponce is null, so Errorstr
                // holds the failure text rather than e.
                progressDialog.dismiss();
                Log.i("errsss", e.toString());
                Utils.showAlertDialog(AdangalStatusActivity.this, "Exception", Errorstr, false);
            }
        }
    }
}
