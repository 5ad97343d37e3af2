/*
 * Backs a list of GlobalEyeEntity rows. Each row shows a thumbnail loaded through
 * TourismImageLoader, falling back to banner_default, along with the entity's name and its visit
 * count. setList swaps the backing list without calling notifyDataSetChanged. getView binds the
 * row at each position and reuses inflated rows through a Holder kept as the view tag.
 */
package cn.welravia.external.tourism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.tools.TourismImageLoader;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.entity.GlobalEyeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AboutListAdapter extends BaseAdapter {

    private List<GlobalEyeEntity> mList = new ArrayList<GlobalEyeEntity>();
    private Context mContext;
    private final LayoutInflater mInflater;
    private TourismImageLoader loader;

    public AboutListAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loader = new TourismImageLoader(mContext);
        this.loader.setDefaultFailImage(R.drawable.banner_default);
    }


    public void setList(List<GlobalEyeEntity> list) {
        // A null list becomes an immutable empty list, so mList is never null and getItem and
        // getView can index it directly.
        if (list == null) {
            this.mList = Collections.<GlobalEyeEntity>emptyList();
        } else {
            this.mList = list;
        }
    }

    @Override
    public int getCount() {
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh Holder is made on each call but is replaced by the tagged one when a row is
        // reused.
        Holder holder = new Holder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tourism_widget_about_listview_item, null);
            holder.mTourismImg = (ImageView) convertView.findViewById(R.id.listview_item_img);
            holder.mTourismRenqi = (TextView) convertView.findViewById(R.id.listview_item_renqi);
            holder.mTourismTitle = (TextView) convertView.findViewById(R.id.listview_item_title);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        GlobalEyeEntity entity = mList.get(position);
        String imgUrl = entity.getThumUrl();
        loader.loadUrl(holder.mTourismImg, imgUrl);
        String title = entity.getPuName();
        // The title is set only when the name is non-empty.
        if (!StringUtil.isEmpty(title)) {
            holder.mTourismTitle.setText(title);
        }
        String renqi = String.valueOf(entity.getVisittimes());
        if (!StringUtil.isEmpty(renqi)) {
            // The visit count is passed as the format argument of the tourism_renqi string
            // resource.
            String renqiStr = mContext.getString(R.string.tourism_renqi, String.valueOf(entity.getVisittimes()));
            holder.mTourismRenqi.setText(renqiStr);
        } else {
            String renqiStr = mContext.getString(R.string.tourism_renqi, "0");
            holder.mTourismRenqi.setText(renqiStr);
        }
        return convertView;
    }

    static class Holder {
        public ImageView mTourismImg;
        public TextView mTourismTitle;
        public TextView mTourismRenqi;
    }
}
