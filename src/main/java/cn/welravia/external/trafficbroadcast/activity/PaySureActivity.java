/*
 * Shows a confirmation window that, when the confirm button is tapped, sends one text message to
 * the number and with the body given in the launching intent, then reports the outcome. onCreate
 * registers two receivers, one for the sent action and one for the delivered action. The tap
 * builds pending intents for those same actions and hands them to SmsManager. When a broadcast
 * arrives, the receiver dismisses the loading dialog, shows a toast and closes the window, setting
 * RESULT_OK only on success. onDestroy unregisters both receivers.
 */
package cn.welravia.external.trafficbroadcast.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.BaseActivity;

import com.example.external_trafficbroadcast.R;

/**
 * 确认支付
 */
public class PaySureActivity extends BaseActivity {

	private TextView backTv;// 返回按钮
	private TextView sureTv;// 确认支付按钮
	private String smsTo;
	private String smsContent;
	private MyServiceReceiver mReceiver01;
	private MyServiceReceiver mReceiver02;
	/**
	 * These custom action strings must match between the IntentFilters in onCreate and the Intents
	 * built in the tap handler, or no status broadcast reaches the receivers.
	 */
	private String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";// 短信发送处理action
	private String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";// 短信接受处理action

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 动态注册接受消息广播
		IntentFilter mFilter01 = new IntentFilter(SMS_SEND_ACTIOIN);
		// Both receivers are the same class, so the outcome is decided by the result code, not by
		// which action arrived.
		mReceiver01 = new MyServiceReceiver();
		this.registerReceiver(mReceiver01, mFilter01);

		IntentFilter mFilter011 = new IntentFilter(SMS_DELIVERED_ACTION);
		mReceiver02 = new MyServiceReceiver();
		this.registerReceiver(mReceiver02, mFilter011);
	}

	@Override
	protected void initComponents() {
		getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		backTv = (TextView) findViewById(R.id.backTv);
		sureTv = (TextView) findViewById(R.id.sureTv);
	}

	@Override
	protected void initData() {
		// Both extras are read once here, and the tap handler sends whatever these fields hold.
		smsTo = getIntent().getStringExtra("sms_to");
		smsContent = getIntent().getStringExtra("sms_content");
		backTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PaySureActivity.this.finish();
			}
		});

		sureTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog stays up until a receiver's onReceive dismisses it.
				LoadingDialog.getDialog(PaySureActivity.this)
						.setMessage("处理中，请勿重复提交")
						.show();

				// 发送短信
				SmsManager sms = SmsManager.getDefault();

				// The request code is the millisecond clock truncated to int. The two
				// PendingIntents are also told apart by their different actions.
				Intent itSend = new Intent(SMS_SEND_ACTIOIN);
				// 处理返回的消息，注意第二个参数，必须唯一
				PendingIntent mSendPI = PendingIntent
						.getBroadcast(getApplicationContext(),
								(int) System.currentTimeMillis(), itSend,
								PendingIntent.FLAG_UPDATE_CURRENT);

				Intent itDeliver = new Intent(SMS_DELIVERED_ACTION);
				// 处理返回的消息，注意第二个参数，必须唯一
				PendingIntent mDeliverPI = PendingIntent
						.getBroadcast(getApplicationContext(),
								(int) System.currentTimeMillis(), itDeliver,
								PendingIntent.FLAG_UPDATE_CURRENT);

				// A null service-centre address makes SmsManager use the device default.
				sms.sendTextMessage(smsTo, null, smsContent, mSendPI,
						mDeliverPI);

			}
		});

	}

	/**
	 * 关闭窗口
	 */
	public void close() {
		// Sets RESULT_OK so a caller that started this for result can tell success from the
		// failure path, which only calls finish.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mReceiver01 != null && mReceiver02 != null) {
			unregisterReceiver(mReceiver01);
			unregisterReceiver(mReceiver02);
		}

	}

	// 当前短信发送状态的广播接收器
	public class MyServiceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LoadingDialog.getDialog(PaySureActivity.this).dismiss();
			try {
				// The result code is the one the SMS system set on the broadcast. Any value other
				// than RESULT_OK takes the failure branch.
				switch (getResultCode()) {
				case Activity.RESULT_OK:// 成功发送短信
					MessageUtils.makeShortToast(PaySureActivity.this,
							"订单申请成功，请留意10001号短信通知");
					close();
					break;
				default:// 发送错误信息
					// 发送短信不成功
					MessageUtils.makeShortToast(PaySureActivity.this,
							"订单申请不成功，请检查您的号码是否欠费");
					finish();
					break;
				}

			} catch (Exception e) {
				e.getStackTrace();
			}
		}

	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.activity_pay_sure;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

}
