/*
 * Reuses its launch intent, extras included, to start the imported HandlyShoot activity, then
 * finishes at once so it leaves no screen behind.
 */
package cn.welravia.snapshot.s3509;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welravia.external.nd.shoot.activity.HandlyShoot;

public class HandlyShoot3509 extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		intent.setClass(this, HandlyShoot.class);
		startActivity(intent);
		finish();
	}
}
