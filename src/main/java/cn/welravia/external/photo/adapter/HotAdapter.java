/*
 * Shows a list of hot photos, each with a thumbnail, a vote ("ding") count and a collect count.
 * setData supplies the list and must run before the list view queries the adapter. Tapping a photo
 * records its position in clickPosition and opens the detail screen for a result. Tapping vote or
 * collect sends the request, at once changes the entity's count and flag, shows a "+1" or "-1"
 * popup and refreshes, and the request's callback only undoes that change, dismisses popWin and
 * shows a toast when the response reports failure. On each bind the
 * isVote/unVote/isCollect/unCollect helpers pick the icon, text color and a listener whose flag
 * says whether the next tap adds or cancels.
 */
package cn.welravia.external.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.activity.DetailPhotoActivity;
import cn.welravia.external.photo.activity.HotPhotoActivity;
import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.api.PhotoApiService;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.tools.PhotoImageLoader;
import cn.welravia.external.photo.tools.PopTool;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;

import java.util.Collections;
import java.util.List;

/**
 * 热点的图片适配器.
 */
public class HotAdapter extends BaseAdapter {

    private Activity activity;
    private Context context;
    private LayoutInflater mInflater;
    private PhotoImageLoader photoImageLoader;
    /**
     * Assigned only in setData; getCount, getItem and getView read it without a null check, so
     * setData must be called first.
     */
    private List<ShootEntity> list;
    /**
     * Screen size is captured once at construction and passed to the image loader as the target
     * size for every thumbnail.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Public; set to the tapped photo's position just before the detail screen is started.
     */
    public int clickPosition = 0;
    /**
     * Public and never assigned in this class; the failure callbacks dismiss it only when it is
     * non-null.
     */
    public PopupWindow popWin;

    public HotAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        photoImageLoader = new PhotoImageLoader(context);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        screenWidth = AppHelper.getScreenWidth(activity);
        screenHeight = AppHelper.getScreenHeight(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The whole bind is wrapped so any exception is logged and the view returned as is; a
        // failure before inflation returns the incoming convertView unchanged.
        try {
            ShootEntity item = list.get(position);
            Holder holder;
            if (view == null) {
                // Passing parent with attachToRoot false gives the row the parent's layout params
                // without adding it to the parent.
                view = mInflater.inflate(R.layout.photo_list_item_hot, parent, false);
                holder = new Holder();
                view.setTag(holder);

                holder.photo = (ImageView) view.findViewById(R.id.image_photo);
                holder.ding = (TextView) view.findViewById(R.id.ding_count);
                holder.collect = (TextView) view.findViewById(R.id.collect_count);
                holder.dingIcon = (ImageView) view.findViewById(R.id.ding_icon);
                holder.collectIcon = (ImageView) view.findViewById(R.id.collect_icon);
                holder.dingLayout = (LinearLayout) view.findViewById(R.id.ding_layout);
                holder.collectLayout = (LinearLayout) view.findViewById(R.id.collect_layout);
            } else {
                holder = (Holder) view.getTag();
            }

            // Limits the thumbnail to one third of the screen width, reapplied on every bind.
            holder.photo.setMaxWidth(AppHelper.getScreenWidth(context) / 3);
            holder.photo.setMaxHeight(AppHelper.getScreenHeight(context));

            String thumbnail = item.getThumbnail();
            photoImageLoader.loadUrl(holder.photo, thumbnail, screenWidth, screenHeight);

            // A new listener per bind captures the current item and position, so a recycled row
            // never opens the photo it showed before.
            holder.photo.setOnClickListener(new OnImageClickListener(item, position));

            String collectNum = item.getCollectCount() + "";
            String dingNum = item.getVoteCount() + "";
            // Counts above 999 are capped for display: 1000 shows "999+", while 999 shows "999".
            if (item.getVoteCount() > 999) {
                dingNum = "999+";
            }
            if (item.getCollectCount() > 999) {
                collectNum = "999+";
            }
            holder.ding.setText(dingNum);
            holder.collect.setText(collectNum);

            boolean isVote = item.isVote();
            boolean isCollect = item.isCollect();
            // The entity's vote and collect flags choose which helper binds the icons, colors and
            // tap listeners for this row.
            if (isVote) {
                isVote(item, holder);
            } else {
                unVote(item, holder);
            }
            if (isCollect) {
                isCollect(item, holder);
            } else {
                unCollect(item, holder);
            }
        } catch (Exception e) {
            Log.e(e.getMessage(), e);
        }
        return view;
    }

