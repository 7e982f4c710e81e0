/*
 * Tests the ROR search on RORServiceClass and the Adangal search on AdangalServiceClass, with the
 * database installed first each time. A search opens a result dialog whose confirm button leads to
 * a result screen. There, showing and confirming payment ends in a success dialog and a PDF named
 * after the application number. The cases also cover unpaid answers, missing selections, no
 * records, unsigned data and a failed repeat search.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.billdesk.sdk.PaymentOptions;
import com.ts.meeseva.activities.AdangalResultClass;
import com.ts.meeseva.activities.AdangalServiceClass;
import com.ts.meeseva.activities.AdangalStatusActivity;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.activities.RORResultClass;
import com.ts.meeseva.activities.RORServiceClass;
import com.ts.meeseva.webservice.DownloadFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

public class LandRecordsTest extends AppCase {

	private RORServiceClass rorSearch(String khata) {
		// The database is installed before the form is created, so the copied database already
		// exists when the form starts.
		installDatabase();
		RORServiceClass form = open(RORServiceClass.class);
		select(form, R.id.spin_ror_District, 1);
		select(form, R.id.spin_ror_Mandal, 1);
		select(form, R.id.spin_ror_Village_wards, 1);
		type(form, R.id.edt_ror_khathano, khata);
		click(form, R.id.btn_ror_getDetails);
		return form;
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void rorIsPaidForAndItsPdfSaved() {
		RORServiceClass form = rorSearch("45");
		Dialog result = ShadowDialog.getLatestDialog();
		// Khata 45 gives two rows in the result dialog's list.
		assertEquals(2, ((ListView) result.findViewById(R.id.list_ror_res_view)).getAdapter().getCount());
		// The dialog button is clicked directly, and next() below reads the intent it started and
		// builds the result screen.
		result.findViewById(R.id.btn_rorresult_dialoguebox_confirm).performClick();
		RORResultClass payment = next(form, RORResultClass.class);
		String application = text(payment, R.id.edt_ror_res_AppliNo);
		assertTrue(application, application.startsWith("RO"));

		click(payment, R.id.btn_ror_res_showpayment);
		// The ROR total is 35, against 45 for Adangal below.
		assertEquals("35", text(payment, R.id.edt_ror_receive_paymnt_totlamunt));
		click(payment, R.id.btn_ror_res_confirmpayment);
		// Here, confirming shows the success dialog on the result screen itself, with no
		// PaymentOptions step.
		assertTrue(dialogMessage(), dialogMessage().contains("Your application number is: " + application));
		assertTrue(new File(DownloadFile.folder(), application + ".pdf").length() > 0);
	}

	@Test
	public void failedRorSearchShowsNoEarlierRecords() {
		RORServiceClass form = rorSearch("45");
		Dialog result = ShadowDialog.getLatestDialog();
		result.findViewById(R.id.btn_rorresult_dialoguebox_cancel).performClick();
		System.setProperty("http.proxyPort", "1"); // the network is gone
		click(form, R.id.btn_ror_getDetails);
		// The cancelled result dialog must stay hidden after the second search fails.
		assertFalse(result.isShowing());
	}

	@Test
	public void rorWithoutRecordsOrSelectionIsRefused() {
		rorSearch("999");
		// Khata 999 shows the literal text anyType{} rather than a worded message.
		assertEquals("anyType{}", dialogMessage());
		installDatabase();
		RORServiceClass form = open(RORServiceClass.class);
		click(form, R.id.btn_ror_getDetails);
		// With nothing selected, the district is the first selection refused.
		assertEquals("Please select district", dialogMessage());
	}

	/** The Adangal form with the survey number and crop choice picked and details fetched. */
	private AdangalServiceClass adangalDetails(int survey) {
		installDatabase();
		AdangalServiceClass form = open(AdangalServiceClass.class);
		select(form, R.id.spin_adangal_District, 1);
		select(form, R.id.spin_adangal_Mandal, 1);
		select(form, R.id.spin_adangal_Village_wards, 1);
		select(form, R.id.spin_adangal_surveyno, survey);
		// Every Adangal search here uses position 1 of the crop choice.
		select(form, R.id.spin_adangal_crop_without, 1);
		click(form, R.id.btn_adandal_getDetails);
		return form;
	}

	private static AdangalStatusActivity payAdangal(AdangalServiceClass form) {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_adangalresult_dialoguebox_confirm).performClick();
		AdangalResultClass result = next(form, AdangalResultClass.class);
		click(result, R.id.btn_adandal_res_showpayment);
		assertEquals("45", text(result, R.id.edt_adangal_receive_paymnt_totlamunt));
		click(result, R.id.btn_adandal_res_confirmpayment);
		// Unlike ROR, Adangal payment passes through the PaymentOptions stub to
		// AdangalStatusActivity.
		return next(next(result, PaymentOptions.class), AdangalStatusActivity.class);
	}

	@Test
	public void adangalIsUnpaidThenPaidForAndItsPdfSaved() {
		// The first run uses the default unpaid answer.
		AdangalStatusActivity unpaid = payAdangal(adangalDetails(1));
		assertEquals("Invalid Authentication at Bank", text(unpaid, R.id.txt_status_reason));

		PaymentOptions.answerPaid(true);
		AdangalServiceClass form = adangalDetails(1);
		payAdangal(form);
		// The status screen is not read here, so the application number comes from the stored
		// preference.
		String application = prefs().getString("adangal_applicationNo", null);
		assertTrue(dialogMessage(), dialogMessage().contains("Your application number is: " + application));
		assertTrue(new File(DownloadFile.folder(), application + ".pdf").length() > 0);
	}

	@Test
	public void anotherVillageClearsTheSurveyNumber() {
		AdangalServiceClass form = adangalDetails(1);
		// Changing the village after a fetch leaves no survey number picked, so the next fetch is
		// refused.
		select(form, R.id.spin_adangal_Village_wards, 2);
		click(form, R.id.btn_adandal_getDetails);
		assertEquals("Please select survey number", dialogMessage());
	}

	@Test
	public void unsignedAdangalRecordIsLeftOut() {
		// Survey position 2 is a record that fails the signature check, and the failure is
		// reported in a dialog.
		adangalDetails(2);
		assertEquals("Data not Signed / Signature Mismatch", dialogMessage());
	}
}
