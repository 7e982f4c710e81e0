/*
 * Tests the birth and death certificate flow on CDMABirth: fetching the registration details,
 * showing the charges, paying through the PaymentOptions stub and reaching CDMAPayment. A paid run
 * expects a success dialog that names the application and transaction numbers, and a PDF named
 * after the application number. An unpaid run expects a failure screen and no file. Other cases
 * cover the stationery charge, death details and refusals.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.ts.meeseva.activities.CDMABirth;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.payments.CDMAPayment;
import com.ts.meeseva.webservice.DownloadFile;

import org.junit.Test;

import java.io.File;

public class CertificateTest extends AppCase {

	/** The certificate form with the details of that registration fetched. */
	private CDMABirth details(int serviceType, String unit, int yearPosition, String number) {
		CDMABirth form = open(CDMABirth.class);
		// These tests use service type 1 for birth records and 2 for death records.
		select(form, R.id.spin_birthdeath_servicetype, serviceType);
		type(form, R.id.edt_birthdeath_regunitid, unit);
		select(form, R.id.spin_birthdeath_regyear, yearPosition);
		type(form, R.id.edt_birthdeath_regnumb, number);
		// click() idles, so the fetched details are on the form when this returns.
		click(form, R.id.btn_birthdeath_getdetails);
		return form;
	}

	private static String text(CDMABirth form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	/** Charges shown and payment confirmed: the payment stand-in answers and CDMAPayment shows. */
	private CDMAPayment pay(CDMABirth form) {
		click(form, R.id.btn_birthdeath_showpayment);
		click(form, R.id.btn_birthdeath_confirmpayment);
		// Payment goes through the PaymentOptions stub, which itself starts CDMAPayment with its
		// answer.
		PaymentOptions payment = next(form, PaymentOptions.class);
		return next(payment, CDMAPayment.class);
	}

	@Test
	public void birthCertificateIsPaidForAndItsPdfSaved() {
		CDMABirth form = details(1, "1190201", 2, "101");
		assertEquals("Arjun", text(form, R.id.edt_birthdeath_cname));
		assertEquals(View.VISIBLE, form.findViewById(R.id.hide_birthdeath_getdetails_cardview).getVisibility());
		// The number is read from the form now so it can be matched against the dialog message and
		// the file name later.
		String application = text(form, R.id.edt_birthdeath_regapplicationno);

		click(form, R.id.btn_birthdeath_showpayment);
		assertEquals("10", text(form, R.id.edt_birthdeath_satcharges));
		// The total minus the stationery charge is 70 here and in the unit 1190202 case: 80 with
		// 10, and 120 with 50.
		assertEquals("80", text(form, R.id.edt_birthdeath_totamt));

		// This is set before paying, since AppCase starts every test with unpaid answers.
		PaymentOptions.answerPaid(true);
		pay(form);
		// The message is the assertion's label, so a failure shows the actual dialog text.
		assertTrue(dialogMessage(), dialogMessage().contains("Your application number is: " + application
				+ "\n and transaction number is: 7"));
		// File.length() is 0 for a missing file, so this check also fails when no PDF was saved.
		assertTrue(new File(DownloadFile.folder(), application + ".pdf").length() > 0);
	}

	@Test
	public void unpaidBirthCertificateFailsWithoutATransaction() {
		CDMABirth form = details(1, "1190201", 2, "102");
		String application = text(form, R.id.edt_birthdeath_regapplicationno);
		// Without answerPaid(true), the stub answers unpaid.
		CDMAPayment status = pay(form);
		assertEquals("Invalid Authentication at Bank",
				((TextView) status.findViewById(R.id.txt_status_reason)).getText().toString());
		assertEquals("Failed Transaction.",
				((TextView) status.findViewById(R.id.txt_status_transaction)).getText().toString());
		// An unpaid run must leave no PDF for this application.
		assertFalse(new File(DownloadFile.folder(), application + ".pdf").exists());
	}

	@Test
	public void stationeryChargeIsFiftyOutsideRlbTypeThree() {
		CDMABirth form = details(1, "1190202", 3, "201");
		assertEquals("Meena", text(form, R.id.edt_birthdeath_cname));
		click(form, R.id.btn_birthdeath_showpayment);
		assertEquals("50", text(form, R.id.edt_birthdeath_satcharges));
		assertEquals("120", text(form, R.id.edt_birthdeath_totamt));
	}

	@Test
	public void deathDetailsAreShown() {
		CDMABirth form = details(2, "1190201", 3, "301");
		assertEquals("Venkat", text(form, R.id.edt_birthdeath_cname));
		assertEquals("Date Of Death: 2013-11-04", text(form, R.id.edt_birthdeath_dob));
		assertEquals("Gender: M, Age:78", text(form, R.id.edt_birthdeath_cGender));
	}

	@Test
	public void emptyRegistrationNumberOrUnknownRegistrationIsRefused() {
		// An empty number is refused on the field itself, while the number 999 below gets a dialog
		// instead.
		CDMABirth form = details(1, "1190201", 2, "");
		assertEquals("Enter registration number", ((EditText) form.findViewById(R.id.edt_birthdeath_regnumb))
				.getError().toString());
		form = details(1, "1190201", 2, "999");
		assertEquals("Sorry, no records found", dialogMessage());
	}
}
