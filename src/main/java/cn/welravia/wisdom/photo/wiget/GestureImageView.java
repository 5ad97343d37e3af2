/*
 * Image view that keeps three matrices: mBaseMatrix fits the drawable centered in the view,
 * mSuppMatrix holds the user's zoom and pan, and mDrawMatrix is their product applied to the
 * image. Gestures change only mSuppMatrix, then apply rebuilds mDrawMatrix and clamps it so the
 * image stays centered or covers the view without gaps.
 */
package cn.welravia.wisdom.photo.wiget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可手势缩放、拖动的图片视图：双指缩放，单指拖动，双击在原大与两倍间切换。
 */
public class GestureImageView extends ImageView {

	private static final float MIN_SCALE = 1.0f;
	private static final float MAX_SCALE = 4.0f;

	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private ScaleGestureDetector mScaleDetector;
	private GestureDetector mGestureDetector;

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type is needed for setImageMatrix to take effect.
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// Scroll distances are previous minus current position, so they are negated to
				// move the image with the finger.
				mSuppMatrix.postTranslate(-dx, -dy);
				apply();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Above scale 1 the tap goes back to 1, otherwise to 2; dividing by the current
				// scale turns the target into a zoom factor.
				float target = getScale() > MIN_SCALE ? MIN_SCALE : 2 * MIN_SCALE;
				zoom(target / getScale(), e.getX(), e.getY());
				return true;
			}
		});
	}

	/** 当前显示的图片，未显示位图时为 null */
	public Bitmap getImageBitmap() {
		Drawable d = getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image drops earlier zoom and pan before it is fitted.
		mSuppMatrix.reset();
		fitCenter();
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		boolean changed = super.setFrame(l, t, r, b);
		// Refits only on a real size change; fitCenter also does nothing while the width is still
		// zero.
		if (changed) {
			fitCenter();
		}
		return changed;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		// Scroll and double tap are ignored while a pinch is in progress, so the two gestures do
		// not fight.
		if (!mScaleDetector.isInProgress()) {
			mGestureDetector.onTouchEvent(event);
		}
		// Always consumes the event so both detectors see the whole gesture from its first touch.
		return true;
	}

	private float getScale() {
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		// Reads only MSCALE_X; every zoom here is uniform, so the X and Y scales stay equal.
		return values[Matrix.MSCALE_X];
	}

	private void zoom(float factor, float x, float y) {
		float scale = getScale();
		// Clamps the factor so the resulting scale stays between 1 and 4: at scale 3 a factor of 2
		// is cut to 4/3.
		factor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, factor));
		mSuppMatrix.postScale(factor, factor, x, y);
		apply();
	}

	/** 图片按比例居中铺满视图 */
	private void fitCenter() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		apply();
	}

	/** 应用缩放与位移，并把图片限制在视图内不留多余空白 */
	private void apply() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mDrawMatrix.mapRect(rect);
		// bound returns the shift that centers a side smaller than the view, or closes a gap at an
		// edge of a larger one.
		float dx = bound(rect.left, rect.right, getWidth());
		float dy = bound(rect.top, rect.bottom, getHeight());
		if (dx != 0 || dy != 0) {
			mSuppMatrix.postTranslate(dx, dy);
			// The correction goes into both matrices so the next gesture starts from the clamped
			// position.
			mDrawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(mDrawMatrix);
	}

	private static float bound(float start, float end, int size) {
		float length = end - start;
		if (length <= size) {
			// A side that fits is centered: length 200 starting at 0 in a view of 600 gives a
			// shift of 200.
			return (size - length) / 2 - start;
		}
		// A larger side is pulled back at whichever edge shows a gap; with no gap there is no
		// shift.
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
