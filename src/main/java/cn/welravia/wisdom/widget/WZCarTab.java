/*
 * Builds, in code, a tab for querying traffic violations: three text fields plus query, look-more
 * and add-car buttons. Clicking query checks the plate and the four-character frame code, uses the
 * default vehicle type when the type field is blank, and sends the request through WzCarInfoBo
 * with this tab as the callback. The response and the other two buttons are forwarded to
 * OnWzCarListener.
 */
package cn.welravia.wisdom.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.WzCarInfoBo;
import cn.welravia.wisdom.resp.QueryWzCarResp;

/**
 * 违章查询页签：车牌号、车型、车架号后四位，查询结果交给 OnWzCarListener；
 * onlySearch 时只留查询框（车辆管理页添加车辆用）
 */
public class WZCarTab extends TabWidget implements View.OnClickListener, HttpCallBack<QueryWzCarResp> {

	/** 小型汽车 */
	private static final String DEFAULT_CAR_TYPE = "02";

	private String mCityCode;
	private OnWzCarListener mListener;
	private EditText mCarNo;
	private EditText mCarType;
	private EditText mCarLast4;
	private Button mQuery;
	private Button mLookMore;
	private Button mAddCar;

	/**
	 * A query casts mContext to Activity, so this tab must be created with an Activity context.
	 */
	public WZCarTab(Context context, String cityCode) {
		super(context);
		this.mCityCode = cityCode;
	}

	public void setOnWzCarListener(OnWzCarListener listener) {
		this.mListener = listener;
	}

	/**
	 * mLookMore and mAddCar are assigned only in createTabContent, so init and onlySearch throw
	 * NullPointerException if called before the content exists.
	 */
	public void init() {
		mLookMore.setVisibility(View.VISIBLE);
		mAddCar.setVisibility(View.VISIBLE);
	}

	public void onlySearch() {
		mLookMore.setVisibility(View.GONE);
		mAddCar.setVisibility(View.GONE);
	}

	@Override
	protected View createTab() {
		Button tab = new Button(mContext);
		tab.setText("违章查询");
		tab.setTextSize(16);
		tab.setTextColor(Color.WHITE);
		tab.setBackgroundColor(Color.rgb(0x2e, 0x6d, 0xb4));
		return tab;
	}

	@Override
	protected View createTabContent() {
		LinearLayout content = new LinearLayout(mContext);
		content.setOrientation(LinearLayout.VERTICAL);
		mCarNo = edit(content, "车牌号，如闽A12345");
		mCarType = edit(content, "车型代码（默认 02 小型汽车）");
		mCarLast4 = edit(content, "车架号后四位");
		mQuery = button(content, "查询");
		mLookMore = button(content, "查看更多");
		mAddCar = button(content, "添加车辆");
		return content;
	}

	private EditText edit(LinearLayout parent, String hint) {
		EditText edit = new EditText(mContext);
		edit.setHint(hint);
		edit.setSingleLine();
		parent.addView(edit);
		return edit;
	}

	private Button button(LinearLayout parent, String text) {
		Button button = new Button(mContext);
		button.setText(text);
		button.setOnClickListener(this);
		parent.addView(button);
		return button;
	}

	@Override
	public void onClick(View v) {
		if (v == mQuery) {
			String carNo = mCarNo.getText().toString().trim();
			String last4 = mCarLast4.getText().toString().trim();
			String carType = mCarType.getText().toString().trim();
			// Only the length is checked, not the content: any four characters such as "12AB"
			// pass, while a blank plate or three characters shows the toast and sends nothing.
			if (StringUtil.isEmpty(carNo) || last4.length() != 4) {
				Toast.makeText(mContext, "请输入车牌号和车架号后四位", Toast.LENGTH_SHORT).show();
				return;
			}
			new WzCarInfoBo((Activity) mContext, this).getWzCarInfos(carNo,
					StringUtil.isEmpty(carType) ? DEFAULT_CAR_TYPE : carType, last4);
		} else if (mListener != null && v == mLookMore) {
			mListener.lookmore();
		} else if (mListener != null && v == mAddCar) {
			mListener.addCar();
		}
	}

	@Override
	public void call(QueryWzCarResp resp) {
		// The boolean returned by queryEnd is not used here.
		if (mListener != null) {
			mListener.queryEnd(resp);
		}
	}

	public interface OnWzCarListener {

		boolean queryEnd(QueryWzCarResp resp);

		void lookmore();

		void addCar();
	}
}
