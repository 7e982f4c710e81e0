/*
 * Home screen whose four tappable layouts lead to the services, profile and transaction screens or
 * to a sign-out prompt. onClick matches the tapped view against the layout fields. Each navigation
 * starts the target screen and finishes this one, so this screen stays off the back stack. The
 * Back key is swallowed, so sign-out, or another screen starting HomeClass again, is the only way
 * to leave or come back.
 */
package com.ts.meeseva.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class HomeClass extends ActionBarActivity implements View.OnClickListener{
	Button btnback;
	Toolbar toolBar;
	TextView txttoolBartitle;
	/**
	 * These layouts act as buttons. onClick compares the clicked view by identity with these
	 * fields, so each one must be assigned in onCreate before it can react to a tap.
	 */
	LinearLayout btnservices,btnsignout,btnmyprofile,btntransaction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_home);
		toolBar = (Toolbar) findViewById(R.id.appbar);
		setSupportActionBar(toolBar);
		btnback = (Button) findViewById(R.id.btn_back);
		// The shared app bar layout includes a back button. It is hidden here, while
		// MyProfileClass uses the same button to return to this screen.
		btnback.setVisibility(View.GONE);
		txttoolBartitle = (TextView) findViewById(R.id.txt_appbar_title);
		txttoolBartitle.setText("Home");

		if (toolBar != null) {
            setSupportActionBar(toolBar);

            final ActionBar ab = getSupportActionBar();
            // Turning off the action bar's own title leaves only the custom TextView, which shows
            // "Home".
            ab.setDisplayShowTitleEnabled(false);
            ab.setDisplayShowHomeEnabled(true);
        }


		btnservices=(LinearLayout) findViewById(R.id.home_serviceslayout);
	    btnservices.setOnClickListener(this);
	    
	    btnsignout=(LinearLayout) findViewById(R.id.home_signoutlayout);
	    btnsignout.setOnClickListener(this);
	    
	    btnmyprofile=(LinearLayout) findViewById(R.id.home_myprofilelayout);
	    btnmyprofile.setOnClickListener(this);
	    
	    btntransaction=(LinearLayout) findViewById(R.id.home_transactionslayout);
	    btntransaction.setOnClickListener(this);
	}
	
	@Override
    public boolean onKeyDown(int iKeyCode,KeyEvent event)    {
      switch(iKeyCode)  {
         case KeyEvent.KEYCODE_BACK:
            return true;
         case KeyEvent.KEYCODE_HOME:
            return true; 
         }
      return super.onKeyDown(iKeyCode, event);    }

	@Override
	public void onClick(View v) {
		
		if(v == btnservices){
			Intent in=new Intent(HomeClass.this,ServicesClass.class);
			startActivity(in);
			finish();
		}
		
		if(v == btnmyprofile){
			Intent in =new Intent(HomeClass.this,MyProfileClass.class);
			startActivity(in);
			finish();
		}
		
		if(v == btntransaction){
			Intent in =new Intent(HomeClass.this,PDFActivity.class);
			startActivity(in);
			finish();
		}
		
		if(v == btnsignout){
			// The dialog cannot be cancelled, so the user must choose. "Yes" finishes this
			// activity, while "No" only closes the dialog and stays here.
			AlertDialog.Builder builder = new AlertDialog.Builder(HomeClass.this);
			builder.setMessage("Are you sure do you want to quit Application?")
			       .setCancelable(false)
			       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int id) {
							  HomeClass.this.finish();
					}
				}
			                           )
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
								}
								}
			                           );
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	

}
