/*
 * Holds one application record as 48 public string fields and exposes them to the ksoap2
 * serializer by index, so a SOAP envelope can write or read the record one field at a time. The
 * serializer asks getPropertyCount how many indexes there are, then uses getPropertyInfo to learn
 * the name and type at each index. For output it calls getProperty to read each value. For input
 * it calls setProperty to store each value. The index shown after each field declaration is the
 * case number used for that field in all three switches, and the count and the three switches must
 * stay in step for a field to round-trip.
 */
package com.ts.meeseva.objectentry;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Every field is a plain public String, including amounts, dates and flags, so nothing here
 * parses, checks or formats values. Callers can read or assign fields directly as well as through
 * the indexed methods.
 */
public class AdangalObjectEntry implements KvmSerializable
{
	
	
	public String ServiceType;//0
	public String ApplicationNumber;//1
	public String ApplicantName;//2
	public String ApplicantName_Telugu;//3
	public String FatherName;//4
	public String FatherName_Telugu;//5
	public String Applicant_SSID;//6
	public String Father_SSID;//7
	public String Gender;//8
	public String DateOfBirth;//9
	public String Permanent_Door_No;//10
	public String Permanent_Locality;//11
	public String Permanent_Mandal;//12
	public String Permanent_Village;//13
	public String Permanent_Pincode;//14
	public String Permanent_District;//15
	public String Permanent_Locality_Telugu;//16
	public String Postal_Door_No;//17
	public String Postal_Locality;//18
	public String Postal_Locality_Telugu;//19
	public String Postal_Mandal;//20
	public String Postal_Village;//21
	public String Postal_Pincode;//22
	public String Postal_District;//23
	public String MobileNo;//24
	public String PhoneNo;//25
	public String Email;//26
	public String RationCardNo;//27
	public String AADHARNo;//28
	public String Delivery_Type;//29
	public String Total_Amount;//30
	public String Service_Charge;//31
	public String Postal_Charge;//32
	public String Challan_Amount;//33
	public String Challan_Date;//34	
	public String File_Number;//35
	public String Status;//36
	public String SLA;//37
	public String DocDistrict;//38
	public String DocMandal;//39
	/**
	 * Index 40 in getProperty, getPropertyInfo and setProperty.
	 */
	public String DocVillage;
	public String DocYear;//41
	public String DocSurveyNo;//42
	public String DataFlag;//43
	/**
	 * Index 44. The stray whitespace before the semicolon has no effect.
	 */
	public String CropFlag	;//44
	public String Perstate;//45
	public String PostalState;//46	
	public String Createdby;//47
	
	/**
	 * Leaves every field null. This is the form to use when the fields are filled afterwards by
	 * direct assignment or through setProperty. Any field never set comes back from getProperty as
	 * null.
	 */
	public AdangalObjectEntry()
    {
    }
	
