/*
 * Binds road-condition entries into rows of a list view: each row shows an icon chosen by the
 * road's status code, the road name, a status description and a distance. Rows are inflated from a
 * layout only when no recycled view is passed in, and a ViewHolder kept in the view's tag lets
 * later binds skip the child lookups.
 */
package cn.welravia.external.trafficbroadcast.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.entity.TrafficOrderRoadInfoEntity;

import com.example.external_trafficbroadcast.R;

import java.util.List;

/**
 * 交通预约路况适配器
 * 
 */
public class TrafficOrderRoadListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Activity mActivity;
	private LayoutInflater inflater;

	private int priorIndex;

	/**
	 * The constructor stores the caller's list reference as is, and getCount and getView read it
	 * directly, so it must be non-null.
	 */
	private List<TrafficOrderRoadInfoEntity.RoadsEntity> list;

	public TrafficOrderRoadListAdapter(Activity activity, int priorIndex, List<TrafficOrderRoadInfoEntity.RoadsEntity> list) {
		super();
		this.mActivity = activity;
		this.priorIndex = priorIndex;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply its position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Inflation and the findViewById lookups run only for a fresh row; a recycled row reuses
		// the holder saved in its tag.
		if (convertView == null) {
			inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.traffic_order_road_tab_listview_item, null);

			viewHolder = new ViewHolder();
			viewHolder.mRoadStatusImg = (ImageView) convertView.findViewById(R.id.iv_bg_icon);
			viewHolder.mRoadName = (TextView) convertView.findViewById(R.id.tv_location);
			viewHolder.mRoadDetail = (TextView) convertView.findViewById(R.id.tv_detail);
			viewHolder.mDistance = (TextView) convertView.findViewById(R.id.tv_distance);
			viewHolder.mTime = (TextView) convertView.findViewById(R.id.tv_time);

			// Saving the holder here is what lets the else branch below recover it.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 道路状态
		TrafficOrderRoadInfoEntity.RoadsEntity entity = list.get(position);
		// A null entry is not bound, so its row keeps whatever the recycled view last showed.
		if (entity != null) {
			// Status codes "1" to "6" each select one drawable; any other value sets no image on
			// this bind.
			if (entity.getRoad_status().equals("1")) {// 正常
				viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_shunchang_bg);
			} else if (entity.getRoad_status().equals("2")) {// 缓慢
				viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_huanman_bg);
			} else if (entity.getRoad_status().equals("3")) {// 道路封闭
				viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_daolufengbi_bg);
			} else if (entity.getRoad_status().equals("4")) {// 拥堵
				viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_yongdu_bg);
			} else if (entity.getRoad_status().equals("5")) {// 事故
				viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_shigu_bg);
			} else if (entity.getRoad_status().equals("6")) {// 警察执法
				viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_jingchazhifa);
			}
			viewHolder.mRoadName.setText(entity.getRoad_name());
			viewHolder.mRoadDetail.setText(entity.getRoad_status_des());
			// The distance is concatenated unchanged between a prefix and a kilometre unit, so a
			// value of 2.5 shows as 距离2.5千米.
			viewHolder.mDistance.setText("距离" + entity.getDistance() + "千米");
		}
		return convertView;
	}

	/**
	 * Holds the five child views looked up once per inflated row.
	 */
	class ViewHolder {
		ImageView mRoadStatusImg;
		TextView mRoadName;
		TextView mRoadDetail;
		TextView mDistance;
		TextView mTime;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
