/*
 * Builds a screen in code: a black, vertical LinearLayout filling the window holds one
 * AiXiuAddView stretched to full width at its natural height. The view is created once in onCreate
 * and asked to refresh itself in onResume each time the activity returns to the foreground.
 */
package com.yl.android.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.yl.android.sdk.utils.AiXiuAddView;

public class MainActivity extends Activity {
	private AiXiuAddView aiXiuView,aiXiuView2;
	private Context context;
	@Override
	protected void onResume() {
		super.onResume();
		// onCreate always runs before the first onResume, so aiXiuView is already assigned here;
		// this refresh also repeats after every return from another screen.
		aiXiuView.updateView();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		aiXiuView = new AiXiuAddView(this, "", "6","新闻标题:哈哈哈哈哈哈",
				"http://203.0.113.10/UploadedImage/bucket/admin/10364980785812772_s.jpg");
		LinearLayout rootLayout = new LinearLayout(context);
		LinearLayout.LayoutParams la_root = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(la_root);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundColor(Color.BLACK);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		rootLayout.addView(aiXiuView,lp);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.setMargins(0, 50, 0, 0);
		this.setContentView(rootLayout);
	}

}
