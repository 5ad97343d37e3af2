/*
 * Launcher stub that opens ShootActivity with an empty city code and a fixed phone number as
 * extras, then finishes itself.
 */
package cn.welravia.shoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PhtotoTest extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, ShootActivity.class);
		intent.putExtra("k_icity_citycode", "");
		intent.putExtra("k_icity_phonenumber", "13800000000");
		startActivity(intent);
		finish();
	}

}
