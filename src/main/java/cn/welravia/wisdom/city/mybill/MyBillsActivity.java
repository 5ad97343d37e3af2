/*
 * Drives the "my bills" screen, which groups three kinds of linked accounts
 * (water/electricity/gas, traffic fines and the five-insurances-one-fund group) into collapsible
 * sections, plus an optional phone-balance row. Each onResume fires up to four asynchronous
 * requests (phone bill, bill configuration, linked relevance accounts, water/electric/gas bills),
 * and each callback fills its section, picks its arrow icon and decides what a header tap does. A
 * header whose section has data toggles the section; an empty section's header opens the page for
 * adding an account instead. Flags shared between callbacks control when the top spinner hides and
 * which requests a retry tap repeats.
 */
package cn.welravia.wisdom.city.mybill;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.watercoal.activity.PersionalBillsActivity;
import cn.welravia.external.watercoal.activity.WaterCoalDetailsActivity;
import cn.welravia.external.watercoal.adapter.PersionalBillsAdapter;
import cn.welravia.external.watercoal.bo.PersionalBillsBo;
import cn.welravia.external.watercoal.bo.WcSearchBo;
import cn.welravia.external.watercoal.common.Constants;
import cn.welravia.external.watercoal.datamgr.WcConfigMgr;
import cn.welravia.external.watercoal.datamgr.WcDataMgr;
import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.external.watercoal.entity.WcInfo;
import cn.welravia.external.watercoal.request.WcRequest;
import cn.welravia.external.watercoal.resp.PersionalBillsResp;
import cn.welravia.external.watercoal.resp.WcResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.ListNoScrollView;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.base.CommonStandardTask;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.mybill.BillResp.BillConfig;
import cn.welravia.wisdom.city.mybill.request.BillRequest;
import cn.welravia.wisdom.city.personcenter.bo.PersonCenterBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity;
import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity.MyRelevance;
import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity.MyRelevance.MyRelevanceGroup;
import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity.MyRelevance.MyRelevanceGroup.MyRelevanceDetail;
import cn.welravia.wisdom.city.personcenter.entity.PhoneBillResp;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 我的账单界面
 */
