/*
 * Holds one application record as 43 public string fields and exposes them to the ksoap2 SOAP
 * serializer through index-based access. getPropertyCount fixes the index range at 0 to 42.
 * getProperty reads, getPropertyInfo names and types, and setProperty writes the field at the same
 * index, so each index must refer to the same field in all three switches. When an envelope writes
 * this object it walks the indexes in order, so the order of the cases is the order of the child
 * elements sent. Fields can be filled through the all-argument constructor, by direct assignment,
 * or through setProperty while a response is parsed.
 */
package com.ts.meeseva.objectentry;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implementing KvmSerializable lets a ksoap2 envelope serialize this object through the four index
 * methods below rather than by inspecting fields. The class does no validation, so every field
 * keeps whatever string, possibly null, was assigned to it.
 */
public class RORObjectEntry implements KvmSerializable {

    /**
     * Index 0. The field names match the element names in getPropertyInfo only because the strings
     * there are written the same; renaming a field does not rename the element sent on the wire.
     */
    public String ServiceType;
    public String Application_Number;
    public String Applicant_Name;
    public String Applicant_Father_Name;
    public String Gender;
    public String Applicant_Door_No;
    public String Application_Street_name;
    public String Permanent_State;
    public String Applicant_District;
    public String Applicant_Mandal;
    public String Applicant_Village;
    public String Pin_Code;
    public String Postal_DoorNo;
    public String Postal_Location;
    /**
     * Index 14. Its element name in getPropertyInfo is the identical string "Postal_Distrct", so
     * the field and that string must change together if either changes.
     */
    public String Postal_Distrct;
    public String Postal_Mandal;
    public String Postal_Village;
    public String Postal_Pincode;
    public String Mobile_Number;
    public String Ration_card_No;
    public String Aadhar_No;
    public String Doc_District_Id;
    public String Doc_Mandal_Id;
    public String Doc_Village_Id;
    public String Doc_KhataNo;
    public String Doc_Status;
    public String Delivery_Type;
    /**
     * Service_charge, Postal_Charges, Challan_Amount and Total_Amount are all strings. Nothing in
     * this class parses or sums them, so any agreement between the parts and the total rests with
     * whoever fills them.
     */
    public String Service_charge;
    public String Postal_Charges;
    public String Challan_Amount;
    public String Challan_Date;
    public String  Total_Amount;
    public String   Created_By;
    public String  Created_date;
    public String   Updated_By;
    /**
     * Index 35. Its element name in getPropertyInfo is the identical string "Udpated_Date", so the
     * field and that string must change together.
     */
    public String   Udpated_Date;
    public String SLA;
    public String Data_Available;

    /**
     * Indexes 38 to 42 follow Data_Available at 37. A new field would need index 43 in all three
     * switches and a count of 44 in getPropertyCount.
     */
    public String stateId;
    public String Email;
    public String Is_Reversal;
    public String SLAENDDate;
    public String SLATypeID;

    /**
     * Leaves every field null until it is assigned directly or through setProperty.
     */
    public RORObjectEntry() {
    }

    /**
     * Takes the 43 values in index order, 0 through 42, and stores each reference as given.
     * Because every parameter is a String, passing arguments in the wrong order compiles and
     * silently puts values into the wrong fields.
     */
    public RORObjectEntry(String strServiceType, String strApplication_Number, String strApplicant_Name, String strApplicant_Father_Name,
                          String strGender, String strApplicant_Door_No, String strApplication_Street_name, String strPermanent_State,
                          String strApplicant_District, String strApplicant_Mandal, String strApplicant_Village, String strPin_Code,
                          String strPostal_DoorNo, String strPostal_Location, String strPostal_Distrct, String strPostal_Mandal,
                          String strPostal_Village,
                          String strPostal_Pincode, String strMobile_Number, String strRation_card_No, String strAadhar_No,
                          String strDoc_District_Id, String strDoc_Mandal_Id, String strDoc_Village_Id, String strDoc_KhataNo,
                          String strDoc_Status, String strDelivery_Type, String strService_charge, String strPostal_Charges,
                          String strChallan_Amount, String strChallan_Date, String  strTotal_Amount, String   strCreated_By,
                          String  strCreated_date, String   strUpdated_By, String   strUdpated_Date, String strSLA,
                          String strData_Available, String strstateId, String strEmail, String strIs_Reversal, String strSLAENDDate,
                          String strSLATypeID) {

        this.ServiceType = strServiceType;
        this.Application_Number = strApplication_Number;
        this.Applicant_Name = strApplicant_Name;
        this.Applicant_Father_Name = strApplicant_Father_Name;

        this.Gender = strGender;
        this.Applicant_Door_No = strApplicant_Door_No;
        this.Application_Street_name = strApplication_Street_name;
        this.Permanent_State = strPermanent_State;
        this.Applicant_District = strApplicant_District;

        this.Applicant_Mandal = strApplicant_Mandal;
        this.Applicant_Village = strApplicant_Village;
        this.Pin_Code = strPin_Code;
        this.Postal_DoorNo = strPostal_DoorNo;
        this.Postal_Location = strPostal_Location;

        this.Postal_Distrct = strPostal_Distrct;
        this.Postal_Mandal = strPostal_Mandal;
        this.Postal_Village = strPostal_Village;
        this.Postal_Pincode = strPostal_Pincode;
        this.Mobile_Number = strMobile_Number;

        this.Ration_card_No = strRation_card_No;
        this.Aadhar_No = strAadhar_No;
        this.Doc_District_Id = strDoc_District_Id;
        this.Doc_Mandal_Id = strDoc_Mandal_Id;
        this.Doc_Village_Id = strDoc_Village_Id;

        this.Doc_KhataNo = strDoc_KhataNo;
        this.Doc_Status = strDoc_Status;
        this.Delivery_Type = strDelivery_Type;
        this.Service_charge = strService_charge;
        this.Postal_Charges = strPostal_Charges;

        this.Challan_Amount = strChallan_Amount;
        this.Challan_Date = strChallan_Date;
        this.Total_Amount = strTotal_Amount;
        this.Created_By = strCreated_By;
        this.Created_date = strCreated_date;

        this.Updated_By = strUpdated_By;
        this.Udpated_Date = strUdpated_Date;
        this.SLA = strSLA;
        this.Data_Available = strData_Available;
        // strstateId fills stateId at index 38, the first of the five fields declared after
        // Data_Available.
        this.stateId = strstateId;

        this.Email = strEmail;
        this.Is_Reversal = strIs_Reversal;
        this.SLAENDDate = strSLAENDDate;
        this.SLATypeID = strSLATypeID;


    }

