/*
 * Lists the PDF files found in DownloadFile.folder(), sorted by name, and hands a tapped one to an
 * installed PDF viewer through an ACTION_VIEW intent. pdfNames is filled once in onCreate and
 * backs the list adapter, so a row's position indexes it directly in onItemClick. Back opens
 * HomeClass and finishes this screen.
 */
package com.ts.meeseva.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ts.meeseva.utilities.Utils;
import com.ts.meeseva.webservice.DownloadFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/** Transactions: the PDFs that DownloadFile saved; a tap opens one in a PDF viewer. */
public class PDFActivity extends ActionBarActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	Button btnback;
	ListView listPdf;
	/**
	 * Filled only in onCreate, and its order is the order of the list rows.
	 */
	ArrayList<String> pdfNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf_list);
		setSupportActionBar((Toolbar) findViewById(R.id.appbar));
		((TextView) findViewById(R.id.txt_appbar_title)).setText("Transactions");
		btnback = (Button) findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);

		// File.list() gives null when the folder is missing or cannot be read, and then the list
		// stays empty.
		String[] files = DownloadFile.folder().list();
		if (files != null) {
			for (String name : files) {
				// Lower-casing first accepts any case of the extension, so REPORT.PDF is listed
				// too.
				if (name.toLowerCase().endsWith(".pdf")) {
					pdfNames.add(name);
				}
			}
		}
		// This is plain String order, so AD00000002.pdf comes before RO00000001.pdf.
		Collections.sort(pdfNames);
		listPdf = (ListView) findViewById(R.id.list_pdf);
		listPdf.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_text, pdfNames));
		listPdf.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(DownloadFile.folder(), pdfNames.get(position))),
				"application/pdf");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Utils.showAlertDialog(this, "Message", "No application found to open PDF files", false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnback) {
			startActivity(new Intent(this, HomeClass.class));
			finish();
		}
	}
}
