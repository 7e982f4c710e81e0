/*
 * Lets the user search birth or death registration records by district, location type,
 * registration unit, gender and year, and shows the matching records in a dialog. onCreate fills
 * the location and gender spinners from fixed arrays and starts GetDistrictData, which reads
 * districts from the local database. Choosing a location type then starts GetRUIDunitData, which
 * fetches the registration units for that type and district from the web service. onItemSelected
 * keeps spinner positions in fields, and each list puts a placeholder at index 0. The get-details
 * button checks those positions and runs the birth or the death search according to the saved
 * service type.
 */
package com.ts.meeseva.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.meeseva.database.DataBase;
import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.WebService;
import com.ts.meeseva.webservice.XMLParser;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SearchBirthDeathDetails extends ActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	Toolbar toolBar;
	TextView txttoolBartitle;
	Button btnback,btngetdetails;
	ArrayList<String> RegunitidNames = null;
	/**
	 * Shared by all four background tasks: each onPreExecute stores a new dialog here, and each
	 * onPostExecute dismisses whatever dialog the field holds at that moment.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Filled by GetDistrictData with "Select District" and code "0" at index 0, so a district
	 * spinner position indexes both lists directly.
	 */
	ArrayList<String> districtNames = null,districtCodes;
	/**
	 * Filled by GetRUIDunitData with "Select Office Name" and code "0" at index 0; the search
	 * tasks read officeCodes at RegunitidPosition.
	 */
	ArrayList<String> officeTitle = null,officeCodes;
	Spinner spinlocation, spindist, spinregunitid, spinGender;
	String[] Gender = { "Select Gender", "Male", "Female" };
	String[] Gender_ids = { "Select", "M", "F" };
	String[] Location = { "Select Location", "Greater Municipality",
			"Municipal Corporation", "Municipality", "Gram Panchayat" };
	/**
	 * Parallel to Location: the chosen position picks the id sent to the web service, e.g.
	 * "Municipality" at position 3 sends "3".
	 */
	String[] Location_ids = { "0", "1", "2", "3", "4" };
	/**
	 * Spinner positions last recorded by onItemSelected; 0 is the placeholder in every spinner, so
	 * the button's checks treat 0 or less as nothing chosen.
	 */
	int distPosition = 0,locationPosition=0, RegunitidPosition = 0,GenderPosition = 0;
	/**
	 * XML element names that the parsing loops look up in the web service replies.
	 */
	static final String KEY_BIRTH_DEATH_LIST = "dtDetails";
	static final String KEY_RUID_MAIN_ITEM = "dtRUIDList";
	static final String KEY_REGNO = "REGNO";
	static final String KEY_HOSNAME = "HOSNAME";
	static final String KEY_NAME = "NAME";
	static final String KEY_MN = "MOTHERNAME";
	static final String KEY_FN = "FATHERNAME";
	static final String KEY_DOB = "CDOB";
	static final String KEY_DTOFDEATH = "DTOFDEATH";
	static final String KEY_RUID = "OFFICEID";
	static final String KEY_GENDER = "SEX";
	static final String KEY_ADDRESS1 = "ADDRESS_PERM1";
	static final String KEY_ADDRESS2 = "ADDRESS_PERM2";
	static final String KEY_ADDRESS3 = "ADDRESS_PERM3";
	static final String KEY_OFFICE_TITLE = "OFFICE_TITTLE";
	static final String KEY_OFFICE_ID = "OFFICEID";
	/**
	 * Cursor from the district query, kept as a field so onPostExecute can tell from null whether
	 * the query gave a result.
	 */
	Cursor cur;
	DataBase dbCls;
	EditText edtYear;
	SharedPreferences pref;
	Boolean isInternetPresent = false;
	/**
	 * GenderName is the code sent to the search service; it stays empty until a gender is picked.
	 */
	String GenderName="",distName="",locationName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_birth_death_details);
		toolBar = (Toolbar) findViewById(R.id.appbar);
		setSupportActionBar(toolBar);
		// The database is opened before GetDistrictData starts, since that task queries it;
		// onDestroy closes it.
		dbCls = new DataBase(this);
		dbCls.openDB();
		pref = getApplicationContext().getSharedPreferences(
				"MyPref", MODE_PRIVATE);
		if (toolBar != null) {
			setSupportActionBar(toolBar);
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
		}
		txttoolBartitle = (TextView) findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Search Birth/Death ");

		btnback = (Button) findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);
		
		btngetdetails=(Button)findViewById(R.id.btn_birthdeathdetails_getdetails);
		btngetdetails.setOnClickListener(this);
		
		edtYear=(EditText) findViewById(R.id.edt_birthdeath_year);
		spinlocation = (Spinner) findViewById(R.id.spin_birthdeath_Location);
		ArrayAdapter<String> locationAdp = new ArrayAdapter<String>(this,
				R.layout.spinner_text, Location);
		spinlocation.setAdapter(locationAdp);
		spinlocation.setOnItemSelectedListener(this);
		
		spinGender = (Spinner) findViewById(R.id.spin_birthdeath_gender);
		ArrayAdapter<String> genderAdp = new ArrayAdapter<String>(this,
				R.layout.spinner_text, Gender);
		spinGender.setAdapter(genderAdp);
		spinGender.setOnItemSelectedListener(this);

		// The district and unit spinners get no adapter here; the background tasks set one when
		// their data arrives.
		spindist = (Spinner) findViewById(R.id.spin_birthdeath_District);
		spindist.setOnItemSelectedListener(this);
		spinregunitid = (Spinner) findViewById(R.id.spin_birthdeath_regunitid);
		spinregunitid.setOnItemSelectedListener(this);
		// Districts are read off the UI thread, and the spinner is filled in onPostExecute.
		GetDistrictData distinfo = new GetDistrictData();
		distinfo.execute();
		
	}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen is left only through btnback, which
		// returns to CDMABirth.
		switch (iKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_HOME:
			return true;
		default:
			return super.onKeyDown(iKeyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		// Connectivity is checked on every click, before the button is identified, and only the
		// get-details branch uses the result.
		isInternetPresent = Utils.isConnectingToInternet(SearchBirthDeathDetails.this);
		if (v == btnback) {
			Intent in = new Intent(this, CDMABirth.class);
			startActivity(in);
			finish();
		}
		if (v == btngetdetails) {
			// Checks run in form order and only the first failing one shows a message; the search
			// starts only when all of them pass.
			if (distPosition <= 0) {
				Utils.showAlertDialog(SearchBirthDeathDetails.this, "Message","Please select district", false);
			} else if (locationPosition <= 0) {
				Utils.showAlertDialog(SearchBirthDeathDetails.this, "Message","Please select location type", false);
			}else if (RegunitidPosition <= 0) {
				Utils.showAlertDialog(SearchBirthDeathDetails.this, "Message","Please select RUID", false);
			}else if (GenderPosition <= 0) {
				Utils.showAlertDialog(SearchBirthDeathDetails.this, "Message","Please select gender", false);
			}else if (edtYear.getText().toString().trim().length() == 0) {
				Utils.showAlertDialog(SearchBirthDeathDetails.this, "Message","Please enter year", false);
			}else if(!isInternetPresent) {
				Utils.showAlertDialog(SearchBirthDeathDetails.this,"Internet problem", "Please check internet conncetion", false);
			}else{
				// Service type "01" selects the birth search; any other stored value, including
				// the default "0" when nothing is saved, runs the death search.
				if(pref.getString("servicetype_birth_death", "0").equalsIgnoreCase("01")){//For Birth
					SearchCDMABirthDetails _getBirthData = new SearchCDMABirthDetails();_getBirthData.execute();
				}else{//For Death
					SearchCDMADeathDetails _getDeathData = new SearchCDMADeathDetails();_getDeathData.execute();
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// One listener serves all four spinners; each branch compares parent with a spinner.
		// Position 0 leaves GenderName as it was.
		if (parent == spinGender) {
			GenderPosition = position;
			if(GenderPosition==1) GenderName="M";
			if(GenderPosition==2) GenderName="F";
			
		}
		if (parent == spindist) {
			distPosition = position;
			// distName is taken only for a real district, so the placeholder never overwrites it.
			if(distPosition>0)
			distName=spindist.getSelectedItem().toString().trim();
			// A new district reloads the registration units of the location type already chosen.
			if(distPosition>0 && locationPosition>0){
				GetRUIDunitData regidinfo = new GetRUIDunitData();
				regidinfo.execute();
			}
		}
		if (parent == spinlocation) {
			locationPosition = position;
			// Choosing a location type starts the unit lookup whatever the district state; with
			// district position 0 the request carries the placeholder code "0".
			if(position>0){
				locationName=spinlocation.getSelectedItem().toString().trim();
				GetRUIDunitData regidinfo = new GetRUIDunitData();
				regidinfo.execute();
			}
		}
		if (parent == spinregunitid) {
			// A unit position is recorded only while district and location are both chosen;
			// otherwise RegunitidPosition keeps its previous value.
			if((distPosition>0)&&(locationPosition>0))
			RegunitidPosition = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dbCls.closeDB();
	}

	/**
	 * Loads the district list from the local database and puts it into spindist.
	 */
	class GetDistrictData extends AsyncTask<String, String, String> {
		// Show Progress dialog before loading data
		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(SearchBirthDeathDetails.this);
			progressDialog.setMessage("Loading districts..");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		// load districts from the local database
		@Override
		protected String doInBackground(String... params) {
			try {
				cur = dbCls.getAllEngDistrictData();
				if (cur != null) {
					districtNames = new ArrayList<String>();
					districtCodes = new ArrayList<String>();
					// Placeholder entries keep both lists aligned with spinner positions.
					districtCodes.add("0");districtNames.add("Select District");
					if (cur.moveToFirst()) {
						do {
							// Columns are read by position: column 0 is taken as the code and
							// column 1 as the name.
							String distCode = cur.getString(cur
									.getColumnIndex(cur.getColumnName(0)));
							String distName = cur.getString(cur
									.getColumnIndex(cur.getColumnName(1)));
							districtNames.add(distName);
							// Each stored code gets a "1" in front, e.g. a district code "05" is
							// kept and later sent as "105".
							districtCodes.add("1"+distCode);
						} while (cur.moveToNext());
					}
					cur.close();
				}
			} catch (Exception exception) {
				// Exceptions are caught here, so a failed query still reaches onPostExecute with
				// whatever the lists hold.
				exception.toString();
			}
			progressDialog.dismiss();
			return null;
		}

		// fill the district spinner with the loaded data
		@Override
		public void onPostExecute(String params) {
			progressDialog.dismiss();
			try {
				// A null cursor means the query gave no result, so the spinner keeps no adapter
				// and a toast is shown.
				if (cur != null) {
					ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(
							getApplicationContext(),
							R.layout.spinner_text, districtNames);
					spindist.setAdapter(myAdapter);
					myAdapter.notifyDataSetChanged();
				} else
					Toast.makeText(SearchBirthDeathDetails.this,
							"Data not available..", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(SearchBirthDeathDetails.this,
						"Exception.." + e.toString(), Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * Fetches the registration units for the chosen location type and district and loads them into
	 * spinregunitid.
	 */
	private class GetRUIDunitData extends AsyncTask<String, Void, Void> {
		String strResult = "";

		@Override
		protected Void doInBackground(String... params) {
			// Both values are read from the current positions when the task runs, so Location_ids
			// and districtCodes must line up with their spinners.
			strResult = WebService.PopulateRUIDDetails(Location_ids[locationPosition], districtCodes.get(distPosition).trim(),"PopulateRUIDDetails");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(strResult); // getting DOM
			// element
			NodeList nl = doc.getElementsByTagName(KEY_RUID_MAIN_ITEM);
			Log.i("RUID note@@@@@@@@", " Lenth:" + nl.getLength());
			// When the reply has no dtRUIDList elements, its raw text is shown as the error
			// message and the unit spinner keeps its old list.
			if (nl.getLength() > 0) {
				// New lists replace the old ones, so a changed district or location drops the
				// units of the previous lookup.
				officeTitle = new ArrayList<String>();
				officeCodes = new ArrayList<String>();
				officeTitle.add("Select Office Name");
				officeCodes.add("0");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					officeTitle.add(parser.getValue(e, KEY_OFFICE_TITLE));
					// KEY_OFFICE_ID and KEY_RUID both name OFFICEID, so the code stored here is
					// the field that search results report as ruid.
					officeCodes.add(parser.getValue(e, KEY_OFFICE_ID));
					System.out.println("list:" + officeTitle.toString());
				}
				ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(
						getApplicationContext(),
						R.layout.spinner_text, officeTitle);
				spinregunitid.setAdapter(myAdapter);
				myAdapter.notifyDataSetChanged();
			} else
				Utils.showAlertDialog(SearchBirthDeathDetails.this,
						"Error", strResult, false);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(SearchBirthDeathDetails.this);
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
	 * Runs the birth search with the stored service type, the office code at RegunitidPosition,
	 * the trimmed year and GenderName, then lists every returned record in one dialog.
	 */
	private class SearchCDMABirthDetails extends AsyncTask<String, Void, Void> {
		String strResult = "";

		@Override
		protected Void doInBackground(String... params) {
			strResult = WebService.SearchCDMABirthDetails(pref.getString("servicetype_birth_death",
					"0"),officeCodes.get(RegunitidPosition).trim(),edtYear.getText().toString().trim(),GenderName,"SearchCDMABirthDetails");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(strResult); // getting DOM
			// element
			NodeList nl = doc.getElementsByTagName(KEY_BIRTH_DEATH_LIST);
			Log.i("Birth note@@@@@@@@", " Lenth:" + nl.getLength());
			// When the reply has no dtDetails elements, its raw text is shown as the error
			// message.
			if (nl.getLength() > 0) {
				String resultsearch="";
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					String hosname = parser.getValue(e, KEY_HOSNAME);
					String fn = parser.getValue(e, KEY_FN);
					String mn = parser.getValue(e, KEY_MN);
					String dob = parser.getValue(e, KEY_DOB);
					String gender = parser.getValue(e, KEY_GENDER);
					String add1 = parser.getValue(e, KEY_ADDRESS1);
					String add2 = parser.getValue(e, KEY_ADDRESS2);
					String add3 = parser.getValue(e, KEY_ADDRESS3);
					String ruid = parser.getValue(e, KEY_RUID);
					String regno = parser.getValue(e, KEY_REGNO);
					 
					// Records are joined by newlines with fields run together under short labels,
					// e.g. two records give "ruid:…regno:…hosname:…" then a newline and the second
					// record.
					resultsearch+=(i > 0 ? "\n" : "")+"ruid:"+ruid+"regno:"+regno+"hosname:"+hosname+
							"dob:"+dob+"fn:"+fn+"mn:"+mn+"add1:"+add1+"gender:"+gender;
				}
				Utils.showAlertDialog(SearchBirthDeathDetails.this,
						"Result", resultsearch, false);
			} else
				Utils.showAlertDialog(SearchBirthDeathDetails.this,
						"Error", strResult, false);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(SearchBirthDeathDetails.this);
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
	 * Same flow as the birth search but calls the death service and shows name and date of death
	 * in place of hospital name and birth date.
	 */
	private class SearchCDMADeathDetails extends AsyncTask<String, Void, Void> {
		String strResult = "";

		@Override
		protected Void doInBackground(String... params) {
			strResult = WebService.SearchCDMADeathDetails(pref.getString("servicetype_birth_death",
					"0"),officeCodes.get(RegunitidPosition).trim(),edtYear.getText().toString().trim(),GenderName,"SearchCDMADeathDetails");
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			progressDialog.dismiss();
			XMLParser parser = new XMLParser();
			Document doc = parser.getDomElement(strResult); // getting DOM
			// element
			NodeList nl = doc.getElementsByTagName(KEY_BIRTH_DEATH_LIST);
			Log.i("Death note@@@@@@@@", " Lenth:" + nl.getLength());
			if (nl.getLength() > 0) {
				String resultsearch="";
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					String name = parser.getValue(e, KEY_NAME);
					String fn = parser.getValue(e, KEY_FN);
					String mn = parser.getValue(e, KEY_MN);
					String dtofdeath = parser.getValue(e, KEY_DTOFDEATH);
					String gender = parser.getValue(e, KEY_GENDER);
					String add1 = parser.getValue(e, KEY_ADDRESS1);
					String add2 = parser.getValue(e, KEY_ADDRESS2);
					String add3 = parser.getValue(e, KEY_ADDRESS3);
					String ruid = parser.getValue(e, KEY_RUID);
					String regno = parser.getValue(e, KEY_REGNO);
					 
					// Built the same way as the birth result, one line per record.
					resultsearch+=(i > 0 ? "\n" : "")+"ruid:"+ruid+"regno:"+regno+"name:"+name+
							"dtofdeath:"+dtofdeath+"fn:"+fn+"mn:"+mn+"add1:"+add1+"gender:"+gender;
				}
				Utils.showAlertDialog(SearchBirthDeathDetails.this,
						"Result", resultsearch, false);
			} else
				Utils.showAlertDialog(SearchBirthDeathDetails.this,
						"Error", strResult, false);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(SearchBirthDeathDetails.this);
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
