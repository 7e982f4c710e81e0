/*
 * Launch screen that plays a scale animation on its only button. Tapping the button opens Splash.
 */
package com.ts.meeseva.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

public class LaunchClass extends Activity{
	Button btnlaunch;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launchscreen);
		
				
		// load the animation
				 Animation animScale = AnimationUtils.loadAnimation(this,
		                 R.anim.anim_scale); 
		btnlaunch=(Button)findViewById(R.id.btn_launch);
		btnlaunch.startAnimation(animScale);
		btnlaunch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i =new Intent(LaunchClass.this,Splash.class);
				startActivity(i);
				// finish() drops this screen, so Back from Splash cannot return to it.
				finish();
			}
		});

	}
	
}
