/*
 * Lets the user edit a saved profile address and sends the change to a web service. District,
 * mandal and village spinners are filled in cascade from the local DataBase by three AsyncTasks,
 * each started by a selection in the spinner above it. onClick validates the form and, if every
 * check passes, runs UpdateUserProfile, which writes the new values to the "MyPref"
 * SharedPreferences only when the server replies "Updated". The tasks and handlers share the
 * activity fields cur, progressDialog, the name/code lists and the selected positions.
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
import android.text.Editable;
import android.text.TextWatcher;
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

import java.util.ArrayList;

/**
 * One instance acts as the click, spinner-selection and text-change listener for all its views, so
 * each callback checks which view raised it.
 */
public class PersonalInfo_Activity extends ActionBarActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener,
TextWatcher
{
	Toolbar toolBar;
	TextView txttoolBartitle;
	EditText edtaddrs,edtpasword,edtpincode;
	/**
	 * Filled from the form in onClick and read later by UpdateUserProfile on its worker thread and
	 * in onPostExecute.
	 */
	String strAddress1 = "",strAddress2 = "",strCity = "",strPincode = "",strPwd = "";
	Spinner spindist,spinmand,spinvillage;
    Button btnupdate,btnback;
    Cursor cur;
    DataBase dbCls;
    /**
     * Spinner positions, where 0 is the "Select ..." placeholder row, so any value above 0 means a
     * real choice.
     */
    int distPosition = 0,mandPosition = 0,villgePosition = 0;
	/**
	 * Each name list is kept index-aligned with the matching code list below, so one spinner
	 * position looks up both.
	 */
	ArrayList<String> MandalNames = null,districtNames = null,VillageNames;
	ArrayList<String> districtCodes,MandalCodes,VillageCodes;
	String[] DistArray = null,MandalArray = null,VillageArray = null;
	Boolean isInternetPresent = false;
	/**
	 * Shared by every task: each onPreExecute replaces it with a new dialog, and the same task
	 * dismisses it when done.
	 */
	private ProgressDialog progressDialog; 
    SharedPreferences pref;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.myprofile_personalinfo);

	        toolBar = (Toolbar)findViewById(R.id.appbar);
            setSupportActionBar(toolBar); 
        	// The database stays open for the activity's life and is closed in onDestroy.
        	dbCls = new DataBase(this);
        	dbCls.openDB();
        	
        	pref = getApplicationContext()
					.getSharedPreferences("MyPref", MODE_PRIVATE);
        	
	        if (toolBar != null) 
	        {
	            setSupportActionBar(toolBar);
	            final ActionBar actionBar = getSupportActionBar();
	            actionBar.setDisplayShowTitleEnabled(false);
	            actionBar.setDisplayShowHomeEnabled(true);
	        }
	        
	        txttoolBartitle = (TextView)findViewById(R.id.txt_appbar_title);
	        txttoolBartitle.setText("Profile");  

	        edtaddrs = (EditText)findViewById(R.id.edt_persolinfo_addres);
	        // Address and pincode are prefilled from preferences, and "0" is shown when the key is
	        // missing.
	        edtaddrs.setText(pref.getString("PAddress1","0"));
	        edtaddrs.addTextChangedListener(this);

	        edtpincode = (EditText)findViewById(R.id.edt_persolinfo_pincode);
	        edtpincode.setText(pref.getString("PPincode","0"));
	        edtpincode.addTextChangedListener(this);

	        edtpasword = (EditText)findViewById(R.id.edt_persolinfo_pwd);
	        // The password field is never prefilled; it must be typed again to confirm the update.
	        edtpasword.addTextChangedListener(this);

	        spindist = (Spinner)findViewById(R.id.spin_persolinfo_District);
	        spindist.setOnItemSelectedListener(this);

	        spinmand = (Spinner)findViewById(R.id.spin_persolinfo_Mandal);
	        spinmand.setOnItemSelectedListener(this);

	        spinvillage = (Spinner)findViewById(R.id.spin_persolinfo_Village);
	        spinvillage.setOnItemSelectedListener(this);

	        btnupdate = (Button)findViewById(R.id.btn_persolinfo_update); 
	        btnupdate.setOnClickListener(this);

	        btnback = (Button)findViewById(R.id.btn_back);
	        btnback.setOnClickListener(this);

	        // Loading the districts starts the cascade; mandals and villages load only after a
	        // selection in the spinner above.
	        GetDistrictData distinfo = new GetDistrictData();
	        distinfo.execute();
	    }
	  
  
  @Override
	  public void onClick(View v) 
	  {
	      // Connectivity is checked on each click, but only the update path reads it.
	      isInternetPresent = Utils.isConnectingToInternet(PersonalInfo_Activity.this);
	      
	      if(v == btnback)
	      {
	    	  Intent in = new Intent(PersonalInfo_Activity.this, MyProfileClass.class);
			  startActivity(in);
			  finish();
	      }
		  if(v == btnupdate)
		  { 
			  strAddress1 = edtaddrs.getText().toString().trim();
			  strPincode = edtpincode.getText().toString().trim();
			  strPwd = edtpasword.getText().toString().trim();
			  
			  // Checks run in this order and the first failure stops the rest, so only one error
			  // is shown per click.
			  if(strAddress1.length() == 0)
			  {
				  edtaddrs.setError("Please enter address");
				  edtaddrs.requestFocus();
			  }
			  else if(distPosition <= 0)
			  {
				  Utils.showAlertDialog(PersonalInfo_Activity.this, "Message", "Please select district", false);
			  }
			  else if(mandPosition <= 0)
			  {
				  Utils.showAlertDialog(PersonalInfo_Activity.this, "Message", "Please select mandal", false);
			  }
			  else if(villgePosition <= 0)
			  {
				  Utils.showAlertDialog(PersonalInfo_Activity.this, "Message", "Please select village", false);
			  }
			  else if(strPwd.length() == 0)
			  {
				  Utils.showAlertDialog(PersonalInfo_Activity.this, "Message", "Please enter password", false);
			  }
			  else if(strPwd.length() < 8)
	   		  {
	   			  // Together with the 12-character cap below, the password must be 8 to 12
	   			  // characters after trimming.
	   			  edtpasword.setError("Please enter minimum 8 character password");
	   			  edtpasword.requestFocus();
	   		  }
	   		  else if(strPwd.length() > 12)
	   		  {
	   			  edtpasword.setError("Please enter maximum 12 character password");
	   			  edtpasword.requestFocus();
	   		  }
			  else if(strPincode.length() == 0)
			  {
				  edtpincode.setError("Please enter pincode");
				  edtpincode.requestFocus();
			  }
			  else if(strPincode.length() != 6)
			  {
				  // For example "50008" (5 digits) stops here, while "500081" goes on to the
				  // prefix checks.
				  edtpincode.setError("Please enter 6 digits pincode");
				  edtpincode.requestFocus();
			  }
	 		  else if(!strPincode.startsWith("5"))
	 		  {
	 			  // "400001" fails here because its first digit is not 5.
	 			  edtpincode.setError("Pincode must starts with 5");
	 			  edtpincode.requestFocus();
	 		  }
	 		 else if(!strPincode.substring(0, 2).equals("50") && !strPincode.substring(0, 2).equals("51") && !strPincode.substring(0, 2).equals("52") && !strPincode.substring(0, 2).equals("53"))
	 		 {
	 			  // The first two digits must be 50 to 53; "560001" passed the check above but
	 			  // fails here with prefix "56", while "500081" passes with "50".
	 			  edtpincode.setError("Pincode must starts with 50 or 51 or 52 or 53");
	 			  edtpincode.requestFocus();
	 			  Log.i("pincode substring","@@@@@@"+strPincode.substring(0, 2));
	 		 }
			  else if(!Utils.md5Pwd(PersonalInfo_Activity.this, strPwd).equals(pref.getString("userLoginPwd","0")))
			  {
				  Utils.showAlertDialog(PersonalInfo_Activity.this, "Message", "Enter valid password", false);
			  }
			  else
			  {
				  // The internet check runs only after every field check has passed.
				  if (!isInternetPresent)
				  {
					   Utils.showAlertDialog(PersonalInfo_Activity.this, "Message", "Please check internet conncetion", false);
				  }
				  else
				  {
					  // Village, mandal and pincode are joined with commas, for example
					  // "V,M,500081", and saved under PAddress2 after a successful update.
					  strAddress2 = spinvillage.getSelectedItem().toString().trim()+","+
							  spinmand.getSelectedItem().toString().trim()+","+
							  strPincode;
					  
					  // The district's display name, not its code, is sent as the city.
					  strCity = spindist.getSelectedItem().toString().trim();
						  
					  UpdateUserProfile _updateProfile = new UpdateUserProfile();
				   	  _updateProfile.execute();
				   }
			  }
		  } 
	  } 
	  /**
	   * Sends the edited profile on a worker thread, then updates preferences and leaves the
	   * screen when the reply is "Updated".
	   */
	  private class UpdateUserProfile extends AsyncTask<String, Void, Void> 
	  {
		  
			/**
			 * Holds the server reply; onPostExecute reads it after doInBackground finishes.
			 */
			String strResult = null;
			
			@Override
			protected Void doInBackground(String... params) 
			{
				
				// Login id, email and mobile come from preferences with "0" as the default. The
				// same hashed password is passed for both password arguments, and the last
				// argument is the string "UpdateUserProfile".
				strResult = WebService.UpdateUserProfile(
						pref.getString("userLoginId","0"), 
						Utils.md5Pwd(PersonalInfo_Activity.this,strPwd), 
						Utils.md5Pwd(PersonalInfo_Activity.this,strPwd),
						pref.getString("PEmailId","0"),
						pref.getString("PMobileNo","0"),
						strAddress1,
						strAddress2,
						strCity,
						"UpdateUserProfile");
				return null;
			}

			@Override
			protected void onPostExecute(Void result) 
			{
				// The dialog is dismissed before the reply is checked, so it closes on success, on
				// error and on an exception.
				progressDialog.dismiss();
				try
				{
					// The match ignores case; a null reply throws here and is shown by the catch
					// block below.
					if(strResult.equalsIgnoreCase("Updated"))
					 {
						 // Only a successful update changes the stored address values, so a failed
						 // call leaves the earlier profile in place.
						 SharedPreferences.Editor editor = pref.edit();
						 editor.putString("PCity", strCity);
						 editor.putString("PAddress1", strAddress1);
						 editor.putString("PAddress2", strAddress2);
						 editor.putString("PPincode", strPincode);
						 editor.commit();
						 
						 Toast.makeText(PersonalInfo_Activity.this, "Successfully updated profile ...", Toast.LENGTH_LONG).show();
						 startActivity(new Intent(PersonalInfo_Activity.this,MyProfileClass.class));
						 finish();
					}
					else
					{
						// Any other reply text is shown to the user as the error message.
						Utils.showAlertDialog(PersonalInfo_Activity.this, "Error",strResult, false);
					}
				}
				catch(Exception e)
				{
					Utils.showAlertDialog(PersonalInfo_Activity.this, "Exception",e.toString().trim(), false);
				}
			}
		    
			@Override
			protected void onPreExecute() 
			{
				progressDialog = new ProgressDialog(PersonalInfo_Activity.this); 
				progressDialog.setMessage("Please wait while updating profile...");
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// Not cancelable, so the user waits until onPostExecute dismisses it.
				progressDialog.setCancelable(false);
				progressDialog.show();
			}
			
			@Override
	        protected void onProgressUpdate(Void... values)
			{
			}
		}

	  @Override
	    public boolean onKeyDown(int iKeyCode, KeyEvent event) 
	    {
	      // Consumes back and home key presses, so the back button on screen is the way to leave
	      // through this handler.
	      if ((iKeyCode == KeyEvent.KEYCODE_BACK) ||
	          (iKeyCode == KeyEvent.KEYCODE_HOME))
	      {
	        return true;
	      } 
	      else 
	      {
	        return super.onKeyDown(iKeyCode, event);
	      }
	    }
	  
	  @Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id)
		{
		  // A district change records its position; at position 0 (the placeholder) no mandal load
		  // starts.
		  if(parent == spindist)
	      {
			  distPosition = position;
			  
			  if(position > 0)
		      {
				  // This cursor only checks that the table has rows before the filtered query runs
				  // in GetMandalsData.
				  cur = dbCls.getAllEngMandalData();
				  if(cur.getCount() > 0)
			      {
					  cur.close();
					  GetMandalsData mandinfo = new GetMandalsData();
			          mandinfo.execute();
			      }
		      }
	      }
		  // A mandal change records its position and, when it is a real choice, loads that
		  // mandal's villages.
		  if(parent == spinmand)
	      {
			  mandPosition = position;
			  
			  if(position > 0)
			  {
				  cur = dbCls.getAllEngVillageData();
				  if(cur.getCount() > 0)
				  {
					  cur.close();
					  GetVillageData villinfo = new GetVillageData();
			          villinfo.execute();
				  }
			  }
	      }
		  // The village position is stored only once a district and a mandal are both chosen, so
		  // it stays 0 until then.
		  if(parent == spinvillage)
	      {
			  if(distPosition > 0 && mandPosition > 0)
			  {
				  villgePosition = position;
			  }
	      }  
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) 
		{
		}
		  
		 @Override
	      protected void onDestroy() 
	      {
			 super.onDestroy();
			 // Closes the connection opened in onCreate.
			 dbCls.closeDB();
	      }

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		@Override
		public void afterTextChanged(Editable s) 
		{
			// One watcher serves three fields, so each edit clears the error of every field that
			// is no longer empty, not just the one being edited.
			if(edtaddrs.getText().toString().trim().length()>0) 
			{
				edtaddrs.setError(null);
			}
			if(edtpincode.getText().toString().trim().length()>0) 
			{
				edtpincode.setError(null);
			}
			if(edtpasword.getText().toString().trim().length()>0) 
			{
				edtpasword.setError(null);
			}
		}
		/**
		 * Reads every district row into districtNames and districtCodes, then binds the names to
		 * the district spinner.
		 */
		class GetDistrictData extends AsyncTask<String, String, String> 
		{
		    public void onPreExecute() 
		    {
		        progressDialog = new ProgressDialog(PersonalInfo_Activity.this); 
  	            progressDialog.setMessage("Loading districts..");
  	            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  	            progressDialog.setCancelable(false);
  	            progressDialog.show();
		    }
		   @Override
		    protected String doInBackground(String... f_url)
		    { 
		        try 
		        { 
		        	// The query result is stored in the shared field cur so onPostExecute can tell
		        	// a null result from a filled one.
		        	cur = dbCls.getAllEngDistrictData();
		        	
		            if(cur != null)
		            {
		            	districtNames = new ArrayList<String>();
		            	districtCodes = new ArrayList<String>();
		            	// Index 0 holds the placeholder and code "0", so spinner position 3 maps
		            	// to districtCodes.get(3), the code of the third cursor row.
		            	districtCodes.add("0");
			        	districtNames.add("Select District");
			            	if (cur.moveToFirst()) 
		            		{
		            		    do 
			            		{
		            				// Resolving each column name back to its index reads column 0
		            				// as the code and column 1 as the name.
		            				String distCode = cur.getString(cur.getColumnIndex(cur.getColumnName(0)));
		            				String distName = cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
		            				
			            		    districtNames.add(distName);
			            		    districtCodes.add(distCode);
		            		    } while (cur.moveToNext());
		            		  }	
			            	cur.close();
			             }
		            }	          
		         catch (Exception e)
		         { 
			    	   e.toString();
		         }
		        progressDialog.dismiss();
		    	   return null; 
		        }
			   public void onPostExecute(String params) 
		        {
			    	 // cur is still non-null after close, so it is null here only when the query
			    	 // itself returned null, and then a toast is shown instead.
			    	 progressDialog.dismiss();
			     try
		          {
			    	  if(cur != null)
			    	  {
			    	  // Binding a new adapter makes the spinner select its first row, the
			    	  // placeholder, until the user picks again.
			    	  ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_text, districtNames); 
			    
			          spindist.setAdapter(myAdapter);
			          myAdapter.notifyDataSetChanged();
			    	  }
			    	  else
			    	  {
			    		  Toast.makeText(PersonalInfo_Activity.this,"Data not available..", Toast.LENGTH_LONG).show();
			    	  }
			       }
			   catch(Exception e)
			   {
				         Toast.makeText(PersonalInfo_Activity.this,"Exception.."+e.toString(),
			            Toast.LENGTH_LONG).show(); 
		       } 
			 } 
	    }
		/**
		 * Loads the mandals of the district chosen by distPosition and binds them to the mandal
		 * spinner, with a placeholder first.
		 */
		class GetMandalsData extends AsyncTask<String, String, String> 
		{
		    public void onPreExecute() 
		    {
		        progressDialog = new ProgressDialog(PersonalInfo_Activity.this); 
			    progressDialog.setMessage("Loading Mandals..");
	            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            progressDialog.setCancelable(false);
	            progressDialog.show();
		    }
		   @Override
		    protected String doInBackground(String... p) 
		    { 
		        try 
		        { 
		        	// distPosition is at least 1 when this task is started, so the code looked up
		        	// belongs to a real district row.
		        	cur = dbCls.getSelectedEngMandalData(districtCodes.get(distPosition).trim());
		        
		        	if(cur != null)
		            {
		            	 MandalNames = new ArrayList<String>();
		            	 MandalCodes = new ArrayList<String>();
		            	 MandalCodes.add("0");
		            	 MandalNames.add("Select Mandal");
					            if (cur.moveToFirst()) 
				            	{
					            	do 
					            	{
					            		// In this table the code is read from column 1 and the
					            		// name from column 2.
					            		String mandCde = cur.getString(cur.getColumnIndex(cur.getColumnName(1)));
					            		String mandNme = cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
					            		
					            		MandalNames.add(mandNme);
					            		MandalCodes.add(mandCde);
				            		} while (cur.moveToNext());
					            }
					            cur.close();
		            }	          
		         }
		         catch (Exception e)
		         { 
			    	   e.toString();
		         }
		        progressDialog.dismiss();
		    	   return null;
		     }
   
			   public void onPostExecute(String s) 
			     {
				    	 progressDialog.dismiss();
				    	 
			          try
			         	{
			        	    if(cur != null)
				        	{
			        	    ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_text, MandalNames); 
			        	    spinmand.setAdapter(myAdapter);
			    	        myAdapter.notifyDataSetChanged();
				        	}
				        	else
				        	{
				        		Toast.makeText(PersonalInfo_Activity.this,"Data not available..", Toast.LENGTH_LONG).show();
				        	}    
			            }
			         catch(Exception e)
			         {
			                Toast.makeText(PersonalInfo_Activity.this,"Exception.."+e.toString(),
			               Toast.LENGTH_LONG).show(); 
			         } 
			     }    
		   }
		/**
		 * Loads the villages for the chosen district and mandal codes and binds them to the
		 * village spinner, with a placeholder first.
		 */
		class GetVillageData extends AsyncTask<String, String, String> 
		{
		    public void onPreExecute() 
		    {
		        progressDialog = new ProgressDialog(PersonalInfo_Activity.this); 
				progressDialog.setMessage("Loading Villages..");
	            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	            progressDialog.setCancelable(false);
	            progressDialog.show();
		    }
		   @Override
		    protected String doInBackground(String... p) 
		   
		    { 
		      
		        try 
		        { 
		        	// Both codes come from the index-aligned lists built by the two earlier tasks
		        	// at the current positions.
		        	cur = dbCls.getSelectedEngVillageData(districtCodes.get(distPosition).trim(),MandalCodes.get(mandPosition).trim());
		        	System.out.println("distCode"+districtCodes.get(distPosition).trim()+"Mcode"+MandalCodes.get(mandPosition).trim());
		        	if(cur != null)
		            {
		        		 VillageNames = new ArrayList<String>();
		        		 VillageCodes = new ArrayList<String>();
		        		 VillageCodes.add("0");
		        		 VillageNames.add("Select Village");
						            if (cur.moveToFirst()) 
					            	{
						            	do 
						            	{
						            		// The village code is read from column 2 and the name
						            		// from column 3.
						            		String vilgCde = cur.getString(cur.getColumnIndex(cur.getColumnName(2)));
						            		String vilgNme = cur.getString(cur.getColumnIndex(cur.getColumnName(3)));
						            		System.out.println(vilgCde + ":" +vilgNme);
						            		VillageNames.add(vilgNme);
						            		VillageCodes.add(vilgCde);
					            		} while (cur.moveToNext());
						            }
						            cur.close();
		            }	          
		         }
		         catch (Exception e)
		         { 
		        	 e.toString();
		         }
		        
		    	
		        progressDialog.dismiss();
		    	   return null; 
		    	   
		     }
		   
		   public void onPostExecute(String s) 
		     {
			    	 progressDialog.dismiss();
			          try
			         	{
				        	// Same null rule as the other tasks: a toast is shown only when the
				        	// query returned no cursor.
				        	if(cur != null)
				        	{
				        	ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_text, VillageNames); 
				        	
				        	spinvillage.setAdapter(myAdapter);
				    	    myAdapter.notifyDataSetChanged();
				        	}
				        	else
				        	{
				        	 Toast.makeText(PersonalInfo_Activity.this,"Data not available..", Toast.LENGTH_LONG).show();
				        	}
					     }
			         catch(Exception e)
			         {
		                 Toast.makeText(PersonalInfo_Activity.this,"Exception.."+e.toString(),
		                Toast.LENGTH_LONG).show(); 
			         } 
			     }
		   }
}
