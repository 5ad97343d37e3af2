/*
 * Scales and fades a view around its centre over 500 ms, keeping the final state afterwards. It
 * first flattens the view into a widening line, then shrinks that line to a point.
 */
package cn.welravia.animation;

import android.graphics.Matrix;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 关电视效果：先压成一条横线，再缩成一点，并逐渐透明
 */
public class TVDownAnimation extends Animation {

	private int halfWidth;
	private int halfHeight;

	public TVDownAnimation() {
		setDuration(500);
		setFillAfter(true);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The pivot is taken here because the view's size is unknown until the animation is
		// initialized.
		halfWidth = width / 2;
		halfHeight = height / 2;
	}

	@Override
	protected void applyTransformation(float t, Transformation trans) {
		Matrix matrix = trans.getMatrix();
		if (t < 0.8f) {
			// t is the interpolated time. At t 0 the scale is 1 by 1.01, and at t 0.8 it is 1.5 by
			// 0.01.
			matrix.preScale(1 + 0.625f * t, 1 - t / 0.8f + 0.01f, halfWidth, halfHeight);
		} else {
			// Continues from the first branch: at t 0.8, 7.5 × 0.2 is 1.5, and at t 1 the width
			// reaches 0.
			matrix.preScale(7.5f * (1 - t), 0.01f, halfWidth, halfHeight);
		}
		// Opacity falls in step with the interpolated time and reaches 0 at the end.
		trans.setAlpha(1 - t);
	}
}
