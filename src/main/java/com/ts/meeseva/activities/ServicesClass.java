/*
 * Services menu: each tile opens one service screen (CDMABirth, RORServiceClass or
 * AdangalServiceClass), the back button opens HomeClass, and each of these also finishes this
 * activity. The hardware back key is consumed, so btnback is the way back to the home screen.
 */
package com.ts.meeseva.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ServicesClass extends ActionBarActivity implements View.OnClickListener {
	Toolbar toolBar;
	TextView txttoolBartitle;
	Button btnback;
	LinearLayout btncdma,btnRORService,btnAdangalService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicesscreen);
		toolBar = (Toolbar) findViewById(R.id.appbar);
		setSupportActionBar(toolBar);
		if (toolBar != null) {
			setSupportActionBar(toolBar);
			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowHomeEnabled(true);
		}
		txttoolBartitle = (TextView) findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Services");

		// The service tiles are LinearLayouts used as click targets, all handled by this
		// activity's onClick.
		btncdma=(LinearLayout)findViewById(R.id.services_cdmalayout);
		btncdma.setOnClickListener(this);
		
		btnRORService=(LinearLayout)findViewById(R.id.services_rorlayout);
		btnRORService.setOnClickListener(this);
		
		btnAdangalService=(LinearLayout)findViewById(R.id.services_adangallayout);
		btnAdangalService.setOnClickListener(this);
		
		btnback=(Button)findViewById(R.id.btn_back);
		btnback.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		// Returning true swallows back and home key events, leaving navigation to the on-screen
		// buttons.
		switch (iKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			return true;
		case KeyEvent.KEYCODE_HOME:
			return  true;
		default:
			return super.onKeyDown(iKeyCode, event);
		}
	}

	@Override
	public void onClick(View v) {
		
		// Each branch starts its target and then calls finish, so coming back here means starting
		// this activity anew.
		if(v==btnback){
			Intent in=new Intent(this, HomeClass.class);
			startActivity(in);
			finish();
		}
		if(v==btncdma){
			Intent in=new Intent(this, CDMABirth.class);
			startActivity(in);
			finish();
			}
		if(v==btnRORService){
			startActivity(new Intent(this, RORServiceClass.class));
			finish();
		}
		if(v==btnAdangalService){
			startActivity(new Intent(this, AdangalServiceClass.class));
			finish();
		}
	}
			
}
