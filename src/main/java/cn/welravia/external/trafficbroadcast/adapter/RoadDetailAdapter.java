/*
 * Shows the road-condition entries of one road detail, one row per RoadDetailEntity. Each row
 * shows a status icon, a title, a detail line, a distance and an interval time. setData replaces
 * the whole list and refreshes; getView reuses rows through a tag-held ViewHolder.
 */
package cn.welravia.external.trafficbroadcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.entity.RoadDetailInfo;

import com.example.external_trafficbroadcast.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  Description: 路况详情播报 adapter
 * 
 */
public class RoadDetailAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;

    List<RoadDetailInfo.DataEntity.RoadDetailEntity> data = new ArrayList<>();

    public RoadDetailAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the current entries and refreshes. The list must be non-null, because addAll throws
     * on null.
     */
    public void setData(List<RoadDetailInfo.DataEntity.RoadDetailEntity> list) {

        this.data.clear();
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            // Inflated only when no recycled view is given. The child views are then cached in the
            // holder stored as the tag.
            view = mLayoutInflater.inflate(R.layout.item_road_detail, null, false);
            viewHolder = new ViewHolder();

            viewHolder.mRoadStatusImg = (ImageView) view.findViewById(R.id.iv_bg_icon);
            viewHolder.mRoadName = (TextView) view.findViewById(R.id.tv_location);
            viewHolder.mRoadDetail = (TextView) view.findViewById(R.id.tv_detail);
            viewHolder.mDistance = (TextView) view.findViewById(R.id.tv_distance);
            viewHolder.mTime = (TextView) view.findViewById(R.id.tv_time);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        RoadDetailInfo.DataEntity.RoadDetailEntity entity = (RoadDetailInfo.DataEntity.RoadDetailEntity) getItem(i);
        if (entity != null) {
            // Status codes "1" to "6" each select their own icon, and any other code sets no
            // image. Because equals is called on the status itself, the status must be non-null.
            if (entity.getStatus().equals("1")) {
                viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_shunchang_bg);
            } else if (entity.getStatus().equals("2")) {
                viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_huanman_bg);
            } else if (entity.getStatus().equals("3")) {
                viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_daolufengbi_bg);
            } else if (entity.getStatus().equals("4")) {
                viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_yongdu_bg);
            } else if (entity.getStatus().equals("5")) {
                viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_shigu_bg);
            } else if (entity.getStatus().equals("6")) {
                viewHolder.mRoadStatusImg.setImageResource(R.drawable.iv_jingchazhifa);
            }
            viewHolder.mRoadName.setText(entity.getTitle());
            viewHolder.mRoadDetail.setText(entity.getDetail());
            // The raw distance value is wrapped with a prefix and a kilometre suffix, so "1.5"
            // shows as "距离1.5千米".
            viewHolder.mDistance.setText("距离" + entity.getDistance() + "千米");
            viewHolder.mTime.setText(entity.getInterval_time());
        }

        return view;
    }

    /**
     * Holds the five child views of an item_road_detail row.
     */
    class ViewHolder {
        ImageView mRoadStatusImg;
        TextView mRoadName;
        TextView mRoadDetail;
        TextView mDistance;
        TextView mTime;
    }
}
