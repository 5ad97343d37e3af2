/*
 * Binds recommended services, given as MenuItem objects, into list cells. Each cell has an icon, a
 * name, a description, an account line taken from the map string, and a button whose look depends
 * on subscription. During each bind the item's subscribed flag is set from the set given to
 * setSubscribes. The handlers attached to that row then use this flag. Taps are passed to the
 * ServiceDelegate, which decides what adding, removing or opening a service means.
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

public class RecommendServiceAdapter extends ListBaseAdapter {
    private ServiceDelegate mDelegate;
    private CommonImageLoader mImageLoader;
    /**
     * Subscribed menu ids; an empty set means every row starts in the add state.
     */
    private Set<String> subscribes = new HashSet<>();

    public RecommendServiceAdapter(ServiceDelegate delegate) {
        mDelegate = delegate;
        mImageLoader = new CommonImageLoader(Application.context()
                .getApplicationContext());
    }

    /**
     * Replaces the set with the caller's own instance and redraws; passing null would break the
     * contains check in the next bind.
     */
    public void setSubscribes(Set<String> subscribes) {
        this.subscribes = subscribes;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // New cells are inflated and given a holder; recycled cells reuse the holder kept in their
        // tag.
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
            mImageLoader.loadUrl(vh.icon, item.getIcon());
            vh.icon.setTag(item.getIcon());
        }
        vh.name.setText(item.getMenuName());
        vh.desc.setText(item.getMenudesc());
        if (!TextUtils.isEmpty(item.getMap())) {
            String map = item.getMap();
            // Without the marker in the map, the account view is hidden so that stale text from a
            // recycled row is not shown.
            int popS = map.indexOf("account:");
            if (popS > -1) {
                int popE = map.indexOf("account:", popS + 1);
                // Skips the 8 characters of the marker: for 'abaccount:7', popS is 2 and the value
                // starts at index 10, giving '7'.
                String str = popE == -1 ? map.substring(popS + 8) : map.substring(popS + 8, popE);
                // The value is stripped of the literals so that the grey suffix appended after it
                // is the only place they appear.
                String account = "<font color='#ff324a'>" + str.replace("添加", "").replace("已", "") + "</font><font color='#6d6d6d'>已添加</font>";
                vh.account.setText(Html.fromHtml(account));
                vh.account.setVisibility(View.VISIBLE);
            } else {
                vh.account.setVisibility(View.GONE);
            }
        } else {
            vh.account.setVisibility(View.GONE);
        }
        // The flag is refreshed from the set on every bind, so a later setSubscribes call changes
        // every row on redraw.
        item.setSubsribe(subscribes.contains(item.getMenuId()));
        vh.opt.setBackgroundResource(item.isSubsribe() ? R.drawable.simico_btn_remove_service_selector : R.drawable.simico_btn_add_service_selector);
        final ImageView icon = vh.icon;
        vh.opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelegate != null) {
                    // The delegate receives the inverse of the current flag, so a subscribed item
                    // is asked to be removed and an unsubscribed one to be added.
                    mDelegate.onServiceAddOrRemove(icon, item, !item.isSubsribe());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the row itself opens the item through the delegate, if one was given.
                if (mDelegate != null) {
                    mDelegate.onServiceClick(item);
                }
            }
        });
        return convertView;
    }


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
