/*
 * A static client for a set of SOAP web service operations, built on ksoap2 over Android. Every
 * method follows the same path: it builds a SoapObject named by the operation, adds the caller's
 * values plus fixed service-account and default fields, wraps it in a SOAP 1.1 envelope flagged
 * for .NET, and posts it with a fresh HttpTransportSE. Most calls target one shared endpoint and
 * namespace; only GetChechSumValue uses a second endpoint with its own namespace and a fixed
 * method name. Results come back as the response's text, as the raw HTTP response body, or as a
 * SoapObject, and failures come back as the exception's text (or null for the SoapObject variant).
 * No state is kept between calls beyond the static constant fields.
 */
package com.ts.meeseva.webservice;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Holds only static members, so callers use the methods directly and never need an instance; each
 * call is independent and builds its own request, envelope and transport.
 */
public class WebService {
	
	/**
	 * Does nothing beyond Object's constructor, because none of the methods read instance state.
	 */
	public WebService() {
		super();
		
	}
	
	

	/**
	 * The namespace given to every request element sent to the main endpoint; it has the same text
	 * as SOAP_ACTION, so each SOAPAction header equals this namespace followed by the operation
	 * name.
	 */
	private static String NAMESPACE = "http://TG.org/";

	/**
	 * The endpoint for every method except GetChechSumValue; a new HttpTransportSE is created on
	 * it per call, so no connection object is shared between calls.
	 */
	private static String URL = "http://tgdept.meeseva.gov.in/MeeSevaMobileWebService/MeesevaMobileWebservice.asmx";

	
	/**
	 * Prefix for the SOAPAction header; for webMethName "GetUserProfile" the header becomes this
	 * prefix immediately followed by "GetUserProfile", with no separator added.
	 */
	private static String SOAP_ACTION = "http://TG.org/";

	
	//url for getting checksum value
	
	private static String NAMESPACE_CHECKSUM = "http://tempuri.org/";
	
	/**
	 * Used only by GetChechSumValue, which posts to this endpoint instead of URL.
	 */
	private static String URL_CHECKSUM = "http://mck.telangana.gov.in/PaymentService/PaymentStatusWebService.asmx";
	
	private static String SOAP_ACTION_CHECKSUM = "http://tempuri.org/";
	
	/**
	 * Serves both as the request element name and as the suffix of the checksum SOAPAction, so its
	 * spelling must stay exactly as the service declares it.
	 */
	private static String METHODNAME_CHECKSUM = "GetChechSumValue";
	

	/**
	 * Sends one property named "name" to the operation given by webMethName and expects a single
	 * primitive result; a complex result makes the cast fail, and that failure is returned as text
	 * like any other error.
	 */
	public static String invokeHelloWorldWS(String name, String webMethName) {
		String resTxt = null;

		// Create request
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("name", name);
		Log.i("request", request.toString());
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Makes ksoap2 write the request in the element form that .NET ASMX services read; the
		// same flag is set in every method.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		// The call blocks until the server answers or the connection fails, and Android rejects
		// network access on the main thread, so callers must run these methods on a background
		// thread.
		try {
			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			// The primitive's toString gives the plain value text without any XML around it.
			resTxt = response.toString();

		} catch (Exception exception) {
			exception.printStackTrace();
			// Any failure (network, SOAP fault or bad cast) is turned into the exception's trimmed
			// text and returned in place of a result, so callers have to tell errors from real
			// results by content.
			resTxt = exception.toString().trim();
		}
		return resTxt;

	}

