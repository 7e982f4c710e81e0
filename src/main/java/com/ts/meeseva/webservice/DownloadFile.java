/*
 * Fetches the URL in params[0] over HTTP on a background thread and writes the response body to
 * the file named params[1] inside folder(). Any failure is only logged.
 */
package com.ts.meeseva.webservice;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a PDF (url, file name) into the folder that the transactions screen lists. */
public class DownloadFile extends AsyncTask<String, Void, Void> {

	/**
	 * Returns a new File for the pdf folder under external storage on each call, and PDFActivity
	 * reads the same path.
	 */
	public static File folder() {
		return new File(Environment.getExternalStorageDirectory(), "pdf");
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
			// Any status other than 200 is logged, and nothing is written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.i("DownloadFile", params[0] + ": HTTP " + connection.getResponseCode());
				return null;
			}
			// mkdirs does nothing when the folder already exists.
			folder().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(new File(folder(), params[1]));
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (Exception e) {
			Log.i("DownloadFile", e.toString());
		}
		return null;
	}
}
