package com.evbelor.thiruvempavai.utils;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/* This class opens and closes a view by animating its height */
public class ViewAnimationUtils {
	
	/**
	 * Call--ViewAnimationUtils.expand(VIEW);
	 * Shows the view, growing it from 0 to its height at its parent's width.
	 */
	public static void expand(final View v) {
		// The view must have a parent. It is measured at the parent's exact width with no height
		// limit, so the target height is the full content height.
		v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		final int targetHeight = v.getMeasuredHeight();
		// The height is set to 0 before the view turns VISIBLE, so it never appears at full size
		// first.
		v.getLayoutParams().height = 0;
		v.setVisibility(View.VISIBLE);
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// At the end the height becomes WRAP_CONTENT, so the view can follow later content
				// changes. For example, a target of 200 at 0.5 gives 100.
				v.getLayoutParams().height = (interpolatedTime == 1)
						? LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
				v.requestLayout();
			}
		};
		a.setDuration(300);
		v.startAnimation(a);
	}
	
	/**
	 * Call--ViewAnimationUtils.collapse(VIEW);
	 * Shrinks the view to 0, then sets it GONE with its layout height given back.
	 */
	public static void collapse(final View v) {
		final int initialHeight = v.getMeasuredHeight();
		// Kept so the layout height, such as WRAP_CONTENT, comes back once the view is GONE.
		final int layoutHeight = v.getLayoutParams().height;
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(View.GONE);
					v.getLayoutParams().height = layoutHeight;
				} else {
					// For example, 200 at 0.25 gives 200 - 50 = 150.
					v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
				}
				v.requestLayout();
			}
		};
		a.setDuration(300);
		v.startAnimation(a);
	}
	
}