	/**
	 * Registers a new user, mapping the nineteen caller values onto the service's parameters;
	 * webMethName chooses the server operation.
	 */
	public static String GetNewUserRegistrationDetails(String strFname,String strLname,String strGender,String strDOB,String strState,String strCity,String strAddress1,String strAddress2,String strPincode,String strMobile,String strEmail,String strQtn,String strAns,String strLoginId,String strPwd,String strUID,String strIMEI,String strLatitude,String strLogitude, String webMethName) {
		String resTxt = null;

		// Create request
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("userid", "SERVICE_USER_ID");
		request.addProperty("password", "SERVICE_PASSWORD");
		request.addProperty("CustomerFirstname", strFname);
		// Property keys are sent verbatim and must match the service's parameter names exactly as
		// written here, including their spelling and case.
		request.addProperty("CustomerLatsname", strLname);
		request.addProperty("Gender", strGender);
		request.addProperty("DOB", strDOB);
		// Country is fixed rather than taken from the caller, and SystemIP and updatedby below are
		// always sent as empty strings.
		request.addProperty("Country", "114");
		request.addProperty("State", strState);
		request.addProperty("City", strCity);
		request.addProperty("AddressLine1", strAddress1);
		request.addProperty("AddressLine2", strAddress2);
		request.addProperty("Pincode", strPincode);
		request.addProperty("Mobileno", strMobile);
		request.addProperty("Emailid", strEmail);
		request.addProperty("securityQuestion", strQtn);
		request.addProperty("SecurityAnswer", strAns);
		request.addProperty("LoginId", strLoginId);
		request.addProperty("Loginpassword", strPwd);
		request.addProperty("SystemIP", "");
		request.addProperty("Adharno", strUID);
		request.addProperty("updatedby", "");
		request.addProperty("IMEInumber", strIMEI);
		request.addProperty("Latitude", strLatitude);
		request.addProperty("Longitude", strLogitude);
	
		// Logs only the endpoint in use, which is the same for every call.
		Log.i("@@@@@@@@@@@URL", "URL:"+URL);
		// The request carries the password and security answer, so only the method name is logged
		Log.i("request", webMethName);
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resTxt = response.toString();

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();
		}
		return resTxt;

	}
	
	
	/**
	 * Checks a user's login credentials against the service and returns the primitive result text.
	 */
	public static String GetUserLoginResponse(String strLoginId,String strLoginPwd, String webMethName) {
		String resTxt = null;

		// Create request
		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("UserId", "SERVICE_USER_ID");
		request.addProperty("Password", "SERVICE_PASSWORD");
		request.addProperty("LoginId", strLoginId);
		request.addProperty("LoginPassword", strLoginPwd);
		// The role is fixed, so this method only logs users in with that one role;
		// UpdateUserProfile sends the same value.
		request.addProperty("RoleID", "citizen");
		
		Log.i("@@@@@@@@@@@URL", "URL:"+URL);
		// The request carries the login password, so only the method name is logged
		Log.i("request", webMethName);
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			resTxt = response.toString();

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();
		}
		return resTxt;

	}
	
	
	/**
	 * Requests service charges with a service id and delivery type fixed in locals, unlike
	 * GetServiceCharges, which takes the id from the caller and fixes the delivery type to a
	 * different value.
	 */
	public static String GetServiceCharges_CDMA(String webMethName) {	
		// this is only for CDMA service		 
		String resTxt = null;
		final String SERVICEID_CDMA = "845";
		final String DELIVERTYPE_CDMA = "04";
		
		// Create request		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("ServiceId", SERVICEID_CDMA);
		request.addProperty("deliveryType", DELIVERTYPE_CDMA);
		request.addProperty("userid", "SERVICE_USER_ID");
		request.addProperty("password", "SERVICE_PASSWORD");
				
		Log.i("request", request.toString());
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response							
			resTxt = androidHttpTransport.responseDump;		    
			Log.i("service charges result:", resTxt.toString());

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();			
		}
		return resTxt;   	    
	}
	
	
	
	/**
	 * Fetches birth registration details for a unit, year and number; the body matches
	 * PopulateCDMADeathDetails, so which record type comes back depends on webMethName and
	 * ServiceType.
	 */
	public static String PopulateCDMABirthDeathDetails(String ServiceType,String RegUnitId,String RegYear,String RegNo, String webMethName) {
		// this is only for CDMA service		 
		String resTxt = null;
		
		// Create request		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("SerTypeID", ServiceType);
		// The key is sent exactly as spelled here, and the server matches parameters by this name.
		request.addProperty("RegUintID", RegUnitId);
		request.addProperty("RegYear", RegYear);
		request.addProperty("RegNo", RegNo);
		request.addProperty("userid", "SERVICE_USER_ID");
		request.addProperty("password", "SERVICE_PASSWORD");
		// TestID is always sent empty.
		request.addProperty("TestID", "");
								
		Log.i("request", request.toString());
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response							
			resTxt = androidHttpTransport.responseDump;		    
			Log.i("Birth details result:", resTxt.toString());

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();			
		}
		return resTxt;   	    
	}
	
	
	/**
	 * Same request shape and raw-XML result as PopulateCDMABirthDetails; only the log tags differ.
	 */
	public static String PopulateCDMADeathDetails(String ServiceType,String RegUnitId,String RegYear,String RegNo, String webMethName) {
		// this is only for CDMA service		 
		String resTxt = null;
		
		// Create request		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("SerTypeID", ServiceType);
		request.addProperty("RegUintID", RegUnitId);
		request.addProperty("RegYear", RegYear);
		request.addProperty("RegNo", RegNo);
		request.addProperty("userid", "SERVICE_USER_ID");
		request.addProperty("password", "SERVICE_PASSWORD");
		request.addProperty("TestID", "");
								
		Log.i("request", request.toString());
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response							
			resTxt = androidHttpTransport.responseDump;		    
			Log.i("Death details result:", resTxt.toString());

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();			
		}
		return resTxt;   	    
	}
	
	
	/**
	 * Requests a transaction number for an application from the caller's amounts and service
	 * fields, filling every informant and date field with empty strings and the status and flag
	 * fields with fixed values.
	 */
	public static String GetCDMATransactionNo(String appliNo, String totAmt, String serviceCharge, String postalCharge, String certCharge, String satCharge, String serviceType,String createdBy,String RLBType,String webMethName) {
		// this is only for CDMA service		 
		String resTxt = null;
		
		// Create request		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("Service_Id", "845");
		request.addProperty("ApplicationNumber", appliNo);
		request.addProperty("informantName", "");
		request.addProperty("informantRelation", "");
		request.addProperty("informantAddress", "");
		request.addProperty("informantPhoneNo", "");
		request.addProperty("informantRemarks", "");
		request.addProperty("informantPinCode", "");
		request.addProperty("Delivery_Type", "01");
		request.addProperty("Purpose", "");
		request.addProperty("Total_Amount", totAmt);
		request.addProperty("Service_Charge", serviceCharge);
		request.addProperty("Postal_Charge", postalCharge);
		request.addProperty("Cert_Charge", certCharge);
		request.addProperty("Sat_Charges", satCharge);
		request.addProperty("status", "04");
		request.addProperty("Service_Type", serviceType);
		request.addProperty("Data_Available", "Y");
		request.addProperty("RLBType", RLBType);
		request.addProperty("Created_By", createdBy);
		request.addProperty("Created_Date", "");
		request.addProperty("Paid_Date", "");
		request.addProperty("Remarks", "");
		// Data_Available is always sent as "Y" and DataTampered as "N"; callers cannot change
		// them.
		request.addProperty("DataTampered", "N");
		request.addProperty("userId", "SERVICE_USER_ID");
		request.addProperty("password", "SERVICE_PASSWORD");
								
		Log.i("cdma request", request.toString());
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service			
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response
			Object response = envelope.getResponse();
			resTxt = response.toString();
			Log.i("CDMA transno result", resTxt.toString());

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();			
		}
		return resTxt;   	    
	}
	
	
	
	
	/**
	 * Looks up registration units for a location type and district and returns the raw response
	 * XML.
	 */
	public static String PopulateRUIDDetails(String locationId,String distId, String webMethName) {
		
		String resTxt = null;
		
		// Create request		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("LocationType", locationId);
		request.addProperty("DistID", distId);
		request.addProperty("userid", "SERVICE_USER_ID");
		request.addProperty("password", "SERVICE_PASSWORD");
								
		Log.i("populate ruid request", request.toString());
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response							
			resTxt = androidHttpTransport.responseDump;		    
			Log.i("populate ruid result:", resTxt.toString());

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();			
		}
		return resTxt;   	    
	}
	
	
	
	
