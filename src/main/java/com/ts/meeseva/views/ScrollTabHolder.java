/*
 * Declares the two scroll callbacks an implementer must supply; the interface itself holds no
 * state.
 */
package com.ts.meeseva.views;

import android.widget.ScrollView;

public interface ScrollTabHolder {

	void adjustScroll(int scrollHeight, int headerHeight);

	void onScroll(ScrollView view, int firstVisibleItem, int visibleItemCount,
				  int totalItemCount, int pagePosition, int scrollY);
}
