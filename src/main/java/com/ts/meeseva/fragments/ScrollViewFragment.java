/*
 * Drives a login screen that sits inside a scrollable tab holder. onCreateView wires the input
 * fields and button layouts to this fragment, which acts as both text watcher and click listener.
 * A login tap validates the trimmed id and password, checks connectivity, then runs
 * CheckUserLogin. That task posts the id and a hashed password off the main thread, and on success
 * saves them to preferences and opens HomeClass. The other buttons open registration or
 * forgot-password screens, or confirm before quitting, calling or emailing, and scroll changes are
 * forwarded to the inherited mScrollTabHolder.
 */
package com.ts.meeseva.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ts.meeseva.activities.ForgotPassword;
import com.ts.meeseva.activities.HomeClass;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.activities.RegistrationClass;
import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.views.NotifyingScrollView;
import com.ts.meeseva.webservice.WebService;

/**
 * Acts as its own scroll, text and click listener, so one onClick handles every button by
 * comparing the clicked view with the stored layouts.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScrollViewFragment extends ScrollTabHolderFragment implements
		NotifyingScrollView.OnScrollChangedListener,TextWatcher,View.OnClickListener {

	/**
	 * Bundle key shared by newInstance, which writes the tab index, and onCreate, which reads it
	 * back.
	 */
	private static final String ARG_POSITION = "position";
	private NotifyingScrollView mScrollView;
	/**
	 * Tab index passed to the holder on every scroll so it can tell which page moved.
	 */
	private int mPosition;
	EditText edtLoginId, edtLoginPwd;
	LinearLayout btnlogin, btnnewreg, btnquit, btnhelpdeskmail, btnpmumail,
			btncallcenter, btnforgotpwd;
	/**
	 * strLoginId and strLoginPwd are filled in onClick just before CheckUserLogin runs, and its
	 * background step reads them from here.
	 */
	String strLoginId = "", strLoginPwd = "", strResult = "";
	/**
	 * Created in CheckUserLogin.onPreExecute and dismissed in its onPostExecute, so it must only
	 * be used while that task runs.
	 */
	private ProgressDialog progressDialog;
	Boolean isInternetPresent = false;

	/**
	 * Storing the position in the arguments bundle lets it survive fragment recreation; onCreate
	 * fails with a null bundle if the fragment is built without this factory.
	 */
	public static Fragment newInstance(int position) {
		ScrollViewFragment f = new ScrollViewFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPosition = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not resolved
		// against the container.
		View v = inflater.inflate(R.layout.loginscreen, null);
		mScrollView = (NotifyingScrollView) v.findViewById(R.id.scrollview);
		mScrollView.setOnScrollChangedListener(this);

		edtLoginId = (EditText) v.findViewById(R.id.edt_login_loginId);
		// The same watcher serves both fields, which is why afterTextChanged rechecks both instead
		// of using its argument.
		edtLoginId.addTextChangedListener(this);

		edtLoginPwd = (EditText) v.findViewById(R.id.edt_login_pwd);
		edtLoginPwd.addTextChangedListener(this);

		btnlogin = (LinearLayout) v.findViewById(R.id.layout_lgn_loginlayout);
		btnlogin.setOnClickListener(this);
		btnnewreg = (LinearLayout) v.findViewById(R.id.layout_lgn_newreglayout);
		btnnewreg.setOnClickListener(this);
		btnquit = (LinearLayout) v.findViewById(R.id.layout_lgn_quit);
		btnquit.setOnClickListener(this);
		btnpmumail = (LinearLayout) v.findViewById(R.id.layout_lgn_pmumail);
		btnpmumail.setOnClickListener(this);
		btncallcenter = (LinearLayout) v.findViewById(R.id.layout_lgn_cal);
		btncallcenter.setOnClickListener(this);
		btnhelpdeskmail = (LinearLayout) v
				.findViewById(R.id.layout_lgn_helpdeskmail);
		btnhelpdeskmail.setOnClickListener(this);
		btnforgotpwd = (LinearLayout) v.findViewById(R.id.layout_lgn_forgetpswd);
		btnforgotpwd.setOnClickListener(this);
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void adjustScroll(int scrollHeight, int headerTranslationY) {

		// Sets the scroll offset to the header translation minus the given height, e.g. a
		// translation of -40 and a height of -200 gives a scrollY of 160.
		mScrollView.setScrollY(headerTranslationY - scrollHeight);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onScrollChanged(ScrollView view, int l, int t, int oldl,
			int oldt) {
		// The holder is inherited and may be unset, so scrolls are only forwarded once one is
		// attached.
		if (mScrollTabHolder != null)
			mScrollTabHolder.onScroll(view, l, t, oldl, oldt, mPosition);

	}

	/**
	 * Swallows back and home by returning true and hands any other key to the host activity; it
	 * runs only if a caller invokes it, since fragments receive no key events themselves.
	 */
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		if (iKeyCode == KeyEvent.KEYCODE_BACK
				|| iKeyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		} else
			return super.getActivity().onKeyDown(iKeyCode, event);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		{
			// Clears a field's error only once it holds non-blank text; blank input keeps an error
			// set by onClick.
			if (edtLoginId.getText().toString().trim().length() > 0) {
				edtLoginId.setError(null);
			}
		}
		{
			if (edtLoginPwd.getText().toString().trim().length() > 0) {
				edtLoginPwd.setError(null);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Checks run in a fixed order and stop at the first failure: empty id, empty password,
		// fewer than 8 characters, more than 12, then no connection. Lengths are taken after
		// trimming, so a 7-character password padded with spaces still fails the minimum check.
		if (v == btnlogin) {
			strLoginId = edtLoginId.getText().toString().trim();
			strLoginPwd = edtLoginPwd.getText().toString().trim();
			isInternetPresent = Utils.isConnectingToInternet(getActivity()
					.getApplicationContext());
			if (strLoginId.length() == 0) {
				edtLoginId.setError("Please enter login id");
				edtLoginId.requestFocus();
			} else if (strLoginPwd.length() == 0) {
				edtLoginPwd.setError("Please enter password");
				edtLoginPwd.requestFocus();
			} else if (strLoginPwd.length() < 8) {
				edtLoginPwd
						.setError("Please enter minimum 8 character password");
				edtLoginPwd.requestFocus();
			} else if (strLoginPwd.length() > 12) {
				edtLoginPwd
						.setError("Please enter maximum 12 character password");
				edtLoginPwd.requestFocus();
			} else if (!isInternetPresent) {

				Utils.showAlertDialog(getActivity(),
						"Internet problem",
						"Please check internet conncetion", false);

			} else {
				// A new task is created per tap because an AsyncTask instance can be executed only
				// once.
				CheckUserLogin login = new CheckUserLogin();
				login.execute();
			}
		}

		if (v == btnnewreg) {

			Intent in = new Intent(getActivity().getApplication(),
					RegistrationClass.class);
			// The new screen starts in a new task and the host activity is finished, so back does
			// not return to this login screen.
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
			getActivity().finish();
		}

		if (v == btnforgotpwd) {
			Intent in = new Intent(getActivity().getApplication(),
					ForgotPassword.class);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(in);
			getActivity().finish();
		}
		if (v == btnquit) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Are you sure do you want to quit Application?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									getActivity().finish();
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		if (v == btncallcenter) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage(
					"Are you sure do you want to call 1100(call center)?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// ActivityNotFoundException is caught so a device that cannot
									// place calls gets a dialog instead of a crash.
									try {
										Intent my_callIntent = new Intent(
												Intent.ACTION_CALL);
										my_callIntent.setData(Uri
												.parse("tel:1100"));
										startActivity(my_callIntent);
									} catch (ActivityNotFoundException e) {
										Utils.showAlertDialog(getActivity(), "Message",
												"Error in your phone call"
														+ e.getMessage(), false);
									}
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		if (v == btnpmumail) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Are you sure do you want mail to PMU?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									final String email = "office@mail.example";
									// ACTION_SENDTO with a mailto URI opens an email app addressed
									// to the fixed recipient.
									final Intent emailIntent = new Intent(
											android.content.Intent.ACTION_SENDTO);
									emailIntent.setType("text/plain");

									emailIntent.setData(Uri.parse("mailto:"
											+ email.trim()));
									emailIntent
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(emailIntent);
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
		if (v == btnhelpdeskmail) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Are you sure do you want mail to help desk?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									final String email = "support@mail.example";
									final Intent emailIntent = new Intent(
											android.content.Intent.ACTION_SENDTO);
									emailIntent.setType("text/plain");

									emailIntent.setData(Uri.parse("mailto:"
											+ email.trim()));
									emailIntent
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(emailIntent);
								}
							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	// webservice for userlogin
	private class CheckUserLogin extends AsyncTask<String, Void, Void> {
		/**
		 * Holds the server reply and hides the fragment's own strResult, so onPostExecute reads
		 * this copy.
		 */
		String strResult = null;

		@Override
		protected Void doInBackground(String... params) {
			// The password is hashed through Utils.md5Pwd before it is sent, and the reply string
			// is kept for onPostExecute.
			strResult = WebService.GetUserLoginResponse(strLoginId,
					Utils.md5Pwd(getActivity().getApplication(), strLoginPwd),
					"GetUserLoginResponse");

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs before the result checks, so the spinner closes even when handling the reply
			// throws.
			progressDialog.dismiss();
			try {
				// A reply of "100" stores the credentials and opens the home screen; "81" and "85"
				// show inactive-user and unknown-user messages, and any other text, including an
				// empty reply, is shown as is. A null reply makes equalsIgnoreCase throw, and the
				// catch below shows that exception instead.
				if (strResult.equalsIgnoreCase("100")) {
					SharedPreferences pref = getActivity()
							.getApplicationContext().getSharedPreferences(
									"MyPref", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// The saved values are read again from the edit fields, trimmed, and the
					// password is stored hashed, not as typed.
					editor.putString("userLoginId", edtLoginId.getText()
							.toString().trim());
					editor.putString("userLoginPwd", Utils.md5Pwd(getActivity(),
							edtLoginPwd.getText().toString().trim()));
					editor.commit();
					Intent in = new Intent(getActivity().getApplication(),
							HomeClass.class);
					in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(in);
					getActivity().finish();
				}

				else if (strResult.equalsIgnoreCase("81")) {

					Utils.showAlertDialog(getActivity(),
							"Error Message", "Sorry, The user is in active",
							false);
				}

				else if (strResult.equalsIgnoreCase("85")) {

					Utils.showAlertDialog(getActivity(),
							"Error Message", "Sorry, The user is not exist",
							false);
				}

				else if (!strResult.equalsIgnoreCase("")) {

					Utils.showAlertDialog(getActivity(), "Exception",
							strResult, false);
				} else {

					Utils.showAlertDialog(getActivity(), "Exception",
							strResult, false);
				}
			} catch (Exception e) {

				Utils.showAlertDialog(getActivity(), "Exception",
						e.toString().trim(), false);
			}

		}

		@Override
		protected void onPreExecute() {
			// Blocks input with a non-cancelable spinner until onPostExecute dismisses it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage("Please wait while login...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}
}
