/*
 * Shows the user's custom road subscriptions, one row per DataEntity, with push time, route,
 * duration, distance and a readable summary of the push weekdays. Tapping a row opens
 * TrafficOrderAMapActivity with the route's origin, destination and names. The switch flips
 * is_push at once, then commits it through CommonRequest; a failed commit flips the flag back. The
 * edit area opens ModifyCustomDialog, whose delete callback removes the entry and, once the list
 * is empty, fills the owning activity's empty-state text. The context must be a
 * CustomRoadMangerActivity, since isActivityExist casts it.
 */
package cn.welravia.external.trafficbroadcast.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.external.trafficbroadcast.activity.CustomRoadMangerActivity;
import cn.welravia.external.trafficbroadcast.activity.TrafficOrderAMapActivity;
import cn.welravia.external.trafficbroadcast.entity.CustomRoadInfo;
import cn.welravia.external.trafficbroadcast.request.CommonRequest;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.util.MessageUtils;
import cn.welravia.external.trafficbroadcast.util.Utils;
import cn.welravia.external.trafficbroadcast.view.MarqueeTextView;
import cn.welravia.external.trafficbroadcast.view.ModifyCustomDialog;
import cn.welravia.widget.LoadingDialog;

import com.example.external_trafficbroadcast.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  Description : 定制路况管理列表 adapter
 * 
 */
public class CustomRoadMangerAdapter extends BaseAdapter {
    LayoutInflater mLayoutInflater;
    Context mContext;

    List<CustomRoadInfo.DataEntity> data = new ArrayList<>();


