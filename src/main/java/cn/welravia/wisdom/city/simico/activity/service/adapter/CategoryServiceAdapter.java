/*
 * Binds MenuItem rows into list cells for a category of services. Each cell shows an icon, a name,
 * a description, an optional account line parsed from the item's map string, and an add or remove
 * button. On every bind the subscribed state is recomputed from the set given to setSubscribes and
 * written back into the item. That state picks the button background and the value sent to the
 * ServiceDelegate. Clicks on the button and on the whole row go to the delegate, which does the
 * actual subscribing.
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

public class CategoryServiceAdapter extends ListBaseAdapter {

    private ServiceDelegate mDelegate;
    private CommonImageLoader mImageLoader;
    /**
     * Menu ids the user has subscribed to; it starts empty, so every row shows the add state until
     * setSubscribes is called.
     */
    private Set<String> subscribes = new HashSet<>();

    public CategoryServiceAdapter(ServiceDelegate delegate) {
        mDelegate = delegate;
        mImageLoader = new CommonImageLoader(Application.context()
                .getApplicationContext());
    }

    /**
     * Keeps the caller's set itself, not a copy, and redraws all rows; a null set would make the
     * next bind throw on contains.
     */
    public void setSubscribes(Set<String> subscribes) {
        this.subscribes = subscribes;
        notifyDataSetChanged();
    }

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled row carries its ViewHolder in its tag, so findViewById runs only once per
        // inflated cell.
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
            int popS = map.indexOf("account:");
            if (popS > -1) {
                // The search starts at popS + 1 so the same marker is not found again; the value
                // runs up to a second marker if there is one, otherwise to the end of the string.
                int popE = map.indexOf("account:", popS + 1);
                // 8 is the length of the marker, so for map 'xaccount:3' popS is 1 and str becomes
                // '3'.
                String str = popE == -1 ? map.substring(popS + 8) : map.substring(popS + 8, popE);
                // The literals are stripped from the value so that they do not appear twice next
                // to the fixed grey suffix; the remaining value is drawn in red.
                String account = "<font color='#ff324a'>" + str.replace("添加", "").replace("已", "") + "</font><font color='#6d6d6d'>已添加</font>";
                vh.account.setText(Html.fromHtml(account));
                vh.account.setVisibility(View.VISIBLE);
            } else {
                vh.account.setVisibility(View.GONE);
            }
        } else {
            vh.account.setVisibility(View.GONE);
        }
        // The item's own flag is overwritten on each bind, so it follows the current set rather
        // than the value the item was loaded with.
        item.setSubsribe(subscribes.contains(item.getMenuId()));
        vh.opt.setBackgroundResource(item.isSubsribe() ? R.drawable.simico_btn_remove_service_selector : R.drawable.simico_btn_add_service_selector);
        final ImageView icon = vh.icon;
        vh.opt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDelegate != null) {
                    // Sends the opposite of the current state: a subscribed row asks for removal
                    // and an unsubscribed one asks to be added. The listener is replaced on each
                    // bind, so a recycled row acts on the item it now shows.
                    mDelegate.onServiceAddOrRemove(icon, item, !item.isSubsribe());
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
