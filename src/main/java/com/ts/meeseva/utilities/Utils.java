package com.ts.meeseva.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Patterns;

import com.ts.meeseva.activities.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class Utils {

	/** Shows a message with an OK button; a true status adds the success icon. */
	public static void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		// A null status counts as false.
		if (status != null && status) {
			builder.setIcon(R.drawable.success);
		}
		builder.create().show();
	}

	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both read as offline.
		NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whole years from the given date (month counted from 0, as the date picker gives it) to today. */
	public static int getAge(Context context, int year, int month, int day) {
		Calendar today = Calendar.getInstance();
		int age = today.get(Calendar.YEAR) - year;
		// A year comes off while this year's birthday is still ahead. A year difference of 30,
		// birth month 5 and today in month 4 give 29; in the same month the days decide.
		if (today.get(Calendar.MONTH) < month
				|| (today.get(Calendar.MONTH) == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
			age--;
		}
		return age;
	}

	/** Letters and digits only, with at least one upper case letter, one lower case letter and one digit. */
	public static boolean isValidPassword(Context context, String password) {
		// The lookaheads need one of each kind anywhere, and the final class allows only ASCII
		// letters and digits. "Passw0rd1" passes, while "password1" (no upper case) and
		// "Pass_w0rd" (underscore) fail. Length is not checked here.
		return password.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9]+");
	}

	public static boolean checkemailformat(Context context, String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** The password as sent to the web service: its MD5 digest in lower case hex. */
	public static String md5Pwd(Context context, String password) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0 to 255 and %02x pads, so byte 0x0a becomes "0a". The 16 digest
				// bytes always give 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java platforms are required to provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static String GetIMEINO(Context context) {
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephony.getDeviceId();
	}
}