    public void setData(List<ShootEntity> l) {
        if (l != null) {
            this.list = l;
        } else {
            this.list = Collections.emptyList();
        }
    }

    static final class Holder {
        private ImageView photo;
        private TextView ding;
        private TextView collect;
        private ImageView dingIcon;
        private ImageView collectIcon;
        private LinearLayout dingLayout;
        private LinearLayout collectLayout;
    }

    class OnImageClickListener implements View.OnClickListener {

        private ShootEntity entity;
        private int position;

        public OnImageClickListener(ShootEntity entity, int position) {
            this.entity = entity;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            clickPosition = position;
            Intent intent = new Intent(context, DetailPhotoActivity.class);
            intent.putExtra("key_shoot_entity", entity);
            intent.putExtra("k_return_title", context.getString(R.string.photo_hot));
            activity.startActivityForResult(intent, HotPhotoActivity.TO_DETIA);
        }
    }

    /**
     * isDing true means the tap sends a vote; false means it cancels one. After the tap,
     * notifyDataSetChanged rebinds the row, and the helper for the new state attaches a listener
     * with the opposite flag, so the next tap reverses it.
     */
    class DingClickListener implements View.OnClickListener {

        private ShootEntity entity;
        private boolean isDing;

        DingClickListener(ShootEntity entity, boolean isDing) {
            this.entity = entity;
            this.isDing = isDing;
        }

        /**
         * Raises the count and sets the flag; the failure callback of cancelVote also uses it to
         * undo a cut.
         */
        private void dingAdd() {
            entity.setVoteCount(entity.getVoteCount() + 1);
            entity.setVote(true);
        }

        private void dingCut() {
            entity.setVoteCount(entity.getVoteCount() - 1);
            entity.setVote(false);
        }