    /**
     * Returns the field for an index from 0 to 42, which is null if that field was never set. Any
     * other index, including a negative one, falls to the default case and returns null. For
     * example, getProperty(20) returns Aadhar_No and getProperty(43) returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            // Case labels run in the same order as the field declarations, from ServiceType at 0
            // to SLATypeID at 42.
            case 0:
                return ServiceType;

            case 1:
                return Application_Number;

            case 2:
                return Applicant_Name;

            case 3:
                return Applicant_Father_Name;

            case 4:
                return Gender;

            case 5:
                return Applicant_Door_No;

            case 6:
                return Application_Street_name;

            case 7:
                return Permanent_State;

            case 8:
                return Applicant_District;

            case 9:
                return Applicant_Mandal;

            case 10:
                return Applicant_Village;

            case 11:
                return Pin_Code;

            case 12:
                return Postal_DoorNo;

            case 13:
                return Postal_Location;

            case 14:
                return Postal_Distrct;

            case 15:
                return Postal_Mandal;

            case 16:
                return Postal_Village;

            case 17:
                return Postal_Pincode;

            case 18:
                return Mobile_Number;

            case 19:
                return Ration_card_No;

            case 20:
                return Aadhar_No;

            case 21:
                return Doc_District_Id;

            case 22:
                return Doc_Mandal_Id;

            case 23:
                return Doc_Village_Id;

            case 24:
                return Doc_KhataNo;

            case 25:
                return Doc_Status;

            case 26:
                return Delivery_Type;

            case 27:
                return Service_charge;

            case 28:
                return Postal_Charges;

            case 29:
                return Challan_Amount;

            case 30:
                return Challan_Date;

            case 31:
                return Total_Amount;

            case 32:
                return Created_By;

            case 33:
                return Created_date;

            case 34:
                return Updated_By;

            case 35:
                return Udpated_Date;

            case 36:
                return SLA;

            case 37:
                return Data_Available;

            case 38:
                return stateId;

            case 39:
                return Email;

            case 40:
                return Is_Reversal;

            case 41:
                return SLAENDDate;

            case 42:
                return SLATypeID;

            // An index outside 0 to 42 yields null rather than an exception, so a mismatch with
            // getPropertyCount would not raise an error here.
            default:
                return null;
        }

    }

    /**
     * The serializer loops over indexes 0 up to this value minus one, so the count must equal the
     * number of cases in each of the three switches.
     */
    @Override
    public int getPropertyCount() {
        // With 43 the last index used is 42, which is SLATypeID in every switch.
        return 43;
    }

