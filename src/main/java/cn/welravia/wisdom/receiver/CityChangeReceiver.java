/*
 * Activity-bound receiver for CITYCHANGE_ACTION broadcasts that carry a city code. It asks MenuBo
 * to fetch that city's menu and sends each progress message into a tip TextView from an inflated
 * loading bar. On success it opens PlatFormPageActivity; on failure it shows a network error
 * toast. LocationReceiver sends this broadcast once the user accepts a new city.
 */
package cn.welravia.wisdom.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.R;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.MenuBo;
import cn.welravia.wisdom.city.PlatFormPageActivity;
import cn.welravia.wisdom.resp.MenuResp;
import cn.welravia.wisdom.task.MenuCompleteTask;

/**
 * 城市切换广播接收器
 * 
 */
public class CityChangeReceiver extends BroadcastReceiver{

	// 广播——接收城市切换事件
	public static final String CITYCHANGE_ACTION = "cn.welravia.wisdom.receiver.CityChangeReceiver";
	
	// 当前广播所在的Activity
	private Activity mActivity;
	
	/**
	 * A body of loading bar.It is used for more update-users interface view.
	 */
	private LayoutInflater mInflater;
	private View view;
	private View mInflaterView;
	private TextView mProgressTip;
	
	public CityChangeReceiver(Activity activity){
		this.mActivity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {	
		// 推送新的城市的编码
		String cityCode = intent.getStringExtra("cn.welravia.wisdom.city#citycode");
		// A missing or empty city code is ignored, so no menu request starts.
		if(!StringUtil.isEmpty(cityCode)){
			cityChange(cityCode);
		}
	}
	
	/**
	 * 执行切换城市操作
	 */
	private void cityChange(String cityCode) {
		MenuBo bo = new MenuBo(mActivity, new HttpCallBack<MenuResp>() {
			@Override
			public void call(MenuResp resp) {
				if (resp.isSuccess()) {
					Intent intent = new Intent(mActivity, PlatFormPageActivity.class);
					mActivity.startActivity(intent);
				}else{
					Toast.makeText(mActivity, R.string.network_error, Toast.LENGTH_LONG).show();
				}
			}
		});
		bo.startGetMenu(new MenuCompleteTask.MenuProgress() {
			@Override
			public void progress(String progressDesc) {
				updateProgressTip(progressDesc);
			}
		}, cityCode);
	}
	
	/**
	 * 更新tip
	 * @param tip
	 */
	public void updateProgressTip(String tip) {
		// Inflation runs once: a non-null mInflater means mInflaterView already exists, and
		// mProgressTip caches the TextView so later calls only set text.
		if(mProgressTip == null){
			if(mInflater == null){
				mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				mInflaterView = mInflater.inflate(R.layout.inc_loading_bar,  null);	
			}
			
			view = mInflaterView.findViewById(R.id.progress_tip);
			// If progress_tip is missing or is not a TextView, mProgressTip stays null, this tip's
			// text is dropped and the lookup runs again on the next call.
			if (view instanceof TextView) {
				mProgressTip = (TextView) view;
			}
		}
		if(mProgressTip != null){
			mProgressTip.setText(tip);
		}
	}

}
