/*
 * Loads one row picture for RecommendationActivity and, when it arrives, starts the next loader in
 * the activity's coverLoaderList, so pictures are fetched one at a time in queue order. A loader
 * holds either a subject class or a subject, and the class is used when both are set.
 */
package com.welrivio.sdk.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welrivio.sdk.data.Subject;
import com.welrivio.sdk.data.SubjectClass;
import com.welrivio.sdk.interf.OnHttpImageRequestResult;

/**
 * Loads one recommendation row's picture (a subject class's icon or a subject's cover); the
 * loaders run one after another from the activity's queue.
 */
class CoverLoader implements OnHttpImageRequestResult {
	private final RecommendationActivity activity;
	private final ImageView imageView;
	private final int position;
	private final SubjectClass subjectClass;
	private final Subject subject;

	CoverLoader(RecommendationActivity activity, ImageView imageView, int position, SubjectClass subjectClass,
			Subject subject) {
		this.activity = activity;
		this.imageView = imageView;
		this.position = position;
		this.subjectClass = subjectClass;
		this.subject = subject;
	}

	/**
	 * If subjectClass is null, subject must be set.
	 */
	void load() {
		if (subjectClass != null) {
			subjectClass.loadIcon(this);
		} else {
			subject.loadCover(this);
		}
	}

	@Override
	public void onHttpRequestResult(Bitmap b) {
		// imageViews records which position each recycled ImageView now shows. The bitmap is set
		// only if the view is unrecorded or still shows this row, so a view reused from row 3 for
		// row 10 ignores row 3's late cover.
		Integer shown = (Integer) activity.imageViews.get(imageView);
		if (b != null && (shown == null || shown == position)) {
			imageView.setImageBitmap(b);
		}
		// The loader removes itself even when the bitmap is null, so a failed load does not stall
		// the queue.
		activity.coverLoaderList.remove(this);
		if (!activity.coverLoaderList.isEmpty()) {
			((CoverLoader) activity.coverLoaderList.get(0)).load();
		}
	}
}
