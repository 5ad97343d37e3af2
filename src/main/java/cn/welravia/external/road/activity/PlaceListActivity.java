/*
 * Shows a city's districts as a two-level expandable list, with districts as groups and their
 * addresses as children, and returns the chosen address to the screen that opened it. The district
 * list comes from a CityListEntity in the launching intent. If that entity has no list, it is
 * fetched by city code through PlaceTask, and PlaceListCallback fills the list when the response
 * arrives. placeListGroup is the state shared by initData, the callback, expandListView and the
 * child-click listener. Tapping an address parses its coordinates, puts them into a result intent
 * with the place name and the default URL, and finishes the activity.
 */
package cn.welravia.external.road.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.external.road.R;
import cn.welravia.external.road.adapter.PlaceInfoAdapter;
import cn.welravia.external.road.entity.CityListEntity;
import cn.welravia.external.road.resp.PlaceResp;
import cn.welravia.external.road.task.PlaceTask;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

import java.util.List;

/**
 * 类功能描述:区域选择Activity
 *
 */
public class PlaceListActivity extends BaseActivity {

    /**
     * 日志标记
     **/
    private final static String TAG = "PlaceListActivity";
    /** 进度对话框 */
    private ProgressDialog mProgress;
    /** 对象 城市信息列表 的实体类 **/
    private CityListEntity cityListEntity;
    /** 区域列表的实体类 **/
    private CityListEntity.CityEntity cityEntity;
    /** 区域对应地址列表 **/
    private List<CityListEntity.PlaceEntity> placeListGroup;
    /** 数据适配器 **/
    private PlaceInfoAdapter myAdapter;
    /** ExpandableList控件 **/
    private ExpandableListView expandableListView;
    /** 返回按钮 **/
    private ImageView returnBtn;
    /** 区域切换按钮 **/
    private ImageView mBtnChangePlace;
    /** 系统默认的URL **/
    private String defaultUrl = "";
    /** 城市编码 **/
    private String cityCode = "";
    /** 纬度 **/
    private double latitude = 0;
    /** 经度 **/
    private double longtitude = 0;

