/*
 * Tests password recovery on ForgotPassword. Verifying a login id reveals the submit button, and a
 * wrong email is refused on its field. The registered email and mobile with a new password lead
 * back to LoginClass, where that new password logs in. An unknown id gets the no-records dialog.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ts.meeseva.activities.ForgotPassword;
import com.ts.meeseva.activities.HomeClass;
import com.ts.meeseva.activities.LoginClass;
import com.ts.meeseva.activities.R;

import org.junit.Test;

public class ForgotPasswordTest extends AppCase {

	@Test
	public void newPasswordSetWithRegisteredMailAndMobileLogsIn() {
		ForgotPassword forgot = open(ForgotPassword.class);
		// The submit button stays hidden until a login id is verified.
		assertEquals(View.GONE, forgot.findViewById(R.id.btn_forgetpswd_submit).getVisibility());
		type(forgot, R.id.edt_forgetpswd_loginid, "forgot01");
		click(forgot, R.id.btn_forgetpswd_verify);
		assertEquals(View.VISIBLE, forgot.findViewById(R.id.btn_forgetpswd_submit).getVisibility());

		type(forgot, R.id.edt_forgetpswd_emailid, "other@mail.example");
		type(forgot, R.id.edt_forgetpswd_phonenumb, "9000000003");
		type(forgot, R.id.edt_forgetpswd_newpswd, "Fresh2024");
		type(forgot, R.id.edt_forgetpswd_confrmpswd, "Fresh2024");
		click(forgot, R.id.btn_forgetpswd_submit);
		assertEquals("Enter registered email id", error(forgot, R.id.edt_forgetpswd_emailid));

		// Only the email changes before the second submit, so the mobile number typed above is the
		// accepted one.
		type(forgot, R.id.edt_forgetpswd_emailid, "forgot01@mail.example");
		click(forgot, R.id.btn_forgetpswd_submit);
		next(forgot, LoginClass.class);
		next(login("forgot01", "Fresh2024"), HomeClass.class);
	}

	@Test
	public void unknownLoginIdFindsNoRecord() {
		ForgotPassword forgot = open(ForgotPassword.class);
		type(forgot, R.id.edt_forgetpswd_loginid, "nobody99");
		click(forgot, R.id.btn_forgetpswd_verify);
		assertEquals("Sorry, no records found", dialogMessage());
	}
}
