/*
 * Lists the user's cars with their traffic violations, queries a car by number, type and
 * four-character code, and removes a car through a long-press context menu. Stored rows come back
 * from WzCarInfoBo.refreshCar into GetDBCallBack, which passes them to parseToWzCarRefresh. That
 * method groups them per car into mCarRefreshList, which the list adapter shows. On the first load
 * each car is then queried over the network one at a time: each answer lands in RefreshCallBack,
 * which requests the next car and reloads storage after the last one. The fields countCarNum,
 * refreshFlag, isRefresh and isWidgetInto decide which path an answer takes.
 */
package cn.welravia.wisdom.city.breakrules;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.breakrules.adapter.WzCarListViewAdapter;
import cn.welravia.wisdom.city.breakrules.bo.WzCarInfoBo;
import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;
import cn.welravia.wisdom.city.breakrules.resp.QueryWzCarResp;
import cn.welravia.wisdom.city.breakrules.resp.WZCarDBResp;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.entity.WzCarTypeEntry;
import cn.welravia.wisdom.city.push.PushMsgBo;
import cn.welravia.wisdom.city.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.city.sqlite.service.WzCarInfoService;
import cn.welravia.wisdom.city.utils.XmlParser;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.entity.WzCarEntity;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.JsonUtil;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 在线交通违章查询
 */