        @Override
        public void onClick(View v) {
            // The local change runs right after the request call, without waiting for the
            // response. For example, a count of 5 not voted becomes 6 and voted at once, and if
            // the response reports failure dingCut brings it back to 5 and not voted.
            if (isDing) {
                PhotoApiService.getService(context).vote(new HttpCallBack<BaseResp>() {
                    @Override
                    public void progress(Object... args) {

                    }

                    @Override
                    public void call(BaseResp result) {
                        // Only failure is handled; on success the optimistic change already
                        // matches the server.
                        if (!result.isSuccess()) {
                            dingCut();
                            notifyDataSetChanged();
                            if (popWin != null) {
                                popWin.dismiss();
                            }
                            CommonUtils.showToast(activity, R.string.photo_action_error,
                                Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNetWorkError() {

                    }
                }, entity.getGuid());
                dingAdd();
                // Red "+1" popup anchored at the tapped layout; the cancel branch uses blue "-1".
                PopTool.showPop(context, v, R.color.red, "+1");
            } else {
                PhotoApiService.getService(context).cancelVote(new HttpCallBack<BaseResp>() {

                    @Override
                    public void progress(Object... args) {

                    }

                    @Override
                    public void call(BaseResp result) {
                        if (!result.isSuccess()) {
                            dingAdd();
                            notifyDataSetChanged();
                            if (popWin != null) {
                                popWin.dismiss();
                            }
                            CommonUtils.showToast(activity, R.string.photo_action_error,
                                Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNetWorkError() {

                    }
                }, entity.getGuid());
                // Mirrors the vote branch: the count drops at once and dingAdd restores it if the
                // cancel fails.
                dingCut();
                PopTool.showPop(context, v, R.color.blue_0799ea, "-1");
            }
            // 在没有接口回调的时候，先刷新一次
            notifyDataSetChanged();
        }
    }

    /**
     * isCollect true means the tap adds a favorite; false means it removes one, following the same
     * optimistic pattern as DingClickListener.
     */
    class CollectClickListener implements View.OnClickListener {

        private ShootEntity entity;
        private boolean isCollect;

        CollectClickListener(ShootEntity entity, boolean isCollect) {
            this.entity = entity;
            this.isCollect = isCollect;
        }

        private void collectAdd() {
            entity.setCollectCount(entity.getCollectCount() + 1);
            entity.setCollect(true);
        }

        private void collectCut() {
            entity.setCollectCount(entity.getCollectCount() - 1);
            entity.setCollect(false);
        }

        @Override
        public void onClick(final View v) {
            if (isCollect) {
                PhotoApiService.getService(context).addFav(new HttpCallBack<BaseResp>() {

                    @Override
                    public void progress(Object... args) {

                    }

                    @Override
                    public void call(BaseResp result) {
                        // A failed add is undone with collectCut, followed by a refresh so the row
                        // returns to the uncollected state.
                        if (!result.isSuccess()) {
                            collectCut();
                            notifyDataSetChanged();
                            if (popWin != null) {
                                popWin.dismiss();
                            }
                            CommonUtils.showToast(activity, R.string.photo_action_error,
                                Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNetWorkError() {

                    }
                }, entity.getGuid() + "");
                collectAdd();
                PopTool.showPop(context, v, R.color.red, "+1");
            } else {
                PhotoApiService.getService(context).cancelFav(new HttpCallBack<BaseResp>() {

                    @Override
                    public void progress(Object... args) {

                    }

                    @Override
                    public void call(BaseResp result) {
                        // A failed cancel restores the favorite with collectAdd and refreshes the
                        // row.
                        if (!result.isSuccess()) {
                            collectAdd();
                            notifyDataSetChanged();
                            if (popWin != null) {
                                popWin.dismiss();
                            }
                            CommonUtils.showToast(activity, R.string.photo_action_error,
                                Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNetWorkError() {

                    }
                }, entity.getGuid() + "");
                collectCut();
                PopTool.showPop(context, v, R.color.blue_0799ea, "-1");
            }
            // 在没有接口回调的时候，先刷新一次
            notifyDataSetChanged();
        }
    }

    /**
     * Collected state: highlighted icon and brown count, with a listener built with false so the
     * next tap removes the favorite.
     */
    private void isCollect(ShootEntity item, Holder holder) {
        Resources res = context.getResources();
        holder.collectIcon.setImageResource(R.drawable.photo_hot_collect_down);
        holder.collect.setTextColor(res.getColor(R.color.brown_c97f00));
        holder.collectLayout.setOnClickListener(new CollectClickListener(item, false));
    }

    /**
     * Uncollected state: normal icon and gray count, with a listener built with true so the next
     * tap adds the favorite.
     */
    private void unCollect(ShootEntity item, Holder holder) {
        Resources res = context.getResources();
        holder.collectIcon.setImageResource(R.drawable.photo_hot_collect_normal);
        holder.collect.setTextColor(res.getColor(R.color.gray_dddddd));
        holder.collectLayout.setOnClickListener(new CollectClickListener(item, true));
    }

    /**
     * Voted state: highlighted praise icon and brown count, with a listener built with false so
     * the next tap cancels the vote.
     */
    private void isVote(ShootEntity item, Holder holder) {
        Resources res = context.getResources();
        holder.dingIcon.setImageResource(R.drawable.photo_hot_praise_down);
        holder.ding.setTextColor(res.getColor(R.color.brown_c97f00));
        holder.dingLayout.setOnClickListener(new DingClickListener(item, false));
    }

    /**
     * Not-voted state: normal praise icon and gray count, with a listener built with true so the
     * next tap sends a vote.
     */
    private void unVote(ShootEntity item, Holder holder) {
        Resources res = context.getResources();
        holder.dingIcon.setImageResource(R.drawable.photo_hot_praise_normal);
        holder.ding.setTextColor(res.getColor(R.color.gray_dddddd));
        holder.dingLayout.setOnClickListener(new DingClickListener(item, true));
    }

}
