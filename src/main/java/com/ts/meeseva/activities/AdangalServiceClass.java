/*
 * Collects a district, mandal, village, survey number and crop option for a land record request,
 * then fetches the matching survey details from a web service and shows them in a confirmation
 * dialog. Districts load from the local database when the screen opens; choosing a district loads
 * its mandals and choosing a mandal loads its villages, each through a background task that
 * rebuilds the next spinner. Choosing a village asks the web service for survey numbers, and the
 * details button validates every choice before requesting the details as XML. The parsed rows fill
 * parallel lists that ResultAdapter draws inside ResultDialog, and confirming saves the selection
 * to shared preferences before opening AdangalResultClass. Spinner positions index directly into
 * the code lists, and one progress dialog field and one cursor field are shared by every task.
 */
package com.ts.meeseva.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ts.meeseva.database.DataBase;
import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.WebService;
import com.ts.meeseva.webservice.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity is its own click and item-selected listener for every button and spinner it wires
 * up, and the handlers tell the sources apart by comparing view references.
 */
@SuppressWarnings("deprecation")
public class AdangalServiceClass extends ActionBarActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	
	/**
	 * btnconfirm and btncancel live in the result dialog's layout, but ResultDialog's constructor
	 * stores them here so its click handler can compare against them.
	 */
	Button btnback,btnGetAdangalDetails,btnconfirm,btncancel;
	Spinner spinDist,spinMandal,spinVillage,spinSurveyNo,spinCropWith;
	/**
	 * onCreate fills this field with a four-character value and disables it, so the length checks
	 * in onClick and onItemSelected pass unless that value changes.
	 */
	EditText edtFasliYr;
	
	Toolbar toolBar;
	TextView txttoolBartitle;
	
	/**
	 * Opened in onCreate and closed in onDestroy; every loading task queries through it.
	 */
	DataBase dbCls;
	SharedPreferences pref;
	/**
	 * Shared by the UI thread and the loading tasks: each doInBackground assigns it, and
	 * onPostExecute checks it for null to decide between filling a spinner and showing a toast.
	 */
	Cursor cur;

	/**
	 * Built once in onCreate and shown again for every details response.
	 */
	ResultDialog dlg;
	ListView adangalListView;
	/**
	 * Created by ResultDialog's constructor and attached to adangalListView only after a details
	 * response has been parsed.
	 */
	ResultDialog.ResultAdapter adpBase;
	List<SoapObject> adangalDataList;

	/**
	 * Each task's onPreExecute replaces this single field, so only the most recently created
	 * dialog can still be reached through it.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Index 0 of each names list is a placeholder such as "Select District", so a spinner position
	 * can be used directly as a list index.
	 */
	ArrayList<String> districtNames = null, MandalNames = null,VillageNames = null,surveyNoArray = null;
	/**
	 * Parallel to the matching names lists: index 0 is "0" for the placeholder, and index n holds
	 * the code for the name at spinner position n.
	 */
	ArrayList<String> districtCodes,MandalCodes,VillageCodes;

	/**
	 * Twenty-five parallel lists, one per field of a survey detail; index i in every list belongs
	 * to the same row, and ResultAdapter reads them all by position.
	 */
	ArrayList<String> txtSrnoList,txtsurveyNoList,txttotExtentList,txtunCultiList,txtCultiList,txtLandNatureList,txtTaxList,
						txtClsfList,txtWaterResList,txtAyakatList,txtKhataNoList,txtPnameList,txtOccuNameList,txtOccuExtentList,
						txtEnjNatureList,txtOccFnameList,txtPFnameList,txtVillNameList,txtMutatedList,txtVerifyList,txtUnitsList,
						txtPassbookList,txtFasaliYrList,txtPahaniYrList,txtAppliNoList;
	
	/**
	 * Position 0 is the placeholder entry, so a value of 0 means nothing has been chosen yet;
	 * onClick rejects any of these that is 0 or less.
	 */
	int distCodePstn = 0,MandalCodePstn = 0,VillageCodePstn = 0,surveyNoPstn = 0,cropPstn = 0;
	
	String[] DistArray = null,MandalArray = null,VillageArray = null,surveyNosList = null;
		
	/**
	 * The labels shown in the crop spinner; position 0 is the prompt.
	 */
	String[] cropArray = {"WithCrop or Without Crop","With crop","With out crop"};
	/**
	 * Parallel to cropArray, so cropArray_ids[cropPstn] turns the chosen label into the value sent
	 * to the service and saved; for example position 2, "With out crop", becomes "N".
	 */
	String[] cropArray_ids = {"Select","Y","N"};
	/**
	 * Read again at each click and selection, so the connectivity checks below use the current
	 * state.
	 */
	Boolean isInternetPresent = false;
	Typeface face;
	
	String imei = "";
	/**
	 * AppliNo is overwritten by ResultAdapter.getView with the application number of the row it
	 * last drew, and the confirm button saves whatever value it holds at that moment.
	 */
	String Errorstr = "",AppliNo="";
	/**
	 * Stays "0" until a village is chosen, when it becomes the three codes joined together.
	 */
	String villageCode = "0";
	
	/**
	 * Each element with this tag in the details response becomes one row, provided its
	 * KEY_SIGNATURE_CHECKED child reads "true".
	 */
	static final String KEY_ITEM = "dtSurveyDetails"; // parent node
	
	/**
	 * Child tag names inside each survey detail element; parser.getValue reads one of them per
	 * list.
	 */
	static final String KEY_SERIAL_NO = "pSerialNo";
	static final String KEY_SURVEY_NO = "pSurvey_no";
	static final String KEY_TOTAL_EXTENT = "pTotal_Extent";
	static final String KEY_UNCULTIVATED_LAND = "pUncultivated_Land";
	static final String KEY_CULTIVATABLE_LAND = "pCultivatable_Land";
	static final String KEY_LAND_NATURE = "pLand_Nature";
	static final String KEY_TAX = "pTax";
	static final String KEY_LAND_CLASSIFICATION = "pLand_Classification";
	static final String KEY_WATER_RESOURCE = "pWater_Resource";
	static final String KEY_AYAKAT_EXTENT = "pAyakat_Extent";
	static final String KEY_KHATA_NUMBER = "pKhata_Number";
	static final String KEY_PATTADAR_NAME = "pPattadar_Name";
	static final String KEY_OCCUPANT_NAME = "pOccupant_Name";
	static final String KEY_OCCUPANT_EXTENT = "pOccupant_Extent";
	static final String KEY_ENJOYMENT_NATURE = "pEnjoyment_Nature";
	static final String KEY_OCCUPANT_FATHER_NAME = "pOccupant_Father_Name";
	static final String KEY_PATTADAR_FATHER_NAME = "pPattadar_Father_Name";
	static final String KEY_VILLAGE_NAME = "pVillage_Name";
	static final String KEY_MUTATED_DATE = "pMutated_Date";
	static final String KEY_SIGNATURE_CHECKED = "pSignatureChecked";
	static final String KEY_VERIFIED_BY = "verifiedBy";
	static final String KEY_LAND_EXTENT_UNITS = "pLand_Extent_Units";
	static final String KEY_PASSBOOK_NUMBER = "pPassbook_Number";
	static final String KEY_FASALI_YEAR = "fasali_year";
	static final String KEY_PAHANI_YEAR = "pahani_year";
	/**
	 * Stored per row in txtAppliNoList; it is never displayed, only copied into AppliNo for
	 * saving.
	 */
	static final String KEY_APPLI_NO = "MeesevaAppliNo";

	
	/**
	 * Sets up the toolbar, database, font, spinners and result dialog, then starts the district
	 * load that begins the chain of dependent spinners.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.adangalform);
		
		toolBar = (Toolbar)findViewById(R.id.appbar);
		setSupportActionBar(toolBar);
		if (toolBar != null) {
			setSupportActionBar(toolBar);
			ActionBar ab = getSupportActionBar();
			// The title comes from the custom txt_appbar_title view, so the action bar's own title
			// is hidden.
			ab.setDisplayShowTitleEnabled(false);
			ab.setDisplayShowHomeEnabled(true);

		}
		
		txttoolBartitle = (TextView)findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Adangal/Pahani");
		
		// The database has to be open before GetDistrictData runs its query.
		dbCls = new DataBase(this);
		dbCls.openDB();
		
		// Both SpinnerAdapter and ResultAdapter apply this typeface, so it must be loaded before
		// any adapter is created.
		face = Typeface.createFromAsset(getAssets(), "fonts/gautami.ttf");
		
		pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		
		
		btnGetAdangalDetails = (Button)findViewById(R.id.btn_adandal_getDetails);
		btnGetAdangalDetails.setOnClickListener(this);
		
		btnback = (Button)findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);
		
		spinDist = (Spinner) findViewById(R.id.spin_adangal_District);
		spinDist.setOnItemSelectedListener(this);
		
		spinMandal = (Spinner) findViewById(R.id.spin_adangal_Mandal);
		spinMandal.setOnItemSelectedListener(this);
		
		spinVillage = (Spinner) findViewById(R.id.spin_adangal_Village_wards);
		spinVillage.setOnItemSelectedListener(this);
		
		spinSurveyNo = (Spinner) findViewById(R.id.spin_adangal_surveyno);
		spinSurveyNo.setOnItemSelectedListener(this);
		
		spinCropWith = (Spinner)findViewById(R.id.spin_adangal_crop_without);
		spinCropWith.setOnItemSelectedListener(this);
		// The crop spinner's options are fixed, so its adapter is set once here and never rebuilt.
		SpinnerAdapter cropAdpt = new SpinnerAdapter(this,android.R.layout.simple_spinner_item,cropArray);
		spinCropWith.setAdapter(cropAdpt);
		cropAdpt.notifyDataSetChanged(); 
		
		// Building the dialog now sets adangalListView and adpBase, which PopulateAdangaldetails
		// needs as soon as it finishes.
		dlg = new ResultDialog(this);
		
		edtFasliYr = (EditText)findViewById(R.id.edt_adangal_fasliyear);
		edtFasliYr.setText("2015");
		edtFasliYr.setEnabled(false);
		
		// Only the district load starts here; mandals and villages load as the user makes
		// selections.
		GetDistrictData _getDist = new GetDistrictData();
		 _getDist.execute();
		 
		 isInternetPresent = Utils.isConnectingToInternet(this);
		
	}
	


	/**
	 * Handles every spinner: a district or mandal choice loads the next level from the database, a
	 * village choice builds the village code and fetches survey numbers, and the survey and crop
	 * spinners just record their positions.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		
		
		// Connectivity is read again on each selection because only the village branch goes to the
		// network and needs the current state.
		isInternetPresent = Utils.isConnectingToInternet(this);
		if(parent == spinDist)
		{
			distCodePstn = position;	
			
			// Position 0 is "Select District", so selecting the placeholder loads nothing and the
			// mandal spinner keeps its current list.
			if(distCodePstn>0)
			{
				// The full mandal table is queried only to test that it has rows; GetMandalsData
				// then runs its own query filtered by the chosen district.
				cur=dbCls.getAllEngMandalData();
				if( cur.getCount() > 0)
				{
					cur.close();
					GetMandalsData _getMandals = new GetMandalsData();
					_getMandals.execute();
				}
			}
		}
		
		
		if(parent==spinMandal)
		{
			MandalCodePstn = position;	
			// Position 0 is "Select Mandal"; any other position starts the village load for that
			// district and mandal.
			if(MandalCodePstn>0)
			{
				cur=dbCls.getAllEngVillageData();
				if( cur.getCount() > 0)
				{
					cur.close();
					GetVillageData _getVillage = new GetVillageData();
					_getVillage.execute();
				}
			}
			
		}
		
		
		if(parent==spinVillage)
		{
			// VillageCodePstn is updated only when a district and a mandal are already chosen;
			// otherwise the previous value is kept.
			if(distCodePstn>0 && MandalCodePstn>0)
			{
				VillageCodePstn = position;	
				
				if(VillageCodePstn>0)
				{
					// The code is the three trimmed codes joined in order; for example district
					// "01", mandal "02" and village "003" give "0102003".
					villageCode = districtCodes.get(distCodePstn).trim()
					+ MandalCodes.get(MandalCodePstn).trim()
					+ VillageCodes.get(VillageCodePstn).trim();
				
					Log.i("Village code:", villageCode+"");
					
					// The year check comes before the connectivity check, so only one alert is
					// shown even when both fail.
					if (edtFasliYr.getText().toString().trim().length()!=4) {
			            	
			                Utils.showAlertDialog(this, "Message"
			                              , "Please enter fasli year", false); 
			               
			                }
					
					else if (!isInternetPresent) {
		            	
		                Utils.showAlertDialog(this, "Internet problem"
		                              , "Please check internet conncetion", false); 
		                
		                }
		
					else {
						
						// Survey numbers depend on the village code and year, so they are fetched
						// only after both pass the checks.
						PopulateSurveyNumber _getsurveyNos = new PopulateSurveyNumber();
						_getsurveyNos.execute();
					}
					
				}
				
			}
		
		}
		
		
		if(parent==spinSurveyNo)
		{
			// A move back to the placeholder, or a new list, clears the survey choice.
			surveyNoPstn = position;
		}
		
		
		if(parent==spinCropWith)
		{
			// Only positions past the prompt are stored, so moving back to the prompt leaves the
			// earlier crop choice in cropPstn.
			if(position>0)
			{
				cropPstn = position;
			}
		}
		
	}



	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}


	/**
	 * The back button returns to ServicesClass; the details button checks each required input in
	 * order and starts the details request only when all of them pass.
	 */
	@Override
	public void onClick(View v) {
		
		isInternetPresent = Utils.isConnectingToInternet(this);
		if(v==btnback)
		{
			// Finishing after the start removes this screen from the back stack, so returning to
			// it means opening it again.
			startActivity(new Intent(this,ServicesClass.class));
			finish();
		}
		
		if(v==btnGetAdangalDetails)
		{
		
	        // The checks run top to bottom and stop at the first failure, so the user sees one
	        // message naming the earliest missing input.
	        if (edtFasliYr.getText().toString().trim().length()!=4) {
	            	
	                Utils.showAlertDialog(this, "Message"
	                              , "Please enter fasli year", false); 
	               
	                }
			
			else if (distCodePstn<=0) {
            	
                Utils.showAlertDialog(this, "Message"
                              , "Please select district", false); 
                
                }
			
			else if (MandalCodePstn<=0) {
            	
                Utils.showAlertDialog(this, "Message"
                              , "Please select mandal", false); 
                
                }
			
			else if (VillageCodePstn<=0) {
            	
                Utils.showAlertDialog(this, "Message"
                              , "Please select village", false); 
                
                }
			
			else if (surveyNoPstn<=0) {
            	
                Utils.showAlertDialog(this, "Message"
                              , "Please select survey number", false); 
                
                }
			
			else if (cropPstn<=0) {
            	
                Utils.showAlertDialog(this, "Message"
                              , "Please select with crop or without crop", false); 
                
                }
			
			else if (!isInternetPresent) {
            	
                Utils.showAlertDialog(this, "Internet problem"
                              , "Please check internet conncetion", false); 
                
                }

			
			else{
			
			 
		     // The task reads the spinner positions, villageCode and the selected survey text when
		     // it runs, so it always uses the values chosen at that moment.
		     PopulateAdangaldetails _getAdangalData = new PopulateAdangaldetails();
		      _getAdangalData.execute();
			}
		}
		
	}

	/**
	 * Reads every district from the local database into districtNames and districtCodes on a
	 * background thread, then gives the names to the district spinner.
	 */
	class GetDistrictData extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {

        	   // setCancelable(false) keeps the user from dismissing the loading dialog before the
        	   // task finishes.
        	   progressDialog = new ProgressDialog(AdangalServiceClass.this);
               progressDialog.setMessage("Loading districts..");
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setCancelable(false);
               progressDialog.show();
        }
        @Override
        protected String doInBackground(String... arg0) {
                    try {
                                        cur = dbCls.getAllEngDistrictData();

                                        if (cur != null) {

                                        	// The placeholder pair goes in before any row, so
                                        	// district row k sits at index k+1 in both lists and
                                        	// matches its spinner position.
                                        	districtNames = new ArrayList<String>();
                                        	districtCodes = new ArrayList<String>();
                                        	
                                        	districtCodes.add("0");
                                        	districtNames.add("Select District");
                                        	
                                        	if (cur.moveToFirst()) {
                                				do {
                                					
                                					// Column 0 is read as the code and column 1 as the
                                					// name; getColumnIndex(getColumnName(n)) resolves
                                					// back to column n.
                                					String distCode = cur.getString(cur.getColumnIndex(cur.getColumnName(0)));
                                					String distName = cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
                                					
                                					districtNames.add(distName);
                                					districtCodes.add(distCode);
                                				} 
                                				while (cur.moveToNext());

                                			}
                                        	cur.close();
                                        
                                        }
                        }

                        catch (Exception e) {
                        			// Any exception is ignored here, and onPostExecute then
                        			// decides what to show from whether cur is null.
                        			e.toString();

                        }
           progressDialog.dismiss();
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            // Dismissing a dialog that is no longer showing has no effect, so this second dismiss
            // is harmless.
            progressDialog.dismiss();

            try {

                // A closed cursor is still non-null, so this test passes whenever the query
                // returned a cursor, even one with no rows, which gives a spinner holding only the
                // placeholder.
                if (cur != null) {
                	DistArray = districtNames.toArray(new String[districtNames.size()]);
                    SpinnerAdapter adpter = new SpinnerAdapter(
                        AdangalServiceClass.this,
                       android.R.layout.simple_spinner_item,DistArray);
                    spinDist.setAdapter(adpter);
                    adpter.notifyDataSetChanged();
                                }
                               else
                                {
                                        Toast.makeText(AdangalServiceClass.this,
                                                        "Data not available..", Toast.LENGTH_LONG).show();
                                }
                } catch (Exception e) {
                		Toast.makeText(AdangalServiceClass.this,
                                				"Exception.." + e.toString(), Toast.LENGTH_LONG).show();

                }

        }

		}
	
	/**
	 * Loads the mandals of the chosen district from the database into MandalNames and MandalCodes,
	 * then gives the names to the mandal spinner.
	 */
	class GetMandalsData extends AsyncTask<String, String, String> {



        @Override
        public void onPreExecute() { 	  
        	   progressDialog = new ProgressDialog(AdangalServiceClass.this);
               progressDialog.setMessage("Loading mandals..");
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setCancelable(false);
               progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
                    try {
                                        // The district code is taken from districtCodes at the
                                        // position chosen when the task runs.
                                        cur = dbCls.getSelectedEngMandalData(districtCodes.get(distCodePstn).trim());

                                        if (cur != null) {

                                        	MandalNames = new ArrayList<String>();
                                        	MandalCodes = new ArrayList<String>();
                                        	
                                        	MandalCodes.add("0");
                                        	MandalNames.add("Select Mandal");
                                        	if (cur.moveToFirst()) {
                                				do {
                                					
                                					// Mandal rows hold the code in column 1 and the name
                                					// in column 2, one column to the right of the
                                					// district layout.
                                					String mandCde = cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
                                					String mandNme = cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
                                					
                                					MandalNames.add(mandNme);
                                					MandalCodes.add(mandCde);
                                				} 
                                				while (cur.moveToNext());

                                			}
                                        	cur.close();
                                        
                                        	
                                        }
                        }

                        catch (Exception e) {
                        			e.toString();

                        }

             progressDialog.dismiss();
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            progressDialog.dismiss();

            try {

                if (cur != null) {
                        
                	// Replacing the adapter makes the spinner select position 0 again, so
                	// onItemSelected resets MandalCodePstn to 0 until the user picks a mandal.
                	MandalArray = MandalNames.toArray(new String[MandalNames.size()]);
                    SpinnerAdapter adpter = new SpinnerAdapter(
                                                                                                        AdangalServiceClass.this,
                                                                                                        android.R.layout.simple_spinner_item,MandalArray);
                    spinMandal.setAdapter(adpter);
                    adpter.notifyDataSetChanged();
                                        
                                }
                               else
                                {
                                        Toast.makeText(AdangalServiceClass.this,
                                                        "Data not available..", Toast.LENGTH_LONG).show();

                                }
                } catch (Exception e) {
                				Toast.makeText(AdangalServiceClass.this,
                                "Exception.." + e.toString(), Toast.LENGTH_LONG).show();
                }

        }

		}
	

	/**
	 * Loads the villages of the chosen district and mandal from the database into VillageNames and
	 * VillageCodes, then gives the names to the village spinner.
	 */
	class GetVillageData extends AsyncTask<String, String, String> {



        @Override
        public void onPreExecute() { 	  
        	   progressDialog = new ProgressDialog(AdangalServiceClass.this);
               progressDialog.setMessage("Loading villages..");
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setCancelable(false);
               progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
                    try {
                                        // Both codes are looked up by the current spinner
                                        // positions, so a district and a mandal must already be
                                        // selected.
                                        cur = dbCls.getSelectedEngVillageData(districtCodes.get(distCodePstn).trim(), MandalCodes.get(MandalCodePstn).trim());
                                        
                                        System.out.println("distCode"+districtCodes.get(distCodePstn).trim()+"Mcode"+MandalCodes.get(MandalCodePstn).trim());

                                        if (cur != null) {

                                        	VillageNames = new ArrayList<String>();
                                        	VillageCodes = new ArrayList<String>();
                                        	
                                        	VillageCodes.add("0");
                                        	VillageNames.add("Select Village");
                                        	if (cur.moveToFirst()) {
                                				do {
                                					
                                					// Village rows hold the code in column 2 and the
                                					// name in column 3.
                                					String vilgCde = cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
                                					String vilgNme = cur.getString(cur.getColumnIndex(cur.getColumnName(3)));
                                					
                                					System.out.println(vilgCde+":"+vilgNme);
                                					
                                					VillageNames.add(vilgNme);
                                					VillageCodes.add(vilgCde);
                                				} 
                                				while (cur.moveToNext());

                                			}
                                        	cur.close();
                                        
                                        	
                                        }
                        }

                        catch (Exception e) {
                        			e.toString();

                        }

             progressDialog.dismiss();
            return null;
        }

        @Override
        public void onPostExecute(String result) {

            progressDialog.dismiss();

            try {

                if (cur != null) {
                        
                	// The new adapter returns the village spinner to its placeholder, so a village
                	// must be picked again before survey numbers are fetched.
                	VillageArray = VillageNames.toArray(new String[VillageNames.size()]);
                    SpinnerAdapter adpter = new SpinnerAdapter(
                                                                                                        AdangalServiceClass.this,
                                                                                                        android.R.layout.simple_spinner_item,VillageArray);
                    spinVillage.setAdapter(adpter);
                    adpter.notifyDataSetChanged();
                                        
                                }
                               else
                                {
                                        Toast.makeText(AdangalServiceClass.this,
                                                        "Data not available..", Toast.LENGTH_LONG).show();

                                }
                } catch (Exception e) {
                				Toast.makeText(AdangalServiceClass.this,
                                "Exception.." + e.toString(), Toast.LENGTH_LONG).show();
                }

        }

		}
	
	/**
	 * Asks the web service for the survey numbers of the chosen village and year, and fills the
	 * survey spinner with them behind a placeholder.
	 */
	private class PopulateSurveyNumber extends AsyncTask<String, Void, Void> 
	{
		SoapObject strResult = null;
	   @Override
	   protected void onPreExecute()
	   {
	       progressDialog = new ProgressDialog(AdangalServiceClass.this);
	       progressDialog.setMessage("Please wait while fetching data...");
	       progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	       progressDialog.setCancelable(false);
	       progressDialog.show();
	   }

	   @Override
	   protected Void doInBackground(String... params) {
	               // The last argument is the name of the service operation; the other arguments
	               // are the district code, mandal code, joined village code and year.
	               strResult = WebService.PopulateSurveyNumber(districtCodes.get(distCodePstn).trim(),
	            		   	MandalCodes.get(MandalCodePstn).trim(),
	            		   	villageCode,
	            		   	edtFasliYr.getText().toString().trim(),
	           		   		"PopulateSurveyNumber");
	        
	                    return null;
	   }
	@Override
	   protected void onProgressUpdate(Void... values) {
	   }
	@Override
	   protected void onPostExecute(Void result) 
	   {

	       progressDialog.dismiss();
	       
	       try
	       {
	    	   // A null result or one with no properties is reported as "No survey numbers", and
	    	   // the survey spinner then keeps its previous list.
	    	   if(strResult != null && strResult.getPropertyCount() > 0)
	           {
	               
	                    surveyNoArray = new ArrayList<String>();
	                    // The placeholder takes position 0, so the first survey number sits at
	                    // position 1 and surveyNoPstn of 0 still means nothing is chosen.
	                    surveyNoArray.add("Select survey number");
	                    
	                    for(int i = 0; i < strResult.getPropertyCount(); i++)
	                    {
	                    	// Each property of the response becomes one survey number, kept in the
	                    	// order the service returned them.
	                    	surveyNoArray.add(strResult.getProperty(i).toString().trim());
	                    }
	                    
	                    surveyNosList = surveyNoArray.toArray(new String[surveyNoArray.size()]);
	                    SpinnerAdapter adapter2 = new SpinnerAdapter(AdangalServiceClass.this,
	               				android.R.layout.simple_spinner_item,surveyNosList);
	               	    spinSurveyNo.setAdapter(adapter2);
	               	    adapter2.notifyDataSetChanged();
	                    
	           }
	           else
	           {
	               Utils.showAlertDialog(AdangalServiceClass.this, "Message"
	                             , "No survey numbers",false);
	           }
	       }
	       catch(Exception e)
	       {
	              Utils.showAlertDialog(AdangalServiceClass.this, "Exception"
	                         , e.toString().trim(),false);
	       }      
	   }
	}
	
	/**
	 * Requests the details for the chosen survey number and crop option, parses the XML reply into
	 * the parallel row lists, and shows them in the result dialog.
	 */
	private class PopulateAdangaldetails extends AsyncTask<String, Void, Void> 
	{
		String strResult = null;
	   @Override
	   protected void onPreExecute()
	   {
	       progressDialog = new ProgressDialog(AdangalServiceClass.this);
	       progressDialog.setMessage("Please wait while fetching data...");
	       progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	       progressDialog.setCancelable(false);
	       progressDialog.show();
	   }

	   @Override
	   protected Void doInBackground(String... params) {
	               // The survey number is sent as the spinner's displayed text, and the crop
	               // option as its id from cropArray_ids, either "Y" or "N".
	               strResult = WebService.PopulateAdangaldetails(districtCodes.get(distCodePstn).trim(),
	            		   								   MandalCodes.get(MandalCodePstn).trim(),
	            		   								   villageCode,
	            		   								   edtFasliYr.getText().toString().trim(),
	            		   								   spinSurveyNo.getSelectedItem().toString().trim(),
	            		   								   cropArray_ids[cropPstn].trim(),	            		   								   
	           		   									"PopulateAdangaldetails");
	        
	                    return null;
	   }
	@Override
	   protected void onProgressUpdate(Void... values) {
	   }
	@Override
	   protected void onPostExecute(Void result) 
	   {

	       progressDialog.dismiss();
	       
	       try {

		    	   XMLParser parser = new XMLParser();
		           // If the reply cannot be parsed into a document, the following call throws, and
		           // the catch block shows the exception text in an alert.
		           Document doc = parser.getDomElement(strResult);
		           NodeList nl = doc.getElementsByTagName(KEY_ITEM);
		           
		           // No survey detail elements at all gives the "no data" alert, and the dialog is
		           // not shown.
		           if(nl.getLength() > 0){
		           
		            // All lists are created fresh on each response, so rows from an earlier
		            // request never mix with the new ones.
		            txtSrnoList = new ArrayList<String>();
		            txtsurveyNoList = new ArrayList<String>();
		            txttotExtentList = new ArrayList<String>();
		            txtunCultiList = new ArrayList<String>();
		            txtCultiList = new ArrayList<String>();
		            txtLandNatureList = new ArrayList<String>();
		            txtTaxList = new ArrayList<String>();
		            txtClsfList = new ArrayList<String>();
		            txtWaterResList = new ArrayList<String>();
		            txtAyakatList = new ArrayList<String>();
		            txtKhataNoList = new ArrayList<String>();
		            txtPnameList = new ArrayList<String>();
		            txtOccuNameList = new ArrayList<String>();
		            txtOccuExtentList = new ArrayList<String>();
		            txtEnjNatureList = new ArrayList<String>();
		            txtOccFnameList = new ArrayList<String>();
		            txtPFnameList = new ArrayList<String>();
		            txtVillNameList = new ArrayList<String>();
		            txtMutatedList = new ArrayList<String>();
		            txtVerifyList = new ArrayList<String>();
		            txtUnitsList = new ArrayList<String>();
		            txtPassbookList = new ArrayList<String>();
		            txtFasaliYrList = new ArrayList<String>();
		            txtPahaniYrList = new ArrayList<String>();
		            txtAppliNoList = new ArrayList<String>();
			
		            adangalDataList = new ArrayList<SoapObject>();
		            
		           
			        // looping through all survey detail nodes
			        for (int i = 0; i < nl.getLength(); i++) {
			        	
			            Element e = (Element) nl.item(i);
			            
			            // A row is kept only when its signature flag reads "true", ignoring case
			            // and surrounding spaces; other elements add nothing to the lists.
			            String dataStatus = parser.getValue(e, KEY_SIGNATURE_CHECKED); 
			            if(dataStatus.trim().equalsIgnoreCase("true")){
			            
			            // Every kept element appends one value to each of the 25 lists, which
			            // keeps all of them the same length and aligned by index.
			            txtSrnoList.add(parser.getValue(e, KEY_SERIAL_NO));
			            txtsurveyNoList.add(parser.getValue(e, KEY_SURVEY_NO));
			            txttotExtentList.add(parser.getValue(e, KEY_TOTAL_EXTENT));
			            txtunCultiList.add(parser.getValue(e, KEY_UNCULTIVATED_LAND));
			            txtCultiList.add(parser.getValue(e, KEY_CULTIVATABLE_LAND));
			            txtLandNatureList.add(parser.getValue(e, KEY_LAND_NATURE));
			            txtTaxList.add(parser.getValue(e, KEY_TAX));
			            txtClsfList.add(parser.getValue(e, KEY_LAND_CLASSIFICATION));
			            txtWaterResList.add(parser.getValue(e, KEY_WATER_RESOURCE));
			            txtAyakatList.add(parser.getValue(e, KEY_AYAKAT_EXTENT));
			            txtKhataNoList.add(parser.getValue(e, KEY_KHATA_NUMBER));
			            txtPnameList.add(parser.getValue(e, KEY_PATTADAR_NAME));
			            txtOccuNameList.add(parser.getValue(e, KEY_OCCUPANT_NAME));
			            txtOccuExtentList.add(parser.getValue(e, KEY_OCCUPANT_EXTENT));
			            txtEnjNatureList.add(parser.getValue(e, KEY_ENJOYMENT_NATURE));
			            txtOccFnameList.add(parser.getValue(e, KEY_OCCUPANT_FATHER_NAME));
			            txtPFnameList.add(parser.getValue(e, KEY_PATTADAR_FATHER_NAME));
			            txtVillNameList.add(parser.getValue(e, KEY_VILLAGE_NAME));
			            txtMutatedList.add(parser.getValue(e, KEY_MUTATED_DATE));
			            txtVerifyList.add(parser.getValue(e, KEY_VERIFIED_BY));
			            txtUnitsList.add(parser.getValue(e, KEY_LAND_EXTENT_UNITS));
			            txtPassbookList.add(parser.getValue(e, KEY_PASSBOOK_NUMBER));
			            txtFasaliYrList.add(parser.getValue(e, KEY_FASALI_YEAR));
			            txtPahaniYrList.add(parser.getValue(e, KEY_PAHANI_YEAR));
			            txtAppliNoList.add(parser.getValue(e, KEY_APPLI_NO));
			           
			         	
			        }
			            else{
			             
			                // The alert is raised inside the loop, once for each element whose
			                // signature flag is not "true".
			                Utils.showAlertDialog(AdangalServiceClass.this, "Message","Data not Signed / Signature Mismatch", false);
			            	
			              }    
			        }
			        // The adapter is attached after the loop, so the dialog opens even when every
			        // element was rejected, and then it shows no rows.
			        adangalListView.setAdapter(adpBase);
		            adpBase.notifyDataSetChanged();
		            
		            dlg.show();
		              
		          	}
		          
		          else{
		              Utils.showAlertDialog(AdangalServiceClass.this, "Error", "no data",false);
		         		}
	               
	                   
	       }
	       catch(Exception e)
	       {
	              Utils.showAlertDialog(AdangalServiceClass.this, "Exception"
	                         , e.toString().trim(),false);
	       }      
	   }
	}
	
	 /**
	  * Closes the database opened in onCreate once the activity is gone.
	  */
	 @Override
	    protected void onDestroy() {
	                super.onDestroy();

	                dbCls.closeDB();
	 }
	 
	 /**
	  * Returning true for these keys consumes them, so the device back key does nothing here and
	  * btnback is the way to leave the screen.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

	       
	            return true;
	        }
	        else {
	            return super.onKeyDown(keyCode, event);

	        }
	 }
	 
	 /**
	  * Dialog holding the details list and the confirm and cancel buttons; its constructor also
	  * fills the activity's adangalListView, button and adpBase fields.
	  */
	 public class ResultDialog extends Dialog implements android.view.View.OnClickListener
	    {

	        public ResultDialog(Context context)
	        {
	            super(context);
	            // The title bar has to be removed before the content view is set, which is why
	            // this call comes first.
	            requestWindowFeature(Window.FEATURE_NO_TITLE);
	            setContentView(R.layout.adangalform_dialoguebox);

	            adangalListView = (ListView) findViewById(R.id.list_adangal_view);

	            btnconfirm = (Button)findViewById(R.id.btn_adangalresult_dialoguebox_confirm);
	            btnconfirm.setOnClickListener(this);

	            btncancel = (Button)findViewById(R.id.btn_adangalresult_dialoguebox_cancel);
	            btncancel.setOnClickListener(this);
	            
	            // The adapter is created here, but its list fields stay null until a details
	            // response has been parsed.
	            adpBase=new ResultDialog.ResultAdapter(this);
	  
	        }
	        /**
	         * Confirm saves the current selection to shared preferences and hands over to
	         * AdangalResultClass; cancel only closes the dialog, leaving the form as it was.
	         */
	        public void onClick(View v){
	        	
	        	if(v == btnconfirm){
	        		
	        		 SharedPreferences.Editor editor = pref.edit();
	        		  
	        		  // Keys end in "_adangal" so the next screen can read back exactly the
	        		  // district, mandal, village, year, survey and crop values used for this
	        		  // request.
	        		  editor.putString("dist_code_adangal",districtCodes.get(distCodePstn).trim());
	        		  editor.putString("mandal_code_adangal",MandalCodes.get(MandalCodePstn).trim());
	        		  editor.putString("village_code_adangal",villageCode);
	        		  editor.putString("docYear_adangal",edtFasliYr.getText().toString().trim());
	        		  editor.putString("surveyNo_adangal",spinSurveyNo.getSelectedItem().toString().trim());
	        		  editor.putString("IsCropDetails_adangal",cropArray_ids[cropPstn].trim());
	        		  editor.putString("adangal_applicationNo",AppliNo);

	        		  // commit writes synchronously, so the values are stored before
	        		  // AdangalResultClass starts and reads them.
	        		  editor.commit();
	        		  
	        		  dlg.dismiss();
	        		  startActivity(new Intent(AdangalServiceClass.this, AdangalResultClass.class));
	        		  finish();
	        		}
	        	
	        	if(v == btncancel){
	        		
	        		dlg.dismiss();
	        		
	        		}
	        	}
	        	
	        	 /**
	        	  * Draws one survey detail row per index of the parallel lists, using the position
	        	  * as the index into each list.
	        	  */
	        	 public class ResultAdapter extends BaseAdapter {
				    	
				    	private Context context;
				    	
				    	public ResultAdapter(Context c)
				        {
				    		context=c;
				    	}

				    	/**
				    	 * This is the constructor ResultDialog uses, and it leaves context unset;
				    	 * getView inflates through the activity's getLayoutInflater instead.
				    	 */
				    	public ResultAdapter(ResultDialog dialog)
				        {
				    	}

				    	@Override
				    	public int getCount() {
				    		System.out.println("getCout:"+txtSrnoList.size());
				    		// The row count comes from the survey number list; the other lists
				    		// hold the same number of items because every kept row is appended to
				    		// all of them together.
				    		return txtsurveyNoList.size();
				     	}

				    	@Override
				    	public Object getItem(int position) {
				    		// Items are identified by their position alone; the data itself is
				    		// read straight from the lists in getView.
				    		return position;
				     	}

				    	@Override
				    	public long getItemId(int position) {
				    		return position;
				     	}

				    	@Override
				    	public View getView(int position, View convertView, ViewGroup parent) {
				    		
				        	LayoutInflater mInflater =getLayoutInflater();
				           	View myview;
				           	// A new row view is inflated on every call and convertView is not
				           	// reused.
				           	myview = mInflater.inflate(R.layout.adangal_list, null);
				      	    
				           	TextView txtSrno = (TextView)myview.findViewById(R.id.txt_adangal_res_Srno);
				           	TextView txtsurveyNo = (TextView)myview.findViewById(R.id.txt_adangal_res_surveyno);
				           	TextView txttotExtent = (TextView)myview.findViewById(R.id.txt_adangal_res_totExtent);
				           	TextView txtunCulti = (TextView)myview.findViewById(R.id.txt_adangal_res_unculti);
				           	TextView txtCulti = (TextView)myview.findViewById(R.id.txt_adangal_res_culti);
				           	TextView txtLandNature = (TextView)myview.findViewById(R.id.txt_adangal_res_landNature);
				           	// Fields that show names or descriptive text get the asset typeface,
				           	// while numeric fields keep the default font.
				           	txtLandNature.setTypeface(face);
				           	TextView txtTax = (TextView)myview.findViewById(R.id.txt_adangal_res_tax);
				           	TextView txtClsf = (TextView)myview.findViewById(R.id.txt_adangal_res_land_clsf);
				           	txtClsf.setTypeface(face);
				           	TextView txtWaterRes = (TextView)myview.findViewById(R.id.txt_adangal_res_water_res);
				           	txtWaterRes.setTypeface(face);
				           	TextView txtAyakat = (TextView)myview.findViewById(R.id.txt_adangal_res_ayakat);
				           	TextView txtKhataNo = (TextView)myview.findViewById(R.id.txt_adangal_res_khataN0);
				           	TextView txtPname = (TextView)myview.findViewById(R.id.txt_adangal_res_PattadarName);
				           	txtPname.setTypeface(face);
				           	TextView txtOccuName = (TextView)myview.findViewById(R.id.txt_adangal_res_occuName);
				           	txtOccuName.setTypeface(face);
				           	TextView txtOccuExtent = (TextView)myview.findViewById(R.id.txt_adangal_res_occuExtent);
				           	TextView txtEnjNature = (TextView)myview.findViewById(R.id.txt_adangal_res_enjNature);
				           	txtEnjNature.setTypeface(face);
				           	TextView txtOccFname = (TextView)myview.findViewById(R.id.txt_adangal_res_occu_fname);
				           	txtOccFname.setTypeface(face);
				           	TextView txtPFname = (TextView)myview.findViewById(R.id.txt_adangal_res_p_fname);
				           	txtPFname.setTypeface(face);
				           	TextView txtVillName = (TextView)myview.findViewById(R.id.txt_adangal_res_villName);
				           	txtVillName.setTypeface(face);
				           	TextView txtMutated = (TextView)myview.findViewById(R.id.txt_adangal_res_mutated);
				           	TextView txtVerify = (TextView)myview.findViewById(R.id.txt_adangal_res_verifiedBy);
				           	TextView txtUnits = (TextView)myview.findViewById(R.id.txt_adangal_res_units);
				           	TextView txtPassbook = (TextView)myview.findViewById(R.id.txt_adangal_res_passbookNo);
				           	TextView txtFasaliYr = (TextView)myview.findViewById(R.id.txt_adangal_res_fasaliYr);
				           	TextView txtPahaniYr = (TextView)myview.findViewById(R.id.txt_adangal_res_pahaniYr);
				           	
				           
				          	 
				           	// Every list is read at the same position, so one row always shows
				           	// fields from a single parsed element.
				           	txtSrno.setText(txtSrnoList.get(position));
				           	System.out.println("Size:"+txtSrnoList.size()+"postion:"+position+"SrNovalue:"+txtSrnoList.get(position)+"Vaues:"+txtSrnoList.toString());
				           	txtsurveyNo.setText(txtsurveyNoList.get(position));
				           	System.out.println("Size:"+txtsurveyNoList.size()+"SurveyNovalue:"+txtsurveyNoList.get(position));
				           	txttotExtent.setText(txttotExtentList.get(position));
				           	txtunCulti.setText(txtunCultiList.get(position));
				           	txtCulti.setText(txtCultiList.get(position));
				        	txtLandNature.setText(txtLandNatureList.get(position));
				           	txtTax.setText(txtTaxList.get(position));
				           	txtClsf.setText(txtClsfList.get(position));
				           	txtWaterRes.setText(txtWaterResList.get(position));
				           	txtAyakat.setText(txtAyakatList.get(position));
				            txtKhataNo.setText(txtKhataNoList.get(position));
				           	txtPname.setText(txtPnameList.get(position));
				           	txtOccuName.setText(txtOccuNameList.get(position));
				           	txtOccuExtent.setText(txtOccuExtentList.get(position));
				           	txtEnjNature.setText(txtEnjNatureList.get(position));
				           	txtOccFname.setText(txtOccFnameList.get(position));
				           	txtPFname.setText(txtPFnameList.get(position));
				           	txtVillName.setText(txtVillNameList.get(position));
				           	txtMutated.setText(txtMutatedList.get(position));
				           	txtVerify.setText(txtVerifyList.get(position));
				           	txtUnits.setText(txtUnitsList.get(position));
				           	txtPassbook.setText(txtPassbookList.get(position));
				           	txtFasaliYr.setText(txtFasaliYrList.get(position));
				           	txtPahaniYr.setText(txtPahaniYrList.get(position));
				           	
				           	// Each call overwrites AppliNo, so after the list is drawn it holds
				           	// the application number of the row drawn last.
				           	AppliNo = txtAppliNoList.get(position);
				           		
				           
				           return myview;
				      }
				      
				    	/**
				    	 * Only delegates to BaseAdapter, so the list view is told to refresh
				    	 * exactly as the base class would do.
				    	 */
				    	public void notifyDataSetChanged() {
				    	         super.notifyDataSetChanged();
				    	}
				    }
            
	    }
	 
	 /**
	  * ArrayAdapter for the spinners that applies the asset typeface, black text, a fixed size and
	  * height, and trimmed labels to both the closed spinner and its drop-down rows.
	  */
	 private class SpinnerAdapter extends ArrayAdapter<String> {

         String[] items = new String[] {};

         Context context;

         public SpinnerAdapter(Context context, int textViewResourceId, String[] objects) {

                 super(context, textViewResourceId, objects);

                 // Keeps the array passed in; getItem still reads the items that ArrayAdapter
                 // holds.
                 items = objects;
                 this.context = context;

         }

         /**
          * Builds each drop-down row, reusing convertView when one is passed in and inflating the
          * standard spinner item layout otherwise.
          */
         @Override
         public View getDropDownView(int position, View convertView, ViewGroup parent) {

                 if (convertView == null) {

                         LayoutInflater inflater = LayoutInflater.from(context);
                         convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);

                 }
                 TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
                 tv.setTypeface(face, Typeface.NORMAL);
                 // Labels are trimmed here, so padded names from the database or the service show
                 // without extra spaces.
                 tv.setText(getItem(position).trim());
                 tv.setTextColor(Color.parseColor("#000000"));
                 tv.setTextSize(15);
                 // setHeight takes pixels, while setTextSize(15) is in scaled pixels, so row
                 // height and text size scale differently across screen densities.
                 tv.setHeight(50);

                 return convertView;
         }

         /**
          * Same styling as getDropDownView, so the closed spinner matches its drop-down rows.
          */
         @Override
         public View getView(int position, View convertView, ViewGroup parent) {

                 if (convertView == null) {

                         LayoutInflater inflater = LayoutInflater.from(context);
                         convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);

                 }
                 TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
                 tv.setTypeface(face, Typeface.NORMAL);
                 tv.setText(getItem(position).trim());
                 tv.setTextColor(Color.parseColor("#000000"));
                 tv.setTextSize(15);
                 tv.setHeight(50);

                 return convertView;
         }
     }
}