    /**
     * Fills info with the element name and the String type for the index. The serializer uses the
     * name as the XML element name when writing, and when reading it matches incoming element
     * names to an index for setProperty.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // An index outside 0 to 42 matches no case and leaves info exactly as the caller passed
        // it.
        switch (index) {
            case 0:
                // Every case sets STRING_CLASS, so each value, including the amounts and dates,
                // travels as plain text.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ServiceType";
                break;

            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Application_Number";
                break;

            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Applicant_Name";
                break;

            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Applicant_Father_Name";
                break;

            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Gender";
                break;

            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Applicant_Door_No";
                break;

            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Application_Street_name";
                break;

            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Permanent_State";
                break;

            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Applicant_District";
                break;

            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Applicant_Mandal";
                break;

            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Applicant_Village";
                break;

            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Pin_Code";
                break;

            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Postal_DoorNo";
                break;

            case 13:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Postal_Location";
                break;

            case 14:
                info.type = PropertyInfo.STRING_CLASS;
                // The element name is exactly "Postal_Distrct" and must match the name the service
                // uses. Changing it changes the XML sent and which incoming element reaches index
                // 14.
                info.name = "Postal_Distrct";
                break;

            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Postal_Mandal";
                break;

            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Postal_Village";
                break;

            case 17:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Postal_Pincode";
                break;

            case 18:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Mobile_Number";
                break;

            case 19:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Ration_card_No";
                break;

            case 20:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Aadhar_No";
                break;

            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Doc_District_Id";
                break;

            case 22:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Doc_Mandal_Id";
                break;

            case 23:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Doc_Village_Id";
                break;

            case 24:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Doc_KhataNo";
                break;

            case 25:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Doc_Status";
                break;

            case 26:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Delivery_Type";
                break;

            case 27:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Service_charge";
                break;

            case 28:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Postal_Charges";
                break;

            case 29:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Challan_Amount";
                break;

            case 30:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Challan_Date";
                break;

            case 31:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Total_Amount";
                break;

            case 32:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Created_By";
                break;

            case 33:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Created_date";
                break;

            case 34:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Updated_By";
                break;

            case 35:
                info.type = PropertyInfo.STRING_CLASS;
                // The element name is exactly "Udpated_Date" and must match the name the service
                // uses. Changing it changes the XML sent and which incoming element reaches index
                // 35.
                info.name = "Udpated_Date";
                break;

            case 36:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SLA";
                break;

            case 37:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Data_Available";
                break;

            case 38:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "stateId";
                break;

            case 39:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Email";
                break;

            case 40:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Is_Reversal";
                break;

            case 41:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SLAENDDate";
                break;

            case 42:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SLATypeID";
                break;

        }

    }

    /**
     * Stores value.toString() in the field at the index, so a non-string value handed over by the
     * parser is kept as its text. value must not be null, because toString is called on it without
     * a check and a null value throws NullPointerException. For example, setProperty(18, x) sets
     * Mobile_Number to x.toString().
     */
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                // Case 0 starts the same 0 to 42 order used by getProperty and getPropertyInfo, so
                // a value read for the element named ServiceType lands in this field.
                ServiceType = value.toString();
                break;

            case 1:
                Application_Number = value.toString();
                break;

            case 2:
                Applicant_Name = value.toString();
                break;

            case 3:
                Applicant_Father_Name = value.toString();
                break;

            case 4:
                Gender = value.toString();
                break;

            case 5:
                Applicant_Door_No = value.toString();
                break;

            case 6:
                Application_Street_name = value.toString();
                break;

            case 7:
                Permanent_State = value.toString();
                break;

            case 8:
                Applicant_District = value.toString();
                break;

            case 9:
                Applicant_Mandal = value.toString();
                break;

            case 10:
                Applicant_Village = value.toString();
                break;

            case 11:
                Pin_Code = value.toString();
                break;

            case 12:
                Postal_DoorNo = value.toString();
                break;

            case 13:
                Postal_Location = value.toString();
                break;

            case 14:
                Postal_Distrct = value.toString();
                break;

            case 15:
                Postal_Mandal = value.toString();
                break;

            case 16:
                Postal_Village = value.toString();
                break;

            case 17:
                Postal_Pincode = value.toString();
                break;

            case 18:
                Mobile_Number = value.toString();
                break;

            case 19:
                Ration_card_No = value.toString();
                break;

            case 20:
                Aadhar_No = value.toString();
                break;

            case 21:
                Doc_District_Id = value.toString();
                break;

            case 22:
                Doc_Mandal_Id = value.toString();
                break;

            case 23:
                Doc_Village_Id = value.toString();
                break;

            case 24:
                Doc_KhataNo = value.toString();
                break;

            case 25:
                Doc_Status = value.toString();
                break;

            case 26:
                Delivery_Type = value.toString();
                break;

            case 27:
                Service_charge = value.toString();
                break;

            case 28:
                Postal_Charges = value.toString();
                break;

            case 29:
                Challan_Amount = value.toString();
                break;

            case 30:
                Challan_Date = value.toString();
                break;

            case 31:
                Total_Amount = value.toString();
                break;

            case 32:
                Created_By = value.toString();
                break;

            case 33:
                Created_date = value.toString();
                break;

            case 34:
                Updated_By = value.toString();
                break;

            case 35:
                Udpated_Date = value.toString();
                break;

            case 36:
                SLA = value.toString();
                break;

            case 37:
                Data_Available = value.toString();
                break;

            case 38:
                stateId = value.toString();
                break;

            case 39:
                Email = value.toString();
                break;

            case 40:
                Is_Reversal = value.toString();
                break;

            case 41:
                SLAENDDate = value.toString();
                break;

            case 42:
                SLATypeID = value.toString();
                break;

            // An unknown index is ignored, leaving the object unchanged rather than failing.
            default:
                break;

        }

    }

}
