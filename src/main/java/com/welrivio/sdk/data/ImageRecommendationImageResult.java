/*
 * Turns the OnDownloader callback of an image download into a call on ImageRecommendationManager.
 */
package com.welrivio.sdk.data;

import com.welrivio.sdk.interf.OnDownloader;

/** Tells the manager whether the current recommendation's image came. */
class ImageRecommendationImageResult implements OnDownloader {
	private final ImageRecommendationManager manager;

	ImageRecommendationImageResult(ImageRecommendationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onDownload(Boolean isOk) {
		// isOk is passed through unchanged.
		manager.onRecommendationImageHttpResult(isOk);
	}
}
