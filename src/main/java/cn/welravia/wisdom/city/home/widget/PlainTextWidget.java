/*
 * Shows a text list on the home screen, loaded in two network steps. refresh asks CommonWidgetBo
 * for widget settings by menu id and text type. PlatFormCallback takes the first entry's data
 * source URL and hands it to loadDataFromWap, which fetches a PlainTextEntity. WapCallback then
 * fills the non-scrolling list through refreshData. The loading bar and error text are shared
 * fields that both callbacks toggle. setParams has to run before refresh, because the query uses
 * mMenuId.
 */
package cn.welravia.wisdom.city.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.widget.ListNoScrollView;
import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.home.widget.adapter.PlainTextAdapter;
import cn.welravia.wisdom.city.home.widget.bo.CommonWidgetBo;
import cn.welravia.wisdom.city.home.widget.entity.CommonWidgetEntity;
import cn.welravia.wisdom.city.home.widget.entity.PlainTextEntity;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 纯文本小部件
 */
public class PlainTextWidget extends BaseHomeWidget {
	private TextView mErrorText; // 错误提示文字
	private TextView mProgressTip; // 进度条提示文字
	private LinearLayout mPlainTextLayout; // 纯文本布局
	private LinearLayout mProgressBar; // 加载条
	private ListNoScrollView mPlainListView; // 纯文本列表
	private PlainTextAdapter mPlainAdapter; // 数据适配器
	private String mMenuId;
	private List<PlainTextEntity.PlainTextData> mPlainTextList;
	private PlainTextEntity mPlainTextEntity;
	/**
	 * Type value sent with every widget query, fixed to the text widget kind.
	 */
	private String widgetType = WidgetType.TEXT_WIDGET.getValue(); // 组件类型值
	private List<CommonWidgetEntity.CommonWidgetData> widgetList;
	private CommonWidgetEntity widgetEntity;
	private CommonWidgetEntity.CommonWidgetData widgetData;
	private CommonWidgetBo widgetBo;

