/*
 * Shows the payment status string from the "status" extra, split on the pipe character, and treats
 * a second field of "0300" as success. The back button returns to CDMABirth and closes this
 * screen.
 */
package com.ts.meeseva.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Status extends Activity {

	TextView txtStatusReason, txtTransReason;
	Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_status);
		txtStatusReason = (TextView) findViewById(R.id.txt_status_reason);
		txtTransReason = (TextView) findViewById(R.id.txt_status_transaction);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Status.this, CDMABirth.class));
				Status.this.finish();
			}
		});

		String Status = getIntent().getExtras().getString("status");
		System.out.println("status@@@@@@@@@@@@:" + Status);
		// The split needs at least two fields: for "X|0300|Y", Resultcode[1] is "0300" and the
		// whole raw string is displayed.
		String[] Resultcode = Status.split("\\|");

		if (Resultcode[1].equalsIgnoreCase("0300")) {
			txtStatusReason.setText("Transaction Details:\n" + Status);
		} else {
			txtStatusReason.setText("No result");
		}

	}
}
