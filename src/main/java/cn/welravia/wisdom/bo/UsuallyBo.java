/*
 * Shows the frequently used menu items for a given menu in a grid and launches an item's app when
 * it is tapped. refresh pulls the list from MenuMgr into mData, which both the inner adapter and
 * the click listener read. It hides the whole usually_layout when the list is empty. Each grid
 * cell loads its icon from a base url taken from the stored config params, followed by the item's
 * image path.
 */
package cn.welravia.wisdom.bo;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.base.BaseBo;
import cn.welravia.config.Constants;
import cn.welravia.config.R;
import cn.welravia.tools.ImageLoader;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.ConfigParams;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.utils.AppMgrUtils;
import cn.welravia.wisdom.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 常用Bo业务类
 * 
 */
public class UsuallyBo extends BaseBo {

	private UsuallyAdapter mUsuallyAdapter;
	private List<SubMenuItemEntity> mData = new ArrayList<SubMenuItemEntity>(); // 数据源

	private GridView mGridView;
	private LinearLayout mUsuallyLayout;

	public UsuallyBo(Activity activity) {
		super(activity);

		mGridView = (GridView) findViewById(R.id.usually_grid);
		mUsuallyLayout = (LinearLayout) findViewById(R.id.usually_layout);

		mUsuallyAdapter = new UsuallyAdapter(mActivity);
		mGridView.setAdapter(mUsuallyAdapter);
		mGridView.setOnItemClickListener(new OnCommendGridItemClick());

	}

	/**
	 * refresh
	 */
	public void refresh(String menuItemId) {

		List<SubMenuItemEntity> commons = MenuMgr.getInstance().getCommon(
				mActivity, menuItemId);

		// mData is cleared before the null check, so a null or empty result leaves the grid empty
		// as well as hidden.
		mData.clear();

		if (commons != null && commons.size() > 0) {
			mData.addAll(commons);
			this.setVisibility(View.VISIBLE);
		} else {
			this.setVisibility(View.GONE);
		}

		mUsuallyAdapter.notifyDataSetChanged();

	}

	public void setVisibility(int visibility) {
		this.mUsuallyLayout.setVisibility(visibility);
	}

	class UsuallyAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public UsuallyAdapter(Context context) {
			mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.gridview_item_usually,
						parent, false);
			}

			SubMenuItemEntity menu = mData.get(position);

			// 菜单icon图标
			ImageView icon = (ImageView) convertView
					.findViewById(R.id.commen_grid_icon);

			// The base url is the config BASE_URL when it is set and the Constants image root when
			// it is empty. When no params were read, it is an empty string and the item's image
			// path is used alone. Example: base B and path P give B followed directly by P, with
			// no separator added.
			ConfigParams params = ConfigUtils.readConfigParams(mActivity);
			String strUrl = "";
			if (params != null) {
				if (StringUtil.isEmpty(params.getBASE_URL())) {
					strUrl = Constants.UrlConfig.GET_IMAGE_ROOT_URL();
				} else {
					strUrl = params.getBASE_URL();
				}
			}
			String urlImage = new StringBuilder(String.valueOf(strUrl)).append(
					menu.getItem_image_url()).toString();
			ImageLoader.loadBitmap(urlImage, icon);

			TextView appname = (TextView) convertView
					.findViewById(R.id.commen_grid_appname);
			appname.setText(menu.getItem_name());

			return convertView;
		}

	}

	class OnCommendGridItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// 跳转
			if (position < mData.size()) {
				SubMenuItemEntity appMenu = mData.get(position);
				if (null != appMenu) {
					AppMgrUtils.launchAPP(mActivity, appMenu);
				}
			}
		}
	}

}
