/*
 * Shows a user's linked accounts and ways to add more, filtered by the "key_type" extra: type 1
 * keeps traffic entries and type 2 keeps codes 2 to 5. Each onResume clears the rows and requests
 * data through PersonCenterBo. GetRelevanceCallBack filters the reply, builds one row per key
 * group with bindRelevance, and fills the add grid. For type 1 the grid holds a fixed single item;
 * for type 2 it comes from a second request. Tapping a row opens its menu through gotoMenu. A long
 * press confirms, then deletes the group, after which DeleteCallBack removes matching car records
 * and reloads. The field entity carries the long-pressed group to the delete callback.
 */
package cn.welravia.wisdom.city.mybill;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.GridNoScrollView;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.breakrules.BreakRulesActivity;
import cn.welravia.wisdom.city.breakrules.entity.WZCarDBEntity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.personcenter.adapter.RelevanceAddGridAdapter;
import cn.welravia.wisdom.city.personcenter.bo.PersonCenterBo;
import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity;
import cn.welravia.wisdom.city.personcenter.entity.RelevanceAddEntity;
import cn.welravia.wisdom.city.sqlite.service.WzCarInfoService;
import cn.welravia.wisdom.city.v6.R;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已关联社区账单列表
 *
 */
public class MyRelevanceActivityNew extends WisdomCityActivity {

    private LayoutInflater mInflater;

    private PersonCenterBo personCenterBo;
    private RelevanceAddGridAdapter relevacneAdapter;

    private LinearLayout datalayout;
    private LinearLayout relevanceAdd;
    private GridNoScrollView relevanceAddGrid;

    private List<MyRelevanceEntity.MyRelevance> list = new ArrayList<MyRelevanceEntity.MyRelevance>();
    private LinearLayout noData;
    private TextView mNoDataText;
    private LinearLayout loadingBar;
    private TextView mOtherAccount;
    /**
     * Account id from the "paId" extra; it is sent with every load of the linked accounts.
     */
    private String paId;
    /**
     * Set by a row's long press and read by the confirm click and by DeleteCallBack. Another long
     * press before a delete returns replaces it.
     */
    private MyRelevanceEntity.MyRelevance.MyRelevanceGroup entity;
    /**
     * Filter mode from "key_type": 1 is traffic, 2 is the other business types.
     */
    int type;

    void getRelevance(String paId, Context context,
                      HttpCallBack<BaseResp> iCall) {

        // The add part is hidden while loading; GetRelevanceCallBack or GetRelevanceAddCallBack
        // shows it again.
        loadingBar.setVisibility(View.VISIBLE);
        relevanceAdd.setVisibility(View.GONE);
        personCenterBo.getRelevance(paId, context, iCall);
    }

    /**
     * 显示交通关联账户
     *
     * @param list
     */
    private void trafficList(List<MyRelevanceEntity.MyRelevance> list) {
        bindRelevance(list);
    }

    void switchToTrafficAdd() {
        Intent intent = new Intent();
        intent.putExtra("k_return_title", "我的账单");
		/* 跳到交通车辆添加界面 */
        intent.setClass(mContext, BreakRulesActivity.class);
        intent.putExtra("ADD_NEW_CAR", true);
        startActivity(intent);
    }

