/*
 * Activity that reuses its launch intent, extras included, to start the external shoot activity of
 * the same name, then finishes itself.
 */
package cn.welravia.snapshot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class HandlyShoot extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		intent.setClass(this, cn.welravia.external.xm.shoot.activity.HandlyShoot.class);
		startActivity(intent);
		finish();
	}
}
