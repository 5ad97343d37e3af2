/*
 * Relays the "k_android_url" extra as "url" to the pay-launch action, then closes itself.
 */
package cn.welravia.wisdom.city.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 调用支付，这里用作处理支付跳转
 * 
 */
public class PayActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String payUrl = this.getIntent().getStringExtra("k_android_url");

		Intent i = new Intent("com.xmobo.pay.launchPay");
		Bundle b = new Bundle();
		b.putString("url", payUrl);
		i.putExtras(b);
		this.startActivity(i);
		// Finishing here keeps this blank activity off the back stack.
		finish();
		
	}
	
}
