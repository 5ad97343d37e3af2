/*
 * Shows the stored traffic-violation records for one car and opens a detail screen for a tapped
 * record. initData reads the car number, type and last-4 code from the launching Intent, asks
 * WzCarInfoBo to query them and shows a progress dialog. When RefreshCallBack receives a
 * successful response with a non-empty car number, that number replaces carNo and is displayed.
 * parseToWzCarRefresh then fills wzcarInfoList from local storage, and refreshListView binds or
 * refreshes the list. The adapter and the item click handler both read the same wzcarInfoList, so
 * row positions map directly onto list indices.
 */
package cn.welravia.wisdom.city.breakrules;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.breakrules.adapter.WZCarDescriptionAdapter;
import cn.welravia.wisdom.city.breakrules.bo.WzCarInfoBo;
import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;
import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity.WzCarDetail;
import cn.welravia.wisdom.city.breakrules.resp.QueryWzCarResp;
import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.city.sqlite.service.WzCarInfoService;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.entity.WzCarEntity;
import cn.welravia.wisdom.entity.WzCarEntity.WzCarItem;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class BreakRuleDetailActivity extends WisdomCityActivity implements
        OnItemClickListener {
    private ListView mWzDetailListView;
    /**
     * Passed to the adapter when it is first created and afterwards only appended to, so later
     * refreshes call notifyDataSetChanged instead of handing over a new list.
     */
    private List<WzCarDetail> wzcarInfoList = new ArrayList<WzCarDetail>(1);
    private WZCarDescriptionAdapter mDescriptionAdapter;
    /**
     * Serves as the enclosing instance for each inner WzCarDetail and collects the car summary:
     * last-4 code, type, detail list and new-record count.
     */
    private WZCarDBEntity mCarRefresh = new WZCarDBEntity();
    private ProgressDialog mprogressDialog;
    private WzCarInfoBo mWzCarInfoBo;
    private TextView mWzCarNo;
    private TextView mUpdateTime;
    private RelativeLayout mRelativeLayout;
    private String carNo;

    /**
     * The first call creates the adapter and binds it to the ListView. Later calls only notify it,
     * which relies on wzcarInfoList still being the same object.
     */
    private void refreshListView() {
        if (mDescriptionAdapter == null) {
            mDescriptionAdapter = new WZCarDescriptionAdapter(mContext, wzcarInfoList);
            mWzDetailListView.setAdapter(mDescriptionAdapter);
        } else {
            mDescriptionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_wz_description_list;
    }

    @Override
    protected Class<?> getResouceClass() {
        return null;
    }

    @Override
    protected void initComponents() {
        mWzDetailListView = (ListView) findViewById(R.id.break_rules_list);
        mWzDetailListView.setOnItemClickListener(this);
        mWzCarNo = (TextView) findViewById(R.id.wz_car_no);
        mUpdateTime = (TextView) findViewById(R.id.update_time);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.wz_no_detail_line);
    }

    @Override
    protected void initData() {
        TopUtil.updateTitle(mActivity, R.id.top_title, R.string.wz_title);

        mprogressDialog = new ProgressDialog(mActivity);
        mUpdateTime.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
        mWzCarInfoBo = new WzCarInfoBo(mContext, new RefreshCallBack());
        Intent intent = getIntent();
        carNo = intent.getStringExtra("carNo");
        String carType = intent.getStringExtra("carType");
        String carLast4Code = intent.getStringExtra("carLast4Code");

        // The request uses the carNo from the Intent. The callback may replace carNo with the
        // server's car number before the local lookup.
        mWzCarInfoBo.getWzCarInfos(carNo, carType, carLast4Code);
        mprogressDialog.setMessage("正在加载中,请稍等...");
        mprogressDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, WzDetailActivity.class);
        // The position is used as an index into wzcarInfoList, which is valid because that list is
        // what backs the adapter's rows.
        intent.putExtra("mDetail", wzcarInfoList.get(position));
        this.startActivity(intent);
    }

    /**
     * Builds the detail list from the locally stored violation records of the current car.
     */
    public void parseToWzCarRefresh() {
        // Records are read from the local store by carNo, not from the response entity. The
        // response only triggers this step and supplies the car number.
        List<WzCarInfo> list = WzCarInfoService.getInstance(mContext).findByCarNo(carNo);
        WzCarInfo wzCarInfo = null;
        // Counts records whose isNew flag is 1. For example, three stored records with two flagged
        // give setIsNew(2).
        int isRefresh = 0;
        // With a null list the loop runs zero times, so the list stays empty and the isNew count
        // stays 0.
        for (int i = 0; list != null && i < list.size(); i++) {
            WzCarDetail wzCarDetail = mCarRefresh.new WzCarDetail();
            wzCarInfo = list.get(i);
            WzCarItem wzCarItem = JsonUtil.toObject(wzCarInfo.getWzCarItem(),
                    WzCarItem.class);

            if (wzCarItem != null) {
                wzCarDetail.setFineMonery(wzCarItem.getFkje());
                wzCarDetail.setWzAction(wzCarItem.getWfxx());
                wzCarDetail.setWzAddress(wzCarItem.getWzAddress());
                wzCarDetail.setWzPoints(wzCarItem.getKfz());
                wzCarDetail.setWzTime(wzCarItem.getWzTime());
                wzCarDetail.setInsertTime(wzCarInfo.getInsertDate());
                wzCarDetail.setWzBh(wzCarItem.getWfdm().trim());
                wzCarDetail.setWzTzSh(wzCarItem.getWztzdh().trim());

                if (wzCarInfo.getIsNew() == 1) {
                    isRefresh++;
                    wzCarDetail.setIsNewWZ(1);
                }

                wzcarInfoList.add(wzCarDetail);
            } else {
                mRelativeLayout.setVisibility(View.VISIBLE);
                mWzDetailListView.setVisibility(View.GONE);
            }
        }
        // If nothing is stored for carNo (the store then returns null), wzCarInfo is still null
        // here and the car fields are not set; otherwise they come from the last stored record.
        if (wzCarInfo != null) {
            // These fields come from the last record the loop visited, whether or not its JSON
            // parsed.
            mCarRefresh.setCarLast4Code(wzCarInfo.getCarLast4Code());
            mCarRefresh.setCarType(wzCarInfo.getCarType());
        }
        mCarRefresh.setWzCarInfoList(wzcarInfoList);
        mCarRefresh.setIsNew(isRefresh);

    }

    /**
     * An inner class, so it can update the outer activity's fields and views directly from the
     * response.
     */
    class RefreshCallBack implements HttpCallBack<QueryWzCarResp> {

        @Override
        public void call(QueryWzCarResp resp) {
            // The dialog is cancelled on every call, whether the response succeeds or fails.
            mprogressDialog.cancel();
            if (resp.isSuccess()) {
                WzCarEntity entity = resp.getEntity();
                if (entity != null) {
                    // An empty car number leaves the screen without a car number or list, with
                    // only the dialog dismissed.
                    if (!StringUtil.isEmpty(entity.getCarNo())) {
                        carNo = entity.getCarNo();
                        mWzCarNo.setText(carNo);
                        parseToWzCarRefresh();
                        refreshListView();
                    }
                }

            } else {
                // On failure only the response description is shown, and the list is left
                // unchanged.
                Toast.makeText(mContext, resp.getDesc(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void progress(Object... values) {
        }

        @Override
        public void onNetWorkError() {
        }

    }
}