/**
 * Searches birth records by unit, year and gender; RegNumber is always blank, so the search never
 * narrows to one registration number.
 */
public static String SearchCDMABirthDetails(String ServiceType,String RUIDCode,String RegYear,String Gender, String webMethName) {
		
		String resTxt = null;
		
		// Create request		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("ServiceType", ServiceType);
		request.addProperty("RUID", RUIDCode);
		request.addProperty("RegYear", RegYear);
		request.addProperty("RegNumber", "");
		request.addProperty("Gender", Gender);
		request.addProperty("userid", "SERVICE_USER_ID");
		request.addProperty("password", "SERVICE_PASSWORD");
								
		Log.i("search birth request", request.toString());
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response							
			resTxt = androidHttpTransport.responseDump;		    
			Log.i("search birth result:", resTxt.toString());

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();			 
		}
		return resTxt;   	    
	}

	
/**
 * Same search as SearchCDMABirthDetails with only the log tags changed; webMethName selects the
 * death-record operation.
 */
public static String SearchCDMADeathDetails(String ServiceType,String RUIDCode,String RegYear,String Gender, String webMethName) {
	
	String resTxt = null;
	
	// Create request		
	SoapObject request = new SoapObject(NAMESPACE, webMethName);

	// Add input parameters
	request.addProperty("ServiceType", ServiceType);
	request.addProperty("RUID", RUIDCode);
	request.addProperty("RegYear", RegYear);
	request.addProperty("RegNumber", "");
	request.addProperty("Gender", Gender);
	request.addProperty("userid", "SERVICE_USER_ID");
	request.addProperty("password", "SERVICE_PASSWORD");
							
	Log.i("search death request", request.toString());
	// Create envelope
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
	envelope.dotNet = true;
	envelope.setOutputSoapObject(request);

	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

	try {
		// Invoke web service
		androidHttpTransport.debug = true;
		androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
		// Get the response							
		resTxt = androidHttpTransport.responseDump;		    
		Log.i("search death result:", resTxt.toString());

	} catch (Exception exception) {
		exception.printStackTrace();
		resTxt = exception.toString().trim();			 
	}
	return resTxt;   	    
}

	
	
	
	/**
	 * Fetches a user's profile by login id and returns the raw response XML rather than a parsed
	 * value.
	 */
	public static String GetUserProfile(String userLoginId, String webMethName) {
		String resTxt = null;

		// Create request
		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("UserId", "SERVICE_USER_ID");
		request.addProperty("Password", "SERVICE_PASSWORD");
		request.addProperty("LoginId", userLoginId);
		
		Log.i("get user profile request:", request.toString());
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response							
			resTxt = androidHttpTransport.responseDump;		    
			Log.i("get user profile result:", resTxt.toString());

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();			 
		}
		return resTxt;   	    

	}
	
	
	/**
	 * Sends the current and new passwords together with the contact fields; the result is read
	 * through getResponse and returned as text.
	 */
	public static String UpdateUserProfile(String userLoginId, String userLoginPwd,String userUpdatePwd, String emailId, String mobileno, String address1, String address2, String cityname, String webMethName) {
		String resTxt = null;

		// Create request
		
		SoapObject request = new SoapObject(NAMESPACE, webMethName);

		// Add input parameters
		request.addProperty("UserId", "SERVICE_USER_ID");
		request.addProperty("Password", "SERVICE_PASSWORD");
		request.addProperty("LoginId", userLoginId);
		request.addProperty("LoginPassword", userLoginPwd);
		request.addProperty("UpdatedPassword", userUpdatePwd);
		request.addProperty("emailid", emailId);
		request.addProperty("mobileno", mobileno);
		request.addProperty("address1", address1);
		request.addProperty("address2", address2);
		request.addProperty("city", cityname);
		// State is fixed, so whatever the user picked elsewhere is not sent here.
		request.addProperty("state", "Telangana");
		request.addProperty("RoleID", "citizen");
		
		// The request carries the old and new passwords, so only the method name is logged
		Log.i("update user profile request:", webMethName);
		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Invoke web service			
			androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
			// Get the response
			Object response = envelope.getResponse();
			resTxt = response.toString();
			Log.i("update user profile result:", resTxt.toString());

		} catch (Exception exception) {
			exception.printStackTrace();
			resTxt = exception.toString().trim();			
		}
		return resTxt;   	    

	}
		
	/**
	 * The only method that returns the parsed SoapObject instead of text; it returns null when the
	 * call fails, so callers must check for null.
	 */
	public static SoapObject PopulateSurveyNumber(String distId, String mandalId, String villageId,
		String docYear, String webMethName) {
		
	SoapObject resTxt = null;

	// Create request
	
	SoapObject request = new SoapObject(NAMESPACE, webMethName);

	// Add input parameters
	request.addProperty("distId", distId);
	request.addProperty("mandalId", mandalId);
	request.addProperty("villageId", villageId);
	request.addProperty("docYear", docYear);
	request.addProperty("userid", "SERVICE_USER_ID");
	request.addProperty("password", "SERVICE_PASSWORD");
		
	Log.i("update user profile request:", request.toString());
	// Create envelope
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
	envelope.dotNet = true;
	envelope.setOutputSoapObject(request);

	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

	try {
		// Invoke web service			
		androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
		// Get the response
		resTxt = (SoapObject)envelope.getResponse();			
		Log.i("Populate survey no result:", resTxt.toString());

	} catch (Exception exception) {
		// Unlike the text-returning methods, no error text is stored here, so resTxt stays null.
		exception.printStackTrace();	

		Log.i("Populate survey no exception:", request.toString());
	}
	return resTxt;   	    

}	
	