	 /**
	  * Takes one argument per field, in the same order as indexes 0 to 47. Since every parameter
	  * is a String, the compiler cannot catch two arguments passed in swapped order; the values
	  * would just land in the wrong fields. For example, passing a mobile number in the phone slot
	  * stores it in PhoneNo at index 25 rather than MobileNo at index 24.
	  */
	 public AdangalObjectEntry(String strServiceType, String strApplicationNumber, String strApplicantName, String strApplicantName_Telugu
			 ,String strFatherName,String strFatherName_Telugu ,String strApplicant_SSID ,String strFather_SSID,
		 String strGender,String strDateOfBirth,String strPermanent_Door_No,String strPermanent_Locality,String strPermanent_Mandal,String strPermanent_Village,
		 String strPermanent_Pincode,String strPermanent_District,String strPermanent_Locality_Telugu,String strPostal_Door_No,
		 String strPostal_Locality,String strPostal_Locality_Telugu,String strPostal_Mandal,String strPostal_Village,
		 String strPostal_Pincode,String strPostal_District,String strMobileNo,String strPhoneNo,String strEmail,String strRationCardNo,
		 String strAADHARNo,String strDelivery_Type,String strTotal_Amount,String strService_Charge,String strPostal_Charge,
		  String strChallan_Amount,String strChallan_Date,String strFile_Number,String strStatus,String strSLA,
		  String strDocDistrict,String strDocMandal,String strDocVillage,String strDocYear,
		  String strDocSurveyNo,String strDataFlag,String strCropFlag,String strPerstate,String strPostalState,
		  String strCreatedby)
	 {
		 // Each assignment stores the reference exactly as given. A null argument stays null and
		 // no trimming or conversion happens.
		 this.ServiceType = strServiceType;
	  	  this.ApplicationNumber = strApplicationNumber;
	  	  this.ApplicantName = strApplicantName;
	  	  this.ApplicantName_Telugu=strApplicantName_Telugu;
		  this.FatherName=strFatherName;
	  	  this.FatherName_Telugu=strFatherName_Telugu;
	 	  this.Applicant_SSID=strApplicant_SSID;
	  	  this.Father_SSID=strFather_SSID;
	  	  this.Gender=strGender;
	      this.DateOfBirth=strDateOfBirth;
	  	  this.Permanent_Door_No=strPermanent_Door_No;
	  	  this.Permanent_Locality=strPermanent_Locality;
	  	  this.Permanent_Mandal=strPermanent_Mandal;
	  	  this.Permanent_Village=strPermanent_Village;
	  	  this.Permanent_Pincode=strPermanent_Pincode;
	  	  this.Permanent_District=strPermanent_District;                                           
	  	  this.Permanent_Locality_Telugu=strPermanent_Locality_Telugu;
	  	  this.Postal_Door_No=strPostal_Door_No;
	  	  this.Postal_Locality=strPostal_Locality;
	  	  this.Postal_Locality_Telugu=strPostal_Locality_Telugu;
	  	  this.Postal_Mandal=strPostal_Mandal;
	  	  this.Postal_Village=strPostal_Village;
	  	  this.Postal_Pincode=strPostal_Pincode;
	  	  this.Postal_District=strPostal_District;
	  	  this.MobileNo=strMobileNo;
	  	  this.PhoneNo=strPhoneNo;
	  	  this.Email=strEmail;
	  	  this.RationCardNo=strRationCardNo;
	      this.AADHARNo=strAADHARNo;
	  	  this.Delivery_Type=strDelivery_Type;
	  	  this.Total_Amount=strTotal_Amount;
	  	  this.Service_Charge=strService_Charge;
	  	  this.Postal_Charge=strPostal_Charge;
	  	  this.Challan_Amount=strChallan_Amount;
	   	  this.Challan_Date=strChallan_Date;	    
	      this.File_Number=strFile_Number;
	   	  this.Status=strStatus;
	   	  this.SLA=strSLA;
	   	  this.DocDistrict=strDocDistrict;
	   	  this.DocMandal=strDocMandal;
	   	  this.DocVillage=strDocVillage;
	   	  this.DocYear=strDocYear;
	   	  this.DocSurveyNo=strDocSurveyNo;
	   	  this.DataFlag=strDataFlag;
	   	  this.CropFlag=strCropFlag;
	   	  this.Perstate=strPerstate;
	   	  this.PostalState=strPostalState;
	   	  // Createdby is the last field, index 47. That is why getPropertyCount returns 48.
	   	  this.Createdby=strCreatedby;
	  
	  
	}
    /**
     * Maps an index to the field with the same number and returns its current value. An index
     * outside 0 to 47 returns null. An unset field also returns null, so the caller cannot tell
     * those two cases apart from the result alone.
     */
    public Object getProperty(int index)
    {
        // The case numbers here must match the case numbers in getPropertyInfo. Otherwise a value
        // would be written under another field's element name.
        switch(index)
        {
        // Index 0 is the first element the serializer handles when it walks indexes upward from
        // zero.
        case 0:
            return ServiceType;
        case 1:
            return ApplicationNumber;
        case 2:
            return ApplicantName;
        case 3:
            return ApplicantName_Telugu;
        case 4:
            return FatherName;
        case 5:
            return FatherName_Telugu;
        case 6:
            return Applicant_SSID;
        case 7:
            return Father_SSID;
        case 8:
            return Gender;
        case 9:
            return DateOfBirth;
        case 10:
            return Permanent_Door_No;
        case 11:
            return Permanent_Locality;
        case 12:
            return Permanent_Mandal;
        case 13:
            return Permanent_Village;
        case 14:
            return Permanent_Pincode;
        case 15:
            return Permanent_District;
        case 16:
            return Permanent_Locality_Telugu;
        case 17:
            return Postal_Door_No;
        case 18:
            return Postal_Locality;
        case 19:
            return Postal_Locality_Telugu;
        case 20:
            return Postal_Mandal;
        case 21:
            return Postal_Village;
        case 22:
            return Postal_Pincode;
        case 23:
            return Postal_District;
        case 24:
            return MobileNo;
        case 25:
            return PhoneNo;
        case 26:
            return Email;
        case 27:
            return RationCardNo;
        case 28:
            return AADHARNo;
        case 29:
            return Delivery_Type;
        case 30:
            return Total_Amount;
        case 31:
            return Service_Charge;
        case 32:
            return Postal_Charge;
        case 33:
            return Challan_Amount;
        case 34:
            return Challan_Date;
        case 35:
            return File_Number;
        case 36:
            return Status;
        case 37:
            return SLA;
        case 38:
            return DocDistrict;
        case 39:
            return DocMandal;
        // DocVillage sits at index 40 even though its declaration carries no index note.
        case 40:
            return DocVillage;
        case 41:
            return DocYear;
        case 42:
           return DocSurveyNo;
        case 43:
            return DataFlag;
        case 44:
            return CropFlag;
        case 45:
            return Perstate;
        case 46:
            return PostalState;
        // Highest valid index; it must stay one less than getPropertyCount.
        case 47:
            return Createdby;
            
        // Reached for negative indexes and for any index of 48 or more.
        default:
            return null;
        }

    }

