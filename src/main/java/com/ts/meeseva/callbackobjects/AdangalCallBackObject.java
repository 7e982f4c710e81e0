/*
 * Receives the payment library's status callback for Adangal payments and forwards the raw status
 * string, under the "status" extra, to AdangalStatusActivity. It then finishes the activity that
 * reported the status. The class has no fields, so its Parcelable methods write and read nothing,
 * and a copy built from a parcel behaves like the original.
 */
package com.ts.meeseva.callbackobjects;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.billdesk.sdk.LibraryPaymentStatusProtocol;
import com.ts.meeseva.activities.AdangalStatusActivity;

public class AdangalCallBackObject implements LibraryPaymentStatusProtocol, Parcelable {
	 
    /**
     * Rebuilds instances from a parcel; since nothing is written, the parcel constructor reads
     * nothing from it.
     */
    public static final Parcelable.Creator CREATOR
    = new Parcelable.Creator() {
        public AdangalCallBackObject createFromParcel(Parcel in) {
            return new AdangalCallBackObject(in);
        }
 
        public AdangalCallBackObject[] newArray(int size) {
            return new AdangalCallBackObject[size];
        }
    };
    
    public AdangalCallBackObject(Parcel dest) {
     
    }
 
    @Override
    public void paymentStatus(String str, Activity activity) {
    	Intent mIntent = new Intent(activity, AdangalStatusActivity.class);
    	mIntent.putExtra("status", str);
    	Log.i("cdma callback status", str);
    	activity.startActivity(mIntent);
    	activity.finish();

    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    public AdangalCallBackObject() {
    }
	
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
