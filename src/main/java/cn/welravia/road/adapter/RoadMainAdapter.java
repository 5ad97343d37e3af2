/*
 * Binds a list of road entities to the rows of a ListView. Each row shows a name and an icon, plus
 * an optional collect star, optional time text and a location button. Data comes in through
 * setData and grows through add. getView recycles rows through ItemHolder and rebinds every click
 * listener on each call, so each listener holds that row's current entity. Tapping the star flips
 * the entity's isCollect at once and sends reportCollect; CollectCallback flips it back if the
 * server refuses, or triggers a refresh on success. A long press on a cared or collected road
 * opens a confirm dialog that removes the row and reports the entity.
 */
package cn.welravia.road.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.road.R;
import cn.welravia.road.activity.SubRoadActivity;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.entity.RoadListEntity.RoadEntity;
import cn.welravia.road.map.RoadMapActivity;
import cn.welravia.road.tools.RoadImageLoader;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图主界面的适配器
 */
public class RoadMainAdapter extends BaseAdapter {

	/** 是否显示创建时间 */
	public boolean isShowCreateTime = false;

	/** 是否显示多少时间之前 */
	public boolean isShowBeforeTime = false;

	/** 是否显示收藏的标志图标 */
	public boolean isShowCollectIcon = true;

	/**
	 * The application context in mContext is used for the API service and for starting activities,
	 * so those starts need FLAG_ACTIVITY_NEW_TASK. mActivity supplies the dialogs and the strings
	 * shown in them.
	 */
	private Activity mActivity;
	private LayoutInflater mInflater;
	private Context mContext;
	private List<RoadEntity> mData;
	private RoadImageLoader loader;

	/**
	 * Only the long-press rule reads type. With TYPE_CARE_ROAD every row can be deleted; with any
	 * other type only rows whose isCollect is "true" can.
	 */
	private int type = RoadConstants.TYPE_ALL_ROAD;

	public RoadMainAdapter(Activity activity) {
		mInflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);

		mData = new ArrayList<RoadEntity>();
		loader = new RoadImageLoader(activity.getApplicationContext());
		loader
				.setDefaultFailImage(R.drawable.road_traffic_free_icon);

