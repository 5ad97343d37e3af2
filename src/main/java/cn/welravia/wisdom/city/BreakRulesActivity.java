/*
 * Lists the vehicles stored through WzCarInfoService in an expandable list, with a header showing
 * how many there are. A long press on a group row stores that row's position in shared preferences
 * under K_WZCAR_ENTRY. The context-menu callbacks read that position back to pick the entry in
 * wzCarInfoList and remove it. The add button toggles a lazily built WZCarTab query panel.
 * initData reloads the list and the count, and it runs on setup, after a removal and after a query
 * that returns a car number.
 */
package cn.welravia.wisdom.city;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.Log;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;
import cn.welravia.wisdom.adapter.WzCarExpandListAdapter;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.WzCarEntity;
import cn.welravia.wisdom.resp.QueryWzCarResp;
import cn.welravia.wisdom.sqlite.model.WzCarInfo;
import cn.welravia.wisdom.sqlite.service.WzCarInfoService;
import cn.welravia.wisdom.utils.TopUtil;
import cn.welravia.wisdom.widget.WZCarTab;

import java.util.ArrayList;
import java.util.List;

/**
 * 违章查询界面
 */
public class BreakRulesActivity extends WisdomActivity
        implements ExpandableListView.OnGroupClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    /**
     * Holds the group position of the last long-pressed row as a decimal string, so the two
     * context-menu callbacks can find the same entry.
     */
    private static final String K_WZCAR_ENTRY = "k_wzcar_entry";

    /**
     * Only the presence of this extra key matters; its value is never read.
     */
    public static final String ADD_NEW_CAR = "ADD_NEW_CAR";

    private RelativeLayout mAddNewCarLayout;

    WZCarTab mWZCarTab;

    private Button mAddCarBtn;
    private TextView mCarNumber;
    private ExpandableListView mExpandListView;

    /**
     * The adapter is given this same list instance, so initData clears and refills it in place
     * rather than replacing it.
     */
    private List<WzCarInfo> wzCarInfoList = new ArrayList<WzCarInfo>();

    private WzCarExpandListAdapter mExpandListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Simulating a click reuses onClick, so a launch with ADD_NEW_CAR opens the query panel
        // exactly as a tap would.
        deliverData();
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_break_rules;
    }

    @Override
    protected Class<?> getResouceClass() {
        return R.class;
    }

    @Override
    protected void initComponents() {

        mAddCarBtn = (Button) findViewById(R.id.btn_jt_add);
        mAddCarBtn.setOnClickListener(this);

        mCarNumber = (TextView) findViewById(R.id.car_numbers);

        mExpandListView = (ExpandableListView) findViewById(R.id.wz_expandlistview);
        mExpandListView.setOnGroupClickListener(this);
        // A transparent drawable hides the default expand arrow on group rows.
        mExpandListView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));
        mExpandListView.setOnItemLongClickListener(this);
        // Registers the activity as the menu creator, so the showContextMenu call in
        // onItemLongClick ends in onCreateContextMenu below.
        mExpandListView.setOnCreateContextMenuListener(this);

        mAddNewCarLayout = (RelativeLayout) findViewById(R.id.add_new_car);

    }

    @Override
    protected void setCustomTitleTop() {
        TopUtil.updateTitle(mContext, R.id.top_title, R.string.wz_title);
    }

    @Override
    protected void initData() {

        wzCarInfoList.clear();
        wzCarInfoList.addAll(getAllWzCarInfoList());
        // The count is passed into a format string resource; for example, three stored cars passes
        // 3.
        String addedCarNumber = getString(R.string.wz_car_number, wzCarInfoList.size());

        mCarNumber.setText(addedCarNumber);

        // The first call creates and binds the adapter, and later calls only notify it, since the
        // list was refilled in place.
        refreshExpandListView();

    }

    private void deliverData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey(ADD_NEW_CAR)) {
            mAddCarBtn.performClick();
        }
    }

    private List<WzCarInfo> getAllWzCarInfoList() {

        WzCarInfoService svc = WzCarInfoService.getInstance(mContext);
        return svc.findAll();
    }

    private void refreshExpandListView() {

        if (mExpandListAdapter == null) {
            mExpandListAdapter = new WzCarExpandListAdapter(mContext, wzCarInfoList);
            mExpandListView.setAdapter(mExpandListAdapter);
        } else {
            mExpandListAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> viewGroup, View v, int pos, long id) {

        // Each row view must carry its group position as an Integer tag keyed by the parent layout
        // id; the cast result is unboxed to an int.
        int ppos = Integer.class.cast(v.getTag(R.layout.widget_break_rules_parent_layout));

        // Child rows carry a tag under the child layout key, so only group rows open the menu. The
        // method still returns true for child rows, which consumes their long press.
        if (v.getTag(R.layout.widget_break_rules_child_layout) == null) {

            Log.d("parent pos : " + ppos);

            SharedPreferencesUtil.setValue(mContext, K_WZCAR_ENTRY, String.valueOf(ppos));

            mExpandListView.showContextMenu();
        }

        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        // When no position was stored, no header or items are added and super is not called.
        String ppos = SharedPreferencesUtil.getValue(mContext, K_WZCAR_ENTRY);

        if (!StringUtil.isEmpty(ppos)) {
            // The stored string is parsed back into an index; for example, "2" selects the third
            // car in wzCarInfoList.
            WzCarInfo entity = this.wzCarInfoList.get(Integer.parseInt(ppos));
            menu.setHeaderTitle(entity.getCarNo());
            menu.add(0, 0, 0, getString(R.string.wz_car_remove));

            super.onCreateContextMenu(menu, v, menuInfo);
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        String ppos = SharedPreferencesUtil.getValue(mContext, K_WZCAR_ENTRY);

        if (!StringUtil.isEmpty(ppos)) {

            // The menu only ever holds item id 0, so any selection removes the stored entry.
            WzCarInfo entity = this.wzCarInfoList.get(Integer.parseInt(ppos));
            WzCarInfoService svc = WzCarInfoService.getInstance(mContext);
            // initData must follow the removal, because it reloads from the service to update both
            // the list and the count.
            svc.remove(entity);

            // 刷新列表
            this.initData();

            Toast.makeText(mContext, R.string.wz_car_remove_success, Toast.LENGTH_LONG).show();

        }

        return super.onContextItemSelected(item);
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View v, int pos, long id) {
        // Returning false leaves group expansion and collapse to the list's default handling.
        return false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_jt_add:

                // The panel is built once, set to search-only and attached, then every click just
                // toggles its visibility.
                if (mWZCarTab == null) {
                    initWzTab();
                    mWZCarTab.onlySearch();
                    this.mAddNewCarLayout.addView(mWZCarTab.getTabContent());
                }

                int state = this.mAddNewCarLayout.getVisibility();
                // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE; VISIBLE
                // becomes GONE.
                state = (state == View.VISIBLE) ? View.GONE : View.VISIBLE;
                this.mAddNewCarLayout.setVisibility(state);

                break;

        }
    }

    private void initWzTab() {

        String cityCode = MenuMgr.getInstance().getCityCode(mContext);
        mWZCarTab = new WZCarTab(mContext, cityCode);
        mWZCarTab.setOnWzCarListener(new WZCarTab.OnWzCarListener() {

            @Override
            public boolean queryEnd(QueryWzCarResp resp) {
                CommonUtils.hideKeyboard(mContext);
                // Every branch returns true.
                if (resp.isSuccess()) {
                    WzCarEntity entity = resp.getEntity();

                    // A successful response without a car number shows the entity's MSG when there
                    // is one, and leaves the panel open with the list unchanged.
                    if (entity == null || StringUtil.isEmpty(entity.getCarNo())) {
                        if (entity != null) {
                            Toast.makeText(mContext, entity.getMSG(), Toast.LENGTH_SHORT).show();
                        }
                        return true;
                    }

                    // 刷新
                    initData();
                    // 查询框设置为不显示
                    mAddNewCarLayout.setVisibility(View.GONE);
                    // This point is reached only with a car number: the list has been reloaded and
                    // the query panel hidden.
                    return true;
                }
                return true;
            }

            @Override
            public void lookmore() {
                // nothing
            }

            @Override
            public void addCar() {
                // nothing
            }
        });

    }

}
