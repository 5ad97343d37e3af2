/*
 * Test menu that opens the water, coal and electric content screens and the personal bills screen.
 * Every launch carries the same fixed user id and city code as intent extras. The three content
 * buttons differ only in "k_watercoal_app_type": "0" for water, "2" for coal and "1" for electric,
 * matching the icon mapping in ChangeNoteNameActivity.
 */
package cn.welravia.external.watercoal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.welravia.external.watercoal.BaseWaterCoalActivity;
import cn.welravia.external.watercoal.R;

public class MainActivity extends BaseWaterCoalActivity implements View.OnClickListener{
	
	Button water;
	Button coal;
	Button electric;
	Button history;
	Button history_xiamen;
	
	@Override
	protected void initComponents() {
		water = (Button) findViewById(R.id.water);
		coal = (Button) findViewById(R.id.coal);
		electric = (Button) findViewById(R.id.electric);
		history = (Button) findViewById(R.id.history);
		history_xiamen = (Button) findViewById(R.id.history_xiamen);
		
		water.setOnClickListener(this);
		coal.setOnClickListener(this);
		electric.setOnClickListener(this);
		history.setOnClickListener(this);
		history_xiamen.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_wc_main;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Shared extras are added before branching, so every target receives "k_user_id" and
		// "k_icity_citycode".
		Intent intent = new Intent();
		intent.putExtra("k_user_id", "13800000000");
		intent.putExtra("k_icity_citycode","3501");
		if(id == R.id.water){
			intent.putExtra("k_watercoal_app_type", "0");
			intent.setClass(mContext, WaterCoalContentActivity.class);
			startActivity(intent);
		} else if(id == R.id.coal){
			intent.putExtra("k_watercoal_app_type", "2");
			intent.setClass(mContext, WaterCoalContentActivity.class);
			startActivity(intent);
		} else if(id == R.id.electric){
			intent.putExtra("k_watercoal_app_type", "1");
			intent.setClass(mContext, WaterCoalContentActivity.class);
			startActivity(intent);
		} else if(id == R.id.history){
			intent.setClass(mContext, PersionalBillsActivity.class);
			startActivity(intent);
		} else if(id == R.id.history_xiamen){
			intent.setClass(mContext, PersionalBillsActivity.class);
			startActivity(intent);
		} 
	}

}