	public PlainTextWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors set up an empty list and entity before the views are looked up, so
		// these fields are not null before any response arrives.
		mPlainTextList = new ArrayList<PlainTextEntity.PlainTextData>();
		mPlainTextEntity = new PlainTextEntity();
		initComponents();
	}

	public PlainTextWidget(Context context) {
		super(context);
		mPlainTextList = new ArrayList<PlainTextEntity.PlainTextData>();
		mPlainTextEntity = new PlainTextEntity();
		initComponents();
	}

	public void setParams(String menuId) {
		// Used both in the platform query and by the adapter; until this is set, refresh queries
		// with null.
		this.mMenuId = menuId;
	}
	public void initComponents() {
		mPlainTextLayout = (LinearLayout) super
				.findViewById(R.id.widget_plaintext_layout);
		mProgressBar = (LinearLayout) super.findViewById(R.id.loading_bar);
		mPlainListView = (ListNoScrollView) super
				.findViewById(R.id.list_plaintext);
		mProgressTip = (TextView) super.findViewById(R.id.loading_bar_tip);
		mErrorText = (TextView) super.findViewById(R.id.plaintext_reload);
		// Tapping the error text restarts the whole two-step load through OnReload.
		mErrorText.setOnClickListener(new OnReload());
		mProgressTip.setTextAppearance(mContext, R.style.white_title_14sp);
		mProgressTip.setText(mContext.getString(R.string.common_loading));
		mPlainListView.setDividerHeight(0);
		
		// The bar stays visible from construction until a callback hides it.
		mProgressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新事件
	 */
	@Override
	public void refresh() {
		// A new CommonWidgetBo is built on each refresh, with PlatFormCallback receiving its
		// result.
		widgetBo = new CommonWidgetBo(new PlatFormCallback(), mContext);
		widgetBo.queryWidget(mMenuId, widgetType);
	}

	/**
	 * 刷新数据
	 */
	public void refreshData(
			List<PlainTextEntity.PlainTextData> mPlainTextList) {
		// A null or empty list shows the reload prompt instead of being handed to the adapter.
		if (mPlainTextList == null || mPlainTextList.size() == 0) {
			mErrorText.setVisibility(View.VISIBLE);
			mErrorText.setText("暂无数据，点击刷新...");
		} else{
			// The background is cleared only when there are rows to show.
			mPlainTextLayout.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			mPlainAdapter = new PlainTextAdapter(mContext, mPlainTextList,mMenuId);
			mPlainListView.setAdapter(mPlainAdapter);
		}
	}

	@Override
	public int setContentView() {
		return R.layout.widget_plaintext;
	}

	/**
	 * 平台小部件查询回调
	 */
	class PlatFormCallback implements HttpCallBack<BaseResp> {
		public void call(BaseResp resp) {
			try {
				// Walks entity, then list, then first item, then URL. Only a non-empty URL reaches
				// loadDataFromWap and returns early, leaving the bar visible for the second
				// request. Every other path falls through to hide the bar and show the error.
				if (resp.isSuccess()) {
					widgetEntity = (CommonWidgetEntity) resp.getObj();
					// A null entity, an empty list or a null first item hides the loading bar
					// and shows the error text.
					if (widgetEntity != null) {
						widgetList = widgetEntity.getData();
						if (widgetList != null && widgetList.size()>0) {
							widgetData = widgetList.get(0);
							if (widgetData != null) {
								String url = widgetData.getDatasourceUrl();
								if(!StringUtil.isEmpty(url)) {
									loadDataFromWap(url);
									return;
								} else {
									mProgressBar.setVisibility(View.GONE);
									mErrorText.setVisibility(View.VISIBLE);
									Log.d("从平台获取纯文本数据失败");
								}
							}
						}
					}
					mProgressBar.setVisibility(View.GONE);
					mErrorText.setVisibility(View.VISIBLE);
				} else {
					mProgressBar.setVisibility(View.GONE);
					mErrorText.setVisibility(View.VISIBLE);
					Log.d("从平台获取纯文本数据失败");
				}
			} catch(Exception e) {
				mProgressBar.setVisibility(View.GONE);
				mErrorText.setVisibility(View.VISIBLE);
				Log.d("从平台获取纯文本数据失败");
			}
		}
		/**
		 * Progress and network error notices change nothing on screen.
		 */
		public void progress(Object... obj) {
		}
		public void onNetWorkError() {
		}
	}
	
	private void loadDataFromWap(String url) {
		// The response is parsed as PlainTextEntity; the URL is the second parameter, and the
		// first is left null.
		CommonTask task = CommonTask.newInstance(new WapCallback(), mContext,
				PlainTextEntity.class);
		task.setParams(null, url);
		task.execute();
	}
	
	class WapCallback implements HttpCallBack<BaseResp> {
		public void call(BaseResp resp) {
			// The bar is hidden before the result is checked, so every response ends the loading
			// state.
			mProgressBar.setVisibility(View.GONE);
			if (resp.isSuccess()) {
				mPlainTextEntity = (PlainTextEntity) resp.getObj();
				// A null entity shows neither list nor error. A null or empty data list goes to
				// refreshData, which shows the reload prompt.
				if (mPlainTextEntity != null) {
					mPlainTextList = mPlainTextEntity.getData();
					refreshData(mPlainTextList);
				}
			} else {
				mErrorText.setVisibility(View.VISIBLE);
				Log.d("从wap获取数据失败");
			}
		}

		public void progress(Object... obj) {
		}

		public void onNetWorkError() {
		}
	}

	
	class OnReload implements View.OnClickListener {
		public void onClick(View v) {
			// Resets the view to the loading state before running the query again.
			mProgressBar.setVisibility(View.VISIBLE);
			mErrorText.setVisibility(View.GONE);
			refresh();
		}
	}

}
