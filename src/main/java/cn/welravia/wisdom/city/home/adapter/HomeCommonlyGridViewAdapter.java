/*
 * Backs the home page's commonly-used grid with six fixed cells: four recent apps, then a "my
 * apps" entry, then a featured-channel entry. All three sources come once, in the constructor,
 * from the commonly-used record stored for the current city code. Each bind of the first four
 * cells fills in an icon and a name, then shows at most one badge: a red dot, a query-app mark, or
 * a new or hot mark. Whether the red dot shows depends on the read records kept by
 * RedpotInfoService, which CommonUseFragment updates when a cell is clicked.
 */
package cn.welravia.wisdom.city.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.datamgr.CommonlyUseMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.Common;
import cn.welravia.wisdom.city.modular.query.QueryInfoDataMgr;
import cn.welravia.wisdom.city.modular.query.entity.QueryInfo;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.sqlite.model.RedPotInfo;
import cn.welravia.wisdom.city.sqlite.service.RedpotInfoService;
import cn.welravia.wisdom.city.utils.CityImageLoader;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页常用栏GridView——Adapter
 */
public class HomeCommonlyGridViewAdapter extends BaseAdapter {

	/**
	 * Positions 0 to 3 read this list directly, so it needs at least four entries; with fewer,
	 * getItem throws and getView logs the error and leaves the cell unbound.
	 */
	private List<MenuItem> list = new ArrayList<MenuItem>();
	private final LayoutInflater mInflater;
	/**
	 * Cells 4 and 5 are backed by these two items; either may be null, and getView then shows an
	 * empty name and icon URL for that cell.
	 */
	private MenuItem characteristicChannel;
	private MenuItem myapp;

	private Context context;

	private CityImageLoader loader;

	/**
	 * 显示常用栏最近的应用列表
	 */
	public HomeCommonlyGridViewAdapter(Context context) {
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

		// The data is read only here, so a city change or a new commonly-used record needs a new
		// adapter before the grid shows it.
		String areaId = MenuMgr.getInstance().getCityCode(context);
		Common entity = CommonlyUseMgr.getInstance().getCommUse(context, areaId);
		list = entity.getCommonApp();
		characteristicChannel = entity.getCharacteristicChannel();
		myapp = entity.getMyApp();

		loader = new CityImageLoader(context);
	}

	/**
	 * The count is fixed at 6 whatever the size of the list, which is why the list must hold at
	 * least four items.
	 */
	@Override
	public int getCount() {
		// 前4个为常用应用，第5个为我的应用，第6个为特色频道
		return 6;
	}

	@Override
	public Object getItem(int position) {
		// The item for a position matches the cell layout: 0 to 3 map to list entries, 4 to myapp,
		// 5 to characteristicChannel, and anything else to null.
		if (position < 4) {
			return list.get(position);
		} else if (position == 4) {
			return myapp;
		} else if (position == 5) {
			return characteristicChannel;
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 显示常用栏最近的应用列表
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView is reused as is, so every view state this method changes must be
		// set again on each bind.
		View v = convertView;
		try {
			if (convertView == null) {
				v = mInflater.inflate(R.layout.gridview_item_home, parent,
						false);
			}

			ImageView im = (ImageView) v.findViewById(R.id.gird_item_indicator);
			TextView tv = (TextView) v.findViewById(R.id.gird_item_content);
			tv.setSelected(true);
			final ImageView isAppImage = (ImageView)v.findViewById(R.id.is_app);
			final ImageView isNewImage = (ImageView)v.findViewById(R.id.is_new);
			final ImageView isHotImage = (ImageView)v.findViewById(R.id.is_hot);
			final ImageView isRedPotImage = (ImageView)v.findViewById(R.id.is_redpot);
			// The three badges are hidden first because a recycled cell can still show a badge
			// from its last position; the red dot is handled in each branch below instead.
			isAppImage.setVisibility(View.GONE);
			isNewImage.setVisibility(View.GONE);
			isHotImage.setVisibility(View.GONE);

			if(position < 4){
				final MenuItem menuItem = list.get(position);
				String url = "";
				String menuText = "";
				String menuId = "";
				if (menuItem != null) {
					url = menuItem.getV6Icon();
					menuText = menuItem.getMenuName();
					menuId = menuItem.getMenuId();
				}
				// A non-null result means the menu is a query-type app for the current city, which
				// selects the query badge below.
				QueryInfo queryInfo = QueryInfoDataMgr.getInstance().getQueryInfo(MenuMgr.getInstance().getCityCode(context),menuId);
				if(StringUtil.isEmpty(menuText)){
					menuText = menuItem.getMenuName();
				}
				tv.setText(menuText);
				loader.loadUrl(im, url);
				final String isRedPot = menuItem.getIsRed();
				RedPotInfo info = RedpotInfoService.getInstance(context).find(menuItem.getMenuId());
				final String currentMenuVersionCode = menuItem.getRedRecordTime();
				// Since && binds tighter than ||, the dot shows when isRed is "1" and either no
				// read record exists or the stored record time differs from the item's. Example:
				// isRed "1", item time "B", stored time "A" gives a dot; after a click stores "B",
				// the dot goes away.
				if("1".equals(isRedPot) && info == null || "1".equals(isRedPot) && info != null && !currentMenuVersionCode.equals(info.getRedRecordTime())){
					isRedPotImage.setVisibility(View.VISIBLE);
				}else {
					// Without a red dot, the query-app badge takes priority over the new and hot
					// flags.
					if(queryInfo != null){//是查询类应用
						isAppImage.setVisibility(View.VISIBLE);
						isRedPotImage.setVisibility(View.GONE);
					}else {
						isRedPotImage.setVisibility(View.GONE);
						String picFlag = menuItem.getIsNew();
						// Flag "1" shows the new badge and "2" the hot badge; "3" and any other
						// value show neither.
						if("1".equals(picFlag)){
							isNewImage.setVisibility(View.VISIBLE);
						}else if("2".equals(picFlag)){
							isHotImage.setVisibility(View.VISIBLE);
						}else if("3".equals(picFlag)){

						}else {
							isNewImage.setVisibility(View.GONE);
							isHotImage.setVisibility(View.GONE);
						}

					}
				}
			}
			// The last two cells get the special button background and take their name and icon
			// from myapp or characteristicChannel, using empty strings when either is null.
			if (position==4||position==5){
				View view = v.findViewById(R.id.bg);
				view.setBackgroundResource(R.drawable.home_menu_special_btn);
				String text = "";
				if(position==4){
					if (myapp==null) {
						text="";
					}else {
						text=myapp.getMenuName();
					}
				}else{
					if (characteristicChannel==null) {
						text="";
					}else {
						text=characteristicChannel.getMenuName();
					}
				}
				tv.setText(text);
				String iconUrl = "";
				if(position==4){
					if (myapp==null) {
						iconUrl="";
					}else {
						iconUrl=myapp.getV6Icon();
					}
				}else{
					if (characteristicChannel==null) {
						iconUrl="";
					}else {
						iconUrl=characteristicChannel.getV6Icon();
					}
				}
				loader.loadUrl(im, iconUrl);
			}

		} catch (Exception e) {
			// Any failure during binding is only logged, and the view goes back to the grid in
			// whatever state it had reached.
			Log.e(e.getMessage());
		}
		return v;
	}
}
