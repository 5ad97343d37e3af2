/*
 * Drives the first-run city picker. It shows the current city, either read from MenuMgr or found
 * by a LocationCityTask, above a list of provinces loaded by a GetCityTask. Tapping the current
 * city loads that city's menu through MenuBo; on success it opens PlatFormPageActivity and sets
 * the first-install guide flag. Tapping a province hands the ProvinceEntity to
 * CityListFirstActivity and closes this screen. initData, onResume and the location callback
 * switch between the locating, current-city and locating-failed layouts, and mCityCode, mCityName
 * and isBuild are shared between the location callback and the current-city click handler.
 */
package cn.welravia.wisdom.city;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.http.BaseResp;
import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.bo.MenuBo;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.CityEntity;
import cn.welravia.wisdom.entity.ProvinceEntity;
import cn.welravia.wisdom.resp.GetCityResp;
import cn.welravia.wisdom.resp.LocationResp;
import cn.welravia.wisdom.resp.MenuResp;
import cn.welravia.wisdom.task.GetCityTask;
import cn.welravia.wisdom.task.LocationCityTask;
import cn.welravia.wisdom.task.MenuCompleteTask;
import cn.welravia.wisdom.utils.MenuUtil;
import cn.welravia.wisdom.utils.TopUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>功能：</b>第一次安装时选择省Activity<br>
 */
public class ProvinceListFirstActivity extends WisdomActivity
{

    /**
     * Singleton used both to read the stored city name and code and, in getCity, the code for the
     * province query.
     */
    private final MenuMgr mMenuMgr = MenuMgr.getInstance();

    private LinearLayout mLocationLoading;

    private LinearLayout mCurrentCityLayout;

    private LinearLayout mLocationLoadingFail;

    private ImageView mMoreImg;

    private TextView mCurrentCityName;

    private TextView mBuildCity;

    private ListView mProvinceListview;

    private ProvinceAdapter mProvinceAdapter;

    /**
     * Backing list for ProvinceAdapter, refilled in place by GetCityCallBack and read by position
     * in both the adapter and the item click listener, so its order must match the rows shown.
     */
    private List<ProvinceEntity> mProvinceData = new ArrayList<ProvinceEntity>();

    private String mCityName;

    /**
     * Assigned only by the location callback, so it stays null when a stored city name skipped
     * locating; the current-city click then falls back to MenuUtil's code.
     */
    private String mCityCode;

    /**
     * Is_build value taken from the located CityEntity; it is consulted only on the current-city
     * click, and only when the located code is used.
     */
    private String isBuild;

    private TextView mCityDataLoading;