/**
 * Fetches land record details for a survey number; IsCropDetails is passed through unchanged to
 * pick whether crop data is included.
 */
public static String PopulateAdangaldetails(String distId, String mandalId, String villageId,
		String docYear, String surveyno, String IsCropDetails, String webMethName) {
	String resTxt = null;

	// Create request
	
	SoapObject request = new SoapObject(NAMESPACE, webMethName);

	// Add input parameters
	request.addProperty("distId", distId);
	request.addProperty("mandalId", mandalId);
	request.addProperty("villageId", villageId);
	request.addProperty("docYear", docYear);
	request.addProperty("surveyno", surveyno);
	request.addProperty("IsCropDetails", IsCropDetails);
	request.addProperty("userid", "SERVICE_USER_ID");
	request.addProperty("password", "SERVICE_PASSWORD");
		
	Log.i("PopulateAdangaldetails request:", request.toString());
	// Create envelope
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
	envelope.dotNet = true;
	envelope.setOutputSoapObject(request);

	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

	try {
		// Invoke web service			
		androidHttpTransport.debug = true;
		androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
		// Get the response							
		resTxt = androidHttpTransport.responseDump;		    
		Log.i("PopulateAdangaldetails result:", resTxt.toString());

	} catch (Exception exception) {
		exception.printStackTrace();	

		// Logs the request that failed before its error text replaces the result.
		Log.i("PopulateAdangaldetails exception:", request.toString());
		resTxt = exception.toString().trim();			
	}
	return resTxt;   	    

}



