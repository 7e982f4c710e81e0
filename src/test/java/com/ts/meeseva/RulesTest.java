/*
 * Checks the form validators directly, without any screen: the Verhoeff check digit of Aadhaar
 * numbers, the password character rules, age in whole years, email format and the `md5Pwd` digest.
 * Each call gets the Robolectric application as its context.
 */
package com.ts.meeseva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.utilities.Verhoeff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The form rules that registration, login and the profile screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aadhaarCheckDigitIsVerhoeff() {
		assertTrue(Verhoeff.validateVerhoeff("234567890124"));
		assertFalse(Verhoeff.validateVerhoeff("234567890125"));
		// Swapping the first two digits of a valid number must fail, a transposition that the
		// Verhoeff check digit detects.
		assertFalse("swapped digits", Verhoeff.validateVerhoeff("324567890124"));
		// A letter among the digits must be refused rather than counted.
		assertFalse(Verhoeff.validateVerhoeff("2345678901a4"));
	}

	@Test
	public void passwordNeedsUpperLowerAndDigitAndNoSpecialCharacters() {
		assertTrue(Utils.isValidPassword(context, "Passw0rd1"));
		assertFalse(Utils.isValidPassword(context, "password1"));
		assertFalse(Utils.isValidPassword(context, "PASSWORD1"));
		assertFalse(Utils.isValidPassword(context, "Password"));
		// "!" is refused even though upper case, lower case and a digit are all present.
		assertFalse(Utils.isValidPassword(context, "Passw0rd!"));
	}

	@Test
	public void ageCountsWholeYearsUpToToday() {
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
		// A birthday falling today counts as a full year: 18 years back from today gives 18.
		assertEquals(18, Utils.getAge(context, year - 18, month, day));
		// A separate Calendar moved one day ahead handles month and year rollover. A birthday
		// tomorrow, 18 years back, still gives 17, so a year counts only once its day is reached.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(17, Utils.getAge(context, tomorrow.get(Calendar.YEAR) - 18,
				tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH)));
	}

	@Test
	public void emailFormatAndPasswordDigest() {
		assertTrue(Utils.checkemailformat(context, "sita@mail.example"));
		assertFalse(Utils.checkemailformat(context, "sita.mail.example"));
		// The expected digest is a fixed string, so any change to `md5Pwd`'s output shows up here.
		assertEquals("c5e0fd04c07fbd3e63c8ec64d1dbc729", Utils.md5Pwd(context, "Passw0rd1"));
	}
}
