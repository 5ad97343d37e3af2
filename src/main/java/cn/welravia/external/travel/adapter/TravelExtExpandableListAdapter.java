/*
 * Feeds an ExpandableListView with one header group and, while tab 0 is selected, one child row
 * per related scenic entry. The constructor builds the group list once through initData. Callers
 * then pass the selected tab, the scenic area and the related entries through setList before the
 * list asks for counts and views. getChildrenCount and getChildView both branch on tabSelect, so
 * any other tab yields no children. Taps on a child's image, title or description go to the
 * registered OnItemClickedListener, and a tap on its distance text opens TravelExtScenicNavigator
 * with the current and target coordinates.
 */
package cn.welravia.external.travel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.external.travel.R;
import cn.welravia.external.travel.activity.TravelExtScenicNavigator;
import cn.welravia.external.travel.entity.ExpandableListGroupDataEntity;
import cn.welravia.external.travel.entity.RelatedScenicAreasDataEntity;
import cn.welravia.external.travel.entity.ScenicAreaDataEntity;
import cn.welravia.wisdom.city.changecity.location.LocationUtil;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 景点详情中三列展开列表适配器
 */
public class TravelExtExpandableListAdapter extends BaseExpandableListAdapter {

	// context
	private Context mContext;

	/**
	 * Created once from the constructor's context and reused for every group and child row.
	 */
	private LayoutInflater mInflater;

	// 组列表数据
	private ArrayList<ExpandableListGroupDataEntity> groupDataEntityList = new ArrayList<ExpandableListGroupDataEntity>();

	/**
	 * Shared by all child rows; any entry whose image cannot be loaded shows the default scenic
	 * background instead.
	 */
	private TourismImageLoader loader;

	// 景区信息
	private ScenicAreaDataEntity scenicAreaEntity = new ScenicAreaDataEntity();

	// 相关景点列表
	private List<RelatedScenicAreasDataEntity> datas = new ArrayList<RelatedScenicAreasDataEntity>();

	// 当前选中的标签页
	private int tabSelect = 0;

	public TravelExtExpandableListAdapter(Context context) {
		// initData runs before the context is stored, which works because it only adds the fixed
		// group entry and needs neither the context nor the inflater.
		initData();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		loader = new TourismImageLoader(context);
		loader.setDefaultFailImage(R.drawable.travel_ext_scenic_details_default_bg);
	}

	/***
	 * 孩子当前节点监听事件
	 */
	private OnItemClickedListener mItemClickedListener;

	/**
	 * A null argument is ignored, so once a listener is set it stays in place.
	 */
	public void setOnItemClickedListener(OnItemClickedListener listener) {
		if (listener != null) {
			this.mItemClickedListener = listener;
		}
	}

	/**
	 * Receives the child position of the row whose image, title or description was tapped.
	 */
	public interface OnItemClickedListener {
		public void itemClickedListener(int position);
	}

	/**
	 * Only tab, scenicAreaEntity and mDatas are stored. A null list becomes an immutable empty
	 * list, so the child count drops to zero without further null handling. A non-null list is
	 * kept by reference rather than copied. setList does not notify observers itself, so the
	 * caller refreshes the list view afterwards.
	 */
	public void setList(int tab, int groupPosition,
			ScenicAreaDataEntity scenicAreaEntity,
			List<RelatedScenicAreasDataEntity> mDatas) {
		this.tabSelect = tab;
		this.scenicAreaEntity = scenicAreaEntity;
		if (mDatas == null) {
			this.datas = Collections
					.<RelatedScenicAreasDataEntity> emptyList();
		} else {
			this.datas = mDatas;
			int count = datas.size();
		}
	}

	/**
	 * Returns the list from the last setList call, whichever group is asked for.
	 */
	public List<RelatedScenicAreasDataEntity> getDatas(int groupPosition) {
		return this.datas;
	}

	/***
	 * groupTitle
	 */
	private void initGroupList() {
		// One entity carries all three tab titles, so the list always has exactly one group.
		ExpandableListGroupDataEntity mGroupDataEntity = new ExpandableListGroupDataEntity();

		mGroupDataEntity.setAbout("相关");
		mGroupDataEntity.setTourism_guide("攻略");
		mGroupDataEntity.setHot_sale("热卖");
		groupDataEntityList.add(mGroupDataEntity);
	}

	/***
	 * 构造数据
	 */
	private void initData() {
		initGroupList();
	}

	@Override
	public int getGroupCount() {
		// Always 1, since only the constructor's single initGroupList call adds to
		// groupDataEntityList.
		return groupDataEntityList.size();
	}

