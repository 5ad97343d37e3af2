/*
 * Adapter for grids of home menu icons. The constructor chosen sets the item source: hot
 * recommendations, the third-level menus under a menu id, a given list, or a "needSub" mode that
 * shows a single "more" button cell with no items. getView binds each cell's name and icon plus at
 * most one kind of badge: a red dot, an installed mark, or a new/hot mark. Red-dot state is read
 * from RedpotInfoService and install state from QueryInfoDataMgr. HomeCenterListAdapter builds one
 * of these per list row and uses needSub mode for its "more" row.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.modular.query.QueryInfoDataMgr;
import cn.welravia.wisdom.city.modular.query.entity.QueryInfo;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.RedPotInfo;
import cn.welravia.wisdom.city.sqlite.service.RedpotInfoService;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.Log;

import java.util.ArrayList;
import java.util.List;

public class HomeCenterGridAdapter extends BaseAdapter {

	/**
	 * Caches one cell's child views in the view's tag, so rebinding a recycled cell skips
	 * findViewById.
	 */
	static final class Holder {

		TextView menuName;

		ImageView menuIcon;

		/** 是否有新应用的标示图片 **/
		ImageView isNewImage;

		/** 是否为热门应用的标示图片 **/
		ImageView isHotImage;

		/** 是否为已装应用的标示图片 **/
		ImageView isAppImage;

		/** 是否出现红点提示 **/
		ImageView isRedPotImage;



	}
	/**
	 * Created lazily in getView from the stored context.
	 */
	private CityImageLoader loader;
	/**
	 * The cell inflated most recently, handed back for calls whose position does not match the
	 * parent's current child count.
	 */
	private View oneItemView;
	private List<MenuItem> listItem = new ArrayList<MenuItem>();

	/**
	 * When true, the grid shows a single "more" button cell instead of menu items.
	 */
	private boolean needSub = false;

	private final LayoutInflater mInflater;
	private Context context;

	/**
	 * 首页热门 推荐
	 * 
	 * @param context
	 */
	public HomeCenterGridAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listItem.clear();
		this.listItem.addAll(MenuMgr.getInstance().getHotRecommend(context));
		this.context = context;
	}

	public HomeCenterGridAdapter(Context context, String menuId) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listItem.clear();
		this.listItem.addAll(MenuMgr.getInstance().getThirdMenu(context,
				menuId));
		this.context = context;
	}

	public HomeCenterGridAdapter(Context context, boolean needSub) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.needSub = needSub;

	}

	public HomeCenterGridAdapter(Context context, List<MenuItem> thridMenu) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.listItem.clear();
		this.listItem.addAll(thridMenu);
		this.context = context;
	}

	@Override
	public int getCount() {
		// In needSub mode the count is always 1; that constructor never fills listItem.
		if (needSub) {
			return 1;
		} else {
			return (listItem != null) ? listItem.size() : 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!needSub) {
			if(loader == null){
				loader = new CityImageLoader(context);
			}
			// Only the call for the next cell to be attached is bound. For example, with 3
			// children already in the parent, only position 3 binds; any other call gets
			// oneItemView back without rebinding.
			if(parent.getChildCount() == position){
				try {
					Holder holder = null;
					if (convertView == null) {
						convertView = mInflater.inflate(
								R.layout.gridview_item_home, parent, false);
						oneItemView = convertView;
						holder = new Holder();
						holder.menuIcon = (ImageView) convertView
								.findViewById(R.id.gird_item_indicator);
						holder.menuName = (TextView) convertView
								.findViewById(R.id.gird_item_content);
						holder.menuName.setSelected(true);
						holder.isAppImage = (ImageView) convertView.findViewById(R.id.is_app);
						holder.isNewImage = (ImageView) convertView.findViewById(R.id.is_new);
						holder.isHotImage = (ImageView) convertView.findViewById(R.id.is_hot);
						holder.isRedPotImage = (ImageView) convertView.findViewById(R.id.is_redpot);
						convertView.setTag(holder);
					} else {
						holder = (Holder) convertView.getTag();
					}

					// The installed mark is hidden first because a recycled cell may still show it
					// from a previous item.
					holder.isAppImage.setVisibility(View.GONE);
					MenuItem tmpItem = listItem.get(position);
					holder.menuName.setText(tmpItem.getMenuName());
					
					//已安装标签
					QueryInfo queryInfo= QueryInfoDataMgr.getInstance().getQueryInfo(MenuMgr.getInstance().getCityCode(context), tmpItem.getMenuId());
					//小红点判断
					String isRedPot = tmpItem.getIsRed();
					RedPotInfo redPotInfo=RedpotInfoService.getInstance(context).find(tmpItem.getMenuId());
					String currentMenuVersionCode=tmpItem.getRedRecordTime();
					// 首页显示小红点：1.菜单支持小红点、首页无小红点缓存；2.菜单支持小红点、首页有小红点缓存、菜单生效版本与红点缓存不同。
					if("1".equals(isRedPot)&&redPotInfo==null||"1".equals(isRedPot)&&redPotInfo!=null&&!currentMenuVersionCode.equals(redPotInfo.getRedRecordTime()))
					{
					holder.isRedPotImage.setVisibility(View.VISIBLE);
					}
					// 如果安装生活服务以下代码执行,显示已安装标签图片
					else if(queryInfo!=null)
					{
					holder.isAppImage.setVisibility(View.VISIBLE);
					holder.isRedPotImage.setVisibility(View.GONE);
					}
					//非小红点，显示new或者hot
					else
					{
					holder.isRedPotImage.setVisibility(View.GONE);
					
					//new和hot
					String isNew = tmpItem.getIsNew();
					// isNew "1" shows the new mark, "2" shows the hot mark, "3" leaves both marks
					// as they are, and any other value hides both.
					if ("1".equals(isNew)) {
						holder.isNewImage.setVisibility(View.VISIBLE);
					} else if ("2".equals(isNew)) {
						holder.isHotImage.setVisibility(View.VISIBLE);
					} else if ("3".equals(isNew)) {

					}else {
						holder.isNewImage.setVisibility(View.GONE);
						holder.isHotImage.setVisibility(View.GONE);
					}
					}
					// The icon is loaded for every bound cell, whichever badge was chosen.
					loader.loadUrl(holder.menuIcon, tmpItem.getV6Icon());
				} catch (Exception e) {
					Log.e(e.getMessage(), e);
				}
			}else{
				if(oneItemView != null){
					convertView = oneItemView;
				}else{
					convertView = mInflater.inflate(
							R.layout.gridview_item_home, parent, false);
					oneItemView = convertView;
				}
			}
		} else {
			// Every call in needSub mode inflates a fresh cell with the "more" background and the
			// icon hidden; convertView is ignored.
			convertView = mInflater.inflate(R.layout.gridview_item_home, parent,
					false);
			convertView.setBackgroundResource(R.drawable.home_more_btn);
			convertView.findViewById(R.id.gird_item_indicator).setVisibility(
					View.GONE);
		}
		return convertView;
	}

}
