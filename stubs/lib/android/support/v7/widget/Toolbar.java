// Stand-in for the appcompat-v7 Toolbar, which no registry reachable here serves: a plain
// horizontal layout that holds the views the app's toolbar layout puts in it.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Has no title or navigation views, unlike appcompat's Toolbar.
 */
public class Toolbar extends LinearLayout {

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
