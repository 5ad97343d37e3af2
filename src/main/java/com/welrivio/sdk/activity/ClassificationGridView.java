/*
 * Replaces the height spec with an AT_MOST bound of Integer.MAX_VALUE >> 2, which lets GridView
 * size itself to all its rows instead of scrolling; the width spec is passed through unchanged.
 */
package com.welrivio.sdk.activity;

import android.content.Context;
import android.widget.GridView;

/** A grid of classes that shows all its rows, since the class tree scrolls as a whole. */
class ClassificationGridView extends GridView {
	private final ClassificationEntryActivity activity;

	ClassificationGridView(Context context, ClassificationEntryActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
