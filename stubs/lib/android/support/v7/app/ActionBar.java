// Stand-in for the appcompat-v7 ActionBar, which no registry reachable here serves. The app's
// toolbar layout draws its own title and back button, so the display options change nothing.
package android.support.v7.app;

public class ActionBar {

	/**
	 * Does nothing, unlike appcompat, where it shows or hides the title.
	 */
	public void setDisplayShowTitleEnabled(boolean showTitle) {
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
	}
}
