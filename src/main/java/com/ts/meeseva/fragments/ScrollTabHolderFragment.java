package com.ts.meeseva.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ScrollView;

import com.ts.meeseva.views.ScrollTabHolder;

/** A fragment that reports its scrolling to the activity holding it, when that is a ScrollTabHolder. */
public abstract class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

	protected ScrollTabHolder mScrollTabHolder;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// When the activity is not a ScrollTabHolder, mScrollTabHolder stays null, and subclasses
		// must check it before reporting.
		if (activity instanceof ScrollTabHolder) {
			mScrollTabHolder = (ScrollTabHolder) activity;
		}
	}

	/**
	 * Scrolls reported to the fragment itself are ignored.
	 */
	@Override
	public void onScroll(ScrollView view, int x, int y, int oldX, int oldY, int pagePosition) {
	}
}