	/**
	 * Children exist only on tab 0 with a non-empty list; for example, 5 entries while tab 1 is
	 * selected still report 0 children.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// 孩子节点数目
		return tabSelect == 0 && datas != null && datas.size() > 0 ? datas.size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupDataEntityList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// groupPosition is not needed because there is only one group; childPosition indexes
		// straight into datas.
		return datas.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// The header row is inflated once and then reused through its tag. The holder's views are
		// looked up and cached, but nothing is written to them here, so the row shows whatever
		// text the layout defines.
		GroupHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupHolder();
			convertView = mInflater.inflate(
					R.layout.travel_ext_expandable_list_group, null);

			groupHolder.tvAbout = (TextView) convertView.findViewById(R.id.about);
			groupHolder.tvTourismGuide = (TextView) convertView
					.findViewById(R.id.tourism_guide);
			groupHolder.tvTourismTicket = (TextView) convertView
					.findViewById(R.id.tourism_ticket);
			groupHolder.tvHotSale = (TextView) convertView.findViewById(R.id.hot_sale);
			groupHolder.goThere = (TextView) convertView.findViewById(R.id.image_go_there);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// The holder is stored under the R.id.Tag_About key, so each tab's layout can keep its own
		// holder on a recycled view. Only tab 0 creates one, and getChildrenCount reports children
		// only on tab 0, so that is the only case reached in practice.
		Holder holder = null;
		if (convertView == null) {
			switch (tabSelect) {
			case 0:
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.item_traval_play_about,
						null);
				holder.mTourismImg = (ImageView) convertView
						.findViewById(R.id.iv_bg_icon);
				holder.mSubImageNum = (TextView) convertView
						.findViewById(R.id.tv_num);
				holder.mTourismTitle = (TextView) convertView
						.findViewById(R.id.scenic_titile);
				holder.mTourismTv = (TextView) convertView
						.findViewById(R.id.area_describe);
				holder.distance = (TextView) convertView
						.findViewById(R.id.distance);
				convertView.setTag(R.id.Tag_About, holder);
				break;
			default:
				break;
			}
		} else {
			switch (tabSelect) {
			case 0:
				holder = (Holder) convertView
						.getTag(R.id.Tag_About);
				break;
			default:
				break;
			}
		}

		switch (tabSelect) {
		case 0:
			// 相关
			final int position = childPosition;
			holder.mTourismTitle.setText(datas.get(position).getName());
			// 距离
			if (!StringUtil.isEmpty(datas.get(position).getDistance())) {
				holder.distance.setText("距离："
						+ datas.get(position).getDistance() + "km");
			}

			// 简介
			if (!StringUtil.isEmpty(datas.get(position).getArea_describe())) {
				holder.mTourismTv.setText(datas.get(position)
						.getArea_describe());
			}

			// The count badge is both cleared and hidden when the value is empty, so a recycled
			// row never shows the previous entry's count.
			if (!StringUtil.isEmpty(datas.get(position).getShow_num())) {
				holder.mSubImageNum.setVisibility(View.VISIBLE);
				holder.mSubImageNum.setText(datas.get(position).getShow_num());
			} else {
				holder.mSubImageNum.setText("");
				holder.mSubImageNum.setVisibility(View.GONE);
			}
			// 加载图像
			String imgUrl = datas.get(position).getIcon();
			this.loader.loadUrl(holder.mTourismImg, imgUrl);

			// New listeners are set on every bind, so a recycled row reports its current position,
			// not the one it was first created for.
			holder.mTourismImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickedListener != null) {
						mItemClickedListener.itemClickedListener(position);
					}
				}
			});
			holder.mTourismTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickedListener != null) {
						mItemClickedListener.itemClickedListener(position);
					}
				}
			});
			holder.mTourismTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mItemClickedListener != null) {
						mItemClickedListener.itemClickedListener(position);
					}
				}
			});
			// 去那儿
			holder.distance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 进入导航页面
					String curlatitude = LocationUtil.getLatitude(mContext);
					String curlongtitude = LocationUtil.getLongitude(mContext);
					if (curlatitude != null && curlongtitude != null) {
						try {
							Intent scenicNavigator = new Intent(mContext,
									TravelExtScenicNavigator.class);

							// Latitude comes first: for example, latitude "30.5" and longitude
							// "114.3" give "30.5,114.3". The scenic extra below is built the same
							// way from the entry's own coordinates.
							String location = curlatitude + ","
									+ curlongtitude;
							scenicNavigator.putExtra(
									"TRAVEL_EXT_KEY_LOCATION_LON_LAT",
									location);
							String scenic = datas.get(position).getLatitude()
									+ ","
									+ datas.get(position).getLongitude();
							scenicNavigator.putExtra(
									"TRAVEL_EXT_INTENT_SCENIC_LON_LAT",
									scenic);
							// The road name of the current location is read from shared
							// preferences and is an empty string if none was saved.
							String locName = SharedPreferencesUtil.getValue(
									mContext,
									"TRAVEL_EXT_KEY_ROAD_NAME", "");
							scenicNavigator.putExtra(
									"TRAVEL_EXT_INTENT_LOCATION_ROAD_NAME",
									locName);

							String scenicName = datas.get(position).getName();
							scenicNavigator.putExtra(
									"TRAVEL_EXT_INTENT_SCENIC_ROAD_NAME",
									scenicName);
							mContext.startActivity(scenicNavigator);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			break;
		default:
			break;
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable, so taps are handled only by the per-view listeners set in
		// getChildView.
		return false;
	}

	/***
	 * datas holder
	 */
	class Holder {
		public TextView mTourismTitle;
		public ImageView mTourismImg;
		public TextView mSubImageNum;
		public TextView mTourismTv;
		public TextView distance;
	}

	/***
	 * group holder
	 */
	class GroupHolder {
		TextView tvAbout;
		TextView tvTourismGuide;
		TextView tvTourismTicket;
		TextView tvHotSale;
		TextView goThere;
	}
	
}
