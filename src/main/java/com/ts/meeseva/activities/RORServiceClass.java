/*
 * Drives a land-record lookup screen: three cascading spinners for district, mandal and village
 * are filled from the local DataBase, the user types a khata number, and a SOAP call fetches the
 * matching record rows, which are shown in a confirmation dialog. Choosing a district starts
 * GetMandalsData and choosing a mandal starts GetVillageData. Each task rebuilds parallel name and
 * code lists whose index 0 is a placeholder, so a spinner position indexes straight into its code
 * list. The button handler checks the inputs, builds the request codes and runs GetRORData, whose
 * parsed rows feed ResultAdapter inside ResultDialog. Confirming writes the chosen codes to shared
 * preferences and opens RORResultClass; the tasks and the dialog share outer fields such as cur,
 * progressDialog and the result lists instead of passing values.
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
import com.ts.meeseva.webservice.XMLParser;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RORServiceClass extends ActionBarActivity implements View.OnClickListener,android.widget.AdapterView.OnItemSelectedListener
{
	ListView rorListView;
	Button btnGetRORDetails,btnconfirm,btncancel,btnRORback;
	Spinner spinDist,spinMandal,spinVillage;
	EditText edtKhathaNo;
	/**
	 * khatanumb is filled by onClick just before GetRORData sends it; AppliNo is overwritten by
	 * ResultAdapter.getView each time a row is drawn and is read when the dialog is confirmed.
	 */
	String khatanumb,AppliNo;
	TextView txttoolBartitle;
	
	//tv 's
	TextView txtSrno,txtsurveyNo,txttotExtent,txtunCulti,txtCulti,txtLandNature,txtTax,txtClsf,txtWaterRes;
	TextView txtAyakat,txtKhataNo,txtPname,txtOccuName,txtOccuExtent,txtEnjNature,txtOccFname,txtPFname,txtVillName,txtMutated,txtVerify,txtFasaliYr,txtPahaniYr,txtPassbook,txtUnits;
	
	/**
	 * Parallel lists built by GetDistrictData: entry 0 is "Select District" with code "0", and
	 * every later index pairs a name with its code.
	 */
	ArrayList<String> districtNames = null;
	ArrayList<String> districtCodes=null;
	ArrayList<String> MandalNames = null;
	ArrayList<String> MandalCodes;
	ArrayList<String> VillageNames;
	ArrayList<String> VillageCodes;
	Toolbar toolBar;
	/**
	 * Selected spinner positions, where 0 means the placeholder row. onClick refuses to send a
	 * request while any of them is 0 or less, and the loader tasks use them as indexes into the
	 * code lists.
	 */
	int distCodePstn=0,MandalCodePstn=0,VillageCodePstn=0;
    /**
     * Array copies of the name lists, handed to SpinnerAdapter when each spinner is filled.
     */
    String[] DistArray = null,MandalArray=null,VillageArray=null;
    /**
     * Opened in onCreate as the private "MyPref" file; the editor is only taken when the result
     * dialog is confirmed.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Built once in onCreate and reused for every lookup; its constructor also assigns
     * rorListView, the two dialog buttons and adpBase.
     */
    ResultDialog dlg;
    /**
     * Shared by all four tasks: each onPreExecute replaces it, so a dismiss call acts on the
     * dialog made by the latest task to start.
     */
    private ProgressDialog progressDialog;
    DataBase dbCls;
    /**
     * Set by onClick just before GetRORData starts, and read on the background thread as request
     * properties.
     */
    String dist,mand,vill;
    /**
     * One cursor field shared by all loaders; each onPostExecute treats a non-null cur as proof
     * that its query ran.
     */
    Cursor cur;
    Typeface face;
    
    List<SoapObject> rorDataList;
    private static final String SOAP_ADDRESS1  = "http://staging.meeseva.gov.in/MeeSevaMobileWebService/MeesevaMobileWebservice.asmx";
   
   private static final String WSDL_TARGET_NAMESPACE1 = "http://TG.org/";
   /**
    * Static and empty at first; GetRORData assigns both each time it runs, before it builds the
    * request.
    */
   private static String SOAP_ACTION = null;
   private static String OPERATION_NAME = null;
    /**
     * Raw response envelope taken from the transport dump; the result rows are parsed from this
     * text, not from the SoapObject.
     */
    String strXml;
    /**
     * Name of the element that repeats once per record in the response; the keys below name child
     * elements read from each one.
     */
    static  final String KEY_ITEM="dtRORDetails";
    static final String KEY_SERIAL_NO = "pSerialNo";
    static final String  KEY_SURVEY_NO = "pSurvey_no";
    static final String  KEY_TOTAL_EXTENT = "pTotal_Extent";
    static final String  KEY_UNCULTIVATED_LAND = "pUncultivated_Land";
    static final String  KEY_CULTIVATABLE_LAND = "pCultivatable_Land";
    static final String  KEY_LAND_NATURE = "pLand_Nature";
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
    /**
     * Records are kept only when this child reads "true", ignoring case and surrounding spaces.
     */
    static final String  KEY_SIGNATURE_CHECKED = "pSignatureChecked";
    static final String  KEY_VERIFIED_BY = "verifiedBy";
    static final String  KEY_BASE_SURVEY_NO = "pBase_survey_No";
    static final String KEY_APPLI_NO = "MeesevaAppliNo";
    
    /**
     * One list per column of the result. They are all appended together for each accepted record,
     * so the same index refers to the same record in every list, which getView depends on.
     */
    ArrayList<String> txtSrnoList,txtsurveyNoList,txttotExtentList,txtunCultiList,txtCultiList,txtLandNatureList,txtTaxList,txtClsfList,txtWaterResList;
	ArrayList<String> txtAyakatList,txtKhataNoList,txtPnameList,txtOccuNameList,txtOccuExtentList,txtEnjNatureList,txtOccFnameList,txtPFnameList,txtVillNameList;
	ArrayList<String> txtMutatedList,txtVerifyList,txtBsurveyList,txtAppliNoList;
	
	/**
	 * Created by the ResultDialog constructor and attached to rorListView each time results
	 * arrive.
	 */
	ResultDialog.ResultAdapter adpBase;
		
	Object regResponce="";
	Boolean isInternetPresent = false;
	String imei = "",Errorstr="";
	/**
	 * request is the outgoing operation; resultas is the decoded response, used only to check that
	 * it holds at least one property.
	 */
	SoapObject request,resultas;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        // The database must be open before GetDistrictData starts, because that task queries
	        // it at once.
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.ror_form);
	        dbCls = new DataBase(RORServiceClass.this);
            dbCls.openDB();    
            // Typeface for the spinner items and several result fields; SpinnerAdapter and getView
            // both read this field.
            face= Typeface.createFromAsset(this.getAssets(), "fonts/gautami.ttf"); 
            toolBar=(Toolbar)findViewById(R.id.appbar); 
	        setSupportActionBar(toolBar);
	        txttoolBartitle=(TextView)findViewById(R.id.txt_appbar_title);
	        txttoolBartitle.setText("ROR-1B");
	        // The title comes from the custom TextView, so the action bar's own title is hidden.
	        if (toolBar != null) 
	        {
	            setSupportActionBar(toolBar);
	            final ActionBar actionBar = getSupportActionBar();
	            actionBar.setDisplayShowTitleEnabled(false);
	            actionBar.setDisplayShowHomeEnabled(true);
	        }
	        // The district spinner has no adapter until this task's onPostExecute sets one.
	        GetDistrictData getdist=new GetDistrictData();
            getdist.execute();
	        
	        btnGetRORDetails=(Button)findViewById(R.id.btn_ror_getDetails);
	        btnGetRORDetails.setOnClickListener(this);
	        
	        spinDist=(Spinner)findViewById(R.id.spin_ror_District);
	        spinDist.setOnItemSelectedListener(this);
	        
	        spinMandal=(Spinner)findViewById(R.id.spin_ror_Mandal);
	        spinMandal.setOnItemSelectedListener(this);
	        
	        spinVillage=(Spinner)findViewById(R.id.spin_ror_Village_wards);
	        spinVillage.setOnItemSelectedListener(this);
	        
	        edtKhathaNo=(EditText)findViewById(R.id.edt_ror_khathano);
	        
	        btnRORback=(Button)findViewById(R.id.btn_back);
	        btnRORback.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				// Goes back to ServicesClass and finishes this screen, which is the only exit,
				// because onKeyDown consumes the back key.
				startActivity(new Intent(RORServiceClass.this,ServicesClass.class));
				finish();	
				}
			});
	        
	        // Must exist before any lookup finishes, since GetRORData uses the adpBase and
	        // rorListView this constructor assigns.
	        dlg=new ResultDialog(this);
	        pref= getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
	 }
	 
	 @Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long arg3) 
		 {			 
			 // The three checks are separate ifs, one per spinner, and only the matching one acts.
			 if (parent == spinDist) 
			 	{
				    distCodePstn=position;			       
				    // Position 0 is "Select District", so picking it loads nothing and the mandal
				    // spinner keeps its earlier contents.
				    if(distCodePstn>0)
				    {
				    	// This unfiltered query only tests that any mandal rows exist; its cursor
				    	// is closed at once, and the filtered query runs inside GetMandalsData.
				    	cur=dbCls.getAllEngMandalData();
				    	if (cur.getCount() > 0) 
					    {
					    	cur.close();
					    	GetMandalsData gedMandal = new GetMandalsData();
					    	gedMandal.execute();
					    }
				    }
			     }
			 if (parent == spinMandal) 
			 	{
				    MandalCodePstn=position;			       
				    if(MandalCodePstn>0)
				    {
				    	// Same pattern for villages: the full table is only checked for rows
				    	// before the filtered load starts.
				    	cur=dbCls.getAllEngVillageData();
				    	if(cur.getCount()>0)
				    	{
				    		cur.close();
				    		GetVillageData getvill= new GetVillageData();
						    getvill.execute();
				    	}
				    	
				    }
			    }
			 if (parent == spinVillage) 
			 	{
				    // The village position is stored only while both district and mandal are
				    // chosen; otherwise it keeps its previous value.
				    if(distCodePstn>0&&MandalCodePstn>0)
				    {
				    	VillageCodePstn=position;				    				        
				    }				
				}
		 }
		    
		 @Override
		 public void onNothingSelected(AdapterView<?> arg0) 
		 {
		}
	 
    	/**
    	 * Loads every district from the database into districtNames and districtCodes, then fills
    	 * spinDist.
    	 */
    	class GetDistrictData extends AsyncTask<String, String, String>
        {
            @Override
            public void onPreExecute()
            {
            	// A spinner dialog that cannot be cancelled, so the screen takes no input until
            	// the load finishes.
            	progressDialog = new ProgressDialog(RORServiceClass.this);		    	
		  		progressDialog.setMessage("Loading districts..");
		  		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  		progressDialog.setCancelable(false);
		  		progressDialog.show();
            }
            
            @Override
            protected String doInBackground(String... params) 
            {
            	try
                {
                    // The cursor's first column holds the code and the second the name, read by
                    // position rather than by column name.
                    cur=dbCls.getAllEngDistrictData();
                	if(cur!= null)
                	{                     	
                		districtNames=new ArrayList<String>();
                		districtCodes=new ArrayList<String>();  
                		// The placeholder is added first, so cursor row k lands at index k+1,
                		// matching spinner position k+1.
                		districtCodes.add("0");
                		districtNames.add("Select District");
                		
                		if (cur.moveToFirst()) 
                        {
                            do 
                            {
                            	String distCode=cur.getString(cur.getColumnIndex(cur.getColumnName(0)));
                                String distName = cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
                            	districtNames.add(distName);
                            	districtCodes.add(distCode); 
                            } while (cur.moveToNext());
                        }
                		cur.close();
                	}                	
                }
                catch(Exception e)
                {
                	// Errors are discarded; the lists keep whatever was added before the failure.
                	e.toString();
                }
                progressDialog.dismiss();
                return null;
            }
            
            @Override
            public void onPostExecute(String params) 
            {
            	progressDialog.dismiss();
            	try
                {
            		
                	// A null cursor means the query gave nothing to show, and the user sees a
                	// toast instead.
                	if (cur !=null) 
                	{
                		DistArray = districtNames.toArray (new String[districtNames.size()]);                		
                		SpinnerAdapter adp = new SpinnerAdapter(RORServiceClass.this,android.R.layout.simple_spinner_item,DistArray);
                		spinDist.setAdapter(adp);
                		adp.notifyDataSetChanged();
                	}
                	else
                	{
                	Toast.makeText(RORServiceClass.this, "Data not available..", Toast.LENGTH_LONG).show();
                	}
                }
                catch(Exception e)
                {
                	Toast.makeText(RORServiceClass.this, "Exception.."+e.toString(), Toast.LENGTH_LONG).show();
                }
                
    		}
        }
    	
    	/**
    	 * Loads the mandals of the selected district into MandalNames and MandalCodes, then fills
    	 * spinMandal.
    	 */
    	class GetMandalsData extends AsyncTask<String, String, String>
        {
            @Override
            public void onPreExecute()
            {
            	progressDialog = new ProgressDialog(RORServiceClass.this);		    	
		  		progressDialog.setMessage("Loading mandals..");
		  		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  		progressDialog.setCancelable(false);
		  		progressDialog.show();
            }
            
            @Override
            protected String doInBackground(String... params) 
            {
            	try
                {
                    // Uses the code at the chosen district position; for example, position 2 reads
                    // districtCodes.get(2), the code from the second cursor row.
                    cur=dbCls.getSelectedEngMandalData(districtCodes.get(distCodePstn).trim());
                	if(cur!= null)
                	{                     	
                		MandalNames=new ArrayList<String>();
                		MandalCodes=new ArrayList<String>();
                		
                		MandalCodes.add("0");
                		MandalNames.add("Select Mandal");
                		
                		if (cur.moveToFirst()) 
                        {
                            do 
                            {
                            	// In this cursor the mandal code is column 1 and the name column
                            	// 2.
                            	String mandCde=cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
                                String mandNme = cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
                                MandalNames.add(mandNme);
                                MandalCodes.add(mandCde); 
                            } while (cur.moveToNext());
                        }
                		cur.close();
                	}                	
                }
                catch(Exception e)
                {
                	e.toString();
                }
                progressDialog.dismiss();
                return null;
            }
            @Override
            public void onPostExecute(String params) 
            {
            	progressDialog.dismiss();
            	try
                {
                	if (cur !=null) 
                	{
                		MandalArray = MandalNames.toArray (new String[MandalNames.size()]);
                		SpinnerAdapter adp = new SpinnerAdapter(RORServiceClass.this,android.R.layout.simple_spinner_item,MandalArray);
                		spinMandal.setAdapter(adp);
                		adp.notifyDataSetChanged();
                	}
                	else
                	{
                		Toast.makeText(RORServiceClass.this, "Data not available..", Toast.LENGTH_LONG).show();
                	}
                }
                catch(Exception e)
                {
                	Toast.makeText(RORServiceClass.this, "Exception.."+e.toString(), Toast.LENGTH_LONG).show();
                }
                
    		}
        }
    	
    	/**
    	 * Loads the villages of the selected district and mandal into VillageNames and
    	 * VillageCodes, then fills spinVillage.
    	 */
    	class GetVillageData extends AsyncTask<String, String, String>
        {
            @Override
            public void onPreExecute()
            {
            	progressDialog = new ProgressDialog(RORServiceClass.this);		    	
		  		progressDialog.setMessage("Loading villages..");
		  		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  		progressDialog.setCancelable(false);
		  		progressDialog.show();
            }
            
            @Override
            protected String doInBackground(String... params) 
            {
            	try
                {
                    // Filters by both the district code and the mandal code found at the chosen
                    // spinner positions.
                    cur=dbCls.getSelectedEngVillageData(districtCodes.get(distCodePstn).trim(), MandalCodes.get(MandalCodePstn).trim());
                    System.out.println("distCode"+districtCodes.get(distCodePstn).trim()+"Mcode"+MandalCodes.get(MandalCodePstn).trim());
                	if(cur!= null)
                	{                     	
                		VillageNames=new ArrayList<String>();
                		VillageCodes=new ArrayList<String>();
                		VillageCodes.add("0");
                		VillageNames.add("Select Village");
                		
                		if (cur.moveToFirst()) 
                        {
                            do 
                            {
                            	// In this cursor the village code is column 2 and the name column
                            	// 3.
                            	String vilgCde=cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
                                String vilgNme = cur.getString(cur.getColumnIndex(cur.getColumnName(3)));
                                System.out.println(vilgCde+":"+vilgNme);
                                VillageNames.add(vilgNme);
                                VillageCodes.add(vilgCde); 
                            } while (cur.moveToNext());
                        }
                		cur.close();
                	}                	
                }
                catch(Exception e)
                {
                	e.toString();
                }
                progressDialog.dismiss();
                return null;
            }
            @Override
            public void onPostExecute(String params) 
            {
            	progressDialog.dismiss();
            	try
                {
                	if (cur !=null) 
                	{
                		VillageArray = VillageNames.toArray (new String[VillageNames.size()]);
                		SpinnerAdapter adp = new SpinnerAdapter(RORServiceClass.this,android.R.layout.simple_spinner_item,VillageArray);
                		spinVillage.setAdapter(adp);
                		adp.notifyDataSetChanged();
                	}
                	else
                	{
                		Toast.makeText(RORServiceClass.this, "Data not available..", Toast.LENGTH_LONG).show();
                	}
                }
                catch(Exception e)
                {
                	Toast.makeText(RORServiceClass.this, "Exception.."+e.toString(), Toast.LENGTH_LONG).show();
                }
                
    		}
        }
    		
    	
    	/**
    	 * Sends the selected codes and khata number to the PopulateRORDetails SOAP operation,
    	 * parses the rows whose signature flag is true, and shows them in dlg.
    	 */
    	class GetRORData extends AsyncTask<String, String, String>
        {
            @Override 
            public void onPreExecute()
            {
            	progressDialog = new ProgressDialog(RORServiceClass.this);		    	
		  		progressDialog.setMessage("loading..");
		  		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		  		progressDialog.setCancelable(false);
		  		progressDialog.show();
            }
            
            @Override 
            protected String doInBackground(String... params) 
            {
            	SOAP_ACTION="http://TG.org/PopulateRORDetails";
        		OPERATION_NAME="PopulateRORDetails"; 
        		
        		request = new SoapObject(WSDL_TARGET_NAMESPACE1,OPERATION_NAME);
        		// dist and mand are plain codes, while vill is the three codes joined together as
        		// built in onClick.
        		request.addProperty("distId",dist);
        		request.addProperty("mandalId",mand);
        		request.addProperty("villageId",vill);
        		request.addProperty("kathano",khatanumb);
        		request.addProperty("userid","YOUR_USER_ID");
        		request.addProperty("password","YOUR_PASSWORD");             		
        		 
        		// The request goes out as a SOAP 1.1 envelope; the dotNet flag adjusts ksoap2
        		// serialization for .NET-hosted services.
        		SoapSerializationEnvelope  envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        		envelope.dotNet=true;
        		envelope.setOutputSoapObject(request);
        		HttpTransportSE httpTransport = new HttpTransportSE(SOAP_ADDRESS1);
        		// Cleared first, so a result from an earlier lookup is never reused when this call
        		// fails.
        		resultas=null;
        		try
        		{
        			// ksoap2 fills responseDump only while debug is on, and the parsing below
        			// needs that raw XML.
        			httpTransport.debug=true;
        			httpTransport.call(SOAP_ACTION, envelope);
        			strXml=httpTransport.responseDump; // to show request & responce 
        			resultas = (SoapObject)envelope.getResponse();
        			Log.i("ROR xml",strXml);
        			Log.i("ROR result", resultas.toString());
        		}
        		catch(Exception exception)
        		{
        			// On failure the text goes to Errorstr and resultas stays null.
        			Errorstr=exception.toString();
        			Log.i("doInecp",exception.toString());
        		}	
				progressDialog.dismiss();
                return null;
            }
            
            @Override
            public void onPostExecute(String params) 
            {
            	progressDialog.dismiss();
            	try
            	{
            		// When the call failed, resultas is null, so this line throws and the catch
            		// block shows the exception text as an alert.
            		if(resultas.getPropertyCount()>0)
            		{
						// Fresh lists on each run, so rows from an earlier lookup never mix with
						// the new ones.
						txtSrnoList=new ArrayList<String>();
						txtsurveyNoList=new ArrayList<String>();
						txttotExtentList=new ArrayList<String>();
						txtunCultiList=new ArrayList<String>();
						txtCultiList=new ArrayList<String>();
						txtLandNatureList=new ArrayList<String>();
						txtTaxList=new ArrayList<String>();
						txtClsfList=new ArrayList<String>();
						txtWaterResList=new ArrayList<String>();
						txtAyakatList=new ArrayList<String>();
						txtKhataNoList=new ArrayList<String>();
						txtPnameList=new ArrayList<String>();
						txtOccuNameList=new ArrayList<String>();
						txtOccuExtentList=new ArrayList<String>();
						txtEnjNatureList=new ArrayList<String>();
						txtOccFnameList=new ArrayList<String>();
						txtPFnameList=new ArrayList<String>();
						txtVillNameList=new ArrayList<String>();
						txtMutatedList=new ArrayList<String>();
						txtVerifyList=new ArrayList<String>();
						txtBsurveyList=new ArrayList<String>();
						rorDataList=new ArrayList<SoapObject>();
						txtAppliNoList=new ArrayList<String>();
            			
            			XMLParser parser = new XMLParser();
	            		// Rows are read from the raw response text, one dtRORDetails element per
	            		// record.
	            		Document doc= parser.getDomElement(strXml);			            		
						NodeList nl = doc.getElementsByTagName(KEY_ITEM);
						for(int i=0;i<nl.getLength();i++)
						{
							
							Element e = (Element) nl.item(i);
							String dataStatus=parser.getValue(e,KEY_SIGNATURE_CHECKED);
							// For example, " TRUE " trims to "TRUE" and is accepted; any other
							// value skips the element.
							if((dataStatus.trim()).equalsIgnoreCase("true"))
							{
								// add data
								txtSrnoList.add(parser.getValue(e, KEY_SERIAL_NO));
								// Every list gets exactly one value here, which keeps all the
								// lists the same length.
								txtsurveyNoList.add(parser.getValue(e,KEY_SURVEY_NO));
								txttotExtentList.add(parser.getValue(e,KEY_TOTAL_EXTENT));
								txtunCultiList.add(parser.getValue(e,KEY_UNCULTIVATED_LAND));
								txtCultiList.add(parser.getValue(e,KEY_CULTIVATABLE_LAND));
								txtLandNatureList.add(parser.getValue(e,KEY_LAND_NATURE));
								txtTaxList.add(parser.getValue(e,KEY_TAX));
								txtClsfList.add(parser.getValue(e,KEY_LAND_CLASSIFICATION));
								txtWaterResList.add(parser.getValue(e,KEY_WATER_RESOURCE));
							
								txtAyakatList.add(parser.getValue(e,KEY_AYAKAT_EXTENT));
								txtKhataNoList.add(parser.getValue(e,KEY_KHATA_NUMBER));
								txtPnameList.add(parser.getValue(e,KEY_PATTADAR_NAME));
								txtOccuNameList.add(parser.getValue(e,KEY_OCCUPANT_NAME));
								txtOccuExtentList.add(parser.getValue(e,KEY_OCCUPANT_EXTENT));
								txtEnjNatureList.add(parser.getValue(e,KEY_ENJOYMENT_NATURE));
								txtOccFnameList.add(parser.getValue(e,KEY_OCCUPANT_FATHER_NAME));
								txtPFnameList.add(parser.getValue(e,KEY_PATTADAR_FATHER_NAME));
								txtVillNameList.add(parser.getValue(e,KEY_VILLAGE_NAME));
							
								txtMutatedList.add(parser.getValue(e,KEY_MUTATED_DATE));
								txtVerifyList.add(parser.getValue(e,KEY_VERIFIED_BY));
								txtBsurveyList.add(parser.getValue(e,KEY_BASE_SURVEY_NO));
								txtAppliNoList.add(parser.getValue(e,KEY_APPLI_NO));
							}
													
							// Runs for every element, accepted or not, so the dialog opens
							// whenever the response has at least one dtRORDetails element.
							rorListView.setAdapter(adpBase);
							adpBase.notifyDataSetChanged();
							dlg.show();
						
        		        }
    				}
            		else
            		{
            		// A response with no properties is shown to the user as raw text in an error
            		// alert.
            		Utils.showAlertDialog(RORServiceClass.this, "Error",resultas.toString(), false);		
            		}	
    			}	
            	
            	catch(Exception ex)
            	{
            		progressDialog.dismiss();
            		Log.i("errsss", ex.toString());
            		Utils.showAlertDialog(RORServiceClass.this, "Exception",ex.toString(), false);
            	}
            }
        }
    	
	    @Override
	    public void onClick(View v)
	    {
	        // The checks run in order and stop at the first one that fails, so only one message is
	        // shown per tap.
	        if(v==btnGetRORDetails)
	        {
	            if(distCodePstn<=0)
	            {
	            	Utils.showAlertDialog(RORServiceClass.this, "Message", "Please select district", false);
	            }
	            else if(MandalCodePstn<=0)
	            {
	            	Utils.showAlertDialog(RORServiceClass.this, "Message", "Please select mandal", false);
	            }
	            else if(VillageCodePstn<=0)
	            {
	            	Utils.showAlertDialog(RORServiceClass.this, "Message", "Please select village", false);
	            }
	            else if(edtKhathaNo.getText().toString().trim().length()==0)
	            {
	            	Utils.showAlertDialog(RORServiceClass.this, "Message", "Please enter khata number", false);
	            }
	            else
	            {	            
	            	// With district code "5", mandal code "12" and village code "007", dist is
	            	// "5", mand is "12" and vill is "512007".
	            	dist=districtCodes.get(distCodePstn).trim();
	            	mand=MandalCodes.get(MandalCodePstn).trim();
	            	vill=districtCodes.get(distCodePstn).trim()+MandalCodes.get(MandalCodePstn).trim()+
	            			VillageCodes.get(VillageCodePstn).trim();	            	
	            	khatanumb=edtKhathaNo.getText().toString().trim();
	            	
	            	// A new task object on each tap, because an AsyncTask instance can execute
	            	// only once.
	            	GetRORData getData=new GetRORData();
					getData.execute();	            	
	            }            
	        }
	    } 
  
		/**
		 * Holds the list of fetched records with confirm and cancel buttons; it also assigns the
		 * outer fields the result list depends on.
		 */
		public class ResultDialog extends Dialog implements android.view.View.OnClickListener
		{
		
			public ResultDialog(Context context)
			{
				super(context);
				// The title feature has to be requested before setContentView, or the window would
				// fail.
				requestWindowFeature(Window.FEATURE_NO_TITLE);				
				setContentView(R.layout.rorresult_dialoguebox);
				
				// These assign the activity's fields, not locals, so GetRORData and onClick can
				// reach the list and the buttons.
				rorListView=(ListView)findViewById(R.id.list_ror_res_view);
			    
			    btnconfirm=(Button)findViewById(R.id.btn_rorresult_dialoguebox_confirm);
			    btnconfirm.setOnClickListener(this);
			    
			    btncancel=(Button)findViewById(R.id.btn_rorresult_dialoguebox_cancel);
			    btncancel.setOnClickListener(this);
			    		
			    adpBase=new ResultAdapter(this);					
			}
			@Override
			public void onClick(View v)
			{
				// Confirm keeps the chosen codes for RORResultClass and leaves this screen; cancel
				// only closes the dialog.
				if(v==btnconfirm)
	  			{
					editor=pref.edit();
					editor.putString("dist_code_ror", districtCodes.get(distCodePstn).trim());
					editor.putString("mandal_code_ror", MandalCodes.get(MandalCodePstn).trim());
					editor.putString("village_code_ror", vill);
					editor.putString("khata_no_ror",edtKhathaNo.getText().toString().trim());
					// AppliNo holds the application number of the row most recently drawn by
					// getView.
					editor.putString("application_no_ror",AppliNo);
					// commit writes synchronously, so the values are stored before RORResultClass
					// starts.
					editor.commit();
					Log.i("@@@@@@@@@@@@@@@@", "Applino:"+AppliNo);
					dlg.dismiss();
					startActivity(new Intent(RORServiceClass.this, RORResultClass.class));
					finish();
	  			}
				
				if(v==btncancel)
				{
					dlg.dismiss();
				}
				
			}
			/**
			 * Turns the parallel result lists into one row view per record.
			 */
			public class ResultAdapter extends BaseAdapter
			{
				private Context context;
		
				public ResultAdapter(Context c)
				{
					super();
					context = c;
				}

				/**
				 * This is the constructor ResultDialog calls; it leaves context unset, and getView
				 * uses the activity's inflater instead.
				 */
				public ResultAdapter(ResultDialog dialog)
				{
				}
		
				@Override
				public int getCount()
				{
					System.out.println("getCout:"+txtSrnoList.size());
					// The row count comes from the survey-number list, the same length as every
					// other result list.
					return txtsurveyNoList.size();
				}
		
				@Override
				public Object getItem(int position)
				{
					// getItem and getItemId both return the position itself, since each row is
					// defined only by its index into the lists.
					return position;
				}
				@Override
				public long getItemId(int position)
				{
					return position;
				}
				@Override
				public View getView(int position, android.view.View convertView, android.view.ViewGroup parent)
				{
					android.view.LayoutInflater inflater = getLayoutInflater();
					// A new row is inflated on every call, and convertView is not reused.
					View myview = inflater.inflate(R.layout.ror_list, null);
					
					TextView txtSrno = (TextView) myview.findViewById(R.id.txt_ror_res_Srno);
					TextView txtsurveyNo = (TextView) myview.findViewById(R.id.txt_ror_res_surveyno);
					TextView txttotExtent = (TextView) myview.findViewById(R.id.txt_ror_res_totExtent);
					TextView txtunCulti = (TextView) myview.findViewById(R.id.txt_ror_res_unculti);
					TextView txtCulti = (TextView) myview.findViewById(R.id.txt_ror_res_culti);
					TextView txtLandNature = (TextView) myview.findViewById(R.id.txt_ror_res_landNature);
					// The loaded typeface goes only on the fields whose text is meant to be drawn
					// in it.
					txtLandNature.setTypeface(face);
					
					TextView txtTax = (TextView) myview.findViewById(R.id.txt_ror_res_tax);
					TextView txtClsf = (TextView) myview.findViewById(R.id.txt_ror_res_land_clsf);
					txtClsf.setTypeface(face);				
					TextView txtWaterRes = (TextView) myview.findViewById(R.id.txt_ror_res_water_res);
					txtWaterRes.setTypeface(face);
					
					TextView txtAyakat = (TextView) myview.findViewById(R.id.txt_ror_res_ayakat);
					
					TextView txtKhataNo = (TextView) myview.findViewById(R.id.txt_ror_res_khataN0);
					
					TextView txtPname = (TextView) myview.findViewById(R.id.txt_ror_res_PattadarName);
					txtPname.setTypeface(face);
					
					TextView txtOccuName = (TextView) myview.findViewById(R.id.txt_ror_res_occuName);
					txtOccuName.setTypeface(face);				
					TextView txtOccuExtent = (TextView) myview.findViewById(R.id.txt_ror_res_occuExtent);
					TextView txtEnjNature = (TextView) myview.findViewById(R.id.txt_ror_res_enjNature);
					txtEnjNature.setTypeface(face);
					
					TextView txtOccFname = (TextView) myview.findViewById(R.id.txt_ror_res_occu_fname);
					txtOccFname.setTypeface(face);
					TextView txtPFname = (TextView) myview.findViewById(R.id.txt_ror_res_p_fname);
					txtPFname.setTypeface(face);
					TextView txtVillName = (TextView) myview.findViewById(R.id.txt_ror_res_villName);
					txtVillName.setTypeface(face);
					
					TextView txtMutated = (TextView) myview.findViewById(R.id.txt_ror_res_mutated);
					TextView txtVerify = (TextView) myview.findViewById(R.id.txt_ror_res_verifiedBy);
					TextView txtUnits = (TextView) myview.findViewById(R.id.txt_ror_res_base_srno);
					txtUnits.setTypeface(face);
						
					txtSrno.setText(txtSrnoList.get(position));
					System.out.println("Size:"+txtSrnoList.size()+"postion:"+position+"SrNovalue:"+txtSrnoList.get(position)+
							"Vaues:"+txtSrnoList.toString());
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
					txtUnits.setText(txtBsurveyList.get(position));
					// Overwritten on every row drawn, so the value saved on confirm depends on
					// which row was rendered last.
					AppliNo=txtAppliNoList.get(position);
					return myview;
				}
				@Override
				public void notifyDataSetChanged() {
					super.notifyDataSetChanged();
				}
			}
		}
		
	    /**
	     * Spinner adapter that shows each item trimmed, in the loaded typeface, in black.
	     */
	    private class SpinnerAdapter extends ArrayAdapter<String>
		{
			  Context context; 
			  String[] items = new String[] {};
			  public SpinnerAdapter(final Context context,final int textViewResourceId, final String[] objects) 
			  {
			   super(context, textViewResourceId, objects);
			   this.items = objects;
			   this.context = context;
			  }
	 
			  @Override
			  public View getDropDownView(int position, View convertView,	ViewGroup parent) 
			  {			   
				   // Reuses the recycled view when there is one, and inflates the platform's
				   // simple item layout only when there is none.
				   if (convertView == null) 
				   {
				    LayoutInflater inflater = LayoutInflater.from(context);
				    convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
				   }
				   TextView tv = (TextView) convertView.findViewById(android.R.id.text1);
				   tv.setTypeface(face, Typeface.NORMAL);
				   // Trims the item, so names stored with padding still line up in the spinner.
				   tv.setText(getItem(position).trim());
				   tv.setTextColor(Color.parseColor("#000000"));
				   tv.setTextSize(15);
				   // setHeight takes pixels, so each entry is 50 pixels tall whatever the screen
				   // density.
				   tv.setHeight(50);
				   
			   return convertView;
			  }
	 
			@Override
			  public View getView(int position, View convertView, ViewGroup parent)
			  {
			   
			// The closed spinner shows the same styling as its drop-down entries.
			if (convertView == null)
			   {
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
	
	    @Override
	    protected void onDestroy() {
	    	super.onDestroy();
	    	// Closes the database opened in onCreate.
	    	dbCls.closeDB();
	    }
	    
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// Returning true consumes the key, so back does not close this screen; the on-screen
			// back button is the way out.
			if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))
			{
				return true;
			}
			return super.onKeyDown(keyCode, event);
	    }
}
