/*
 * Handles the payment library's status callback for CDMA payments: it starts CDMAPayment with the
 * raw status string in the "status" extra and finishes the activity that reported it. The object
 * holds no state, so writeToParcel writes nothing and the parcel constructor reads nothing.
 */
package com.ts.meeseva.callbackobjects;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.billdesk.sdk.LibraryPaymentStatusProtocol;
import com.ts.meeseva.payments.CDMAPayment;

public class CDMACallBackObject implements LibraryPaymentStatusProtocol, Parcelable {
	 
    /**
     * Recreates the object from a parcel without reading its contents, so each restored copy is
     * equivalent to the original.
     */
    public static final Parcelable.Creator CREATOR
    = new Parcelable.Creator() {
        public CDMACallBackObject createFromParcel(Parcel in) {
            return new CDMACallBackObject(in);
        }
 
        public CDMACallBackObject[] newArray(int size) {
            return new CDMACallBackObject[size];
        }
    };
    
    public CDMACallBackObject(Parcel dest) {
     
    }
 
    @Override
    public void paymentStatus(String str, Activity activity) {
    	Intent mIntent = new Intent(activity, CDMAPayment.class);
    	mIntent.putExtra("status", str);
    	Log.i("cdma callback status", str);
    	activity.startActivity(mIntent);
    	activity.finish();

    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    public CDMACallBackObject() {
    }
	
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