    public CustomRoadMangerAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces all rows and refreshes. The list must be non-null, because addAll throws on null.
     */
    public void setData(List<CustomRoadInfo.DataEntity> list) {
        this.data.clear();
        this.data.addAll(list);

        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, for loading further pages, and refreshes.
     */
    public void addData(List<CustomRoadInfo.DataEntity> list) {
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null || data.isEmpty() ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns Object, so getView casts the result back to DataEntity.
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
            view = mLayoutInflater.inflate(R.layout.item_custom_road, null, false);
            viewHolder = new ViewHolder();

            viewHolder.mTvTime = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.mTvRoadName = (MarqueeTextView) view.findViewById(R.id.tv_road_name);
            viewHolder.mTvRoadName.setInnerFocus(true);
            viewHolder.mIvSwitch = (ImageView) view.findViewById(R.id.iv_switch);
            viewHolder.mTvRoadTime = (TextView) view.findViewById(R.id.tv_road_time);
            viewHolder.mTvRoadKm = (TextView) view.findViewById(R.id.tv_road_km);
            viewHolder.mTvRoadPlace = (TextView) view.findViewById(R.id.tv_road_place);
            viewHolder.mLlForwardMap = (LinearLayout) view.findViewById(R.id.ll_forward_map);
            viewHolder.mRlEdit = (RelativeLayout) view.findViewById(R.id.rl_edit);
            viewHolder.mTvTimeDesc = (TextView) view.findViewById(R.id.tv_time_desc);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final CustomRoadInfo.DataEntity entity = (CustomRoadInfo.DataEntity) getItem(i);
        if (entity != null) {

            viewHolder.mTvTime.setText(entity.getPush_time());

            viewHolder.mTvRoadName.setText(entity.getRoad_start_name() + "-" + entity.getRoad_end_name());
            // is_push 1 means pushing is on. Any other value shows the off icon.
            if (entity.getIs_push() == 1) {
                viewHolder.mIvSwitch.setImageResource(R.drawable.road_custom_open);
            } else {
                viewHolder.mIvSwitch.setImageResource(R.drawable.road_custom_close);
            }
            // Both values default to 0. If duration fails to parse, distance is skipped too,
            // because it is parsed after duration inside the same try.
            long duration = 0;
            long distance = 0;
            try {
                // Duration arrives in seconds and is scaled to milliseconds for
                // Utils.formatDuring. For example "90" becomes 90000.
                duration = Long.valueOf(entity.getDuration()) * 1000;
                distance = Long.valueOf(entity.getDistance());
            } catch (Exception e) {

            }
            viewHolder.mTvRoadTime.setText(Utils.formatDuring(duration));
            // Distance is in metres and integer-divided, so "2500" shows as "2公里" and anything
            // under 1000 shows as "0公里".
            viewHolder.mTvRoadKm.setText((distance / 1000) + "公里");
            viewHolder.mTvRoadPlace.setText(entity.getRoad_path());

            // These are substring checks on the raw string. "1,2,3,4,5" is labelled as workdays
            // only when neither "6" nor "0" appears anywhere in it.
            if (!entity.getPush_week().contains("6") && !entity.getPush_week().contains("0") &&
                    entity.getPush_week().contains("1") && entity.getPush_week().contains("2") && entity.getPush_week().contains("3") && entity.getPush_week().contains("4") && entity.getPush_week().contains("5")) {
                viewHolder.mTvTimeDesc.setText("工作日");
            } else if (!entity.getPush_week().contains("1") && !entity.getPush_week().contains("2") && !entity.getPush_week().contains("3") && !entity.getPush_week().contains("4") && !entity.getPush_week().contains("5")){
                viewHolder.mTvTimeDesc.setText("周末");
            } else {
                // Otherwise each comma-separated code ("0" is Sunday, "1" to "6" are Monday to
                // Saturday) is mapped to its day name and joined with "、". Unknown codes are
                // skipped.
                String[] days = entity.getPush_week().split(",");
                String desc = "";
                for (String str : days) {
                    if (str.equals("1"))  { str = "周一"; desc = okDay(desc, str); }
                    else if (str.equals("2")) { str = "周二"; desc = okDay(desc, str); }
                    else if (str.equals("3")) { str = "周三"; desc = okDay(desc, str); }
                    else if (str.equals("4")) { str = "周四"; desc = okDay(desc, str); }
                    else if (str.equals("5")) { str = "周五"; desc = okDay(desc, str); }
                    else if (str.equals("6")) { str = "周六"; desc = okDay(desc, str); }
                    else if (str.equals("0")) { str = "周日"; desc = okDay(desc, str); }

                }
                // Drops the trailing separator left by okDay. For example, "1,3" builds "周一、周三、",
                // which becomes "周一、周三".
                viewHolder.mTvTimeDesc.setText(desc.substring(0, desc.length() - 1));
            }
        }

        // The click goes to the whole row. The keys must match those that TrafficOrderAMapActivity
        // reads.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (entity != null) {
                    Intent intent = new Intent(mContext, TrafficOrderAMapActivity.class);
                    intent.putExtra("KEY_START_LON_LAT", entity.getRoad_origin());
                    intent.putExtra("INTENT_END_LON_LAT", entity.getRoad_destination());
                    intent.putExtra("INTENT_START_ROAD_NAME", entity.getRoad_start_name());
                    intent.putExtra("INTENT_END_ROAD_NAME", entity.getRoad_end_name());
                    mContext.startActivity(intent);
                }

            }
        });

        // A final copy so the listener can reach the holder's switch view.
        final ViewHolder holder = viewHolder;
        viewHolder.mIvSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (entity != null) {
                    // The flag is flipped before the request; commitModify flips it back if the
                    // server reports failure. The icon itself only changes after a successful
                    // reply.
                    if (entity.getIs_push() == 1) {
                        entity.setIs_push(0);
                    } else {
                        entity.setIs_push(1);
                    }
                    commitModify(entity, holder.mIvSwitch);
                    // The loading dialog is shown here and dismissed in commitModify's callback,
                    // whatever the outcome.
                    if (isActivityExist()) {
                        LoadingDialog.getDialog((Activity) mContext).show();
                    }
                }
            }
        });

        viewHolder.mRlEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(entity != null){
                    // The first callback refreshes rows after an edit. The second reports whether
                    // the entry was deleted.
                    Dialog dialog = new ModifyCustomDialog(mContext, R.style.CustomDialog3, entity, new Callback<Boolean>() {
                        @Override
                        public boolean onData(Boolean data) {
                            notifyDataSetChanged();
                            return false;
                        }
                    }, new Callback<Boolean>() {
                        @Override
                        public boolean onData(Boolean deleted) {
                            // The entry is removed only when deletion succeeded and it is still
                            // listed. Any other case, including an entry already gone, shows the
                            // failure toast.
                            if (deleted && data.contains(entity)) {
                                data.remove(entity);
                                notifyDataSetChanged();
                                if(getCount() == 0 && isActivityExist()){
                                    CustomRoadMangerActivity con = (CustomRoadMangerActivity) mContext;
                                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.traffic_custom_empty_icon);
                                    // setCompoundDrawables draws using the drawable's own bounds,
                                    // so the bounds must be set first or the icon will not appear.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    con.mTvEmpty.setCompoundDrawables(null, drawable, null, null);
                                    con.mTvEmpty.setText(Html.fromHtml("暂无订制路况,<br/>请点击右上角<font color=#ee4949>+号</font>添加"));
                                }
                            }else{
                                MessageUtils.makeShortToast(mContext, "删除定制消息失败！");
                            }
                            return false;
                        }
                    });
                    dialog.show();

                }
            }
        });

        return view;
    }

    /**
     * Appends one day name followed by the "、" separator; getView trims the final separator.
     */
    private String okDay(String desc, String str) {
        desc = desc + str + "、";
        return desc;
    }

    /**
     * Sends the already-flipped entity. On success the given switch icon is updated to the new
     * state. On failure the flag is flipped back, so the entity again matches the icon that was
     * never changed.
     */
    private void commitModify(final CustomRoadInfo.DataEntity entity, final ImageView view) {
        CommonRequest.sendCommitModifyCustom(mContext, entity, new Callback<Boolean>() {
            @Override
            public boolean onData(Boolean data) {
                if (data) {

                    if (isActivityExist()) {
                        if (entity.getIs_push() == 1) {
                            view.setImageResource(R.drawable.road_custom_open);
                        } else {
                            view.setImageResource(R.drawable.road_custom_close);
                        }
                    }

                } else {
                    if (entity.getIs_push() == 1) {
                        entity.setIs_push(0);
                    } else {
                        entity.setIs_push(1);
                    }
                }
                if (isActivityExist()) {
                    LoadingDialog.getDialog((Activity) mContext).dismiss();
                }
                return false;
            }
        });
    }

    class ViewHolder {
        TextView mTvTime;
        MarqueeTextView mTvRoadName;
        ImageView mIvSwitch;
        TextView mTvRoadTime;
        TextView mTvRoadKm;
        TextView mTvRoadPlace;
        LinearLayout mLlForwardMap;
        RelativeLayout mRlEdit;
        TextView mTvTimeDesc;
    }

    /**
     * Casts the context to CustomRoadMangerActivity, which throws for any other context. The
     * method returns false when the context is null or that activity is finishing.
     */
    public boolean isActivityExist() {
        CustomRoadMangerActivity con = (CustomRoadMangerActivity) mContext;
        return con != null && !con.isFinishing();
    }
}
