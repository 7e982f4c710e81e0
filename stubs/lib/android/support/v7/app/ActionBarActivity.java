// Stand-in for the appcompat-v7 ActionBarActivity, which no registry reachable here serves:
// a support-v4 FragmentActivity whose "action bar" is the Toolbar view of its own layout.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class ActionBarActivity extends FragmentActivity {

	private ActionBar supportActionBar;

	public void setSupportActionBar(Toolbar toolbar) {
		// The toolbar is not touched, unlike appcompat, which makes it show the title and
		// navigation.
		supportActionBar = toolbar == null ? null : new ActionBar();
	}

	public ActionBar getSupportActionBar() {
		return supportActionBar;
	}
}