    /**
     * Appends rows to datalayout without clearing it, so callers remove old views first. Each
     * MyRelevance can hold several key groups, and each group becomes one row.
     */
    @SuppressWarnings("unchecked")
    private void bindRelevance(List<MyRelevanceEntity.MyRelevance> list) {

        for (int i = 0; i < list.size(); i++) {
            MyRelevanceEntity.MyRelevance rel = list.get(i);
            // 布局加载
            String type = rel.getPbtId();
            // The traffic icon is the default, so code "1" and any unknown code both get it.
            int resId = R.drawable.icon_traffic;
            if ("1".equals(type)) {
            } else if ("2".equals(type)) {
                resId = R.drawable.icon_gongjijin;
            } else if ("4".equals(type)) {
                resId = R.drawable.icon_shehui;
            } else if ("3".equals(type)) {
                resId = R.drawable.icon_yiliao;
            } else if ("5".equals(type)) {
                resId = R.drawable.icon_yanglao;
            }

            // Each group's key list must have at least one entry, since only entry 0 supplies the
            // city name and shown value.
            for (int j = 0; j < list.get(i).getKeyGroupList().size(); j++) {
                View view = mInflater.inflate(
                        R.layout.listview_item_myrelevance, null);
                ImageView icon = (ImageView) view.findViewById(R.id.rel_icon);
                icon.setImageResource(resId);
                TextView relName = (TextView) view.findViewById(R.id.rel_name);
                String cityName = list
                        .get(i).getKeyGroupList().get(j).getKeyList().get(0)
                        .getCityName();

                String showValue = list
                        .get(i).getKeyGroupList().get(j).getKeyList().get(0)
                        .getKeyValue();
                String content = showValue;
                // With city name "X" and value "Y", the row reads "(X)Y"; with an empty city name
                // it reads just "Y".
                if (!StringUtil.isEmpty(cityName)) {
                    content = "(" + cityName + ")" + showValue;
                }
                relName.setText(content);
                // The listeners read the group back from the tag instead of capturing loop
                // indexes.
                view.setTag(list.get(i).getKeyGroupList().get(j));

                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Kept in the field, not a local, because DeleteCallBack needs the same
                        // group's key list after the server confirms.
                        entity = ((MyRelevanceEntity.MyRelevance.MyRelevanceGroup) v
                                .getTag());
                        String contentTmp = entity.getKeyList().get(0).getKeyValue();
                        AlertBaseHelper.showConfirm(mActivity, null, "确定要删除"
                                + contentTmp + "吗?", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                AlertBaseHelper.dismissAlert(mActivity);
                                // The group id is sent to the delete request as a string.
                                int groupId = entity.getKeyGroupId();
                                deleteRelevance(mContext, new DeleteCallBack(),
                                        String.valueOf(groupId));
                            }
                        });

                        return true;
                    }
                });
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        MyRelevanceEntity.MyRelevance.MyRelevanceGroup groupEntity = (MyRelevanceEntity.MyRelevance.MyRelevanceGroup) v
                                .getTag();
                        int itemId = groupEntity.getItemId();
                        String cityCode = groupEntity
                                .getKeyList().get(0).getCityCode();
                        // GotoMenuCallBack hides this loading bar whatever the result.
                        loadingBar.setVisibility(View.VISIBLE);
                        showProgressBar();
                        List<MyRelevanceEntity.MyRelevance.MyRelevanceGroup.MyRelevanceDetail> list = groupEntity
                                .getKeyList();
                        // isAdd false opens the menu for an existing group, passing its details
                        // and group id.
                        gotoMenu(itemId, cityCode, list, false,
                                groupEntity.getKeyGroupId());
                    }
                });

                datalayout.addView(view);
            }
        }
    }

    private void hideLoading() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Besides the tip, the other-account label is reset to prompt adding through the grid below.
     */
    private void showNoData(String tip) {
        mNoDataText.setText(tip);
        noData.setVisibility(View.VISIBLE);
        mOtherAccount.setText("请选择以下栏目进行添加");
    }

    private void hideNoData() {
        noData.setVisibility(View.GONE);
    }

    /**
     * Delegates to PersonCenterBo with itemId turned into a string; the result comes back to
     * GotoMenuCallBack.
     */
    public void gotoMenu(int itemId, String cityCode,
                         List<MyRelevanceEntity.MyRelevance.MyRelevanceGroup.MyRelevanceDetail> list,
                         boolean isAdd, int keyGroupId) {
        personCenterBo.startGotoMenu(mActivity, cityCode,
                String.valueOf(itemId), new GotoMenuCallBack(), list, isAdd,
                keyGroupId);
    }

    void getRelevanceAdd(HttpCallBack<BaseResp> iCall, Context context) {
        personCenterBo.getRelevanceAdd(iCall, context);
    }

    /**
     * 显示交通账单添加界面
     */
    public void initTrafficAddView() {
        // Builds a fixed one-item grid for traffic mode with itemId 1. AddRelevanceClick ignores
        // the item outside type 2 and calls switchToTrafficAdd instead.
        List<RelevanceAddEntity.RelevanceAdd> list = new ArrayList<>();
        RelevanceAddEntity.RelevanceAdd rel = new RelevanceAddEntity.RelevanceAdd();
        rel.setItemId(1);
        rel.setAppMenuName("违章查询");
        rel.setAppMenuV6Icon("upload/3502/menu/img/400/icon_4_1364197008659_164926933743931850317570656.png");
        list.add(rel);
        relevacneAdapter = new RelevanceAddGridAdapter(mContext, list);
        relevanceAddGrid.setAdapter(relevacneAdapter);
        relevanceAdd.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initComponents() {

        // onResume uses the views found here and personCenterBo and mInflater from initData, so
        // both must run before the first onResume.
        datalayout = (LinearLayout) findViewById(R.id.relvancelayout);

        // 关联账户添加方式界面
        relevanceAdd = (LinearLayout) findViewById(R.id.relevance_add_part);
        relevanceAddGrid = (GridNoScrollView) findViewById(R.id.relevance_gridview);
        relevanceAddGrid.setOnItemClickListener(new AddRelevanceClick());
        mNoDataText = (TextView) findViewById(R.id.no_data_text);

        loadingBar = (LinearLayout) findViewById(R.id.loading_bar);
        noData = (LinearLayout) findViewById(R.id.no_data);
        mOtherAccount = (TextView) findViewById(R.id.other_account);
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        if (StringUtil.isEmpty(title)) {
            title = getString(R.string.person_center_my_relevance);
        }
        TopUtil.updateTitle(mActivity, R.id.top_title, title);
        paId = getIntent().getStringExtra("paId");
        // Defaults to 1 when the extra is missing. Any other value, such as 3, keeps no rows and
        // sets up no add grid, so only the no-data tip shows.
        type = getIntent().getIntExtra("key_type", 1);
        personCenterBo = new PersonCenterBo();
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    private void deleteRelevance(Context context,
                                 HttpCallBack<BaseResp> iCall, String groupId) {
        personCenterBo.deleteRelevance(context, iCall, groupId);
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_my_relevance_main_new;
    }

    @Override
    protected Class<?> getResouceClass() {
        return R.class;
    }

    @Override
    protected void onResume() {
        // Clearing first keeps rows from piling up when the screen resumes again.
        datalayout.removeAllViews();
        getRelevance(paId, mContext, new GetRelevanceCallBack());
        super.onResume();
    }

    @Override
    public void finish() {
        // The caller always gets RESULT_OK, however the screen is closed.
        setResult(RESULT_OK);
        super.finish();
    }

    class GetRelevanceCallBack implements HttpCallBack<BaseResp> {

        @SuppressWarnings("unchecked")
        @Override
        public void call(BaseResp response) {

            try {
                hideLoading();
                // The add grid is set up before the reply is checked, so it appears even when
                // loading fails.
                if (type == 2) {
                    getRelevanceAdd(new GetRelevanceAddCallBack(),
                            MyRelevanceActivityNew.this.mContext);
                } else if(type==1){
                    initTrafficAddView();
                }

                // On failure, list keeps whatever the last successful load left in it, or stays
                // empty, and that is shown again.
                if (response.isSuccess()) {
                    datalayout.removeAllViews();
                    // 设置数据
                    list = ((MyRelevanceEntity) response.getObj()).getData();
                    List<MyRelevanceEntity.MyRelevance> listNew = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            MyRelevanceEntity.MyRelevance rel = list.get(i);
                            String ptbId = rel.getPbtId(); // 业务类型 1 交通运输类 2
                            // 公积金 4 社保 3 医疗 5 养老
                            if (type == 2) {
                                if ("2".equals(ptbId) || "4".equals(ptbId)
                                        || "3".equals(ptbId)
                                        || "5".equals(ptbId)) {
                                    listNew.add(rel);
                                }
                            } else {
                                if (type == 1 && "1".equals(ptbId)) {
                                    listNew.add(rel);
                                }
                            }
                        }
                        // The list taken from the reply is overwritten in place with the filtered
                        // entries.
                        list.clear();
                        list.addAll(listNew);
                    }

                }
                if (list == null || list.size() <= 0) {
                    showNoData(getString(R.string.person_center_no_data_can_relevance));
                } else {
                    hideNoData();
                }
                // Both branches end in bindRelevance, since trafficList only forwards to it.
                if (type == 2) {
                    bindRelevance(list);
                } else {
                    trafficList(list);// 交通
                }

            } catch (Exception e) {
                // Any error while handling the reply, such as an empty key list, ends with the
                // no-data tip.
                Log.e("Exception" + e);
                showNoData(getString(R.string.person_center_no_data_can_relevance));
            }
        }

        @Override
        public void progress(Object... obj) {

        }

        @Override
        public void onNetWorkError() {

        }
    }

    class GetRelevanceAddCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp response) {

            try {
                if (response.isSuccess()) {

                    List<RelevanceAddEntity.RelevanceAdd> list = ((RelevanceAddEntity) response
                            .getObj()).getData();
                    // An empty or null add list leaves the add part hidden as getRelevance left
                    // it.
                    if (list != null && list.size() > 0) {
                        relevacneAdapter = new RelevanceAddGridAdapter(
                                mContext, list);
                        relevanceAddGrid.setAdapter(relevacneAdapter);
                        relevanceAdd.setVisibility(View.VISIBLE);
                    }

                    if (type == 2) {
                    } else if (type == 1) {

                    }
                }
            } catch (Exception e) {
                Log.e("Exception" + e);
            }

        }

        @Override
        public void progress(Object... obj) {

        }

        @Override
        public void onNetWorkError() {

        }
    }

    class AddRelevanceClick implements AdapterView.OnItemClickListener {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // In type 2 the item comes from the adapter, and the menu opens in add mode with the
            // current city code, no details and group id -1.
            if (type == 2) {
                RelevanceAddEntity.RelevanceAdd entity = (RelevanceAddEntity.RelevanceAdd) parent.getAdapter()
                        .getItem(position);
                String cityCode = MenuMgr.getInstance().getCityCode(mContext);
                int itemId = entity.getItemId();
                gotoMenu(itemId, cityCode, null, true, -1);

            } else {

                switchToTrafficAdd();
            }

        }
    }

    class DeleteCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp resp) {

            if (resp.isSuccess()) {
                Toast.makeText(mContext, "删除关联成功", Toast.LENGTH_SHORT).show();

                // Goes through every field of the deleted group; a "violCarNo" field names a car
                // that is then removed from the local car store by its number.
                for (int j = 0; j < entity.getKeyList().size(); j++) {// 账户的字段数(例如：地址，手机号，身份证)

                    MyRelevanceEntity.MyRelevance.MyRelevanceGroup.MyRelevanceDetail myRelevanceDetail = entity
                            .getKeyList().get(j);
                    if (myRelevanceDetail.getKeyName().equals(
                            "violCarNo")) {
                        String keyValue = myRelevanceDetail.getKeyValue();

                        WZCarDBEntity car = new WZCarDBEntity();
                        car.setCarNo(keyValue);
                        WzCarInfoService.getInstance(mContext).remove(car);// 从车辆数据库中移除关联记录

                    }

                }
                // After a successful delete the list is cleared and reloaded from the server.
                datalayout.removeAllViews();
                getRelevance(paId, mContext, new GetRelevanceCallBack());
            } else {
                Toast.makeText(mContext, "删除关联失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void progress(Object... obj) {


        }

        @Override
        public void onNetWorkError() {


        }

    }

    class GotoMenuCallBack implements HttpCallBack<BaseResp> {

        @Override
        public void call(BaseResp resp) {

            // The loading bar is hidden on both outcomes; only a failure shows the maintenance
            // toast.
            if (resp.isSuccess()) {

            } else {
                CommonUtils.showToast(mActivity, "栏目维护中，请日后再试...",
                        Toast.LENGTH_SHORT);
            }
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void progress(Object... obj) {

        }

        @Override
        public void onNetWorkError() {


        }

    }
}
