/*
 * Binds a list of text entries to recycled rows, each showing a title on a background that cycles
 * through three drawables. Tapping a row reports the tap through CommonWidgetBo with the menu id
 * and a fixed widget type. It then opens either a browser page or a native news screen, depending
 * on the entry's URL type.
 */
package cn.welravia.wisdom.city.home.widget.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.external.news.city.NewsPushActivity;
import cn.welravia.wisdom.city.home.widget.bo.CommonWidgetBo;
import cn.welravia.wisdom.city.home.widget.entity.PlainTextEntity;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 文字列表小部件适配器
 *
 */
public class PlainTextAdapter extends BaseAdapter {
	private Context mContext;
	private final LayoutInflater mInflater;
	private List<PlainTextEntity.PlainTextData> mPlainTextList;
	private CommonWidgetBo commonWidgetBo;
	private String menuId;
	/**
	 * Fixed type code sent with every click report; nothing in this class changes it.
	 */
	private String widgetType = "0";

	/***
	 * 背景色
	 */
	private int[] backgroundColor = { R.drawable.widget_selector_bg1,
			R.drawable.widget_selector_bg2, R.drawable.widget_selector_bg3 };

	public PlainTextAdapter(Context context,
			List<PlainTextEntity.PlainTextData> mList, String menuId) {
		mContext = context;
		this.menuId = menuId;
		// Keeps the caller's list reference, so rows show whatever that list holds when the list
		// view next asks.
		mPlainTextList = mList;
		commonWidgetBo = new CommonWidgetBo(null, mContext);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mPlainTextList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPlainTextList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when the list view offers no recycled row; otherwise the old row is
		// rebound.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.widget_plaintext_item,
					parent, false);
		}
		RelativeLayout itemLayout = (RelativeLayout) convertView
				.findViewById(R.id.widget_plaintext_item_layout);
		TextView title = (TextView) convertView
				.findViewById(R.id.plaintext_title);
		final PlainTextEntity.PlainTextData data = mPlainTextList.get(position);
		title.setText(data.getTitle());
		// Cycles backgrounds by row position, e.g. position 4 gives 4 % 3 = 1, the second
		// drawable.
		int index = position % backgroundColor.length;
		itemLayout.setBackgroundResource(backgroundColor[index]);
		// Sets a fresh listener on every bind so that a recycled row opens its current entry, not
		// the entry it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 上报
				commonWidgetBo.reportWidget(menuId, widgetType);
				String urlType = data.getUrlType();
				// A missing or empty type falls back to the web page. A value matching neither
				// "wap" nor "native" opens nothing, though the click was already reported.
				if (UrlType.WAP.getValue().equals(urlType)|| StringUtil.isEmpty(urlType)) {
					// wap跳转
					Intent intent = new Intent(mContext, BrowserActivity.class);
					intent.putExtra("k_return_title",
							mContext.getString(R.string.home_name));
					
					intent.putExtra("url", data.getLink());
					intent.putExtra("title", data.getTitle());
					// The context may not be an Activity, and Android needs this flag to start an
					// activity from such a context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				} else if (UrlType.NATIVE.getValue().equals(urlType)) {
					// 原生跳转
					Intent intent = new Intent(mContext, NewsPushActivity.class);
					intent.putExtra("k_return_title", mContext
							.getString(R.string.home_name));
					// The native screen gets the detail request URL rather than the link passed to
					// the browser.
					intent.putExtra("NOTIFICATION_URL", data.getRequestDetailUrl());
					intent.putExtra("k_news_title", data.getTitle());
					intent.putExtra("k_is_widget", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	enum UrlType {
		WAP {
			@Override
			String getValue() {
				return "wap";
			}
		},
		NATIVE {
			@Override
			String getValue() {
				return "native";
			}
		};

		abstract String getValue();
	}
}
