/*
 * Edits the push time and push weekdays of one custom road entry, then saves or cancels it through
 * CommonRequest. onCreate wires the views and records the original time, then initData records the
 * original weekdays and fills the weekday grid. The time picker writes the chosen time straight
 * into the entry, and confirm writes the selected weekdays into it before sending. If the save
 * fails, both values are restored from the recorded copies. Back sends the entry's id through
 * sendCancleCustom and reports the outcome through cancleBack. Each request shows a loading dialog
 * until its callback runs, and then closes this dialog.
 */
package cn.welravia.external.trafficbroadcast.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.trafficbroadcast.adapter.WeekAdapter;
import cn.welravia.external.trafficbroadcast.entity.CustomRoadInfo;
import cn.welravia.external.trafficbroadcast.request.CommonRequest;
import cn.welravia.external.trafficbroadcast.util.Callback;
import cn.welravia.external.trafficbroadcast.view.wheelpicker.picker.TimePicker;
import cn.welravia.widget.LoadingDialog;

import com.example.external_trafficbroadcast.R;

import java.util.ArrayList;
import java.util.List;

public class ModifyCustomDialog extends Dialog {
    private Context mContext;
    private TextView mTvTime;
    private TextView mModifyTime;
    private GridView mGridView;
    private TextView mTvBack;
    private TextView mTvSure;
    private WeekAdapter mWeekAdapter;
    /**
     * The entry being edited. It is changed in place, so any holder of the same object sees edits
     * before the save result arrives.
     */
    private CustomRoadInfo.DataEntity mEntity;
    private Callback mCallback;
    
    /**
     * Copies of the push time and weekdays taken when the dialog is created. They are used to roll
     * the entry back when the save fails.
     */
    private String initTime;
    private String initWeek;
    private Callback cancleBack;

    /**
     * This constructor leaves cancleBack null, so the result of the back button is not reported to
     * anyone.
     */
    public ModifyCustomDialog(Context context, CustomRoadInfo.DataEntity entity, Callback callback) {
        super(context);
        this.mContext = context;
        this.mEntity = entity;
        this.mCallback = callback;
    }

    /**
     * Only this constructor sets cancleBack. The back-button handler skips cancleBack when it is
     * null.
     */
    public ModifyCustomDialog(Context context, int theme, CustomRoadInfo.DataEntity entity, Callback callback,Callback cancleBack) {
        super(context, theme);
        this.mContext = context;
        this.mEntity = entity;
        this.mCallback = callback;
        this.cancleBack=cancleBack;
    }

    /**
     * initView must run before initData, because initData sets the adapter on the grid view that
     * initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.dialog_custom_road_time);
        mTvTime = (TextView) findViewById(R.id.defaultTime);
        mModifyTime = (TextView) findViewById(R.id.editTime);
        mGridView = (GridView) findViewById(R.id.gridView);
        mTvBack = (TextView) findViewById(R.id.backTv);
        mTvSure = (TextView) findViewById(R.id.sureTv);
        if (mEntity != null) {
            mTvTime.setText(mEntity.getPush_time());
            initTime=mEntity.getPush_time();
        }
        mModifyTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimePicker(mEntity);
            }
        });
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
                LoadingDialog.getDialog((Activity) mContext).show();
                if (mEntity != null) {
                    // The id goes through its string form and Long.parseLong, so an id that is not
                    // a whole number throws NumberFormatException here.
                    CommonRequest.sendCancleCustom(mContext, Long.parseLong(String.valueOf(mEntity.getId())), new Callback<Boolean>() {
                        @Override
                        public boolean onData(Boolean data) {
                            // Both branches pass the request result on unchanged. Whatever the
                            // result, the loading dialog is then dismissed and this dialog closes.
                            if (data) {
                            	 if (cancleBack != null) cancleBack.onData(true);
                            } else {
                            	if (cancleBack != null) cancleBack.onData(false);
                            }
                            LoadingDialog.getDialog((Activity) mContext).dismiss();
                            dismiss();
                            return false;
                        }
                    });
                }
            }
        });
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                LoadingDialog.getDialog((Activity) mContext).show();
                if (mEntity != null) {
                    // The selected weekdays are copied into the entry before sending, so the
                    // request carries them together with any time chosen in the picker.
                    mEntity.setPush_week(mWeekAdapter.getSelectedPushWeek());
                    Log.e("35hwm", "mWeekAdapter.getSelectedPushWeek()=" + mWeekAdapter.getSelectedPushWeek());
                    CommonRequest.sendCommitModifyCustom(mContext, mEntity, new Callback<Boolean>() {
                        @Override
                        public boolean onData(Boolean data) {
                            // On success the caller gets true. On failure it gets false, and the
                            // entry's time and weekdays are restored from the snapshot, undoing
                            // both the picker edit and the weekday write. mCallback is called
                            // without a null check, so it must be non-null.
                            if (data) {
                                Toast.makeText(v.getContext(), "修改成功！", Toast.LENGTH_SHORT).show();
                                mCallback.onData(true);
                            } else {
                                Toast.makeText(v.getContext(), "修改失败！", Toast.LENGTH_SHORT).show();
                                mCallback.onData(false);
                                mEntity.setPush_time(initTime);
								mEntity.setPush_week(initWeek);
                            }
                            LoadingDialog.getDialog((Activity) mContext).dismiss();
                            dismiss();
                            return false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Weekday labels come from R.array.week. The entry's stored days are converted to the same
     * labels by getPushWeek, so the adapter can mark the matching cells. mEntity is dereferenced
     * directly here, so the dialog needs a non-null entry.
     */
    private void initData() {
        Resources res = mContext.getResources();
        String[] week = res.getStringArray(R.array.week);
        initWeek=mEntity.getPush_week();
        mWeekAdapter = new WeekAdapter(mContext, week, getPushWeek(mEntity));
        mGridView.setAdapter(mWeekAdapter);
    }

