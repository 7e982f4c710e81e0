package com.ts.meeseva.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ts.meeseva.fragments.ScrollViewFragment;
import com.ts.meeseva.views.ScrollTabHolder;

/**
 * Login screen: the login form (ScrollViewFragment) under a header that slides up as the form
 * scrolls.
 */
public class LoginClass extends FragmentActivity implements ScrollTabHolder {

	View header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loginclass);
		header = findViewById(R.id.login_header);
		// When recreated, the fragment manager restores the form itself. Adding it again would
		// stack a second form in the same container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.login_container, ScrollViewFragment.newInstance(0)).commit();
		}
	}

	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {
	}

	/** ScrollViewFragment passes the scroll position as (x, y, oldX, oldY) and its page last. */
	@Override
	public void onScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition) {
		// The header rises with the scroll and stops once fully hidden. With a 120 px header, y 40
		// gives -40 and y 300 gives -120.
		header.setTranslationY(-Math.min(y, header.getHeight()));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes these keys, so super never sees them and Back does not leave
		// this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
