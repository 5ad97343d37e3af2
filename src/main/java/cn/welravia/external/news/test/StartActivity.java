/*
 * Demo launcher that reads a city code and a URL from two text fields and opens NewsReadActivity
 * with them as intent extras.
 */
package cn.welravia.external.news.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.external.news.R;
import cn.welravia.external.news.city.NewsReadActivity;

/**
 * 主界面 注：该类仅做demo。在实际工程中开发者可根据需要更改该类的业务逻辑
 */
public class StartActivity extends Activity implements View.OnClickListener {

	TextView cityCode;
	TextView androidUrl;
	Button search;// 单新闻
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.test_main);
		cityCode =(TextView)findViewById(R.id.city_code);
		androidUrl =(TextView)findViewById(R.id.android_url);
		search = (Button)findViewById(R.id.search);
		search.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		
		//新闻版块
		Intent intent = new Intent(this,  NewsReadActivity.class);
		// The keys "k_icity_citycode" and "k_android_url" must match what NewsReadActivity reads.
		// The text is sent exactly as typed, including an empty string.
		intent.putExtra("k_icity_citycode", cityCode.getText().toString());
		intent.putExtra("k_android_url", androidUrl.getText().toString());
		startActivity(intent);
		
		
	}

}
