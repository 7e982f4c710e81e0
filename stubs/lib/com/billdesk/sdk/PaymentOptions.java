// Stand-in for the BillDesk payment SDK, which can't be had here: no bank is reached and no
// money moves. It reads the "msg", "amount" and "callback" extras and hands the callback a
// pipe-separated status whose second field is the result code: unpaid ("0399") unless a test
// has called answerPaid(true), then paid ("0300").
package com.billdesk.sdk;

import android.app.Activity;
import android.os.Bundle;

public class PaymentOptions extends Activity {

	public static final String PAID = "0300";
	public static final String UNPAID = "0399";

	private static boolean answerPaid = false;

	/** For tests only: makes the stand-in answer paid (true) or unpaid (false). */
	public static void answerPaid(boolean paid) {
		answerPaid = paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String msg = getIntent().getStringExtra("msg");
		String amount = getIntent().getStringExtra("amount");
		LibraryPaymentStatusProtocol callback =
				(LibraryPaymentStatusProtocol) getIntent().getExtras().get("callback");
		String[] fields = (msg == null ? "" : msg).split("\\|");
		String status = fields[0] + "|" + (answerPaid ? PAID : UNPAID) + "|"
				+ (fields.length > 1 ? fields[1] : "") + "|" + amount;
		callback.paymentStatus(status, this);
	}
}
