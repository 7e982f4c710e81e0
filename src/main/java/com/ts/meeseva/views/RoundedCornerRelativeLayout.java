/*
 * Clips everything the layout draws to a rounded rectangle. The clip path is built lazily in draw
 * from the view's current size and dimension resources, and it is reused until onLayout clears it,
 * so the next draw rebuilds it for the new size. If building or applying the clip throws, the
 * content is drawn unclipped.
 */
package com.ts.meeseva.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ts.meeseva.activities.R;

public class RoundedCornerRelativeLayout extends RelativeLayout {

	Path clipPath;

	public RoundedCornerRelativeLayout(Context context) {
		super(context);
	}

	public RoundedCornerRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedCornerRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void draw(Canvas canvas) {
		try {
			if (clipPath == null) {
				clipPath = new Path();
				// The rectangle is inset by one_dp on the right and bottom; for example, with
				// one_dp at 2px, a 200px-wide view gets a right edge of 198.
				RectF rect = new RectF(0, 0, this.getWidth()
						- getResources().getDimension(R.dimen.one_dp), this
						.getHeight()
						- getResources().getDimension(R.dimen.one_dp));
				clipPath.addRoundRect(rect,
						getResources().getDimension(
								R.dimen.home_card_corner_radius), getResources()
								.getDimension(R.dimen.home_card_corner_radius),
						Path.Direction.CW);
			}
			canvas.clipPath(clipPath);
			super.draw(canvas);
		} catch (Exception e) {
			super.draw(canvas);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Size may have changed; rebuild the clip path on the next draw.
		clipPath = null;
	}

}
