/*
 * Opens DirectoryActivity for the detail's book with fromActivity set to FROM_INDEX.
 */
package com.welrivio.sdk.activity;

import android.content.Intent;
import android.view.View;

/** "More" under the detail page's directory: opens the whole paged directory. */
class MoreDirectoryClickListener implements View.OnClickListener {
	private final DetailActivity activity;

	MoreDirectoryClickListener(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DirectoryActivity.class);
		// detail must already be loaded, or getBid throws.
		intent.putExtra("bid", activity.detail.getBid());
		intent.putExtra("fromActivity", DirectoryActivity.FROM_INDEX);
		activity.startActivity(intent);
	}
}
