/*
 * Shows the details of one bill account from the WcResp that WaterCoalContentActivity passes under
 * "k_wc_resp". refresh() sets the title from the response's app type and fills the account name,
 * amount owed, account number, unit and remarks. The top-right link opens the history bill URL in
 * a browser screen and is made visible only when that URL is non-empty.
 */
package cn.welravia.external.watercoal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.watercoal.BaseWaterCoalActivity;
import cn.welravia.external.watercoal.R;
import cn.welravia.external.watercoal.resp.WcResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

public class WaterCoalDetailsActivity extends BaseWaterCoalActivity {
	private TextView mUnit;
	private TextView mCost;
	private TextView mAccountName;
	private TextView mAccountNumber;
	private TextView mDistrict;
	private TextView mRemarks;
	TextView mHistory;
	private WcResp mWcResp;
	/**
	 * Set in refresh from the response data. It stays null when the response or its data is
	 * missing.
	 */
	String historyUrl;

	@Override
	protected void initComponents() {
		mRemarks = (TextView) this.findViewById(R.id.remarks);
		mUnit = (TextView) this.findViewById(R.id.unit);
		mAccountName = (TextView) this.findViewById(R.id.account_name);
		mAccountNumber = (TextView) this.findViewById(R.id.account_number);
		mDistrict = (TextView) this.findViewById(R.id.district);
		mCost = (TextView) this.findViewById(R.id.cost);
		mHistory = (TextView) this.findViewById(R.id.top_right_title);
		mHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 定制Intent
				intent.putExtra("url", historyUrl);
				intent.putExtra("title", "历史账单");
				// The browser screen is named by a string and is resolved only when the intent
				// starts.
				intent.setClassName(mContext, "cn.welravia.wisdom.city.BrowserActivity");
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		mWcResp = (WcResp) this.getIntent().getSerializableExtra("k_wc_resp");
        //默认隐藏历史账单链接
        mHistory.setText(R.string.history_top_right);
        // refresh() shows the link only when the response carries a history bill URL.
        // historyUrl may also stay null when the response has no data.
        mHistory.setVisibility(View.INVISIBLE);
		refresh();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_wc_watercoal_details;
	}

	private void refresh() {
		// Without a response only an error toast is shown, and every view keeps its layout text.
		if (mWcResp != null) {
			
			if(mWcResp.getData() != null) {
				historyUrl = mWcResp.getData().getHistory_bill_url();
				if (!StringUtil.isEmpty(historyUrl)) {
					mHistory.setVisibility(View.VISIBLE);
				}
			}
			
			String appType = mWcResp.getAppType();
			if ("0".equals(appType)) {
				TopUtil.updateTitle(mActivity, R.id.top_title, "水费详情");
			} else if ("1".equals(appType)) {
				TopUtil.updateTitle(mActivity, R.id.top_title, "电费详情");
			} else if ("2".equals(appType)) {
				TopUtil.updateTitle(mActivity, R.id.top_title, "煤气费详情");
			}
			// Missing data gives a null name and a null amount owed, which fall through to an
			// empty name and the no-bill text below.
			String userName = mWcResp.getData() != null ? mWcResp.getData().getUsr_name() : null;
			String owe = mWcResp.getData() != null ? mWcResp.getData().getOwe() : null;
			String userNumber = mWcResp.getUserNumber();
			String unit = mWcResp.getUnit();
			String remarks = mWcResp.getRemarks();
			mWcResp.getDistrict();
			// Remarks are written only when non-empty, so the layout's default text otherwise
			// remains.
			if (!StringUtil.isEmpty(remarks)) {
				mRemarks.setText(remarks);
			}
			// An empty name still fills the label template with "", so the label always appears.
			if ((!StringUtil.isEmpty(userName))) {
				String accountName = getString(R.string.wc_details_account_name,
						userName);
				mAccountName.setText(accountName);
			} else {
				String accountName = getString(R.string.wc_details_account_name,
						"");
				mAccountName.setText(accountName);
			}
			// The amount owed is parsed as a float. For example, "12.5" gives 12.5, which is above
			// 0, so the amount-due text is formatted with it, while "0" or "-3" shows the no-bill
			// text.
			if ((!StringUtil.isEmpty(owe))) {
                float number = Float.parseFloat(owe);
                if (number > 0) {
                    String oweFormat = getString(R.string.wc_details_tobill,
                            number);
                    mCost.setText(oweFormat);
                }else {
                    mCost.setText(getString(R.string.wc_details_not_tobill));
                }
            } else {
				mCost.setText(getString(R.string.wc_details_not_tobill));
			}
			// The account number and unit follow the same pattern as the name, with an empty value
			// filling the template with "".
			if (!StringUtil.isEmpty(userNumber)) {
				String number = getString(R.string.wc_details_account_number,
						userNumber);
				mAccountNumber.setText(number);
			} else {
				String number = getString(R.string.wc_details_account_number,
						"");
				mAccountNumber.setText(number);
			}
			if (!StringUtil.isEmpty(unit)) {
				String tUnit = getString(R.string.wc_details_unit, unit);
				mUnit.setText(tUnit);
			} else {
				String tUnit = getString(R.string.wc_details_unit, "");
				mUnit.setText(tUnit);
			}
		} else {
			CommonUtils.showToast(mActivity, R.string.wc_watercoal_details_exception, Toast.LENGTH_SHORT);
		}
	}
}
