/*
 * Shows a splash screen, opens the local database and checks it for district rows; if that check
 * throws, the bundled SQLite asset is copied over the database file. A background thread waits for
 * the splash time, then finishes this screen and starts LoginClass, unless the back button has set
 * stopActivity first. onResume runs the district check again and shows a toast when no rows come
 * back. The database opened in onCreate stays open for every later query and is closed in
 * onDestroy.
 */
package com.ts.meeseva.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ts.meeseva.database.DataBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Splash extends Activity {

	public Thread splashTread;
	/**
	 * Delay in milliseconds before the login screen opens; 5000 gives five seconds.
	 */
	protected int _splashTime = 5000;
	/**
	 * Volatile because the back-button handler writes it on the UI thread while the splash thread
	 * reads it.
	 */
	volatile boolean stopActivity = false;
	DataBase db;
	Cursor districtCursor;
	boolean flag;

	@SuppressLint("SdCardPath")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		db = new DataBase(this);
		db.openDB();
		try {

			callMethod();
		} catch (Exception e) {
			// The copy runs only when the database file already exists, and it overwrites that
			// file in place with the asset.
			String destPath = getDatabasePath("TS_MEESEVA_DATABASE").getPath();
			File f = new File(destPath);
			if (f.exists()) {
				Log.v("Splash", "Data path is arranged");
				try {
					CopyDB(getBaseContext().getAssets().open(
							"mobilemeeseva.sqlite"), new FileOutputStream(
							destPath));
				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

		}
		final Activity splash = this;
		splashTread = new Thread() {

			public void run() {
				try {
					synchronized (this) {

						// Waits on the thread object itself, so it ends at the timeout or on an
						// interrupt; in both cases the login screen opens if back was not pressed.
						wait(_splashTime);
					}
				} catch (InterruptedException ex) {
					if (stopActivity == false) {
						finish();

						Intent i = new Intent();
						i.setClass(splash, LoginClass.class);
						startActivity(i);
					}
					return;

				} catch (Throwable e) {
					if (stopActivity == false) {
						finish();
						Intent i = new Intent();
						i.setClass(splash, LoginClass.class);
						startActivity(i);
						throw e;
					}
					return;
				}

				if (stopActivity == false) {
					finish();

					Intent i = new Intent();
					i.setClass(splash, LoginClass.class);
					startActivity(i);
				}
			}
		};

		splashTread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			flag = callMethod();

			System.out.println("flag " + Boolean.toString(flag));
			if (!flag) {
				Toast.makeText(Splash.this, "DataBase Not Injected",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Returns true only when the district query yields at least one row, and closes the cursor
	 * before returning.
	 */
	public boolean callMethod() {
		boolean result = false;
		districtCursor = db.getAllEngDistrictData();
		if (districtCursor.getCount() > 0) {
			result = true;
		}
		districtCursor.close();
		return result;
	}

	public void CopyDB(InputStream inputStream, OutputStream outputStream)
			throws IOException {

		byte[] buffer = new byte[1024];
		int length;

		// Reads in 1024-byte chunks until read returns zero or -1; a 2500-byte asset is written as
		// 1024, 1024 and 452 bytes.
		while ((length = inputStream.read(buffer)) > 0) {

			outputStream.write(buffer, 0, length);
		}
		Log.v("Splash", "Data is copied");
		inputStream.close();
		outputStream.close();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		stopActivity = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.closeDB();
	}

}