		mActivity = activity;
		mContext = mActivity.getApplicationContext();
	}

	/**
	 * 设置是否显示创建时间
	 * 
	 * @param isShowCreateTime
	 *            是否显示创建时间
	 */
	public void setShowCreateTime(boolean isShowCreateTime) {
		this.isShowCreateTime = isShowCreateTime;
	}

	/**
	 * 设置是否显示距离现在开始时间
	 * 
	 * @param isShowBeforeTime
	 *            是否显示距离现在开始时间
	 */
	public void setShowBeforeTime(boolean isShowBeforeTime) {
		this.isShowBeforeTime = isShowBeforeTime;
	}

	/**
	 * 设置是否显示是否收藏标志,默认显示
	 * 
	 * @param isShowCollectIcon
	 *            是否显示收藏标志
	 */
	public void setShowCollectIcon(boolean isShowCollectIcon) {
		this.isShowCollectIcon = isShowCollectIcon;
	}

	/**
	 * 设置列表类型
	 * 
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 设置最新的数据集合
	 * 
	 * @param data
	 */
	public void setData(List<RoadEntity> data) {
		// A non-empty list is kept by reference, so later add, clear and the dialog's remove
		// change the caller's list. Null or empty is replaced by a new empty list, so mData is
		// never null after this call. No redraw happens here; the caller must call
		// notifyDataSetChanged.
		if (data != null && data.size() > 0) {
			mData = data;
		} else {
			mData = new ArrayList<RoadEntity>();
		}
	}

	/**
	 * 添加数据到集合中
	 * 
	 * @param data
	 */
	public void add(List<RoadEntity> data) {
		if (data != null && data.size() > 0) {
			// The lock is the class object, so it is shared by all adapter instances, not only
			// this one.
			synchronized (RoadMainAdapter.class) {
				mData.addAll(data);
			}
		}
	}

	/**
	 * 清空数据集合
	 */
	public void clear() {
		synchronized (RoadMainAdapter.class) {
			mData.clear();
		}
	}

	@Override
	public int getCount() {
		// A null or empty list gives a count of 0, so the list never asks for a row from it.
		return mData != null && mData.size() > 0 ? mData.size() : 0;
	}

	@Override
	public RoadEntity getItem(int position) {
		return mData != null && mData.size() > 0 ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ItemHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.road_list_item, null);

			holder = new ItemHolder();

			holder.roadInfoIcon = (ImageView) convertView
					.findViewById(R.id.road_info_icon);
			holder.collectIcon = (ImageView) convertView
					.findViewById(R.id.road_collect_btn);
			holder.locationIcon = (ImageView) convertView
					.findViewById(R.id.road_loc_btn);
			holder.roadName = (TextView) convertView
					.findViewById(R.id.road_address_name);

			holder.createTime = (TextView) convertView
					.findViewById(R.id.road_address_create_time);
			holder.beforeTime = (TextView) convertView
					.findViewById(R.id.road_address_before_time);

			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		final RoadEntity entity = getItem(position);
		holder.roadName.setText(entity.area_name);
		loader.loadUrl(holder.roadInfoIcon, entity.iconUrl);
		if (isShowCollectIcon) {
			holder.collectIcon.setVisibility(View.VISIBLE);
			// isCollect is a string; only exactly "true" counts as collected, so null or any other
			// value shows the normal icon.
			if ("true".equals(entity.isCollect)) {
				holder.collectIcon
						.setImageResource(R.drawable.road_collect_pressed);
			} else {
				holder.collectIcon
						.setImageResource(R.drawable.road_collect_normal);
			}
		} else {
			holder.collectIcon.setVisibility(View.GONE);
		}
		if (isShowCreateTime) {
			holder.createTime.setVisibility(View.VISIBLE);
			// The create-time view also shows timeBefore, the same field the before-time view
			// uses.
			holder.createTime.setText(entity.timeBefore);
		} else {
			holder.createTime.setVisibility(View.GONE);
			// Hidden views are also emptied so a recycled row keeps no text from the entity it
			// showed before.
			holder.createTime.setText("");
		}
		if (isShowBeforeTime) {
			holder.beforeTime.setVisibility(View.VISIBLE);
			String timeBefore = entity.timeBefore;
			if (StringUtil.isEmpty(timeBefore)) {
				// An empty or missing timeBefore falls back to the road_care_init_time string.
				timeBefore = mContext.getString(R.string.road_care_init_time);
			}
			holder.beforeTime.setText(timeBefore);
		} else {
			holder.beforeTime.setVisibility(View.GONE);
			holder.beforeTime.setText("");
		}
		final ItemHolder boundHolder = holder;
		holder.collectIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 预改变图标，如果收藏失败，则更改回来；
				if ("true".equals(entity.isCollect)) {
					boundHolder.collectIcon
							.setImageResource(R.drawable.road_collect_normal);
					entity.isCollect = "false";
				} else {
					boundHolder.collectIcon
							.setImageResource(R.drawable.road_collect_pressed);
					entity.isCollect = "true";
				}
				// reportCollect receives the entity already flipped, and CollectCallback gets the
				// same holder and entity so a failure can flip both back.
				RoadApiService.getService(mContext).reportCollect(entity,
						new CollectCallback(boundHolder, entity));

			}
		});
		holder.locationIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String msg = mActivity
						.getString(R.string.road_map_data_loading);
				// The loading dialog is shown from the activity before the map screen is started
				// with the entity and its coordinates.
				LoadingDialog.getDialog(mActivity).setMessage(msg).show();

				Intent intent = new Intent(mContext, RoadMapActivity.class);
				intent.putExtra("k_road_entity", entity);
				intent.putExtra("k_latitude", entity.latitude);
				intent.putExtra("K_longitude", entity.longitude);
				intent
						.putExtra(
								"k_return_title",
								mActivity
										.getString(R.string.road_main_title));
				// Starting an activity from an application context rather than an activity
				// requires FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		// A tap elsewhere on the row opens SubRoadActivity for this entity, with the main title
		// passed as the return title.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, SubRoadActivity.class);
				intent.putExtra("k_road_entity", entity);
				intent
						.putExtra(
								"k_return_title",
								mActivity
										.getString(R.string.road_main_title));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);

			}
		});
		convertView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (RoadConstants.TYPE_CARE_ROAD == type
						|| "true".equals(entity.isCollect)) {
					showDeleteDlg(position, entity, boundHolder);
				}
				// Returning true consumes every long press, even when no dialog opens, so the
				// row's click listener does not also fire.
				return true;
			}
		});
		return convertView;

	}

	/**
	 * 弹出删除提示框
	 * 
	 * @param position
	 *            列表中位置
	 * @param entity
	 *            实体中的信息
	 * @param holder
	 *            删除失败后，还原图标
	 */
	protected void showDeleteDlg(final int position,
			final RoadEntity entity, final ItemHolder holder) {
		String title = mActivity.getString(R.string.road_main_dlg_title);

		String msgformat = mActivity.getString(R.string.road_main_dlg_msg);
		// The format string gets the road's area_name as its argument.
		String msg = String.format(msgformat, entity.area_name);

		String confirmBtnTxt = mActivity
				.getString(R.string.road_main_dlg_btn_sure);
		String cancleBtnTxt = mActivity
				.getString(R.string.road_main_dlg_btn_cancle);
		OnClickListener confirmClick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is removed by the position captured when it was bound, before the server
				// replies. The report's CollectCallback only restores isCollect and the icon on
				// failure; it does not put the row back.
				mData.remove(position);
				RoadApiService.getService(mContext).reportCollect(entity,
						new CollectCallback(holder, entity));
				// The redraw shows the list without the removed row.
				notifyDataSetChanged();
			}
		};
		AlertBaseHelper.showConfirm(mActivity, title, msg, confirmBtnTxt,
				cancleBtnTxt, confirmClick, null);

	}

	public void setRefreshRoadListener(IRefreshRoad listener) {
		this.listener = listener;
	}

	/** 更新关注/最新的接口 */
	public interface IRefreshRoad {
		/**
		 * 刷新关注的道路
		 */
		void onRefreshCareRoadList();

		/**
		 * 刷新最新的道路
		 */
		void onRefreshNewRoadList();
	}

	/**
	 * When set, a successful collect report asks the owner to reload both the cared and the newest
	 * road lists. When null, RoadTool.refreshRoad is called instead.
	 */
	public IRefreshRoad listener;

	/**
	 * Holds the holder and entity of the row that sent the report, so a failure undoes the
	 * optimistic flip on exactly those.
	 */
	class CollectCallback implements HttpCallBack<BaseResp> {

		ItemHolder holder;
		RoadEntity entity;

		public CollectCallback(ItemHolder holder, RoadEntity entity) {
			this.holder = holder;
			this.entity = entity;
		}

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void call(BaseResp resp) {
			// Example: isCollect was "false" and the tap set it to "true" with the pressed icon. A
			// failed response sees "true" here and sets it back to "false" with the normal icon.
			if (resp.isSuccess()) {
				if (listener != null) {
					listener.onRefreshCareRoadList();
					listener.onRefreshNewRoadList();
				} else {
					RoadTool.refreshRoad(mContext, true);
				}
			} else {
				// On failure the icon and the flag are changed back.
				if ("true".equals(entity.isCollect)) {
					holder.collectIcon
							.setImageResource(R.drawable.road_collect_normal);
					entity.isCollect = "false";
				} else {
					holder.collectIcon
							.setImageResource(R.drawable.road_collect_pressed);
					entity.isCollect = "true";
				}

			}
		}

		@Override
		public void progress(Object... obj) {
		}

	}

	/**
	 * 视图holder
	 */
	static class ItemHolder {
		// 左边图标
		public ImageView roadInfoIcon;
		// 收藏
		public ImageView collectIcon;
		// 位置地址
		public ImageView locationIcon;
		// 右边文字信息
		public TextView roadName;
		// 创建时间
		public TextView createTime;
		// 从现在开始已经过多久
		public TextView beforeTime;
	}
}