public class BreakRulesActivity extends WisdomCityActivity implements
        AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Preference key under which onItemLongClick saves the pressed row index as a string;
     * onCreateContextMenu and onContextItemSelected read it back to find the target car.
     */
    public static final String K_WZCAR_ENTRY = "k_wzcar_entry";

    private WzCarListViewAdapter mListAdapter;
    private Button mAddCarBtn;
    private RelativeLayout mAddNewCarLayout; // 添加车辆
    private EditText mCarNumber, mCarLast4;
    /**
     * Loaded in initData and passed to CommonUtils.showErrorByEditText when a search input fails
     * validation.
     */
    private Animation mShake;
    private ListView wzCarNoListView;
    private TextView mCarNumberText;
    private Button search;
    private ProgressBar mBtnSearchStatusProgress;
    private ProgressBar mBtnRefreshStatusProgress;
    private Button mCarTypeSpinner;
    private LinearLayout noWzDate;
    /**
     * Created in initComponents; getWzCarInfos is called without a callback, so the
     * RefreshCallBack given at construction handles its answers.
     */
    private WzCarInfoBo mWzCarInfoBo;
    /**
     * Raw stored rows from the last database load; one car number can span several rows, so
     * getCarNo de-duplicates them and parseToWzCarRefresh groups them.
     */
    private List<WzCarInfo> mCarEntry = new ArrayList<WzCarInfo>(1);
    /**
     * Number of cars answered so far in the sequential refresh, and also the index of the next car
     * to request; it resets to 0 when a round ends or an answer has no car number.
     */
    private int countCarNum = 0;
    /**
     * Starts at 0; while it is 0, each database reload in GetDBCallBack starts a new network
     * refresh, so it is set to 1 when a round finishes or a search starts.
     */
    private int refreshFlag = 0;
    /**
     * One entry per distinct car, in getCarNo order; the adapter is built on this list object and
     * afterwards only notified, so the list is cleared and refilled in place.
     */
    private List<WZCarDBEntity> mCarRefreshList = new ArrayList<WZCarDBEntity>(
            1);
    /**
     * Set to 1 by the first search and not reset here, so from then on RefreshCallBack handles
     * every answer as a single-car search.
     */
    private int isRefresh = 0;
    /**
     * Parallel arrays filled by initCarTypeSpinner; the index in position picks both the name
     * shown and the code sent with a search.
     */
    private String[] carTypeCodes;
    private String[] carTypeNames;
    private List<WzCarTypeEntry> mCarTypeList = new ArrayList<WzCarTypeEntry>(1);

    /**
     * Index of the type chosen in the dialog; it starts at the first type, which is also the
     * initial button text.
     */
    private int position = 0;

    /**
     * Formatted time of the last successful network answer; parseToWzCarRefresh copies it into
     * each car entity, and it stays null until getNowTime has run.
     */
    private String updateTime;

    /**
     * True when the is_widget extra is set; GetDBCallBack then skips the sequential refresh, and
     * RefreshCallBack reloads storage after any answer.
     */
    private boolean isWidgetInto;

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_wzcarlist;
    }

    @Override
    protected Class<?> getResouceClass() {
        return R.class;
    }

    private void deliverData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null && bundle.containsKey("ADD_NEW_CAR")) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deliverData();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Flips the add-car panel; initData calls performClick once, so the panel's visibility is
        // inverted at startup.
        if (viewId == R.id.btn_jt_add) {
            // 添加车辆
            mAddNewCarLayout
                    .setVisibility(mAddNewCarLayout.getVisibility() == View.VISIBLE ? View.GONE
                            : View.VISIBLE);
        } else if (viewId == R.id.car_type_spinner) {
            if (mCarTypeList != null) {
                // Choosing row which updates the button text and position, and
                // OnSearchClickListener then sends carTypeCodes[position].
                new AlertDialog.Builder(mActivity)
                        .setTitle("选择车辆类型")
                        .setItems(
                                carTypeNames,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        mCarTypeSpinner.setText(carTypeNames[which]);
                                        position = which;
                                    }
                                }).show();

            }
        }

    }

    @Override
    protected void initComponents() {
        mAddCarBtn = (Button) findViewById(R.id.btn_jt_add);
        mAddCarBtn.setOnClickListener(this);
        mCarNumberText = (TextView) findViewById(R.id.car_numbers);
        wzCarNoListView = (ListView) findViewById(R.id.listview);
        wzCarNoListView.setOnItemLongClickListener(this);
        wzCarNoListView.setOnCreateContextMenuListener(this);
        wzCarNoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int itemPosition,
                    long id) {
                // itemPosition indexes mCarRefreshList directly, because the adapter is built on
                // that list.
                WZCarDBEntity mWzCar = mCarRefreshList.get(itemPosition);
                // Only cars with at least one grouped violation open the detail list; a car with
                // none shows a toast instead.
                if (mWzCar.getWzCarInfoList().size() > 0) {
                    Intent intent = new Intent(BreakRulesActivity.this,
                            WZDescrptionActivity.class);
                    intent.putExtra("mWzCar", mWzCar);
                    intent.putExtra("position", Integer.toString(itemPosition));
                    intent.putExtra("k_return_title", getResources()
                            .getString(R.string.wz_title));
                    // Request code 0 is what onActivityResult matches in order to clear this car's
                    // new-violation mark.
                    startActivityForResult(intent, 0);
                } else {
                    Toast.makeText(mContext, "该车辆无违章信息",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        mAddNewCarLayout = (RelativeLayout) findViewById(R.id.add_new_car);
        mCarTypeSpinner = (Button) findViewById(R.id.car_type_spinner);
        mCarTypeSpinner.setOnClickListener(this);
        search = (Button) findViewById(R.id.car_btn_search);
        search.setOnClickListener(new OnSearchClickListener());
        mCarNumber = (EditText) findViewById(R.id.car_number);
        mCarLast4 = (EditText) findViewById(R.id.car_last_4);
        noWzDate = (LinearLayout) findViewById(R.id.no_data);
        mBtnSearchStatusProgress = (ProgressBar) findViewById(R.id.car_search_status);
        mBtnRefreshStatusProgress = (ProgressBar) findViewById(R.id.top_refresh);
        mWzCarInfoBo = new WzCarInfoBo(mActivity, new RefreshCallBack());
    }

    @Override
    protected void initData() {
        // Must run before the type button is used, because the dialog and the search both read the
        // arrays it fills.
        initCarTypeSpinner();
        TopUtil.updateTitle(mActivity, R.id.top_title, R.string.wz_title);
        // 动画效果
        mShake = AnimationUtils.loadAnimation(mActivity, R.anim.shake);
        // The answer arrives in GetDBCallBack, which fills the list and, on the first load, starts
        // the network refresh.
        mWzCarInfoBo.refreshCar(new GetDBCallBack());
        mAddCarBtn.performClick();
        String cityCode = MenuMgr.getInstance().getCityCode(mContext);
        // Prefills the car number with text chosen by the current city code; the next lines put
        // the cursor after it so typing continues from there.
        mCarNumber.setText(XmlParser.getCarTypeByCitycode(mContext, cityCode));
        String carNumText = mCarNumber.getText().toString().trim();
        mCarNumber.setSelection(carNumText.length());

        // 推送处理
        PushMsgBo mPushMsgBo = new PushMsgBo(mActivity);
        mPushMsgBo.pushFeedback("7");

        // 是否在widget中点进来的
        isWidgetInto = getIntent().getBooleanExtra("is_widget", false);
    }

    /**
     * 初始化车辆类型下拉控件
     */
    private void initCarTypeSpinner() {
        loadCarType();
        // An empty type list gives size 0, and carTypeNames[0] below then throws, so at least one
        // type must load.
        int size = mCarTypeList.size();
        carTypeNames = new String[size];
        carTypeCodes = new String[size];
        for (int i = 0; i < size; i++) {
            carTypeNames[i] = mCarTypeList.get(i).getTypeName();
            carTypeCodes[i] = mCarTypeList.get(i).getTypeCode();
        }
        mCarTypeSpinner.setText(carTypeNames[0]);
    }

    /*
     * 加载车辆类型数据
     */
    private void loadCarType() {
        // Loads only while the list is empty, so later calls keep the first types; a null parse
        // result leaves the list unchanged.
        if (mCarTypeList == null || mCarTypeList.size() <= 0) {
            List<WzCarTypeEntry> carType = XmlParser.getWzCarTypeData(mContext);
            if (carType != null) {
                mCarTypeList.clear();
                mCarTypeList.addAll(carType);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The description screen's finish always returns RESULT_OK with the row position as a
        // string extra.
        if (requestCode == 0
                && resultCode == RESULT_OK) {
            int position = Integer.parseInt(data.getStringExtra("position"));
            // Only the in-memory entity loses its mark; the next database reload rebuilds isNew
            // from the stored rows' flags.
            mCarRefreshList.get(position).setIsNew(0);
            refreshListView();
        }
    }

    @Override
    public void finish() {
        // Callers always receive RESULT_OK, however this screen closes.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // Index saved by onItemLongClick; without it no header or item is added.
        String k_wzcar_entry = SharedPreferencesUtil.getValue(mContext,
                K_WZCAR_ENTRY);
        if (!(StringUtil.isEmpty(k_wzcar_entry))) {
            menu.setHeaderTitle(mCarRefreshList
                    .get(Integer.parseInt(k_wzcar_entry)).getCarNo());
            // One removal item with id 0; onContextItemSelected acts on the saved index whichever
            // item is chosen.
            menu.add(0, 0, 0, getString(R.string.wz_car_remove));
            super.onCreateContextMenu(menu, v, menuInfo);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final String pos = SharedPreferencesUtil.getValue(mContext,
                K_WZCAR_ENTRY);
        if (!(StringUtil.isEmpty(pos))) {
            // Captured before the network delete, so the success callback removes this same entity
            // from storage.
            final WZCarDBEntity wzCar = mCarRefreshList.get(Integer
                    .parseInt(pos));
            mWzCarInfoBo.deleteCar(wzCar.getCarNo(), wzCar.getCarType(),
                    wzCar.getCarLast4Code(), new HttpCallBack<BaseResp>() {

                        @Override
                        public void onNetWorkError() {

                        }

                        @Override
                        public void call(BaseResp resp) {
                            // The car leaves the local database and the list only after the server
                            // call succeeds; on a network error nothing changes.
                            WzCarInfoService
                                    .getInstance(mContext)
                                    .remove(wzCar);
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
                                    .show();
                            mCarRefreshList.remove(Integer.parseInt(pos));
                            refreshListView();
                            // Relabels the count with the new size, so 3 cars become 2 after one
                            // removal; an empty list shows the no-data layout.
                            String mCarNumber = getString(
                                    R.string.wz_car_number, mCarRefreshList
                                            .size());
                            mCarNumberText.setText(mCarNumber);
                            if (mCarRefreshList.size() == 0) {
                                noWzDate.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void progress(Object... values) {

                        }
                    });

        }
        return super.onContextItemSelected(item);
    }

    /**
     * 数据库获取车辆信息回调
     */
    class GetDBCallBack implements HttpCallBack<WZCarDBResp> {

        @Override
        public void progress(Object... values) {

        }

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void call(WZCarDBResp resp) {
            try {
                // Only status "0" is processed, and any exception during parsing is logged and
                // swallowed, leaving the list as it was.
                if (resp.getStatus().equals("0")) {
                    mCarEntry = resp.getmCarEntry();
                    parseToWzCarRefresh();
                    // The count uses distinct cars, not raw rows, because grouping has already
                    // run.
                    String carLength = getString(R.string.wz_car_number,
                            mCarRefreshList.size());
                    mCarNumberText.setText(carLength);
                    refreshListView();
                    // refreshFlag is 0 only before a completed round or a search, so later reloads
                    // just redraw the list.
                    if (refreshFlag == 0) {
                        if (!isWidgetInto) {
                            refreshCarDate();
                        }

                    }
                }

            } catch (Exception e) {
                Log.e("Exception:" + e);
            }

        }

    }

    /**
     * 刷新列表
     */
    private void refreshListView() {
        // The adapter is created once on this list, and later calls only notify it.
        if (mListAdapter == null) {
            mListAdapter = new WzCarListViewAdapter(mContext, mCarRefreshList);
            wzCarNoListView.setAdapter(mListAdapter);
        } else {
            mListAdapter.notifyDataSetChanged();
        }

    }

    class RefreshCallBack implements HttpCallBack<QueryWzCarResp> {

        @Override
        public void progress(Object... values) {

        }

        @Override
        public void onNetWorkError() {

        }

        @Override
        public void call(QueryWzCarResp resp) {
            // On failure or an empty entity, the else branch hides the refresh spinner and shows
            // the server description.
            if (resp.isSuccess() && resp.getEntity() != null) {
                // 交通违章更新
                noWzDate.setVisibility(View.GONE);
                try {
                    getNowTime();
                } catch (ParseException e) {
                }

                // 判断是否单独更新一辆车的违章信息
                if (isRefresh == 1 || isWidgetInto) {
                    // A search or a widget launch handles one car: storage is reloaded, and the
                    // return skips the sequential chain below.
                    hideSearchProgress();
                    mWzCarInfoBo.refreshCar(new GetDBCallBack());
                    Toast.makeText(mContext, resp.getDesc(), Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else {
                    WzCarEntity mWzCarEntity = resp.getEntity();
                    // An answer whose entity has no car number ends the chain: the counter resets
                    // and the remaining cars are not queried.
                    if (mWzCarEntity == null
                            || StringUtil.isEmpty(mWzCarEntity.getCarNo())) {
                        hideRefreshProgress();
                        countCarNum = 0;
                        Toast.makeText(mContext, resp.getDesc(),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // Example with three distinct cars: refreshCarDate asks for index 0. The
                        // first two answers raise countCarNum to 1 and 2, and each requests the
                        // car at that index. The third makes it 3, equal to getCarNo().size(), so
                        // refreshFlag becomes 1 and storage reloads without a new round.
                        countCarNum++;
                        // 判断所有车辆是否都更新完成
                        if (countCarNum == getCarNo().size()) {
                            refreshFlag = 1;
                            hideRefreshProgress();
                            mWzCarInfoBo.refreshCar(new GetDBCallBack());
                            countCarNum = 0;
                        } else {
                            try {
                                // Waits one second between consecutive car queries, on whatever
                                // thread runs this callback.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                Log.e("InterruptedException:" + e);
                            }
                            WZCarDBEntity car = new WZCarDBEntity();
                            // countCarNum works as an index because mCarRefreshList was built in
                            // getCarNo order.
                            car = mCarRefreshList.get(countCarNum);
                            // Drops the first character of the stored number, as refreshCarDate
                            // does; a manual search sends the typed text as it is.
                            String mCarNo = car.getCarNo().substring(1,
                                    car.getCarNo().length());
                            mWzCarInfoBo.getWzCarInfos(mCarNo,
                                    car.getCarType(), car.getCarLast4Code());
                        }
                    }
                }

            } else {
                hideRefreshProgress();
                Toast.makeText(mContext, resp.getDesc(), Toast.LENGTH_SHORT)
                        .show();
            }
            // Reached after the chain and failure paths; the single-car path hid the search
            // progress before returning.
            hideSearchProgress();
        }
    }

    /*
     * 获取当前时间
     */
    public void getNowTime() throws ParseException {
        // Month, day, hour and minute with no year; stored under Refresh_update_time, which
        // WZDescrptionActivity shows when an entity has no time of its own.
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH点mm分"); // 转换Date类型为String类型
        updateTime = formatter.format(new Date());
        SharedPreferencesUtil.setValue(mContext, "Refresh_update_time",
                updateTime);
    }

    /**
     * 解析wzCarInfo为可以更新、可显示对象
     * 
     * @throws ParseException
     * */
    public void parseToWzCarRefresh() throws ParseException {
        // Cleared first, so a null or empty mCarEntry leaves an empty list.
        mCarRefreshList.clear();
        if (mCarEntry == null || mCarEntry.size() <= 0) {
            return;
        }
        List<WzCarInfo> carNo = getCarNo();
        for (int i = 0; i < carNo.size(); i++) {
            int wzNumber = 0;
            int isNew = 0;
            WZCarDBEntity wzCar = new WZCarDBEntity();
            WzCarInfo mWzCarInfo = carNo.get(i);
            wzCar.setCarNo(mWzCarInfo.getCarNo());
            wzCar.setCarLast4Code(mWzCarInfo.getCarLast4Code());
            wzCar.setCarType(mWzCarInfo.getCarType());
            List<WZCarDBEntity.WzCarDetail> mWzCars = new ArrayList<WZCarDBEntity.WzCarDetail>(
                    1);
            for (int j = 0; j < mCarEntry.size(); j++) {
                WZCarDBEntity.WzCarDetail wzCarInfo = wzCar.new WzCarDetail();
                WzCarInfo mCar = mCarEntry.get(j);
                // Rows for this car with a null violation date add no detail, so a car stored
                // without violations ends with count 0 and an empty list.
                if (wzCar.getCarNo().equals(mCar.getCarNo())
                        && (mCar.getWzDate() != null)) {
                    // Each row holds its violation as JSON text, turned back into a WzCarItem
                    // here; the two code fields are trimmed.
                    WzCarEntity.WzCarItem mWzCar = JsonUtil.toObject(
                            mCar.getWzCarItem(), WzCarEntity.WzCarItem.class);
                    wzCarInfo.setFineMonery(mWzCar.getFkje());
                    wzCarInfo.setWzAction(mWzCar.getWfxx());
                    wzCarInfo.setWzAddress(mWzCar.getWzAddress());
                    wzCarInfo.setWzPoints(mWzCar.getKfz());
                    wzCarInfo.setWzTime(mWzCar.getWzTime());
                    wzCarInfo.setInsertTime(mCar.getInsertDate());
                    wzCarInfo.setWzBh(mWzCar.getWfdm().trim());
                    wzCarInfo.setWzTzSh(mWzCar.getWztzdh().trim());
                    wzNumber++;
                    // Example: a car with three dated rows, one of them with isNew 1, ends with
                    // count 3 and isNew 1.
                    if (mCar.getIsNew() == 1) {
                        isNew++;
                        wzCarInfo.setIsNewWZ(1);
                    }
                    mWzCars.add(wzCarInfo);
                }
            }
            wzCar.setWzCarInfoList(mWzCars);
            wzCar.setIsNew(isNew);
            wzCar.setCount(wzNumber);
            // Every entity gets the same updateTime, which is null until a network answer has
            // arrived.
            wzCar.setUpdateTime(updateTime);
            mCarRefreshList.add(wzCar);
        }
    }

    /**
     * 车辆信息刷新
     */
    public void refreshCarDate() {
        // With no stored rows there is nothing to query, so the no-data layout is shown.
        if (mCarEntry != null && mCarEntry.size() > 0) {
            showRefreshProgress();

            WZCarDBEntity car = new WZCarDBEntity();
            // Starts the chain at index 0; RefreshCallBack requests each following car as answers
            // arrive.
            car = mCarRefreshList.get(0);
            String mCarNo = car.getCarNo().substring(1, car.getCarNo().length());

            mWzCarInfoBo.getWzCarInfos(mCarNo, car.getCarType(),
                    car.getCarLast4Code());
        } else {
            noWzDate.setVisibility(View.VISIBLE);
            hideRefreshProgress();
        }
    }

    /**
     * 获取数据库车牌号 去重
     */
    private List<WzCarInfo> getCarNo() {
        // Returns null, not an empty list, when no rows are stored.
        List<WzCarInfo> mTempList = null;
        if (mCarEntry != null && mCarEntry.size() > 0) {

            WzCarInfo[] tmpTxtStr = new WzCarInfo[mCarEntry.size()];
            for (int i = 0; i < tmpTxtStr.length; i++) {
                tmpTxtStr[i] = mCarEntry.get(i);
            }
            /***********************************************
             * 去除数组中重复的车牌号
             **********************************************/
            mTempList = new ArrayList<WzCarInfo>();
            List<String> carId = new ArrayList<String>();

            for (int i = 0; i < tmpTxtStr.length; i++) {
                // Keeps the first row seen for each car number, in the original order, so rows A,
                // A, B give [A, B].
                if (!carId.contains(tmpTxtStr[i].getCarNo())) {
                    mTempList.add(tmpTxtStr[i]);
                    carId.add(tmpTxtStr[i].getCarNo());
                }
            }
        }
        return mTempList;
    }

    // 搜索
    class OnSearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Only the car number is upper-cased; the checks measure trimmed text, but the
            // untrimmed text is sent.
            String mCarNo = mCarNumber.getText().toString().toUpperCase();
            String mCarLast4Code = mCarLast4.getText().toString();
            // The car number must be exactly 6 characters after trimming; on failure the field
            // shakes with mShake and shows the error.
            if (StringUtil.isEmpty(mCarNo) || mCarNo.trim().length() != 6) {
                CommonUtils.showErrorByEditText(mCarNumber,
                        mContext.getString(R.string.wz_please_input_car_number),
                        mShake);
            } else if (StringUtil.isEmpty(mCarLast4Code)
                    || mCarLast4Code.trim().length() != 4) {
                CommonUtils.showErrorByEditText(mCarLast4, mContext
                        .getString(R.string.wz_please_input_last_code), mShake);
            } else {
                // Routes this answer and later ones to the single-car branch; refreshFlag=1 keeps
                // the following reload from starting the full chain.
                isRefresh = 1;
                showSearchProgress();
                mWzCarInfoBo.getWzCarInfos(mCarNo,
                        carTypeCodes[position].toString(), mCarLast4Code);
                refreshFlag = 1;
            }
        }
    }

    // 车辆刷新状态
    private void showRefreshProgress() {

        mBtnRefreshStatusProgress.setVisibility(View.VISIBLE);
    }

    private void hideRefreshProgress() {
        mBtnRefreshStatusProgress.setVisibility(View.GONE);
    }

    // 车辆查询状态
    private void showSearchProgress() {

        mBtnSearchStatusProgress.setVisibility(View.VISIBLE);
        // Clears the button text and blocks clicks while a search runs, and hideSearchProgress
        // restores both.
        search.setText("");
        search.setClickable(false);
    }

    private void hideSearchProgress() {
        mBtnSearchStatusProgress.setVisibility(View.GONE);
        search.setText("查询");
        search.setClickable(true);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int itemPosition,
            long id) {
        // Saved in shared preferences, so the index persists until the next long click.
        SharedPreferencesUtil.setValue(mContext, K_WZCAR_ENTRY,
                String.valueOf(itemPosition));
        wzCarNoListView.showContextMenu();
        return true;
    }

}