    /**
     * The stored time is split on ":" and its first two parts preset the picker; for example,
     * "08:30" presets hour "08" and minute "30". With no entry, the picker uses its own default. A
     * picked time is shown and written into the entry at once, before confirm is pressed.
     */
    public void onTimePicker(final CustomRoadInfo.DataEntity mEntity) {
        TimePicker picker;
        if (mEntity != null) {
            Log.e("35hwm", "mEntity.getPush_time()=" + mEntity.getPush_time());
            String[] time = mEntity.getPush_time().split(":");
            picker = new TimePicker((Activity) mContext, String.valueOf(time[0]), String.valueOf(time[1]));
        } else {
            picker = new TimePicker((Activity) mContext);
        }
        picker.setTopLineVisible(false);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                mTvTime.setText(hour + ":" + minute);
                mEntity.setPush_time(hour + ":" + minute);
            }
        });
        picker.show();
    }

    /**
     * Maps a comma-separated list of day numbers to labels: 1 to 6 become 周一 to 周六, 0 becomes 周日,
     * and any other token is kept as it is. For example, "1,3,0" gives [周一, 周三, 周日], and "5" gives
     * [周五]. A null entry gives an empty list.
     */
    public List<String> getPushWeek(CustomRoadInfo.DataEntity entity) {
        List<String> weekList = new ArrayList<String>();
        if (entity != null) {
            // A value with no comma is a single day, handled by the else branch with the same
            // mapping.
            if (entity.getPush_week().indexOf(",") >= 0) {
                String[] weekArray = entity.getPush_week().split(",");
                for (String str : weekArray) {
                    if (str.equals("1")) {
                        str = "周一";
                    } else if (str.equals("2")) {
                        str = "周二";
                    } else if (str.equals("3")) {
                        str = "周三";
                    } else if (str.equals("4")) {
                        str = "周四";
                    } else if (str.equals("5")) {
                        str = "周五";
                    } else if (str.equals("6")) {
                        str = "周六";
                    } else if (str.equals("0")) {
                        str = "周日";
                    }
                    weekList.add(str);
                }
            } else {
                String str = entity.getPush_week();
                if (str.equals("1")) {
                    str = "周一";
                } else if (str.equals("2")) {
                    str = "周二";
                } else if (str.equals("3")) {
                    str = "周三";
                } else if (str.equals("4")) {
                    str = "周四";
                } else if (str.equals("5")) {
                    str = "周五";
                } else if (str.equals("6")) {
                    str = "周六";
                } else if (str.equals("0")) {
                    str = "周日";
                }
                weekList.add(str);
            }
        }
        return weekList;
    }

}
