// Stand-in for the BillDesk payment SDK, which can't be had here: the callback that the
// payment screen hands the pipe-separated payment status to.
package com.billdesk.sdk;

import android.app.Activity;

public interface LibraryPaymentStatusProtocol {

	void paymentStatus(String status, Activity activity);
}
