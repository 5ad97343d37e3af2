/*
 * Shows three tabs in one ViewFlipper: this month's read counts for each shelf book, order fees,
 * and the remaining ticket balance, with the TYPE_ constants used as child indices. ReadRecordTask
 * fills the read list off the main thread, and RecordHandler refreshes its adapter. Order data
 * arrives as JSON from LoginActivity in onActivityResult, is parsed into orderMap and joined with
 * shelf names by generateOrderList. Ticket data comes from MySpacePage, and onDownload may route
 * through a login screen. One progress dialog covers every load; back on it calls dealDialogBack,
 * which stops the current tab's load and shows its retry view.
 */
package com.welrivio.sdk.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.welrivio.sdk.Iqiyoo;
import com.welrivio.sdk.data.cmread.CmLoginHelper;
import com.welrivio.sdk.data.cmread.MySpacePage;
import com.welrivio.sdk.history.History;
import com.welrivio.sdk.interf.OnBookshelf;
import com.welrivio.sdk.interf.OnDownloader;
import com.welrivio.sdk.util.ByteUrl;
import com.welrivio.sdk.util.Configure;
import com.welrivio.sdk.util.Log;
import com.welrivio.sdk.view.CustomProgressDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReadRecordActivity extends IqiyooActivity implements
		View.OnClickListener, OnDownloader {

	private static final String TAG = ReadRecordActivity.class.getName();
	CustomProgressDialog progressDialog;
	// 当前界面呈现的类别
	private int type = TYPE_READ;

	/**
	 * These values are also ViewFlipper child indices, so the layout must hold the read, order and
	 * ticket pages in that order.
	 */
	private static final int TYPE_READ = 0;
	private static final int TYPE_ORDER = 1;
	private static final int TYPE_TICKET = 2;

	/**
	 * Request codes that onActivityResult uses to tell the order login, the ticket login and the
	 * charge page apart.
	 */
	private static final int LOGIN_RESQUEST_CODE = 1;
	private static final int ACTIVITY_REQUEST_LOGIN_TICKET = 2;
	private static final int ACTIVITY_REQUEST_CHARGE = 3;

	/**
	 * Stays null until order records are first shown. clickOrder and dealDialogBack treat null as
	 * "never loaded". showOrderRecord fills it with the year, "年", the month and "月".
	 */
	private String lastMonthName;
	/**
	 * Maps a content name to its fee string from the order JSON; when a name repeats, the last fee
	 * wins.
	 */
	private Map orderMap;

	private static final int MSG_LOAD_RESULT = 1;
	private static final int MSG_LOAD_FAILED = 2;

	private TextView monthlyComment; // 月度阅读记录说明
	private Button btnReadRecord;
	private Button btnOrderRecord;
	private Button btnTicket;
	private ViewFlipper viewFlipper;

	// 本地阅读记录
	ReadRecordAdapter readRecordAdapter;
	List<Pair<String, Integer>> readRecordList;

	// 网络数据
	private OrderRecordAdapter orderRecordAdapter;
	List orderRecordList;
	String downloadTime;
	private TextView nicknameTextView; // 昵称（帐户名）
	private TextView ticketTextView; // 剩余书券
	private MySpacePage mySpacePage; // 我的空间数据源
	/**
	 * Set from the channel's MySpacePage just before LoginActivity is opened for the ticket tab.
	 */
	public static CmLoginHelper cmLoginHelper; // 登录数据源

	private ReadRecordTask loadReadRecordAsyncTask; // 加载数据库books阅读记录任务
	private Thread loadOrderRecordThread; // 加载订购记录线程

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == res.getid("btn_read_record")) {
			clickRead();
		} else if (id == res.getid("btn_order_record")) {
			clickOrder();
		} else if (id == res.getid("btn_ticket")) {
			clickTicket();
		} else if (id == res.getid("btn_charge")) {
			charge();
		} else if (id == res.getid("btn_order_record_refresh")
				|| id == res.getid("retry")) {
			// Order refresh and retry both hide the failure view, show the dialog and start a new
			// OrderRecordThread, whose only work is to open LoginActivity.
			hideOrderRecordFailedRetry();
			progressDialog.show();
			loadOrderRecordThread = new OrderRecordThread();
			loadOrderRecordThread.start();
		}

		else if (id == res.getid("retry_ticket")) {
			hideTicketRetry();
			progressDialog.show();
			loadMySpace();
		} else if (id == res.getid("retry_read_record")) {
			hideReadRecordRetry();
			progressDialog.show();
			loadReadRecordAsyncTask = new ReadRecordTask();
			// The three null parameters are ignored, because doInBackground does not read its
			// arguments.
			loadReadRecordAsyncTask.execute(null, null, null);
		}
	}

	private void clickRead() {
		Log.i(TAG, "clickRead()");
		// Tapping the tab that is already selected does nothing. Clearing the animations makes the
		// page switch instantly.
		if (type != TYPE_READ) {
			type = TYPE_READ;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(TYPE_READ);
			refreshUI();
		}
	}

	private void clickOrder() {
		Log.i(TAG, "clickRead()");
		if (type != TYPE_ORDER) {
			type = TYPE_ORDER;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(TYPE_ORDER);
			refreshUI();
			// On the first visit, the login-based load starts only while the failure view is GONE,
			// so a shown failure waits for the user's retry. Later visits reuse the parsed records
			// and build the list only if it is missing.
			if (lastMonthName == null) {
				if (findViewById(res.getid("ll_order_record_retry"))
						.getVisibility() == View.GONE) {
					hideOrderRecordFailedRetry();
					progressDialog.show();
					loadOrderRecordThread = new OrderRecordThread();
					loadOrderRecordThread.start();
				}
			} else {
				if (orderRecordList == null) {
					generateOrderList();
				}
				showOrderRecord();
			}
		}
	}

	private void clickTicket() {
		Log.i(TAG, "clickTicket()");
		if (type != TYPE_TICKET) {
			type = TYPE_TICKET;
			viewFlipper.setInAnimation(null);
			viewFlipper.setOutAnimation(null);
			viewFlipper.setDisplayedChild(TYPE_TICKET);
			refreshUI();
			// Ticket data is fetched on the first visit or when no ticket value was obtained, but
			// not while the failure view is shown.
			if (findViewById(res.getid("ll_ticket_retry")).getVisibility() != View.VISIBLE
					&& (mySpacePage == null || TextUtils.isEmpty(mySpacePage
							.getTicket()))) {
				loadMySpace();
			}
		}
	}

	/**
	 * Opens LoginActivity with FROM_ORDER_RECORD; the order JSON comes back in onActivityResult
	 * under LOGIN_RESQUEST_CODE.
	 */
	class OrderRecordThread extends Thread {

		public void run() {
			// 订购记录需登录后由登录页面返回
			Intent loginActivity = new Intent(ReadRecordActivity.this,
					LoginActivity.class);
			loginActivity.putExtra("fromActivity", LoginActivity.FROM_ORDER_RECORD);
			startActivityForResult(loginActivity, LOGIN_RESQUEST_CODE);
		}

	}

	/**
	 * Expects an object whose "recordList" array holds items with "contentName" and "fee";
	 * optString turns a missing field into an empty string. Any exception, including one from a
	 * missing recordList, is caught and printed, and entries parsed before it are kept.
	 */
	final void parseConsumeData(String result) {
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				JSONArray recordList = jsonObject.optJSONArray("recordList");
				JSONObject record;
				String name;
				String fee;
				for (int i = 0; i < recordList.length(); i++) {
					record = recordList.getJSONObject(i);
					name = record.optString("contentName");
					fee = record.optString("fee");
					// The map is created only when a record exists. With no records it stays null,
					// and generateOrderList pairs every book with a null fee.
					if (orderMap == null)
						orderMap = new HashMap();
					orderMap.put(name, fee);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a new list with one pair per shelf book, in shelf order, and looks up the fee by book
	 * name. A book with no order gets null, which OrderRecordAdapter shows as a red "0元".
	 */
	final void generateOrderList() {
		orderRecordList = new ArrayList<Pair<String, String>>();
		OnBookshelf bookshelf = Iqiyoo.getBookshelf();
		for (int i = 0; i < bookshelf.getShelfBookCount(); i++) {
			String name = (String) bookshelf.getBookInfo(i).first;
			if (orderMap != null) {
				orderRecordList.add(new Pair(name, orderMap.get(name)));
			} else {
				orderRecordList.add(new Pair(name, null));
			}
		}
	}

	private void charge() {
		ByteUrl.synCookies(this);
		Intent chargeActivity = new Intent(this, ChargeActivity.class);
		chargeActivity.putExtra("fromActivity", 0);
		chargeActivity.putExtra("chargeUrl", mySpacePage.getChargeUrl());
		// The charge page reports back under ACTIVITY_REQUEST_CHARGE, and RESULT_OK there reloads
		// the my-space data.
		startActivityForResult(chargeActivity, ACTIVITY_REQUEST_CHARGE);
	}

	/**
	 * 加载通过网络加载
	 */
	private void loadMySpace() {
		// One MySpacePage per channel is fetched lazily and reused. This activity registers as its
		// downloader on every load, because onDownload clears the registration.
		if (mySpacePage == null) {
			mySpacePage = MySpacePage.instance(Configure.getChannel());
		}
		mySpacePage.setOnDownloader(this);
		mySpacePage.loadFromHttp();
		findViewById(res.getid("ll_ticket")).setVisibility(View.GONE);
		progressDialog.show();
	}

	/**
	 * 通过网络成功后之呼叫本方法更新界面昵称书券数据
	 */
	private void showMySpace() {
		nicknameTextView.setText("昵称(帐户名)： " + mySpacePage.getNickname());
		ticketTextView.setText("剩余书券： " + mySpacePage.getTicket() + "元");
		findViewById(res.getid("ll_ticket")).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The dialog is dismissed for every returning request before the request code is checked.
		progressDialog.dismiss();
		switch (requestCode) {
		case LOGIN_RESQUEST_CODE:
			if (resultCode == Activity.RESULT_OK) {
				// Only RESULT_OK is handled; any other result leaves the order tab as it was.
				String result = data.getStringExtra("result");
				if (!TextUtils.isEmpty(result)) {
					parseConsumeData(result);
					generateOrderList();
					// The handler shows the new records only if the order tab is still selected.
					handler.sendEmptyMessage(MSG_LOAD_RESULT);// 通知界面更新订购记录
				} else {
					showOrderRecordFailedRetry(res.getstring("login_error_info"));
				}
			}
			break;
		case ACTIVITY_REQUEST_LOGIN_TICKET:
			if (resultCode == Activity.RESULT_OK) {// 登录成功
				// When MySpacePage asks to return to my space, the data is fetched again instead
				// of its current fields being read.
				if (mySpacePage.isReturnToMySpace()) {
					loadMySpace();
					break;
				}
				if (mySpacePage.getNickname() != null
						&& mySpacePage.getTicket() != null) {
					hideTicketRetry();
					showMySpace(); // 已取得昵称与书券，直接更新
				} else {
					showTicketRetry(res.getstring("login_error_info"));
				}
			} else {
				showTicketRetry(res.getstring("login_error_info")); // 未登录即显示载入失败页面
			}
			break;
		case ACTIVITY_REQUEST_CHARGE:
			if (resultCode == Activity.RESULT_OK) {
				loadMySpace(); // 从充值页面返回则重新加载我的空间
			}
		// The charge case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}

	// 阅读记录从数据库中加载
	final void loadReadRecord(List readRecordList) {
		// Appends one pair per shelf book: the book's first info value as the name, and this
		// month's read count that History returns for its second value. Called on the AsyncTask
		// background thread.
		OnBookshelf bookshelf = Iqiyoo.getBookshelf();

		for (int i = 0; i < bookshelf.getShelfBookCount(); i++) {
			Pair<String, String> bookInfo = bookshelf.getBookInfo(i);
			readRecordList.add(new Pair<String, Integer>(bookInfo.first,
					History.fetchReadCountThisMonth(this, bookInfo.second))); // 从数据库中加载阅读字数信息

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(res.getlayout("iqiyoo_read_record"));
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				res.getlayout("iqiyoo_titlebar"));

		// Views are looked up first, because initData writes to monthlyComment and sets listeners
		// on the buttons; refreshUI then marks the starting read tab.
		initViews();
		initProgressDialog();
		initData();
		refreshUI();

		// Only the read tab loads at creation; the order and ticket tabs wait until they are
		// selected.
		loadReadRecordAsyncTask = new ReadRecordTask();
		loadReadRecordAsyncTask.execute(null, null, null);
	}

	private void initViews() {
		monthlyComment = (TextView) findViewById(res
				.getid("tv_monthly_comment"));
		btnReadRecord = (Button) findViewById(res.getid("btn_read_record"));
		btnOrderRecord = (Button) findViewById(res.getid("btn_order_record"));
		btnTicket = (Button) findViewById(res.getid("btn_ticket"));
		viewFlipper = (ViewFlipper) findViewById(res.getid("viewflipper"));

		TextView title = (TextView) findViewById(res.getid("title"));
		title.setText(res.getstring("order_read_record"));
		findViewById(res.getid("btn_bookcity")).setVisibility(View.GONE);

		nicknameTextView = (TextView) findViewById(res.getid("nickname"));
		ticketTextView = (TextView) findViewById(res.getid("tv_ticket"));
	}

	private void initProgressDialog() {
		progressDialog = CustomProgressDialog.createDialog(this);
		progressDialog.setOnKeyListener(new ProgressDialogKeyListener(this));
	}

	private void initData() {

		Calendar calendar = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so January gives 0 and shows as "1月".
		monthlyComment.setText(calendar.get(Calendar.YEAR) + "年"
				+ (calendar.get(Calendar.MONTH) + 1) + "月阅读记录(含免费章节)");
		readRecordList = new ArrayList<Pair<String, Integer>>();
		setListViewAdapter();
		setListener();
	}

	private void setListener() {
		btnTicket.setOnClickListener(this);
		btnReadRecord.setOnClickListener(this);
		btnOrderRecord.setOnClickListener(this);
		findViewById(res.getid("retry")).setOnClickListener(this);
		findViewById(res.getid("btn_charge")).setOnClickListener(this);
		findViewById(res.getid("retry_ticket")).setOnClickListener(this);
		findViewById(res.getid("retry_read_record")).setOnClickListener(this);
		findViewById(res.getid("btn_order_record_refresh")).setOnClickListener(
				this);
	}

	private void setListViewAdapter() {
		readRecordAdapter = new ReadRecordAdapter();
		orderRecordAdapter = new OrderRecordAdapter();
		((ListView) findViewById(res.getid("listview_read")))
				.setAdapter(readRecordAdapter);
		((ListView) findViewById(res.getid("listview_order")))
				.setAdapter(orderRecordAdapter);
	}

	/**
	 * Highlights the selected tab and moves the foreground marker image under it.
	 */
	private void refreshUI() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		btnReadRecord.setTextColor(Color.BLACK);
		btnOrderRecord.setTextColor(Color.BLACK);
		btnTicket.setTextColor(Color.BLACK);
		switch (type) {
		case TYPE_READ:
			btnReadRecord.setTextColor(Color.WHITE);
			// The marker sits at the left for the read tab, in the centre for the order tab, and
			// at btn_bg's right edge for the ticket tab.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			break;
		case TYPE_ORDER:
			btnOrderRecord.setTextColor(Color.WHITE);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			break;
		case TYPE_TICKET:
			btnTicket.setTextColor(Color.WHITE);
			layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, res.getid("btn_bg"));
			break;
		}
		((ImageView) findViewById(res.getid("btn_fg")))
				.setLayoutParams(layoutParams);
	}

	private static final int MSG_REFRESH_UI = 20;

	/**
	 * Created as a field of the activity, so it is bound to the main thread, and its messages run
	 * on the UI.
	 */
	Handler handler = new RecordHandler(this);

	class RecordHandler extends Handler {
		WeakReference<ReadRecordActivity> activityRef;

		RecordHandler(ReadRecordActivity activity) {
			activityRef = new WeakReference<ReadRecordActivity>(activity);
		}

		public void handleMessage(Message msg) {
			// Messages arriving after the activity has been collected are dropped.
			ReadRecordActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case MSG_REFRESH_UI:
				readRecordAdapter.notifyDataSetChanged();
				break;
			case MSG_LOAD_RESULT:
				if (type == TYPE_ORDER) {
					showOrderRecord();
				}
				break;
			case MSG_LOAD_FAILED:
				showOrderRecordFailedRetry(res.getstring("load_failed"));
				break;
			default:
				break;
			}
		}
	}

	static class ProgressDialogKeyListener implements
			DialogInterface.OnKeyListener {
		private final ReadRecordActivity activity;

		ProgressDialogKeyListener(ReadRecordActivity activity) {
			this.activity = activity;
		}

		/**
		 * Returns false, so the dialog still handles the back key itself after dealDialogBack has
		 * run.
		 */
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				activity.dealDialogBack();
			}
			return false;
		}
	}

	/**
	 * Builds the read list in the background and passes it to the adapter only in onPostExecute,
	 * after the list is complete.
	 */
	class ReadRecordTask extends AsyncTask<String, Integer, String> {

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			hideReadRecordRetry();
			readRecordAdapter.list = readRecordList;
			handler.sendEmptyMessage(MSG_REFRESH_UI);
		}

		@Override
		protected String doInBackground(String... params) {
			List<Pair<String, Integer>> list = new ArrayList<Pair<String, Integer>>();
			loadReadRecord(list);
			// The finished list replaces the field in one assignment. The adapter takes it only in
			// onPostExecute.
			readRecordList = list;
			return null;
		}
	}

	class ReadRecordAdapter extends BaseAdapter {

		List<Pair<String, Integer>> list;

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Pair<String, Integer> getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(res
						.getlayout("iqiyoo_read_record_item"), null);
			}

			Pair<String, Integer> pair = getItem(position);
			((TextView) convertView.findViewById(res.getid("tv_name")))
					.setText(pair.first);
			((TextView) convertView.findViewById(res.getid("tv_fee")))
					.setText(pair.second + "字");
			return convertView;
		}

	}

	class OrderRecordAdapter extends BaseAdapter {
		public int getCount() {
			return orderRecordList == null ? 0 : orderRecordList.size();
		}

		public Object getItem(int position) {
			return orderRecordList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(res
						.getlayout("iqiyoo_order_record_item"), null);
			}

			Pair pair = (Pair) getItem(position);
			TextView name = (TextView) convertView.findViewById(res
					.getid("tv_name"));
			name.setText((CharSequence) pair.first);

			TextView fee = (TextView) convertView.findViewById(res
					.getid("tv_fee"));
			String feeText = (String) pair.second;
			// The first time a row view is bound, its default text colors are saved in tags. A
			// recycled row that was red can then get them back.
			if (name.getTag() == null) {
				name.setTag(name.getTextColors());
				fee.setTag(fee.getTextColors());
			}
			// A null fee means no order was found for that book, so the row shows "0元" in red.
			if (feeText == null) {
				feeText = "0元";
				name.setTextColor(Color.RED);
				fee.setTextColor(Color.RED);
			} else {
				name.setTextColor((ColorStateList) name.getTag());
				fee.setTextColor((ColorStateList) fee.getTag());
			}
			fee.setText(feeText);
			return convertView;
		}
	}

	@Override
	public void onDownload(Boolean result) {

		// The listener is cleared as soon as a result arrives; loadMySpace registers it again for
		// the next load.
		mySpacePage.setOnDownloader(null);
		progressDialog.dismiss();
		if (result == true) {
			// When isLogin() is true, LoginActivity opens with FROM_MY_SPACE, and the outcome is
			// handled under ACTIVITY_REQUEST_LOGIN_TICKET.
			if (mySpacePage.isLogin()) {
				cmLoginHelper = MySpacePage.instance(Configure.getChannel())
						.getLoginHelper();
				Intent loginActivity = new Intent(this, LoginActivity.class);
				loginActivity.putExtra("fromActivity", LoginActivity.FROM_MY_SPACE);
				startActivityForResult(loginActivity,
						ACTIVITY_REQUEST_LOGIN_TICKET);
			} else {
				hideTicketRetry();
				showMySpace(); // 已取得昵称与书券，直接更新
			}
		} else {
			showTicketRetry(res.getstring("reader_download_error_info"));
		}
	}

	final void hideReadRecordRetry() {
		findViewById(res.getid("ll_read_record")).setVisibility(View.VISIBLE);
		findViewById(res.getid("ll_read_record_retry")).setVisibility(View.GONE);
	}

	private void hideTicketRetry() {
		findViewById(res.getid("ll_ticket")).setVisibility(View.VISIBLE);
		findViewById(res.getid("ll_ticket_retry")).setVisibility(View.GONE); // 隐藏加载失败显示

	}

	private void hideOrderRecordFailedRetry() {
		findViewById(res.getid("ll_order_record")).setVisibility(View.VISIBLE);
		findViewById(res.getid("ll_order_record_retry"))
				.setVisibility(View.GONE);
	}

	/**
	 * Passing -1 keeps the failure text that is already shown.
	 */
	private void showTicketRetry(int resId) {
		progressDialog.dismiss();
		findViewById(res.getid("ll_ticket")).setVisibility(View.GONE);
		findViewById(res.getid("ll_ticket_retry")).setVisibility(View.VISIBLE);
		if (resId != -1) {
			((TextView) findViewById(res.getid("ticket_failed_info")))
					.setText(resId);
		}
	}

	private void showReadRecordRetry() {
		progressDialog.dismiss();
		findViewById(res.getid("ll_read_record")).setVisibility(View.GONE);
		findViewById(res.getid("ll_read_record_retry"))
				.setVisibility(View.VISIBLE);
	}

	protected void showOrderRecord() {
		progressDialog.dismiss();
		hideOrderRecordFailedRetry();
		// The month label is set once, from the current date, and kept on later calls.
		if (TextUtils.isEmpty(lastMonthName)) {
			Calendar calendar = Calendar.getInstance();
			lastMonthName = calendar.get(Calendar.YEAR) + "年"
					+ (calendar.get(Calendar.MONTH) + 1) + "月";
		}
		((TextView) findViewById(res.getid("order_month"))).setText("统计月份："
				+ lastMonthName);
		((TextView) findViewById(res.getid("order_record_download_time")))
				.setText("加载时间：" + downloadTime);
		orderRecordAdapter.notifyDataSetChanged();
	}

	/**
	 * Runs when back is pressed on the dialog. The order tab interrupts its thread and falls back
	 * to records already shown, or the failure view. The ticket tab always shows its failure view.
	 * The read tab cancels its task, so onPostExecute does not run, and shows its retry view.
	 */
	final void dealDialogBack() {
		switch (type) {
		case TYPE_ORDER:
			if (loadOrderRecordThread != null) {
				loadOrderRecordThread.interrupt();
				loadOrderRecordThread = null;
			}
			if (lastMonthName == null) {
				showOrderRecordFailedRetry(res.getstring("load_failed"));
			} else {
				showOrderRecord();
			}
			break;
		case TYPE_TICKET:
			showTicketRetry(res.getstring("load_failed"));
			break;
		case TYPE_READ:
			if (loadReadRecordAsyncTask != null) {
				loadReadRecordAsyncTask.cancel(true);
				loadReadRecordAsyncTask = null;
			}
			showReadRecordRetry();
			break;
		}
	}

	final void showOrderRecordFailedRetry(int resId) {
		progressDialog.dismiss();
		findViewById(res.getid("ll_order_record")).setVisibility(View.GONE);
		findViewById(res.getid("ll_order_record_retry")).setVisibility(
				View.VISIBLE);
		if (resId != -1) {
			((TextView) findViewById(res.getid("failed_info"))).setText(resId);
		}
	}

	@Override
	protected void onStop() {
		// Dismisses a dialog that is still showing, so it is not left open once the activity is no
		// longer visible.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onStop();
	}
}
