// The app's start here: LaunchClass run in Robolectric against the stand-ins in stubs/, with the
// web-service stand-in started in-process. It presses the launch button, waits out the splash
// screen and prints each screen it reaches (activity and visible texts) up to the login screen.
// Run: see README.md.
package com.ts.meeseva.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ts.meeseva.activities.LaunchClass;
import com.ts.meeseva.activities.LoginClass;
import com.ts.meeseva.activities.R;
import com.ts.meeseva.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		WebServiceStandIn.start();
		LaunchClass launch = Robolectric.setupActivity(LaunchClass.class);
		print(launch);
		launch.findViewById(R.id.btn_launch).performClick();
		Splash splash = Robolectric.buildActivity(Splash.class,
				shadowOf(launch).getNextStartedActivity()).setup().get();
		print(splash);
		splash.splashTread.join();
		shadowOf(Looper.getMainLooper()).idle();
		Intent toLogin = shadowOf(splash).getNextStartedActivity();
		print(Robolectric.buildActivity(LoginClass.class, toLogin).setup().get());
	}

	static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("== " + activity.getClass().getSimpleName() + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			CharSequence shown = text.getText().length() > 0 || !(view instanceof EditText)
					? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				texts.append("\n   ").append(shown);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