/**
 * Requests charges for the service id the caller gives, always with delivery type "01".
 */
public static String GetServiceCharges(String serviceId, String webMethName) {
	String resTxt = null;

	// Create request		
	SoapObject request = new SoapObject(NAMESPACE, webMethName);

	// Add input parameters
	request.addProperty("ServiceId", serviceId);
	request.addProperty("deliveryType", "01");
	request.addProperty("userid", "SERVICE_USER_ID");
	request.addProperty("password", "SERVICE_PASSWORD");
			
	Log.i("service charges request", request.toString());
	// Create envelope
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
	envelope.dotNet = true;
	envelope.setOutputSoapObject(request);

	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

	try {
		// Invoke web service
		androidHttpTransport.debug = true;
		androidHttpTransport.call(SOAP_ACTION + webMethName, envelope);
		// Get the response							
		resTxt = androidHttpTransport.responseDump;		    
		Log.i("service charges result:", resTxt.toString());

	} catch (Exception exception) {
		exception.printStackTrace();
		resTxt = exception.toString().trim();			
	}
	return resTxt;   	    
}


/**
 * Requests a checksum for a payment from the application id, amount, device id, department and
 * service name, against the separate checksum endpoint.
 */
public static String GetChechSumValue(String Applino, String Amount, String IMEI,
		String Department, String ServiceName){
	
	String resTxt = null;
	
	// Create request		
	SoapObject request = new SoapObject(NAMESPACE_CHECKSUM, METHODNAME_CHECKSUM);

	// Add input parameters
	request.addProperty("ApplicationID", Applino);
	request.addProperty("Amount", Amount);
	request.addProperty("IMENo", IMEI);
	request.addProperty("DepartName", Department);
	request.addProperty("ServiceName", ServiceName);
				
	Log.i("GetChechSumValue request:", request.toString());
	// Create envelope
	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
	envelope.dotNet = true;
	envelope.setOutputSoapObject(request);

	// The transport is bound to URL_CHECKSUM, so this request never reaches the main endpoint.
	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL_CHECKSUM);

	try {
		// Invoke web service
		androidHttpTransport.debug = true;
		// The action is built from the checksum prefix and method name, giving the checksum
		// namespace followed by the operation name.
		androidHttpTransport.call(SOAP_ACTION_CHECKSUM+METHODNAME_CHECKSUM, envelope);
		// Get the response							
		resTxt = androidHttpTransport.responseDump;		    
		Log.i("GetChechSumValue result:", resTxt.toString());

	} catch (Exception exception) {
		exception.printStackTrace();
		resTxt = exception.toString().trim();			
	}
	return resTxt;   	    

}




}