public class MyBillsActivity extends WisdomCityActivity implements
		OnClickListener {

	/**
	 * 水电煤
	 */
	private View mWaterElectricCoal;
	/**
	 * 交通罚单
	 */
	private View mTraffic;
	/**
	 * 五险一金
	 */
	private View mRelevance;

	private PersonCenterBo personCenterBo;
	private ListNoScrollView mListViewWc;
	/**
	 * listView
	 */
	private LinearLayout mListViewTraffic;
	/**
	 * listView
	 */
	private LinearLayout mListViewRelevance;

	private ViewGroup mTrafficDataLayout;
	private ViewGroup mWcDataLayout;
	private ViewGroup mRelevanceDataLayout;
	/**
	 * Filled in initData from MenuMgr; used as the city key for the water/electric/gas caches, the
	 * adapter and outgoing requests.
	 */
	String cityCode;
	/**
	 * Created on the first bindWc call and reused after that, so later binds only swap its list.
	 */
	private PersionalBillsAdapter mWcAdapter;
	/**
	 * 数据请求返回
	 */
	HttpCallBack<BaseResp> mRelevanceCallBack = new HttpCallBack<BaseResp>() {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp response) {
			try {
				// Marks this response as arrived; the top spinner hides only after both this and
				// the water/electric/gas callback have set their flags, whichever comes second.
				mRelevanceSuccess = true;
				if (mWcSuccess) {
					hideTopProgress();
				}
				if (response.isSuccess()) {
					ImageView icon = (ImageView) findViewById(R.id.relevance_icon);
					hideTopProgress();
					MyRelevanceEntity result = (MyRelevanceEntity) response
							.getObj();
					List<MyRelevance> list = result.getData();
					// The full list goes into MyBillDataMgr first, and the two getters below read
					// their filtered sub-lists back out of it, so the refresh must come before
					// them.
					MyBillDataMgr.getInstance().refreshRelevance(list);
					List<MyRelevance> wcList = MyBillDataMgr.getInstance()
							.getRelecanceWuxianyijin();
					bindWuxianyijin(wcList);

					// With entries, a header tap toggles the section through this activity's
					// onClick; with none, the tap opens the add page, the arrow is cleared and the
					// section is forced shut.
					if (wcList != null && wcList.size() > 0) {
						icon.setImageResource(R.drawable.down_arrow);
						mRelevance.setOnClickListener(MyBillsActivity.this);
					} else {
						mRelevance
								.setOnClickListener(MyBillsActivity.this.switchToListener);
						icon.setImageBitmap(null);
						hideRelevanceData();
					}
					List<MyRelevance> trafficList = MyBillDataMgr
							.getInstance().getRelecanceTraffic();
					bindTraffic(trafficList);

					icon = (ImageView) findViewById(R.id.traffic_icon);
					if (trafficList != null && trafficList.size() > 0) {
						icon.setImageResource(R.drawable.down_arrow);
						mTraffic.setOnClickListener(MyBillsActivity.this);
					} else {
						mTraffic.setOnClickListener(MyBillsActivity.this.switchToListener);
						icon.setImageBitmap(null);
						hideTrafficData();
					}
				}
			} catch (Exception e) {
				Log.e("Exception" + e);
			}
		}
	};
	private Account mAccount;
	private Account.AccountData data;
	private View mAddWc;
	private View mAddTraffic;
	private View mAddWuxyj;
	/**
	 * 界面是否处于前台
	 */
	private boolean mWindowAlive;
	/**
	 * Set only while a query is shown; hideDialog nulls it, so a second hide does nothing.
	 */
	LoadingDialog mDialog;

	/**
	 * Does nothing once onPause has cleared mWindowAlive, so no dialog opens over a screen in the
	 * background.
	 */
	private void showDialog() {
		if (mWindowAlive) {
			mDialog = LoadingDialog.getDialog(mActivity).setMessage("查询中");
			mDialog.show();
			mDialog.onWindowFocusChanged(true);
		}
	}

	private void hideDialog() {
		if (mDialog != null) {
			mDialog.cancel();
			mDialog = null;
		}
	}

	/**
	 * Only looks up views and wires the add-account buttons and the list item click; header click
	 * behaviour is set later by initData and the data callbacks.
	 */
	@Override
	protected void initComponents() {
		mWindowAlive = true;
		mLoadingBig = (LoadingBar) findViewById(R.id.loading_bar_big);
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		telep_charge = (TextView) findViewById(R.id.telep_charge);
		personcenter_telephone_layout = (LinearLayout) findViewById(R.id.personcenter_telephone_layout); // 添加话费余额

		mWaterElectricCoal = findViewById(R.id.water_electric_coal);
		mTraffic = findViewById(R.id.traffic);
		mRelevance = findViewById(R.id.relevance);
		mListViewWc = (ListNoScrollView) findViewById(R.id.listview_wc);
		mListViewTraffic = (LinearLayout) findViewById(R.id.listview_traffic);
		mListViewRelevance = (LinearLayout) findViewById(R.id.listview_relevance);
		mTrafficDataLayout = (ViewGroup) findViewById(R.id.traffic_data_layout);
		mWcDataLayout = (ViewGroup) findViewById(R.id.wc_data_layout);
		mRelevanceDataLayout = (ViewGroup) findViewById(R.id.relevance_data_layout);
		mAddWc = findViewById(R.id.other_account_wc);
		mAddTraffic = findViewById(R.id.other_account_traffic);
		mAddWuxyj = findViewById(R.id.other_account_relevance);
		mAddWc.setOnClickListener(this);
		mAddTraffic.setOnClickListener(this);
		mAddWuxyj.setOnClickListener(this);
		mListViewWc.setOnItemClickListener(wcClick);
	}

	/**
	 * Extra passed to MyRelevanceActivityNew so one activity can serve both the traffic list and
	 * the five-insurances list.
	 */
	public static final String KEY_TYPE = "key_type";
	public static final int TYPE_TRAFFIC = 1;
	public static final int TYPE_RELEVANCE = 2;

	/**
	 * Header taps start out on switchToListener (go to the add page) until a data callback finds
	 * entries and switches them to toggling.
	 */
	@Override
	protected void initData() {
		TopUtil.updateTitle(this, R.id.top_title, "我的账单");
		mAccount = AccountMgr.getInstance().getAccount(mContext);
		data = mAccount.getData();
		personCenterBo = new PersonCenterBo();
		mRelevance.setOnClickListener(switchToListener);
		mTraffic.setOnClickListener(switchToListener);
		mWaterElectricCoal.setOnClickListener(switchToListener);
		personcenter_telephone_layout.setOnClickListener(this);
		cityCode = MenuMgr.getInstance().getCityCode(mContext);
	}

	/**
	 * Clearing the flag before hideDialog stops a late callback from reopening the query dialog
	 * while paused.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mWindowAlive = false;
		hideDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWindowAlive = true;
		String provinceCode = MenuMgr.getInstance().getProvinceCode(mContext);
		// The phone-balance query is skipped when the province code equals "5400", and also after
		// one success, since telephoneSuccess is never cleared.
		if (!"5400".equals(provinceCode)) {
			if (!telephoneSuccess) {
				getTelephoneBill();
			}
		}
		// The configuration is fetched again on every resume until one successful response sets
		// BILL_QUERY_SUCCESS; meanwhile the large loading bar covers the screen.
		if (!BILL_QUERY_SUCCESS) {
			queryBillConfig();
			mLoadingBig.setVisibility(View.VISIBLE);
		}
		// 查询罚单配置
		getRelevance("" + data.getId(), mContext, mRelevanceCallBack);
		// 查询水电煤能
		getWc();
		// Shown unconditionally; hideTopProgress runs once both the relevance and
		// water/electric/gas callbacks have arrived.
		showTopProgress();
	}

	private void showTopProgress() {
		findViewById(R.id.top_refresh).setVisibility(View.VISIBLE);
	}

	private void hideTopProgress() {
		findViewById(R.id.top_refresh).setVisibility(View.GONE);
	}

	/**
	 * Page address taken from the last phone-bill response and handed to the browser in
	 * switchToTelePhone.
	 */
	private String webUrl;
	private LinearLayout personcenter_telephone_layout; // 话费余额
	private TextView telep_charge;
	/**
	 * Set only when a phone-bill response carries data, which keeps onResume from asking again.
	 */
	private boolean telephoneSuccess;

	// * 话费查询
	public void getTelephoneBill() {
		// An empty IMSI is sent as the literal text "imsi" so the key is always present; accNbr
		// carries the account's mobile number.
		HashMap<String, String> map = new HashMap<String, String>();
		String imsi = data.getImsi();
		String phone = data.getMobile();
		if (!StringUtil.isEmpty(imsi)) {
			map.put("imsi", data.getImsi());
		} else {
			map.put("imsi", "imsi");
		}
		map.put("accNbr", phone);
		personCenterBo.getPhoneBill(new GetPhoneBillCallBack(), mContext, map);
	}

	/**
	 * On a successful, non-null response fills the balance row and makes it visible; every
	 * exception is swallowed, leaving the row hidden.
	 */
	class GetPhoneBillCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp response) {
			try {
				if (response.isSuccess()) {
					PhoneBillResp entity = (PhoneBillResp) response.getObj();
					if (entity != null) {
						double balance = entity.getData().getBalance();
						double arrears = entity.getData().getArrearage();
						webUrl = entity.getData().getUrl();
						// The figure shown is balance minus arrears in Double text form, e.g. 50.0
						// and 20.0 give "30.0", which is then placed into the
						// person_center_balance format string.
						String cha = String.valueOf(balance - arrears);
						final String format = getResources().getString(
								R.string.person_center_balance);
						final String charge = String.format(format, cha);
						telep_charge.setText(charge);
						personcenter_telephone_layout.setVisibility(View.VISIBLE);
						telephoneSuccess = true;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reached only for views whose listener is this activity: the phone row, the add buttons, and
	 * section headers once their data callback found entries.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personcenter_telephone_layout:
			switchToTelePhone();
			break;
		case R.id.water_electric_coal:
			showOrHideWcData();
			break;
		case R.id.relevance:
			showOrHideRelevanceData();
			break;
		case R.id.traffic:
			showOrHideTrafficData();
			break;
		case R.id.other_account_wc:
			switchToAddWc();
			break;
		case R.id.other_account_traffic:
			switchToAddTraffic();
			break;
		case R.id.other_account_relevance:
			switchToAddWuxyj();
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles first, then reads the visibility back so the arrow reflects the new state: up when
	 * open, down when shut, none when the cached list for cityCode is empty.
	 */
	private void showOrHideWcData() {
		showOrHideDataLayout(mWcDataLayout, mWcDataLayout.getVisibility());
		List<AppEntity> list = WcDataMgr.newInstance(mContext)
				.getApps(cityCode);
		showOrHideWcIcon(list, mWcDataLayout.getVisibility());
		bindWc(list);
	}

	/**
	 * Forcing VISIBLE before the toggle makes the section end GONE whatever its previous state,
	 * and also refreshes the arrow and the bound list.
	 */
	private void hideWcData() {
		mWcDataLayout.setVisibility(View.VISIBLE);
		showOrHideWcData();
	}

	private void showOrHideWcIcon(List<AppEntity> list, int visibility) {
		ImageView icon = (ImageView) findViewById(R.id.wc_icon);
		if (list != null && list.size() > 0) {
			if (visibility == View.VISIBLE) {
				icon.setImageResource(R.drawable.up_arrow);
			} else {
				icon.setImageResource(R.drawable.down_arrow);
			}
		} else {
			icon.setImageBitmap(null);
		}
	}

	/**
	 * Binds list to the single lazily created adapter; the user id and city code are fixed when it
	 * is first made.
	 */
	private void bindWc(List<AppEntity> list) {
		if (mWcAdapter == null) {
			mWcAdapter = new PersionalBillsAdapter(mActivity, data.getUserId()
					+ "", cityCode);
			mListViewWc.setAdapter(mWcAdapter);
		}
		mWcAdapter.setParams(list);
		mWcAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads visibility before toggling; rows are rebuilt from MyBillDataMgr only when the section
	 * was GONE, that is, when it is being opened, and only if the list has entries.
	 */
	private void showOrHideTrafficData() {
		int visibility = mTrafficDataLayout.getVisibility();
		showOrHideDataLayout(mTrafficDataLayout, visibility);
		if (View.GONE == visibility) {
			List<MyRelevance> list = MyBillDataMgr.getInstance()
					.getRelecanceTraffic();
			if (list != null && list.size() > 0) {
				bindTraffic(list);
			}
		}
	}

	/**
	 * Same force-then-toggle step as hideWcData: the traffic section always ends GONE.
	 */
	private void hideTrafficData() {
		mTrafficDataLayout.setVisibility(View.VISIBLE);
		showOrHideTrafficData();
	}

	/**
	 * Clears old rows first so repeated binds on each resume do not stack duplicates.
	 */
	private void bindTraffic(List<MyRelevance> list) {
		mListViewTraffic.removeAllViews();
		if (list != null && list.size() > 0) {
			bindRelevance(mListViewTraffic, list);
		}
	}

	/**
	 * Mirrors showOrHideTrafficData for the five-insurances section, rebinding only when opening.
	 */
	private void showOrHideRelevanceData() {
		int visibility = mRelevanceDataLayout.getVisibility();
		showOrHideDataLayout(mRelevanceDataLayout, visibility);
		if (View.GONE == visibility) {
			List<MyRelevance> list = MyBillDataMgr.getInstance()
					.getRelecanceWuxianyijin();
			if (list != null && list.size() > 0) {
				bindWuxianyijin(list);
			}
		}
	}

	/**
	 * Always leaves the five-insurances section GONE.
	 */
	private void hideRelevanceData() {
		mRelevanceDataLayout.setVisibility(View.VISIBLE);
		showOrHideRelevanceData();
	}

	/**
	 * Unlike bindTraffic, a non-null empty list is still passed on, which simply adds no rows.
	 */
	private void bindWuxianyijin(List<MyRelevance> list) {
		mListViewRelevance.removeAllViews();
		if (list != null) {
			bindRelevance(mListViewRelevance, list);
		}
	}

	/**
	 * GONE becomes VISIBLE; VISIBLE or INVISIBLE both become GONE.
	 */
	private void showOrHideDataLayout(ViewGroup parent, int visibility) {
		parent.setVisibility(visibility == View.GONE ? View.VISIBLE
				: View.GONE);
	}

	/**
	 * Used for headers whose section has no data, so a tap leads straight to adding an account for
	 * that type.
	 */
	OnClickListener switchToListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.relevance:
				switchToAddWuxyj();
				break;
			case R.id.water_electric_coal:
				switchToAddWc();
				break;
			case R.id.traffic:
				switchToAddTraffic();
				break;
			default:
				break;
			}
		}
	};

	private void switchToTelePhone() {
		Intent intent = new Intent(mContext, BrowserActivity.class);
		intent.putExtra("k_return_title",
				getString(R.string.person_center_user_center));
		intent.putExtra("url", webUrl);
		intent.putExtra("k_return_title", "我的账单");
		intent.putExtra("title",
				mActivity.getString(R.string.personcenter_fare_search));
		intent.putExtra("isQuery", "1");
		startActivity(intent);
	}

	/**
	 * paId is the account id, the same value getRelevance sends, so the opened page works on this
	 * user's linked accounts.
	 */
	private void switchToAddTraffic() {
		Intent i = new Intent(mActivity, MyRelevanceActivityNew.class);
		i.putExtra("k_return_title", "我的账单");
		i.putExtra("paId", String.valueOf(data.getId()));
		i.putExtra(KEY_TYPE, TYPE_TRAFFIC);
		i.putExtra("title", "违章查询");
		startActivity(i);
	}

	/**
	 * The outer bills container stays hidden until a configuration response with a list arrives.
	 */
	private void showBills() {
		findViewById(R.id.bills).setVisibility(View.VISIBLE);
	}

	private void switchToAddWuxyj() {
		Intent i = new Intent(mActivity, MyRelevanceActivityNew.class);
		i.putExtra("k_return_title", "我的账单");
		i.putExtra("paId", String.valueOf(data.getId()));
		i.putExtra(KEY_TYPE, TYPE_RELEVANCE);
		i.putExtra("title", "五险一金");
		startActivity(i);
	}

	/**
	 * Water/electric/gas accounts are added on a separate activity keyed by user id and city code
	 * rather than by paId.
	 */
	private void switchToAddWc() {
		Intent intent = new Intent(mContext, PersionalBillsActivity.class);
		intent.putExtra("title", "水电煤");
		intent.putExtra("k_return_title", "我的账单");
		intent.putExtra("k_user_id", data.getUserId() + "");
		intent.putExtra("k_icity_citycode", cityCode);
		startActivity(intent);
	}

	/**
	 * Acts only on failure: shows a maintenance toast and closes the query dialog; after a success
	 * the dialog is left until onPause dismisses it.
	 */
	class GotoMenuCallBack implements HttpCallBack<BaseResp> {
		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp resp) {
			if (!resp.isSuccess()) {
				CommonUtils.showToast(mActivity, "栏目维护中，请日后再试...",
						Toast.LENGTH_SHORT);
				hideDialog();
			}
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_my_bill;
	}

	/**
	 * 绑定界面
	 * 
	 * @param parent
	 * @param list
	 */
	private void bindRelevance(LinearLayout parent, List<MyRelevance> list) {
		// 绑定数据成view的样式
		for (int i = 0; i < list.size(); i++) {
			// Each MyRelevance contributes one row per key group, all sharing the icon chosen from
			// its pbtId; a pbtId outside "1" to "5" keeps the traffic icon.
			MyRelevance rel = list.get(i);
			String type = rel.getPbtId();
			int resId = R.drawable.icon_traffic;
			if (("1").equals(type)) {
				// 交通
				resId = R.drawable.icon_traffic;
			} else if (("2").equals(type)) {
				// 公积金
				resId = R.drawable.icon_gongjijin;
			} else if (("4").equals(type)) {
				// 社会
				resId = R.drawable.icon_shehui;
			} else if (("3").equals(type)) {
				// 医疗
				resId = R.drawable.icon_yiliao;
			} else if (("5").equals(type)) {
				// 养老
				resId = R.drawable.icon_yanglao;
			}
			// Every group must have at least one key detail, since the label, tag and click
			// handler all read index 0 of its key list.
			for (int j = 0; j < list.get(i).getKeyGroupList().size(); j++) {
				View view = mInflater.inflate(
						R.layout.listview_item_myrelevance, null);
				ImageView icon = (ImageView) view.findViewById(R.id.rel_icon);
				icon.setImageResource(resId);
				TextView relName = (TextView) view.findViewById(R.id.rel_name);
				// The label is the first key's value, prefixed by its city name in brackets when
				// one is set, e.g. city "A" and value "123" give "(A)123".
				String cityName = list.get(i).getKeyGroupList().get(j)
						.getKeyList().get(0).getCityName();
				String showValue = list.get(i).getKeyGroupList().get(j)
						.getKeyList().get(0).getKeyValue();
				String content = showValue;
				if (!StringUtil.isEmpty(cityName)) {
					content = "(" + cityName + ")" + showValue;
				}
				relName.setText(content);
				// The group is stored as the row's tag so the shared click handler can recover it
				// without capturing loop indices.
				view.setTag(list.get(i).getKeyGroupList().get(j));
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row's click passes the group's item id, the first key's city code,
						// all key details and the key group id to gotoMenu, then shows the query
						// dialog.
						MyRelevanceGroup item = (MyRelevanceGroup) v.getTag();
						int itemId = item.getItemId();
						String cityCode = item.getKeyList().get(0)
								.getCityCode();
						List<MyRelevanceDetail> list = item.getKeyList();
						gotoMenu(itemId, cityCode, list, false,
								item.getKeyGroupId());
						showDialog();
					}
				});
				parent.addView(view);
			}
		}
	}

	/**
	 * Always called with isAdd false from this screen; the result arrives in a new
	 * GotoMenuCallBack.
	 */
	public void gotoMenu(int itemId, String cityCode,
			List<MyRelevanceDetail> list, boolean isAdd, int keyGroupId) {
		personCenterBo.startGotoMenu(mActivity, cityCode, String.valueOf(itemId),
				new GotoMenuCallBack(), list, isAdd, keyGroupId);
	}

	//标识当前的查询状态
	boolean BILL_QUERY_SUCCESS = false;
	/**
	 * 获取账单配置的接口
	 */
	private void queryBillConfig() {
		// Posts a BillRequest as a JSON body to the configuration URL; the answer is parsed into
		// BillResp and delivered to mBillCall.
		String url = Constants.URL_BILL_CONFIG;
		BillRequest request = new BillRequest(mContext);// 创建请求对象
		String jsonString = JsonUtil.toJson(request);
		CommonStandardTask task = CommonStandardTask.newInstance(mBillCall, // 请求回调监听器
				mContext,// 上下文
				BillResp.class);// 请求返回的对象
		task.setParams(url, jsonString, "");// 设置请求的参数
		task.setContentType("application/json;charset=UTF-8");// 内容类型为json格式
		task.execute();//执行请求
	}

	/**
	 * Either lays out the sections from the configuration or turns the large loading bar into a
	 * tap-to-retry message.
	 */
	HttpCallBack<BaseResp> mBillCall = new HttpCallBack<BaseResp>() {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp response) {
			// The loading bar is hidden and made unclickable first, so an earlier retry listener
			// cannot fire again after a good response.
			mLoadingBig.setVisibility(View.GONE);
			mLoadingBig.setClickable(false);
			if (response.isSuccess()) {
				BillResp config = (BillResp) response.getObj();
				List<BillConfig> list = config.getData();
				if (list!= null&&list.size()>=0) {
					showBills();
					// An app_type of "4" shows the traffic header, "3" the five-insurances header
					// and "2" the water/electric/gas header; other types show nothing.
					for (BillConfig b : list) {
						String type = b.app_type;
						if ("4".equals(type)) {
							// 交通处罚
							mTraffic.setVisibility(View.VISIBLE);
							continue;
						} else if ("3".equals(type)) {
							// 五险一金
							mRelevance.setVisibility(View.VISIBLE);
							continue;
						} else if ("2".equals(type)) {
							mWaterElectricCoal.setVisibility(View.VISIBLE);
							// The type "2" entry is converted and cached in WcConfigMgr under
							// cityCode, where the item click handler later looks up names by
							// ar_id.
							List<WcInfo> wcList = b.toWcInfoList();
							WcConfigMgr mgr = WcConfigMgr
									.newInstance(mContext);
							mgr.refresh(cityCode, wcList);
							continue;
						}
					}
					// Set only after the list has been walked, which stops later resumes from
					// requesting the configuration again.
					BILL_QUERY_SUCCESS = true;
				}else{

					// Retry path for a response without a configuration list: the tap re-queries
					// the configuration and repeats only the data requests whose flags are still
					// false.
					mLoadingBig.setVisibility(View.VISIBLE);
							mLoadingBig.hideLoadingPic();
							mLoadingBig.setMessage("没有配置信息，请点击刷新");
							mLoadingBig.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									mLoadingBig.showLoadingPic();
									mLoadingBig.setMessage("加载中，请稍候..");
									queryBillConfig();
									if (!mRelevanceSuccess) {
										// 查询罚单配置
										getRelevance("" + data.getId(),
												mContext, mRelevanceCallBack);
									}
									if (!mWcSuccess) {
										// 查询水电煤能
										getWc();
									}
								}
							});
				}
				
			} else {
				// A failed response shows the server's description on the loading bar and offers
				// the same retry as the empty-list case.
				mLoadingBig.setVisibility(View.VISIBLE);
				mLoadingBig.setMessage(response.getDesc());
				mLoadingBig.hideLoadingPic();
				mLoadingBig.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mLoadingBig.showLoadingPic();
						mLoadingBig.setMessage("加载中，请稍候..");
						queryBillConfig();
						if (!mRelevanceSuccess) {
							// 查询罚单配置
							getRelevance("" + data.getId(), mContext,
									mRelevanceCallBack);
						}
						if (!mWcSuccess) {
							// 查询水电煤能
							getWc();
						}
					}
				});
			}

		}

	};

	LoadingBar mLoadingBig;
	LayoutInflater mInflater;
	/**
	 * One instance serves all item queries; searchEnd is called on it when each response comes
	 * back.
	 */
	private WcSearchBo mWcbo = new WcSearchBo();

	/**
	 * 查询关联账户（交通罚单、五险一金）
	 * 
	 * @param paId
	 * @param mContext
	 * @param mRelevanceCallBack
	 */
	void getRelevance(String paId, Context mContext,
			HttpCallBack<BaseResp> mRelevanceCallBack) {
		// Sends the query through the PersonCenterBo created in initData, so initData must run
		// before the first call.
		personCenterBo.getRelevance(paId, mContext, mRelevanceCallBack);
	}

	/**
	 * With no network a toast is shown, but the query is still sent.
	 */
	private void getWc() {
		if (!CommonUtils.isNetConnectionAvailable(mContext)) {
			CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
		}
		String userId = data.getUserId() + "";
		PersionalBillsBo.newInstance(mContext).queryBills(cityCode, userId,
				wcCallBack);
	}

	/**
	 * Set on the first water/electric/gas response of any outcome and never cleared, so a later
	 * retry tap skips this request.
	 */
	boolean mWcSuccess;
	/**
	 * 查询水电煤能
	 */
	HttpCallBack<BaseResp> wcCallBack = new HttpCallBack<BaseResp>() {

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}

		@Override
		public void call(BaseResp response) {
			mWcSuccess = true;
			if (mRelevanceSuccess) {
				hideTopProgress();
			}
			ImageView icon = (ImageView) findViewById(R.id.wc_icon);
			if (response.isSuccess()) {
				PersionalBillsResp resp = (PersionalBillsResp) response
						.getObj();
				WcDataMgr mgr = WcDataMgr.newInstance(mContext);
				// The bill list is cached in WcDataMgr under cityCode before binding;
				// showOrHideWcData reads the list back from that cache.
				mgr.refresh(cityCode, null, resp.getData());
				// A null or empty list switches the header to the add page, clears the arrow and
				// forces the section shut; otherwise the header becomes a toggle.
				if (resp.getData() == null || resp.getData().size() <= 0) {
					mWaterElectricCoal
							.setOnClickListener(switchToListener);
					icon.setImageBitmap(null);
					hideWcData();
				} else {
					icon.setImageResource(R.drawable.down_arrow);
					mWaterElectricCoal.setOnClickListener(MyBillsActivity.this);
				}
				bindWc(resp.getData());
			}
		}
	};
	boolean mRelevanceSuccess;

	
	/**
	 * Queries the live bill for the tapped account and, on success, opens its detail page.
	 */
	OnItemClickListener wcClick = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Each request field comes from the tapped AppEntity's account, except mobile, which
			// carries the user id, and org code, which carries cityCode.
			AppEntity entity = (AppEntity) parent.getAdapter().getItem(position);
			WcRequest request = new WcRequest();
			request.setAccount_no(entity.getAccount().getAccount_code());
			request.setApp_sub_type(entity.getApp_sub_type());
			request.setMobile(data.getUserId() + "");
			request.setOrg_code(cityCode);
			request.setOs_type(AppHelper.getOSType());
			request.setProduct_id("icity_ver");

			request.setDistrict_code(entity.getAccount().getDistrict_code());
			request.setInfo_type(entity.getAccount().getDistrict_code());
			
			// Shows the query dialog only while the screen is in front; the response callback
			// closes it.
			showDialog();
			mWcbo.queryWc(mActivity, request, new HttpCallBack<BaseResp>() {

				@Override
				public void call(BaseResp response) {
					// The dialog held in mDialog and the shared LoadingDialog instance are both
					// cancelled before anything else is done with the response.
					mWcbo.searchEnd();
					hideDialog();
					LoadingDialog.getDialog(mActivity).cancel();
					if (response.isSuccess()) {
						WcResp resp = (WcResp) response.getObj();
						if (resp != null) {
							// Looks up the cached configuration entry by the account's ar_id; when
							// found, it takes the live user name, amount owed and balance and
							// replaces the response data sent to the detail page.
							WcInfo wcInfoById = WcConfigMgr.newInstance(mContext).getWcInfoById(cityCode, entity.getAccount().getAr_id());
							Intent intent = new Intent();
							intent.setClass(mContext,
									WaterCoalDetailsActivity.class);
							resp.setAppType(entity.getApp_sub_type());
							resp.setRemarks(entity.getAccount().getNote_name());
							resp.setUserNumber(entity.getAccount().getAccount_code());
							resp.setUnit(entity.getAccount().getDistrict_name());
							// An ar_id missing from the cache leaves the response data as it came.
							if (wcInfoById != null) {
								wcInfoById.setUsr_name(resp.getData().getUsr_name());
								wcInfoById.setOwe(resp.getData().getOwe());
								wcInfoById.setBal(resp.getData().getBal());
								resp.setData(wcInfoById);
							}
							intent.putExtra("k_wc_resp", resp);
							startActivity(intent);
						}
					} else {
						CommonUtils.showToast(mActivity, "请求失败，请稍后再试！",
								Toast.LENGTH_SHORT);
					}
				}

				@Override
				public void progress(Object... obj) {
				}

				@Override
				public void onNetWorkError() {
					CommonUtils.showToast(mActivity, "网络异常，请检查",
							Toast.LENGTH_SHORT);
				}
			});
		
		}
	};

}
