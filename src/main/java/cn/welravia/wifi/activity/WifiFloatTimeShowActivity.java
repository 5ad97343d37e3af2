/*
 * Shows an hh:mm:ss counter in a small floating screen, resuming from hour, minute and second
 * values passed in the intent. It also offers logout, a jump to the home screen and close.
 * initData starts a daemon Timer whose task posts message 1 every second to a Handler. The Handler
 * advances the count and rewrites the TextView on the thread that created it. onDestroy cancels
 * the timer and drops queued ticks. Logout picks one of two LoginManager classes from the stored
 * login type, shows the result, stops WifiShowTimeService and closes the screen.
 */
package cn.welravia.wifi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.fastlogincn.login.LoginManager;
import cn.welravia.wifi.R;
import cn.welravia.wifi.base.WifiBaseActivity;
import cn.welravia.wifi.service.WifiShowTimeService;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示浮动时间
 * 
 * 
 */
public class WifiFloatTimeShowActivity extends WifiBaseActivity implements
		View.OnClickListener {
	/** 退出按钮 */
	private Button btnLoginOut;
	/** 获取时间 */
	private TextView timeShowTextView;
	/** 回到主页面 */
	private Button mainPageButton;
	/** 关闭浮动窗口的按钮 */
	private ImageView btnSmall;

	/**
	 * Layout around the time display; its clicks are received in onClick but do nothing.
	 */
	private LinearLayout showTimeLayout;

	/** 启动全局定时器 */
	private Timer timer = null;
	/** 定时器任务 */
	private TimerTask task = null;
	/**
	 * 秒
	 */
	private int secondCount = 0;

	/**
	 * second is the displayed seconds value, copied from secondCount on each tick; it stays 0
	 * until the first tick.
	 */
	private int second, minute, hour;

	/** 更新时间UI的Handler */
	private Handler handler = null;

	/** 消息 */
	private Message msg = null;

	@Override
	protected int getMainContentViewId() {

		return R.layout.wifi_act_show_time_float;
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

	@Override
	protected void initComponents() {
		btnLoginOut = (Button) findViewById(R.id.login_out);
		btnLoginOut.setOnClickListener(this);
		timeShowTextView = (TextView) findViewById(R.id.time_show);

		mainPageButton = (Button) findViewById(R.id.wifi_btn_main_page);
		mainPageButton.setOnClickListener(this);

		// 浮动窗口
		btnSmall = (ImageView) findViewById(R.id.float_btn_small);
		btnSmall.setOnClickListener(this);
		// 显示时间的布局
		showTimeLayout = (LinearLayout) findViewById(R.id.show_time_line);
		showTimeLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {

		Intent intent = getIntent();
		// 获取秒、分、小时 时间显示为00:00:00
		secondCount = intent.getIntExtra("second", 0);
		hour = intent.getIntExtra("hour", 0);
		minute = intent.getIntExtra("minute", 0);
		// 开启全局定时器，每秒定时
		if (timer == null) {
			// The task is built only once; the timer==null guard keeps repeated initData calls
			// from scheduling a second timer.
			if (task == null) {
				task = new TimerTask() {
					@Override
					public void run() {
						// The first tick allocates a Message and later ticks take one from the
						// pool; each is handed to the handler, which consumes it.
						if (msg == null) {
							msg = new Message();
						} else {
							msg = Message.obtain();
						}
						msg.what = 1;
						handler.sendMessage(msg);
					}
				};
			}
			// A daemon timer does not keep the process alive; the task first runs after 1000 ms
			// and then every 1000 ms on the timer's own thread, which is why it posts to the
			// handler instead of touching views.
			timer = new Timer(true);
			timer.schedule(task, 1000, 1000);
		}

		// The task reads this field when it fires; the handler belongs to the thread calling
		// initData, so handleMessage can update timeShowTextView.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// 判断接收的是否为更新UI的消息
				if (msg.what == 1) {
					// At 60, secondCount wraps to 0 and carries into minute, and minute 59 carries into
					// hour, so 00:59:59 becomes 01:00:00. hour has no upper bound.
					secondCount++;
					// 计时更新一次，执行一次判断
					if (secondCount < 60) {
						second = secondCount;
					} else {
						secondCount = 0;
						second = secondCount;
						if (minute == 59) {
							minute = 0;
							hour++;
						} else {
							minute++;
						}
					}
					// 数值更新
					try {
						// %02d zero-pads each part: hour 1, minute 5, second 7 gives "01:05:07";
						// an hour above 99 prints more digits.
						timeShowTextView.setText(String.format(
								"%02d:%02d:%02d", hour, minute, second));
					} catch (Exception e) {
					}

				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.login_out) {// 退出
			// The value "one_login" selects the fastlogincn manager's LogoutCN; any other value
			// uses the logincn manager's generalLogoutCN.
			String type = SharedPreferencesUtil.getValue(mContext,
					"wifi_login_type");

			boolean isSuccess = false;
			if (type.equals("one_login")) {
				LoginManager manager = new LoginManager(mContext, handler);
				isSuccess = manager.LogoutCN();
			} else {
				cn.welravia.logincn.login.LoginManager loginCN = new cn.welravia.logincn.login.LoginManager(
						mContext, handler);
				isSuccess = loginCN.generalLogoutCN();
			}
			// A false result is reported as the network connection having already dropped.
			if (isSuccess) {
				Toast.makeText(mContext, "安全退出", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(mContext, "chinaNet已掉线", Toast.LENGTH_SHORT).show();
			}

			// Logging out also stops WifiShowTimeService before the screen closes.
			Intent stopintent = new Intent();
			stopintent.setClass(this, WifiShowTimeService.class);
			this.stopService(stopintent);

			super.finish();
			// 界面间的跳转
		} else if (viewId == R.id.wifi_btn_main_page) {
			Intent in = new Intent(mContext, WifiHomeActivity.class);
			startActivity(in);
			// 浮动窗口
		} else if (viewId == R.id.float_btn_small) {
			// Closes only this floating screen; no logout and no service stop happen here.
			this.finish();
		} else if (viewId == R.id.show_time_line) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Any touch that no child view consumes closes the screen, as the small-window button
		// does.
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	public void onDestroy() {
		// 停止定时器并清除未处理的消息
		if (timer != null) {
			// cancel stops future runs and removeMessages(1) drops ticks already queued, so no
			// late tick updates views after destroy.
			timer.cancel();
			timer = null;
		}
		task = null;
		if (handler != null) {
			handler.removeMessages(1);
		}
		super.onDestroy();
	}

}
