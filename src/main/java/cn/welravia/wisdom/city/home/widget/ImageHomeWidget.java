/*
 * Home-screen widget that fetches its data-source address with CommonWidgetBo, then fetches that
 * address with CommonTask and shows the first entry's image and title. A tap reports use and opens
 * the entry's link in BrowserActivity. The requests are chained: refresh calls queryWidget, its
 * callback calls load, and load's callback calls show. setParams must run before refresh, because
 * the menu id and widget type go into both the query and the later report.
 */
package cn.welravia.wisdom.city.home.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.base.CommonTask;
import cn.welravia.wisdom.city.home.widget.bo.CommonWidgetBo;
import cn.welravia.wisdom.city.home.widget.entity.CommonWidgetEntity;
import cn.welravia.wisdom.city.home.widget.entity.PlainTextEntity;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.city.BrowserActivity;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

/**
 * 图片（新闻）小部件：取小部件的数据源，显示第一条的图片和标题，点击在浏览器中打开
 */
public class ImageHomeWidget extends BaseHomeWidget {

	private ImageView mImage;
	private TextView mTitle;
	private String mMenuId;
	private String mWidgetType;

	public ImageHomeWidget(Context context) {
		super(context);
		mImage = (ImageView) findViewById(R.id.widget_image);
		mTitle = (TextView) findViewById(R.id.widget_image_title);
	}

	@Override
	public int setContentView() {
		return R.layout.widget_image;
	}

	public void setParams(String menuId, String widgetType) {
		mMenuId = menuId;
		mWidgetType = widgetType;
	}

	@Override
	public void refresh() {
		// The loading text stays until a callback replaces it with a title or the no-data text.
		mTitle.setText(R.string.common_loading);
		new CommonWidgetBo(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				// A failed response, a null entity, an empty list or a blank first datasource URL
				// all end in the no-data text. Only the first item's URL is used and later items
				// are ignored.
				CommonWidgetEntity entity = resp.isSuccess() ? (CommonWidgetEntity) resp.getObj() : null;
				if (entity == null || entity.getData() == null || entity.getData().isEmpty()
						|| StringUtil.isEmpty(entity.getData().get(0).getDatasourceUrl())) {
					mTitle.setText(R.string.widget_no_data);
					return;
				}
				load(entity.getData().get(0).getDatasourceUrl());
			}

			@Override
			public void onNetWorkError() {
				mTitle.setText(R.string.widget_no_data);
			}

			@Override
			public void progress(Object... obj) {
			}
		}, mContext).queryWidget(mMenuId, mWidgetType);
	}

	private void load(String url) {
		CommonTask task = CommonTask.newInstance(new HttpCallBack<BaseResp>() {
			@Override
			public void call(BaseResp resp) {
				PlainTextEntity entity = resp.isSuccess() ? (PlainTextEntity) resp.getObj() : null;
				List<PlainTextEntity.PlainTextData> list = entity == null ? null : entity.getData();
				if (list == null || list.isEmpty()) {
					mTitle.setText(R.string.widget_no_data);
					return;
				}
				show(list.get(0));
			}

			@Override
			public void onNetWorkError() {
				mTitle.setText(R.string.widget_no_data);
			}

			@Override
			public void progress(Object... obj) {
			}
		}, mContext, PlainTextEntity.class);
		// Only the datasource URL is passed, as the second argument. The reply is parsed into
		// PlainTextEntity as given to newInstance.
		task.setParams(null, url);
		task.execute();
	}

	private void show(final PlainTextEntity.PlainTextData data) {
		mTitle.setText(data.getTitle());
		new CityImageLoader(mContext).loadUrl(mImage, data.getImgUrl());
		// This code sets the tap listener only after content arrives. Each successful refresh
		// replaces the previous listener with one bound to the new entry.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The report is sent with a null callback, so nothing here handles its reply.
				new CommonWidgetBo(null, mContext).reportWidget(mMenuId, mWidgetType);
				Intent intent = new Intent(mContext, BrowserActivity.class);
				intent.putExtra("url", data.getLink());
				intent.putExtra("title", data.getTitle());
				intent.putExtra("k_return_title", mContext.getString(R.string.home_name));
				// The activity is started through mContext rather than an Activity, which is why
				// FLAG_ACTIVITY_NEW_TASK is set.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
	}
}