    /**
     * 二级级联菜单事件监听
     */
    private ExpandableListView.OnChildClickListener onExpandChildListener = new ExpandableListView.OnChildClickListener() {
        // Returning true marks the click as handled. Returning false only happens when the
        // coordinates cannot be parsed.
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // 检查网络情况
            if (!CommonUtils.isNetConnectionAvailable(mContext)) {
                // Without a network connection the click is consumed and the screen stays open, so
                // the user can retry.
                Toast.makeText(mContext, "网络异常，请检查网络连接", Toast.LENGTH_SHORT).show();
                return true;
            }
            // The group and child positions index directly into placeListGroup and the group's
            // address list, so the adapter must show the same lists in the same order.
            CityListEntity.PlaceEntity groupEntity = placeListGroup.get(groupPosition);
            if (null != groupEntity) {
                List<CityListEntity.AddressEntity> addressList = groupEntity.getAddresslist();
                if (null != addressList) {
                    CityListEntity.AddressEntity items = addressList.get(childPosition);
                    String place;
                    try {
                        // Double.parseDouble throws NullPointerException for null and
                        // NumberFormatException for text such as "abc", and the catch below takes
                        // both. For example, "31.2" and "121.5" give latitude 31.2 and longitude
                        // 121.5.
                        latitude = Double.parseDouble(items.getLocationLatitude());
                        longtitude = Double.parseDouble(items.getLocationLongitude());
                        place = items.getLocationName();
                    } catch (Exception e) {
                        Log.d(TAG, "获取经纬度失败");
                        return false;
                    }
                    Intent mapIntent = new Intent(PlaceListActivity.this, RoadConditionActivity.class);
                    mapIntent.putExtra("lat", latitude);
                    mapIntent.putExtra("lon", longtitude);
                    mapIntent.putExtra("place", place);
                    mapIntent.putExtra("defaultUrl", defaultUrl);
                    // 设置返回值
                    PlaceListActivity.this.setResult(RESULT_OK, mapIntent);
                    PlaceListActivity.this.finish();
                }
            }
            return true;
        }
    };

    /**
     * 关闭进度对话框
     */
    private void dismissProgress() {
        // Nulling the field makes the next showProgress build a fresh dialog.
        if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    /**
     * 显示进度对话框
     */
    private void showProgress() {
        // The dialog is created lazily once and then reused by later calls.
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setMessage(getString(R.string.road_loadmessage));
        }
        mProgress.show();
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.road_list;
    }

    @Override
    protected void initComponents() {
        expandableListView = (ExpandableListView) findViewById(R.id.myExpandableLiseView);
        returnBtn = (ImageView) findViewById(R.id.return_button);

        mBtnChangePlace = (ImageView) findViewById(R.id.btn_place);
        // The place-switch button shares the layout with the road-condition screen but is hidden
        // here, since this screen is the place selection itself.
        mBtnChangePlace.setVisibility(View.GONE);

        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back this way never calls setResult, so the caller gets RESULT_CANCELED
                // and keeps its current map.
                onBackPressed();
            }
        });

        myAdapter = new PlaceInfoAdapter(mContext);
        expandableListView.setAdapter(myAdapter);
    }

    /**
     * 展开模板左侧列表
     */
    public void expandListView() {
        // On the fetch path this first runs while placeListGroup is still null. The callback calls
        // it again once the list arrives.
        myAdapter.addData(placeListGroup);// 填充列表的项目名称
        myAdapter.notifyDataSetChanged();// 更新列表
        // 展开ExpandableList控件会用到的一个方法
        for (int i = 0; i < myAdapter.getGroupCount(); i++) {
            // 判断哪一个模板有子项
            if (myAdapter.getChildrenCount(i) > 0) {
                // 展开模板
                expandableListView.expandGroup(i);
            }
        }
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The entity is absent when the caller has not loaded the city list yet, which leaves it
        // null.
        cityListEntity = (CityListEntity) intent.getSerializableExtra("entity");
        defaultUrl = intent.getStringExtra("defaultUrl");

        cityCode = intent.getStringExtra("cityCode");// 城市编码
        // 如果前面页面传入的区域列表不为null
        if (cityListEntity != null) {
            cityEntity = cityListEntity.getList();
            // 判断实体类是否为null
            if (cityEntity != null) {
                placeListGroup = cityEntity.getArrondissementNameMap();// 获取区域集合

            } else {
                // 显示遮罩动画
                showProgress();
                // The callback runs later and fills placeListGroup, so expandListView below still
                // sees no data on this path.
                PlaceTask task = new PlaceTask(new PlaceListCallback(), getApplicationContext());
                task.setParams(cityCode);
                task.execute();
            }
        }
        expandListView();// 展开
        // 0x00000000 is fully transparent ARGB, so no colour shows behind the list while it
        // scrolls.
        expandableListView.setCacheColorHint(0x00000000);
        // 设置模板不要默认的那个图标
        expandableListView.setGroupIndicator(new ColorDrawable(0x00000000));
        expandableListView.setOnChildClickListener(onExpandChildListener);
    }

    /**
     * 
     * 类功能描述: 区域列表异步请求回调
     * 
     */
    public class PlaceListCallback implements HttpCallBack<PlaceResp> {

        @Override
        public void progress(Object... values) {
        }

        @Override
        public void call(PlaceResp pResp) {

            // The dialog is closed first so it disappears on every outcome. All three failure
            // branches below show the same toast.
            dismissProgress();
            if (pResp.isSuccess()) {

                // 获取返回的实体类
                cityListEntity = pResp.getCityListEntity();
                // 判断返回的实体类是否为null
                if (cityListEntity != null) {
                    // 获取城市列表信息
                    cityEntity = cityListEntity.getList();
                    // 判断城市列表是否为null
                    if (cityEntity != null) {
                        // 获取城市对应区域列表
                        placeListGroup = cityEntity.getArrondissementNameMap();
                        // The list is refreshed and every group that has addresses is expanded.
                        expandListView();
                    } else {
                        Toast.makeText(mContext, getString(R.string.road_place_list_fail), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(mContext, getString(R.string.road_place_list_fail), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(mContext, getString(R.string.road_place_list_fail), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onNetWorkError() {
        }

    }

    @Override
    protected Class<?> getResouceClass() {
        return null;
    }

}
