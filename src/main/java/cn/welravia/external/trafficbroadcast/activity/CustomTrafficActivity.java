/*
 * Collects a start point, an end point, a push time and a set of weekdays, then submits them as a
 * custom traffic broadcast. Each location is chosen on CustomLocationActivity, opened for result.
 * The positionIndex extra tells that page which slot is being filled, and the same extra routes
 * the returned place back to the start or end field. The push time is first loaded from the saved
 * preference request and can then be changed with the time picker. mPushTime and the defaultTime
 * text are always updated together. Submitting checks the start point, end point and weekdays
 * before sending them with CustomLocationActivity.currPoiItem.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.adapter.WeekAdapter;
import cn.welravia.external.trafficbroadcast.entity.HistoryLocationInfo;
import cn.welravia.external.trafficbroadcast.entity.PianHaoInfo;
import cn.welravia.external.trafficbroadcast.request.CommonRequest;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.view.wheelpicker.picker.TimePicker;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.StringUtil;

import com.example.external_trafficbroadcast.R;

/**
 * 定制路况播报 页面
 *
 */
public class CustomTrafficActivity extends Activity implements
		View.OnClickListener {

	private LinearLayout backLayout;
	/**
	 * The activity itself, assigned at construction. It is used as the context for toasts, the
	 * week adapter and requests.
	 */
	private Context ctx = this;

	/**
	 * 我的位置，终点位置，默认和修改的播报时间
	 */
	private TextView myLocation, stopLocation, defaultTime, editTime;

	private GridView gridView;
	
	private Button sure;

	private WeekAdapter weekAdapter;
	
	/**
	 * Slot ids sent as the "positionIndex" extra. onActivityResult reads the id back to decide
	 * which field receives the chosen place.
	 */
	private static final int MY_LOCATION_INDEX = 1;
	private static final int MY_STOP_LOCATION_INDEX = 2;
	
	/**
	 * Request code for the location page; only results carrying it are handled.
	 */
	private static final int REQUEST_LOCATION = 3;
	
	/**
	 * The slot of the last opened picker. onActivityResult overwrites it with the index returned
	 * by the location page.
	 */
	private int positionIndex = MY_LOCATION_INDEX;
	
	/**
	 * 原始起终点数据
	 */
	private HistoryLocationInfo startPoiItem = null;
	/**
	 * Stays null until a place is picked or swapped in; a null start or end blocks submission.
	 */
	private HistoryLocationInfo endPoiItem = null;
	
	/**
	 * Scratch holder used only while swapping start and end.
	 */
	private HistoryLocationInfo tempPoiItem = null;
	
	/**
	 * Hour and minute joined by ':'. When it is null or empty, the picker opens without preset
	 * values. When set, it must contain ':' so that split yields both parts.
	 */
	private String mPushTime;
	
	private ImageView exchange;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_traffic_view);
		initView();
		// Runs after initView because it writes into defaultTime, which must already be found.
		initData();
		getPianHao();
	}

	private void initView() {
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		myLocation = (TextView) findViewById(R.id.myLocation);
		stopLocation = (TextView) findViewById(R.id.stopLocation);
		defaultTime = (TextView) findViewById(R.id.defaultTime);
		editTime = (TextView) findViewById(R.id.editTime);
		gridView = (GridView) findViewById(R.id.gridView);
		sure = (Button) findViewById(R.id.sure);
		exchange = (ImageView) findViewById(R.id.exchange);

		backLayout.setOnClickListener(this);
		editTime.setOnClickListener(this);
		exchange.setOnClickListener(this);
		sure.setOnClickListener(this);
		myLocation.setOnClickListener(this);
		stopLocation.setOnClickListener(this);
	}

	private void initData() {
		Resources res = getResources();
		String[] week = res.getStringArray(R.array.week);
		weekAdapter = new WeekAdapter(ctx, week, null);
		gridView.setAdapter(weekAdapter);
	}
	
	private void getPianHao() {
		CommonRequest.sendPianHaoRequest(ctx, new Callback<PianHaoInfo>() {

			@Override
			public boolean onData(PianHaoInfo data) {
				// A null result leaves the default text and mPushTime unchanged, so the picker
				// later opens with its own defaults.
				if (data != null) {
					defaultTime.setText(data.getPush_time());
					mPushTime = data.getPush_time();
					Log.e("35hwm", "data.getPush_time()=" + data.getPush_time());
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backLayout) {//返回
			finish();
		} else if (id == R.id.myLocation) {//我的位置
			positionIndex = MY_LOCATION_INDEX;
			skipLocationActiviy();
		} else if (id == R.id.stopLocation) {//终点位置
			positionIndex = MY_STOP_LOCATION_INDEX;
			skipLocationActiviy();
		} else if (id == R.id.editTime) {//修改时间
			onTimePicker();
		} else if (id == R.id.sure) {//确定
			sendCommitCustom();
		} else if (id == R.id.exchange) {
			exchangeLocation();
		}
	}

	/**
	 * 确定
	 */
	private void sendCommitCustom() {
		// The time comes from the displayed text. This matches mPushTime because both are set at
		// the same points.
		String pushTime = defaultTime.getText().toString().trim();
		// The weekdays come from the adapter's current selection; an empty value means no day was
		// chosen.
		String pushWeek = weekAdapter.getPushWeek();
		// Checks run in order start, end, weekdays, and only the first missing item gets a toast.
		// The time is not checked here.
		if (startPoiItem == null) {
			MessageUtils.makeShortToast(ctx, "请输入我的位置");
		} else if (endPoiItem == null) {
			MessageUtils.makeShortToast(ctx, "请输入终点位置");
		} else if (StringUtil.isEmpty(pushWeek)) {
			MessageUtils.makeShortToast(ctx, "请选择推送周期");
		} else {
			// The loading dialog is dismissed in the callback on both success and failure.
			LoadingDialog.getDialog(this).show();
			CommonRequest.sendCommitCustom(ctx, CustomLocationActivity.currPoiItem, startPoiItem, endPoiItem, pushTime,
					pushWeek,String.valueOf(1), new Callback<Boolean>() {

						@Override
						public boolean onData(Boolean data) {
							if (data) {
								MessageUtils.makeShortToast(ctx, "订制成功");
								finish();
							} else {
								MessageUtils.makeShortToast(ctx, "订制失败");
							}
							LoadingDialog.getDialog(CustomTrafficActivity.this).dismiss();
							return false;
						}
					});
		}
	}
	
	/**
	 * 弹出时间选择器
	 */
	public void onTimePicker() {
		TimePicker picker;
		// For example, "08:30" splits into "08" and "30", which preset the picker's hour and
		// minute.
		if (TextUtils.isEmpty(mPushTime)) {
			picker = new TimePicker(this);
		} else {
			String[] time = mPushTime.split(":");
			picker = new TimePicker(this, time[0], time[1]);
		}
		
		picker.setTopLineVisible(false);
		picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {

			@Override
			public void onTimePicked(String hour, String minute) {
				// The picked value updates both the label used on submit and mPushTime used to
				// preset the next picker.
				defaultTime.setText(hour + ":" + minute);
				mPushTime = hour + ":" + minute;
			}
		});
		picker.show();
	}

	/**
	 * 跳转到定制位置页面
	 */
	private void skipLocationActiviy() {
		// The slot index travels with the intent so the result can be routed back to the right
		// field.
		Intent it = new Intent(ctx, CustomLocationActivity.class);
		it.putExtra("positionIndex", positionIndex);
		startActivityForResult(it, REQUEST_LOCATION);
	}
	
	/**
	 * 始终点位置交换
	 */
	private void exchangeLocation() {
		// Swaps through tempPoiItem. An empty slot shows its placeholder text: with start A and no
		// end, the swap shows "我的位置" for the start and A's title for the end.
		tempPoiItem = startPoiItem;
		startPoiItem = endPoiItem;
		endPoiItem = tempPoiItem;
		if (startPoiItem != null) {
			myLocation.setText(startPoiItem.title);
		} else {
			myLocation.setText("我的位置");
		}
		
		if (endPoiItem != null) {
			stopLocation.setText(endPoiItem.title);
		} else {
			stopLocation.setText("输入终点");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or foreign results are ignored, so the current selection stays as it was.
		if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
			// If the returned intent has no index, MY_LOCATION_INDEX is used and the result fills
			// the start slot.
			positionIndex = data.getIntExtra("positionIndex", MY_LOCATION_INDEX);
			if (positionIndex == MY_LOCATION_INDEX) {
				// The "poiItem" extra carries a serialized HistoryLocationInfo, and its title
				// becomes the field text.
				startPoiItem = (HistoryLocationInfo) data.getSerializableExtra("poiItem");
				myLocation.setText(startPoiItem.title);
			} else if(positionIndex == MY_STOP_LOCATION_INDEX){
				endPoiItem = (HistoryLocationInfo) data.getSerializableExtra("poiItem");
				stopLocation.setText(endPoiItem.title);
			}
		}
	}
	
	/**
	 * Edits the view's existing layout params in place, so the view must already have params.
	 * Passing them back to setLayoutParams makes the new size take effect.
	 */
	protected void setLayoutParams(View view, int height, int width) {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		view.setLayoutParams(layoutParams);
	}
	
	
}
