// Stand-in for the cardview-v7 CardView, which no registry reachable here serves: a plain frame
// that holds the views of a card.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws no rounded corners or shadow, unlike cardview-v7.
 */
public class CardView extends FrameLayout {

	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
