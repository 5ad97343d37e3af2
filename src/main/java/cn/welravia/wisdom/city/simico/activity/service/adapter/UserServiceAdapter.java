/*
 * Renders the user's chosen services as cells in a reorderable grid built on
 * BaseDynamicGridAdapter. Each cell shows a loaded icon, a shortened name and a corner badge that
 * appears only in edit mode. setEditMode switches the mode and redraws every cell. The badge image
 * depends on whether the item is a system default.
 */
package cn.welravia.wisdom.city.simico.activity.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.service.view.BaseDynamicGridAdapter;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.List;

public class UserServiceAdapter extends BaseDynamicGridAdapter {


    private CommonImageLoader mImageLoader;
    /**
     * When true, getView shows the badge on every cell.
     */
    private boolean mIsEditMode;
    public void setEditMode(boolean isEdit) {
        mIsEditMode = isEdit;
        notifyDataSetChanged();
    }

    public UserServiceAdapter(Context context, List<?> items, int columnCount) {
        super(context, items, columnCount);
        mImageLoader = new CommonImageLoader(Application.context()
                .getApplicationContext());
    }

    public void reorderItems(int oldPosition, int newPosition) {
        super.reorderItems(oldPosition, newPosition);

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vu = null;
        // A recycled view with no holder in its tag is inflated again instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simico_list_cell_service_v2, null);
            vu = new ViewHolder(convertView);
            convertView.setTag(vu);
        } else {
            vu = (ViewHolder) convertView.getTag();
        }

        MenuItem item = (MenuItem) getItem(position);
        String orgName = item.getMenuName();
        // Names longer than five characters are cut to three characters plus an ellipsis, so
        // 'ABCDEFG' shows as 'ABC...' while a five-character name is kept whole.
        if (orgName.length() > 5) {
            orgName = orgName.substring(0, 3) + "...";
        }
        vu.name.setText(orgName);
        // The system-default flag is stored as text on the name view, for example '1' for a
        // default item.
        vu.name.setTag(item.getIsSystemDefault() + "");
        vu.delete.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        // A system-default item (flag 1) shows the good badge, and any other value shows the
        // delete badge.
        vu.delete.setImageResource(1 == item.getIsSystemDefault() ? R.drawable.ic_good : R.drawable.ic_delete);
        if (!TextUtils.isEmpty(item.getIcon())) {
            mImageLoader.loadUrl(vu.icon, item.getIcon());
            vu.icon.setTag(item.getIcon());
        } else {
            vu.icon.setTag(null);
            vu.icon.setImageDrawable(null);
        }
        return convertView;
    }


    /**
     * Callback for a long press on a grid cell, identified by its position.
     */
    public interface UserServiceDelegate {
        void onItemLongClick(int position);
    }


    static class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView delete;

        public ViewHolder(View root) {
            icon = (ImageView) root.findViewById(R.id.iv_icon);
            name = (TextView) root.findViewById(R.id.tv_name);
            delete = (ImageView) root.findViewById(R.id.delete_view);
        }
    }
}