    /**
     * Tells the serializer to visit indexes 0 through 47. If a field is added, this number and all
     * three switches need the new index together. A count lower than the highest case leaves the
     * fields above it out of the message. A count higher than the highest case produces indexes
     * whose info is never filled in and whose value is null.
     */
    public int getPropertyCount()
    {
        return 48;
    }

    /**
     * Fills the PropertyInfo object supplied by the caller instead of returning a new one. The
     * Hashtable argument is not read. The name set for an index is the element name used for that
     * field when serializing.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info)
    {
        // Each case sets the same type, so every field travels as a string, whatever its content.
        switch(index)
        {
        case 0:
            // STRING_CLASS is the ksoap2 type marker for java.lang.String, which matches the
            // declared type of every field.
            info.type = PropertyInfo.STRING_CLASS;
            // The name strings repeat the field names exactly. A change in spelling or case here
            // changes the element name on the wire without changing the Java field.
            info.name = "ServiceType";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ApplicationNumber";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ApplicantName";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ApplicantName_Telugu";
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FatherName";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FatherName_Telugu";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Applicant_SSID";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Father_SSID";
            break;
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Gender";
            break;
        case 9:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateOfBirth";
            break;
        case 10:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Permanent_Door_No";
            break;
        case 11:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Permanent_Locality";
            break;
        case 12:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Permanent_Mandal";
            break;
        case 13:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Permanent_Village";
            break;
        case 14:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Permanent_Pincode";
            break;
        case 15:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Permanent_District";
            break;
        case 16:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Permanent_Locality_Telugu";
            break;
        case 17:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postal_Door_No";
            break;
        case 18:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postal_Locality";
            break;
        case 19:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postal_Locality_Telugu";
            break;
        case 20:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postal_Mandal";
            break;
        case 21:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postal_Village";
            break;
        case 22:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postal_Pincode";
            break;
        case 23:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postal_District";
            break;
        case 24:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "MobileNo";
            break;
        case 25:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PhoneNo";
            break;
        case 26:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Email";
            break;
        case 27:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "RationCardNo";
            break;
        case 28:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AADHARNo";
            break;
        case 29:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Delivery_Type";
            break;
        case 30:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Total_Amount";
            break;
        case 31:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Service_Charge";
            break;
        case 32:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Postal_Charge";
            break;
        case 33:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Challan_Amount";
            break;
        case 34:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Challan_Date";
            break;
        case 35:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "File_Number";
            break;
        case 36:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Status";
            break;
        case 37:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SLA";
            break;
        case 38:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DocDistrict";
            break;
        case 39:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DocMandal";
            break;
        // Kept at 40 so it lines up with getProperty and setProperty.
        case 40:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DocVillage";
            break;
        case 41:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DocYear";
            break;
        case 42:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DocSurveyNo";
            break;
        case 43:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DataFlag";
            break;
        case 44:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CropFlag";
            break;
        case 45:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Perstate";
            break;
        case 46:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PostalState";
            break;
        // Last named index. The serializer stops before 48 because of getPropertyCount.
        case 47:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Createdby";
            break;
        
        // An out-of-range index leaves info as the caller passed it, with no name or type assigned
        // here.
        default:
            break;
        }

    }

    /**
     * Stores a value arriving for an index by calling toString on it. Whatever object the parser
     * supplies, such as a primitive wrapper, ends up as its string form. A null value at any index
     * from 0 to 47 throws NullPointerException, because toString is called with no null check. An
     * index outside that range is ignored before value is touched.
     */
    public void setProperty(int index, Object value)
    {
        // The case numbers must match getProperty, so a value read at index n and written back at
        // index n reaches the same field.
        switch(index)
        {
        case 0:
        	// For example, setProperty(0, x) sets ServiceType to x.toString(). A String argument
        	// is stored as that same string.
        	ServiceType = value.toString();
            break;
        case 1:
        	ApplicationNumber = value.toString();
            break;
        case 2:
        	ApplicantName = value.toString();
            break;
        case 3:
        	ApplicantName_Telugu = value.toString();
            break;
        case 4:
        	FatherName = value.toString();
            break;
        case 5:
        	FatherName_Telugu = value.toString();
            break;
        case 6:
        	Applicant_SSID =  value.toString();
            break;
        case 7:
        	Father_SSID = value.toString();
            break;
        case 8:
        	Gender = value.toString();
            break;
        case 9:
        	DateOfBirth = value.toString();
            break;
        case 10:
        	Permanent_Door_No = value.toString();
            break;
        case 11:
        	Permanent_Locality = value.toString();
            break;
        case 12:
        	Permanent_Mandal = value.toString();
            break;
        case 13:
        	Permanent_Village = value.toString();
            break;
        case 14:
        	Permanent_Pincode = value.toString();
            break;
        case 15:
        	Permanent_District = value.toString();
            break;
        case 16:
        	Permanent_Locality_Telugu = value.toString();
            break;
        case 17:
        	Postal_Door_No = value.toString();
            break;
        case 18:
        	Postal_Locality = value.toString();
            break;
        case 19:
        	Postal_Locality_Telugu = value.toString();
            break;
        case 20:
        	 Postal_Mandal = value.toString();
            break;
        case 21:
        	Postal_Village = value.toString();
            break;
        case 22:
        	Postal_Pincode = value.toString();
            break;
        case 23:
        	Postal_District = value.toString();
            break;
        case 24:
        	// Index 24 sets MobileNo and index 25 sets PhoneNo. Swapping these case numbers would
        	// swap the two numbers silently, because both are plain strings.
        	MobileNo = value.toString();
            break;
        case 25:
         	PhoneNo = value.toString();
            break;
        case 26:
         	Email = value.toString();
            break;
        case 27:
        	RationCardNo = value.toString();
            break;
        case 28:
        	AADHARNo = value.toString();
            break;
        case 29:
        	Delivery_Type = value.toString();
            break;
        case 30:
        	// Amounts are kept as text exactly as received. No numeric parsing happens here, so a
        	// malformed amount is not detected at this point.
        	Total_Amount = value.toString();
            break;
        case 31:
        	Service_Charge = value.toString();
            break;
        case 32:
        	Postal_Charge = value.toString();
            break;
        case 33:
        	Challan_Amount = value.toString();
            break;
        case 34:
        	Challan_Date = value.toString();
            break;
        case 35:
        	File_Number = value.toString();
            break;
        case 36:
        	Status = value.toString();
            break;
        case 37:
        	SLA = value.toString();
            break;
        case 38:
        	DocDistrict = value.toString();
            break;
        case 39:
        	DocMandal = value.toString();
            break;
        case 40:
        	// Index 40, matching the other two switches.
        	DocVillage = value.toString();
            break;
        case 41:
        	DocYear = value.toString();
            break;
        case 42:
        	DocSurveyNo = value.toString();
            break;
        case 43:
        	DataFlag = value.toString();
            break;
        case 44:
        	CropFlag = value.toString();
            break;
        case 45:
        	Perstate = value.toString();
            break;
        case 46:
        	PostalState = value.toString();
            break;
        case 47:
        	// Index 47, the last field in the record.
        	Createdby = value.toString();
            break;
       // An index of 48 or more, or a negative index, falls through here and changes no field.
       default:
            break;
        }
    }

}
