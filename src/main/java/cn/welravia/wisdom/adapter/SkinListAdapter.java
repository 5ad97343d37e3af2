/*
 * Lists skins, with an icon, a theme name and a page size in each row. setData replaces the
 * adapter's own list, and getView fills a recycled or newly inflated row from that list.
 */
package cn.welravia.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.config.R;
import cn.welravia.wisdom.entity.SkinInfo;
import cn.welravia.wisdom.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SkinListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list, so later changes to the list a caller passes in do not affect
     * it.
     */
    private List<SkinInfo> mData = new ArrayList<SkinInfo>();
    private LayoutInflater mInflater;

    public SkinListAdapter(Context context) {
	mInflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<SkinInfo> data) {
	// The contents are replaced in place while holding a lock on the list. Nothing here calls
	// notifyDataSetChanged, so the caller must call it to refresh the view. A null argument throws
	// in addAll after clear has already emptied the list.
	synchronized (mData) {
	    mData.clear();
	    mData.addAll(data);
	}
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
    public View getView(int position, View view, ViewGroup parent) {
	SkinInfo skin = mData.get(position);
	if (view == null) {
	    // A row is inflated only when none is recycled, but the three child lookups run on every
	    // bind.
	    view = mInflater.inflate(R.layout.listview_item_apklist, null);
	}

	ImageView icon = (ImageView) view.findViewById(R.id.apk_icon);
	TextView skinName = (TextView) view.findViewById(R.id.apk_name);
	TextView skinSize = (TextView) view.findViewById(R.id.apk_size);

	// The skin's icon URL goes straight to loadBitmap, with no getImageUrl step.
	ImageLoader.loadBitmap(skin.getIconUrl(), icon);
	skinName.setText(skin.getThemeName());
	skinSize.setText(skin.getPageSize());

	return view;
    }
}
