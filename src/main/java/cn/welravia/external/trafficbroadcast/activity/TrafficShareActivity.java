/*
 * Builds the share text once from a string resource and the detailStr extra, and shows it. On
 * confirm it hands the text to the system chooser as plain text; either button then closes the
 * page.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.external_trafficbroadcast.R;

/**
 * 分享页：显示要分享的内容(extra detailStr 为路况或景区名称)，确认后交给系统分享。
 */
public class TrafficShareActivity extends Activity implements View.OnClickListener {

	private String mShareText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_traffic_share);
		String detail = getIntent().getStringExtra("detailStr");
		// A missing extra is formatted as an empty detail, so the text never contains the word
		// null.
		mShareText = getString(R.string.glo_share_content, detail == null ? "" : detail);
		((TextView) findViewById(R.id.tv_share_content)).setText(mShareText);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_cancel_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share) {
			Intent send = new Intent(Intent.ACTION_SEND);
			send.setType("text/plain");
			send.putExtra(Intent.EXTRA_TEXT, mShareText);
			startActivity(Intent.createChooser(send, getString(R.string.road_share_title)));
		}
		// Runs for both buttons; the chooser is started before finish, so it still opens.
		finish();
	}
}
