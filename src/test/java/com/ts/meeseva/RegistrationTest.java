/*
 * Fills in the registration form as a user would and checks three things: what the server stores
 * for the new account, that the account can then log in, and which inputs are refused.
 * `filledForm` opens the form, answers its opening dialog, sets every field and picks the date of
 * birth through the date picker. Pressing Sign up is left to each test.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.Spinner;

import com.ts.meeseva.activities.HomeClass;
import com.ts.meeseva.activities.LoginClass;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.activities.RegistrationClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class RegistrationTest extends AppCase {

	/** The registration form filled in as a user would, up to (not including) Sign up. */
	private RegistrationClass filledForm(String loginId, String aadhaar) {
		installDatabase();
		RegistrationClass form = open(RegistrationClass.class);
		// The dialog shown when the form opens is answered with its positive button before any
		// field is filled.
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		type(form, R.id.edt_reg_uid, aadhaar);
		type(form, R.id.edt_reg_fname, "Sita");
		type(form, R.id.edt_reg_lname, "Rao");
		select(form, R.id.spin_reg_gender, 2);
		click(form, R.id.btn_reg_dob);
		DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 4 is May. That is why the server later holds
		// DOB "1990-05-15".
		dob.updateDate(1990, 4, 15);
		dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		type(form, R.id.edt_reg_address, "7-8-9 Temple Street");
		// State 1, district 1, mandal 2 and village 1 are the positions that the assertions expect
		// to give Medak, Zaheerabad and Hothi.
		select(form, R.id.spin_reg_state, 1);
		select(form, R.id.spin_reg_district, 1);
		select(form, R.id.spin_reg_mandal, 2);
		select(form, R.id.spin_reg_village, 1);
		type(form, R.id.edt_reg_pin, "502001");
		type(form, R.id.edt_reg_logId, loginId);
		type(form, R.id.edt_reg_password, "Secret12");
		type(form, R.id.edt_reg_Cpassword, "Secret12");
		select(form, R.id.spin_reg_question, 1);
		type(form, R.id.edt_reg_answer, "Tommy");
		type(form, R.id.edt_reg_email_id, "sita@mail.example");
		type(form, R.id.edt_reg_cemail, "sita@mail.example");
		type(form, R.id.edt_reg_phoneno, "9876543210");
		return form;
	}

	@Test
	public void registeredAccountCanLogIn() {
		RegistrationClass form = filledForm("sita01", "234567890124");
		assertEquals("Medak", ((Spinner) form.findViewById(R.id.spin_reg_district)).getSelectedItem());
		assertEquals("Hothi", ((Spinner) form.findViewById(R.id.spin_reg_village)).getSelectedItem());
		click(form, R.id.btn_reg_submit);
		// Sign up is followed by a confirmation dialog. Only after it is accepted does the login
		// screen start.
		pressDialog(DialogInterface.BUTTON_POSITIVE);
		next(form, LoginClass.class);

		Map<String, String> account = server.account("sita01");
		// AddressLine2 is village then mandal, joined by a comma.
		assertEquals("Hothi,Zaheerabad", account.get("AddressLine2"));
		assertEquals("1990-05-15", account.get("DOB"));
		next(login("sita01", "Secret12"), HomeClass.class);
	}

	@Test
	public void badAadhaarAndTakenLoginIdAreRefused() {
		// 234567890125 differs from the valid 234567890124 only in its check digit. It fails the
		// Verhoeff check, so the error appears on the Aadhaar field before anything is sent.
		RegistrationClass form = filledForm("sita02", "234567890125");
		click(form, R.id.btn_reg_submit);
		assertEquals("Aadhaar number is not in proper format", error(form, R.id.edt_reg_uid));

		// citizen01 is a login id that already has an account. The refusal comes back as a dialog
		// message, and no next screen may be started.
		form = filledForm("citizen01", "234567890124");
		click(form, R.id.btn_reg_submit);
		assertEquals("User already exist", dialogMessage());
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}
}
