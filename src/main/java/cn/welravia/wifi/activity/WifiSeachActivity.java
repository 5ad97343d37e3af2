/*
 * Offers hotspot search either by a typed keyword or by one of eight venue categories, and every
 * choice opens WifiSearchListActivity. onClick builds the extras: a keyword search fills keyword
 * and a prefixed title, while a category fills hptype with a comma-separated list of venue types
 * and a short title, leaving the other value empty. initData does nothing, and no state is kept
 * between clicks.
 */
package cn.welravia.wifi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.wifi.R;
import cn.welravia.wifi.base.WifiBaseActivity;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * WiFi热点查询
 */
public class WifiSeachActivity extends WifiBaseActivity implements View.OnClickListener  {
	/**关键字查询*/
	private EditText mKeyword;
	private Button mSearchBtn;
	
	
	/**布局*/
	private LinearLayout wifiAirportstationLine,wifiSchoolLine,wifiHotelLine,wifiExhibitionLine,wifiHospitalLine,wifiRecreationLine,wifiOthersLine,wifiTelecomLine;
	
	

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.wifi_act_seach_main;
	}

	/**
	 * The search button and every category row share this activity as their click listener, so the
	 * view id decides in onClick what is searched.
	 */
	@Override
	protected void initComponents() {
		//关键字查询 
		mKeyword = (EditText) findViewById(R.id.search_keyword);
		mSearchBtn = (Button) findViewById(R.id.btn_search);
		mSearchBtn.setOnClickListener(this);
		
		
		//机场车站
		wifiAirportstationLine = (LinearLayout) findViewById(R.id.wifi_btn_airportstation_line);
		wifiAirportstationLine.setOnClickListener(this);
				//学校
		wifiSchoolLine = (LinearLayout) findViewById(R.id.wifi_btn_school_line);
		wifiSchoolLine.setOnClickListener(this);
				//酒店
		wifiHotelLine = (LinearLayout) findViewById(R.id.wifi_btn_hotel_line);
		wifiHotelLine.setOnClickListener(this);
				//展览
		wifiExhibitionLine = (LinearLayout) findViewById(R.id.wifi_btn_exhibition_line);
		wifiExhibitionLine.setOnClickListener(this);
				//医院
		wifiHospitalLine = (LinearLayout) findViewById(R.id.wifi_btn_hospital_line);
		wifiHospitalLine.setOnClickListener(this);
				//娱乐
		wifiRecreationLine = (LinearLayout) findViewById(R.id.wifi_btn_recreation_line);
		wifiRecreationLine.setOnClickListener(this);
				//其他
		wifiOthersLine = (LinearLayout) findViewById(R.id.wifi_btn_others_line);
		wifiOthersLine.setOnClickListener(this);
				//电信自有
		wifiTelecomLine = (LinearLayout) findViewById(R.id.wifi_btn_telecom_line);
		wifiTelecomLine.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {


	}

	@Override
	public void onClick(View v) {
		//跳转到列表界面 
		Intent intent = new Intent(this, WifiSearchListActivity.class);  
		// All three values start empty, so each branch fills only what it needs and the unused
		// value is sent as an empty string; a view id outside the listed ones opens the list with
		// all three empty.
		String keyword = "";
		String title = "";
		String hptype = "";

		if (v.getId() == R.id.btn_search) {//关键字查询
			// The keyboard is hidden before the empty check, so it closes even when the search is
			// rejected; an empty keyword returns before any Intent is started.
			CommonUtils.hideKeyboard(mActivity);
			keyword = mKeyword.getText().toString();
			title = "关键字搜索: " + mKeyword.getText().toString();
			if(StringUtil.isEmpty(keyword)){
				Toast.makeText(mContext, "关键字不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
		}else if (v.getId() == R.id.wifi_btn_airportstation_line) {//机场/车站--机场,火车站,长途汽车站,码头
			// Category values are venue type names joined by commas; this row, for example, sends
			// four names with an empty keyword.
			hptype = "机场,火车站,长途汽车站,码头";
			title = "机场/车站";
		} else if (v.getId() == R.id.wifi_btn_school_line) {//学校--学校
			hptype = "学校";
			title = "学校";
		} else if (v.getId() == R.id.wifi_btn_hotel_line) {//宾馆/社区--宾馆酒店,住宅区
			hptype = "宾馆酒店,住宅区";
			title = "宾馆/社区";
		} else if (v.getId() == R.id.wifi_btn_telecom_line) {//电信自有--电信自有
			hptype = "电信自有";
			title = "电信";
		} else if (v.getId() == R.id.wifi_btn_hospital_line) {//医疗--医院
			hptype = "医院";
			title = "医疗";
		} else if (v.getId() == R.id.wifi_btn_exhibition_line) {//商务/会展--商务楼,会展中心,政府机关等事业单位,银行网点
			hptype = "商务楼,会展中心,政府机关等事业单位,银行网点";
			title = "商务/会展";
		} else if (v.getId() == R.id.wifi_btn_recreation_line) {//娱乐/休闲--休闲度假区,休闲娱乐吧,体育场馆,大型购物广场
			hptype = "休闲度假区,休闲娱乐吧,体育场馆,大型购物广场";
			title = "娱乐/休闲";
		} else if (v.getId() == R.id.wifi_btn_others_line) {//其他--聚类市场,其他,外来人员聚集地
			hptype = "聚类市场,其他,外来人员聚集地";
			title = "其他";
		}
		
		// Every extra is always sent, even when empty, under these exact key strings, including
		// the spelling keybord.
		intent.putExtra("keybord", keyword);
		intent.putExtra("hptype", hptype);
		intent.putExtra("title", title);
		startActivity(intent);

	}

}
