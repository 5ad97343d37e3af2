/*
 * Binds MenuItem rows into list cells for hot-search results. Each cell shows an icon, a name, a
 * description, an optional account line cut out of the item's map string, and an add or remove
 * button. The set passed to setSubscribes decides each row's subscribed flag, and the flag is
 * written into the MenuItem during the bind. The button background and the click callbacks both
 * read that flag. Row clicks and button clicks are forwarded to the ServiceDelegate, and nothing
 * happens if the delegate is null.
 */
package cn.welravia.wisdom.city.simico.activity.service.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.HashSet;
import java.util.Set;

public class HotSearchServiceAdapter extends ListBaseAdapter {
    private ServiceDelegate mDelegate;
    private CommonImageLoader mImageLoader;
    /**
     * Ids of subscribed menus, checked against each item's menu id; it is empty until
     * setSubscribes replaces it.
     */
    private Set<String> subscribes = new HashSet<>();

    public HotSearchServiceAdapter(ServiceDelegate delegate) {
        mDelegate = delegate;
        mImageLoader = new CommonImageLoader(Application.context()
                .getApplicationContext());
    }

    /**
     * Stores the given set by reference and redraws every visible row, so the caller must pass a
     * non-null set or the next bind throws.
     */
    public void setSubscribes(Set<String> subscribes) {
        this.subscribes = subscribes;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A cell is inflated only when there is nothing to recycle; otherwise the holder saved in
        // the tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.simico_list_cell_service_hot_search, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final MenuItem item = (MenuItem) _data.get(position);
        if (!TextUtils.isEmpty(item.getIcon())) {
            // The URL is put on the icon view's tag before the load is requested.
            vh.icon.setTag(item.getIcon());
            mImageLoader.loadUrl(vh.icon, item.getIcon());
        }
        vh.name.setText(item.getMenuName());
        vh.desc.setText(item.getMenudesc());
        if (!TextUtils.isEmpty(item.getMap())) {
            String map = item.getMap();
            // The account line is shown only when the map contains the marker; otherwise the view
            // is hidden, so a recycled cell does not keep an old value.
            int popS = map.indexOf("account:");
            if (popS > -1) {
                // For map 'account:5account:x', popS is 0 and popE is 9, so the substring from 8
                // to 9 gives '5'.
                int popE = map.indexOf("account:", popS + 1);
                String str = popE == -1 ? map.substring(popS + 8) : map.substring(popS + 8, popE);
                // After the literals are removed, the bare value is coloured red and followed by a
                // grey fixed suffix.
                String account = "<font color='#ff324a'>" + str.replace("添加", "").replace("已", "") + "</font><font color='#6d6d6d'>已添加</font>";
                vh.account.setText(Html.fromHtml(account));
                vh.account.setVisibility(View.VISIBLE);
            } else {
                vh.account.setVisibility(View.GONE);
            }
        } else {
            vh.account.setVisibility(View.GONE);
        }
        // Membership of the menu id in the set becomes the item's flag, and the button background
        // below is chosen from that flag.
        item.setSubsribe(subscribes.contains(item.getMenuId()));
        vh.opt.setBackgroundResource(item.isSubsribe() ? R.drawable.simico_btn_remove_service_selector : R.drawable.simico_btn_add_service_selector);
        if (!TextUtils.isEmpty(item.getMap())) {
            String map = item.getMap();
            int popS = map.indexOf("account:");
            if (popS > -1) {
                int popE = map.indexOf("account:", popS + 1);
                String str = popE == -1 ? map.substring(popS + 8) : map.substring(popS + 8, popE);
                String account = "<font color='#ff324a'>" + str.replace("添加", "").replace("已", "") + "</font><font color='#6d6d6d'>已添加</font>";
                vh.account.setText(Html.fromHtml(account));
                vh.account.setVisibility(View.VISIBLE);
            } else {
                vh.account.setVisibility(View.GONE);
            }

        } else {
            vh.account.setVisibility(View.GONE);
        }
        final ImageView icon = vh.icon;
        vh.opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelegate != null) {
                    // The requested state is the inverse of the flag, so tapping a subscribed row
                    // asks the delegate to remove it; the final icon and item are captured for
                    // this bind only.
                    mDelegate.onServiceAddOrRemove(icon, item, !item.isSubsribe());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelegate != null) {
                    // A tap anywhere else on the row opens the service through the delegate.
                    mDelegate.onServiceClick(item);
                }
            }
        });
        return convertView;
    }

    /**
     * Callbacks the host implements; the icon view is passed along with the item and the requested
     * subscribe state.
     */
    public interface ServiceDelegate {
        void onServiceAddOrRemove(ImageView icon, MenuItem item, boolean subscribe);

        void onServiceClick(MenuItem item);
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
        TextView account;
        ImageButton opt;

        public ViewHolder(View root) {
            icon = (ImageView) root.findViewById(R.id.iv_icon);
            name = (TextView) root.findViewById(R.id.tv_name);
            desc = (TextView) root.findViewById(R.id.tv_desc);
            account = (TextView) root.findViewById(R.id.tv_account);
            opt = (ImageButton) root.findViewById(R.id.ib_add);
        }
    }
}