    public void setCityName(String cityName)
    {
        mCurrentCityName.setText(cityName);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The stored name is re-read on every resume. When one exists, the current-city layout
        // replaces both the locating and failure layouts and the more arrow is hidden. An empty
        // name leaves whatever layout initData or the location callback set.
        mCityName = mMenuMgr.getCityName(mContext);
        if (!StringUtil.isEmpty(mCityName))
        {
            setCityName(mCityName);
            mLocationLoading.setVisibility(View.GONE);
            mCurrentCityLayout.setVisibility(View.VISIBLE);
            mLocationLoadingFail.setVisibility(View.GONE);
            mMoreImg.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initComponents()
    {
        mMoreImg = (ImageView) findViewById(R.id.more);
        mLocationLoading = (LinearLayout) findViewById(R.id.loction_loading);
        mCurrentCityLayout = (LinearLayout) findViewById(R.id.current_city);
        mLocationLoadingFail = (LinearLayout) findViewById(R.id.loction_loading_fail);
        mCurrentCityLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The located code is used only when it is present and not "1". Otherwise,
                // including when locating never ran or failed, the code from MenuUtil is used and
                // isBuild is not checked.
                if (!StringUtil.isEmpty(mCityCode) && !"1".equals(mCityCode))
                {
                    // A non-empty isBuild blocks the switch and only shows a toast; no progress
                    // bar is shown in that case.
                    if (StringUtil.isEmpty(isBuild))
                    {
                        showProgressBar();
                        cityChange(mCityCode);
                    }
                    else
                    {
                        Toast.makeText(mContext, R.string.city_buiding,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    String cityCode = MenuUtil.getCityCode(mContext);
                    showProgressBar();
                    cityChange(cityCode);
                }
            }
        });
        mProvinceListview = (ListView) findViewById(R.id.province_listview);
        mProvinceListview
                .setOnItemClickListener(new OnProvinceItemClickListener());
        mProvinceAdapter = new ProvinceAdapter(this);
        mProvinceListview.setAdapter(mProvinceAdapter);
        mCurrentCityName = (TextView) findViewById(R.id.city_current_name);
        mBuildCity = (TextView) findViewById(R.id.buildcity);
        mCityDataLoading = (TextView) findViewById(R.id.city_data_loading);
        // Retry path: after an unsuccessful fetch the loading text stays visible with a failure
        // message, and tapping it runs getCity again.
        mCityDataLoading.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getCity();
            }
        });

    }

    @Override
    protected void initData()
    {
        // Starts in the locating state; onResume or the location callback later replace it.
        mLocationLoading.setVisibility(View.VISIBLE);
        mCurrentCityLayout.setVisibility(View.GONE);
        mLocationLoadingFail.setVisibility(View.GONE);

        mCityName = mMenuMgr.getCityName(mContext);
        // Locating runs only when no city name is stored. The name, possibly empty, is shown right
        // away and is replaced when the location result arrives.
        if (StringUtil.isEmpty(mCityName))
        {
            startLocation();
        }
        setCityName(mCityName);
        setReturnBtnEnable(false);
        // The province list loads alongside locating, not after it.
        getCity();
    }

    private void startLocation()
    {
        LocationCityTask task = new LocationCityTask(new GetCitycodeCallback(),
                mContext);
        task.execute();
    }

    class GetCitycodeCallback implements HttpCallBack<LocationResp>
    {
        @Override
        public void call(LocationResp resp)
        {
            // On success the code, name and build state go into the shared fields read by the
            // current-city click. alertMsg overwrites mBuildCity's text only when non-empty, so an
            // empty message leaves the existing text in place.
            if (resp.isSuccess())
            {
                CityEntity entity = resp.getCityEntity();

                mCityCode = entity.getCitycode();
                mCityName = entity.getCityname();
                isBuild = entity.getIs_build();
                String alertMsg = entity.getAlterMsg();

                setCityName(mCityName);
                if (!StringUtil.isEmpty(alertMsg))
                {
                    mBuildCity.setText(alertMsg);
                }
                mLocationLoadingFail.setVisibility(View.GONE);
                mLocationLoading.setVisibility(View.GONE);
                mCurrentCityLayout.setVisibility(View.VISIBLE);

            }
            else
            {
                // On failure the failed layout is shown and the shared fields keep their previous
                // values.
                mLocationLoadingFail.setVisibility(View.VISIBLE);
                mLocationLoading.setVisibility(View.GONE);
                mCurrentCityLayout.setVisibility(View.GONE);
            }
        }
    }

    private void getCity()
    {
        // The province code is the first two characters of the stored city code; for example
        // "3301" gives "33". With no stored code, an empty string is sent.
        String cityCode = MenuMgr.getInstance().getCityCode(mContext);
        String provinceCode = "";
        if (!StringUtil.isEmpty(cityCode))
        {
            provinceCode = cityCode.substring(0, 2);
        }
        GetCityTask task = new GetCityTask(new GetCityCallBack(), provinceCode);
        task.execute();
    }

    class GetCityCallBack implements HttpCallBack<BaseResp>
    {
        @Override
        public void call(BaseResp response)
        {

            GetCityResp resp = (GetCityResp) response;
            if (resp.isSuccess())
            {
                // Clearing before adding makes a retried load replace the rows rather than append
                // to them. The loading text is hidden only on success.
                mProvinceData.clear();
                mProvinceData.addAll(resp.getProvinces());
                mProvinceAdapter.notifyDataSetChanged();
                mCityDataLoading.setVisibility(View.GONE);
            }
            else
            {
                mCityDataLoading.setText("加载失败，点击重新加载。");
            }

        }
    }

    class OnProvinceItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            // position indexes mProvinceData directly, the same list the adapter reads. finish()
            // removes this screen, so going back from the city list does not return here.
            ProvinceEntity pro = mProvinceData.get(position);
            Intent intent = new Intent(mContext, CityListFirstActivity.class);
            intent.putExtra("province_entity", pro);
            startActivity(intent);
            finish();
        }
    }

    class ProvinceAdapter extends BaseAdapter
    {

        private LayoutInflater mInflater;

        public ProvinceAdapter(Context context)
        {
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return mProvinceData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return mProvinceData.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                convertView = mInflater.inflate(
                        R.layout.listview_item_province, parent, false);

                TextView title = (TextView) convertView
                        .findViewById(R.id.city_item_name);
                convertView.setTag(title);
            }

            // The row background follows the row's place so the list reads as one grouped block. A
            // single province gets the guest background. Otherwise row 0 gets the top background
            // with 5px side padding, the last row the bottom one, and rows in between the center
            // one. For three provinces: 0 fav, 1 center, 2 share.
            if (mProvinceData.size() == 1)
            {
                convertView.setBackgroundResource(R.drawable.person_center_guest_bg);
            }
            else if (position == 0)
            {
                convertView.setBackgroundResource(R.drawable.person_center_fav_bg);
                convertView.setPadding(5, 0, 5, 0);
            }
            else if (mProvinceData.size() == position + 1)
            {
                convertView.setBackgroundResource(R.drawable.person_center_share_bg);
            }
            else
            {
                convertView.setBackgroundResource(R.drawable.setting_category_center);
            }

            // The tag holds the title view stored when the row was inflated; findViewById is the
            // fallback for a view without that tag.
            TextView title = (TextView) convertView.getTag();
            if (title == null)
            {
                title = (TextView) convertView.findViewById(R.id.city_item_name);
            }

            String itemName = mProvinceData.get(position).getProvinceName();
            title.setText(itemName);
            return convertView;
        }

    }

    public void cityChange(String cityCode)
    {
        // The callback runs when the menu load ends. Success opens the platform page, closes this
        // screen and then sets the guide flag. Failure only shows a network error toast.
        MenuBo menuBo = new MenuBo(mContext, new HttpCallBack<MenuResp>()
        {
            @Override
            public void call(MenuResp response)
            {
                if (response.isSuccess())
                {
                    Intent intent = new Intent(mContext,
                            PlatFormPageActivity.class);
                    startActivity(intent);
                    finish();
                    afterShowNewBieGuid();
                }
                else
                {
                    Toast.makeText(mContext,
                            getString(R.string.network_error), Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
        // Each progress description reported during the menu load is shown through
        // updateProgressTip while the progress bar is up.
        menuBo.startGetMenu(new MenuCompleteTask.MenuProgress()
        {
            @Override
            public void progress(String progressDesc)
            {
                updateProgressTip(progressDesc);
            }
        }, cityCode);
    }

    /**
     * 安装后第一次换页引导，标记新版本引导页已经显示过<br>
     */
    private void afterShowNewBieGuid()
    {
        // Stores TRUE under k_first_install_newbie_guid; it is called only after a successful city
        // switch.
        SharedPreferencesUtil.setBoolean(mContext,
                "k_first_install_newbie_guid", Boolean.TRUE);
    }

    @Override
    protected int getMainContentViewId()
    {
        return R.layout.act_province_list_first;
    }

    @Override
    protected Class<?> getResouceClass()
    {
        return R.class;
    }

    @Override
    protected void setCustomTitleTop()
    {
        TopUtil.updateTitle(this, R.id.top_title, R.string.city_change);
    }

}
