/*
 * A query screen for water, electricity and gas bills: the user enters an account number and an
 * optional note, and picks a payment type and a payment unit. Payment types come from local config
 * through WcConfigMgr. Payment units arrive later from a server request made in initData. search
 * checks the input, sends a WcRequest through mWcbo and shows a progress dialog. On success,
 * SearchCallBack saves the account locally and opens WaterCoalDetailsActivity with the response
 * merged into the config's WcInfo. The shared state is the parallel name/id arrays, the selected
 * indexes, and the typeId, userNumber and userNote fields captured when the search starts.
 */
package cn.welravia.external.watercoal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONObject;

import cn.welravia.external.watercoal.BaseWaterCoalActivity;
import cn.welravia.external.watercoal.R;
import cn.welravia.external.watercoal.bo.AccountBo;
import cn.welravia.external.watercoal.bo.WcSearchBo;
import cn.welravia.external.watercoal.datamgr.WcConfigMgr;
import cn.welravia.external.watercoal.datamgr.WcDataMgr;
import cn.welravia.external.watercoal.entity.WcInfo;
import cn.welravia.external.watercoal.request.RouterCodeRequest;
import cn.welravia.external.watercoal.request.WcRequest;
import cn.welravia.external.watercoal.resp.RouterCodeResp;
import cn.welravia.external.watercoal.resp.WcResp;
import cn.welravia.external.watercoal.widget.WolfProgressDialog;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain 水电煤通用查询界面
 */
public class WcSearchActivity extends BaseWaterCoalActivity {
    /**
     * Sends both queries, reports through isSearch whether a search is still in flight (searchEnd
     * clears this), and cancels the active request.
     */
    WcSearchBo mWcbo;
    View mSearchBtn;
    TextView mSearchType;
    EditText mNumber;
    TextView mDistrictCodeType;//归属地
    EditText mBeizhu;
    CheckBox mRemainAccount;
    TextView mXieyi;
    String userNumber;//缴费账号
    String userNote;//备注
    String typeId;//类型id

    String cityCode;

    String userId;

    /**
     * Parallel to searchTypeIds: the same position holds a type's display name and its id. Both
     * stay null when the config for this city and type is missing or empty.
     */
    String[] searchTypeNames;
    String[] searchTypeIds;

    /**
     * Filled only by GetRouterCodeCallBack on a successful, non-empty response; until then both
     * arrays are null.
     */
    String[] searchDistrictCodeTypeNames;
    String[] searchDistrictCodeTypeIds;

    /**
     * The progress dialog for the current search. showDialog replaces it and dimissDialog sets it
     * back to null.
     */
    WolfProgressDialog dialog;

    /**
     * Read from the intent extra "k_wc_type". The values "0", "1" and "2" choose the title, and
     * the value is sent as the app sub type in both requests.
     */
    private String wcType;

    String appId;
    /**
     * index selects from the type arrays and districtIndex from the unit arrays; each is reset to
     * 0 when its arrays are filled.
     */
    int index, districtIndex;

    @Override
    protected int getMainContentViewId() {
        return R.layout.act_wc_water_search;
    }

    @Override
    protected void initComponents() {
        TopUtil.updateTitle(mActivity, R.id.top_title, R.string.wc_water_search_title);
        mSearchBtn = findViewById(R.id.search);
        mSearchBtn.setOnClickListener(new SearchClickListener());
        mRemainAccount = (CheckBox) findViewById(R.id.remain_account);// 是否保存账户
        mNumber = (EditText) findViewById(R.id.user_number);// 接收用户输入的"账号"
        mSearchType = (TextView) findViewById(R.id.search_type);// 选择查询分类
        mDistrictCodeType = (TextView) findViewById(R.id.search_districtcode_type);
        // The picker lists searchDistrictCodeTypeNames, so its entries depend on the unit request
        // having succeeded.
        mDistrictCodeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity).setTitle("请选择缴费单位")
                        .setItems(searchDistrictCodeTypeNames, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setDistrictSearchType(which);
                            }
                        }).show();
            }
        });
        mBeizhu = (EditText) findViewById(R.id.user_beizhu);

        // 《服务协议》
        mXieyi = (TextView) findViewById(R.id.user_search_xieyi);

        // 使用setText()、setMovementMethod()和Html.fromHtml(String str)三个方法来达到目的
        mXieyi.setText(Html.fromHtml(xieyi));

        // 这里设置显示Url链接
        mXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // The span runs from offset 3 to 7 with an exclusive end, which covers the last four of
        // the seven characters in xieyi. The span only receives clicks because LinkMovementMethod
        // was set above; this setText replaces the earlier plain one.
        SpannableString spanStr = new SpannableString(Html.fromHtml(xieyi));
        // 获取的是setText（）中的文本并且设置setSpan
        spanStr.setSpan(new SpanClick(), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mXieyi.setText(spanStr);

        // initRouterCodeType calls mWcbo, so this object must exist before initData runs.
        mWcbo = new WcSearchBo();
    }

    @Override
    protected void initData() {
        // Read once and reused for the config lookup, both requests and the details lookup in
        // SearchCallBack.
        cityCode = WcDataMgr.newInstance(mContext).getCityCode();
        userId = WcDataMgr.newInstance(mContext).getUserId();
        wcType = this.getIntent().getStringExtra("k_wc_type");
        initSearchType();
        initRouterCodeType();
        initTitle();
    }

    private void initTitle() {
        // Any other wcType keeps the title set in initComponents.
        if ("0".equals(wcType)) {
            TopUtil.updateTitle(mActivity, R.id.top_title, "水费查询");
        } else if ("1".equals(wcType)) {
            TopUtil.updateTitle(mActivity, R.id.top_title, "电费查询");
        } else if ("2".equals(wcType)) {
            TopUtil.updateTitle(mActivity, R.id.top_title, "煤气费查询");
        }
    }

    private void initSearchType() {
        // If the list is null or empty, the arrays stay null, and search then shows a toast
        // instead of querying.
        List<WcInfo> info = WcConfigMgr.newInstance(mContext).getWcConfig(cityCode, wcType);
        if (info != null && info.size() > 0) {
            int size = info.size();
            searchTypeNames = new String[size];
            searchTypeIds = new String[size];
            for (int i = 0; i < size; i++) {
                WcInfo w = info.get(i);
                searchTypeNames[i] = w.getApp_name();
                searchTypeIds[i] = w.getApp_id();
            }
            // Preselects the first type, so a search works without opening any picker.
            mSearchType.setText(searchTypeNames[0]);
            index = 0;
        }
    }

    private void initRouterCodeType() {
        // The request carries exactly one sub type, the current wcType.
        List<String> list = new ArrayList<String>(1);
        RouterCodeRequest request = new RouterCodeRequest();
        request.setMobile(userId);
        request.setOrg_code(cityCode);
        request.setOs_type(AppHelper.getOSType());
        request.setImei(AppHelper.getIMEI(mActivity));
        request.setProduct_id("icity_ver");
        list.add(wcType);
        request.setApp_sub_type_list(list);

        // This call is asynchronous. A failed request or a network error leaves the unit arrays
        // null, and the search then sends an empty district code.
        mWcbo.queryRouterCode(mActivity, request, new GetRouterCodeCallBack());
    }

    /**
     * There is no bounds check, so the caller must pass a position inside searchTypeNames.
     */
    void setSearchType(int index) {
        this.index = index;// 重新赋值，以便于select确定
        mSearchType.setText(searchTypeNames[index]);
    }

    void setDistrictSearchType(int index) {
        districtIndex = index;// 重新赋值，以便于select确定
        mDistrictCodeType.setText(searchDistrictCodeTypeNames[index]);
    }

    void search() {
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Taps are ignored while a query is in flight; SearchCallBack.call clears the flag through
        // searchEnd.
        if (!mWcbo.isSearch()) {
            if (!CommonUtils.isNetConnectionAvailable(mContext)) {
                CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
                return;
            }

            userNumber = mNumber.getText().toString();
            if (StringUtil.isEmpty(userNumber)) {
                CommonUtils.showErrorByEditText(mNumber, R.string.wc_search_user_number_null,
                        shake);
                return;
            }

            // When the agreement box is unticked, a confirm dialog appears and the query is not
            // sent. The first button opens the agreement page and the second ticks the box, so the
            // user has to tap search again.
            if (!mRemainAccount.isChecked()) {
                AlertBaseHelper.showConfirm(
                        mActivity, R.string.wc_usernote_dialog_title,
                        R.string.wc_usernote_tips,
                        R.string.wc_usernote_dialog_confirmbtn,
                        R.string.wc_usernote_dialog_concernbtn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent();
                                i.setClassName(mContext, "cn.welravia.wisdom.city.BrowserActivity");
                                i.putExtra("url", "http://portal.example/icity-wap/userAgreement/index.jsp");
                                i.putExtra("title", "服务协议");
                                startActivity(i);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mRemainAccount.setChecked(true);
                            }
                        });

                return;
            }

            userNote = mBeizhu.getText().toString();
            if (searchTypeIds == null) {
                CommonUtils.showToast(mActivity, "暂无可查询的缴费类型", Toast.LENGTH_SHORT);
                return;
            }
            // Kept in a field because SearchCallBack and requestSavaAccount read it after the
            // response arrives.
            typeId = searchTypeIds[index];
            // Stays empty when the unit list never loaded.
            String districtId = "";
            if (searchDistrictCodeTypeIds != null && searchDistrictCodeTypeIds.length >= districtIndex) {
                districtId = searchDistrictCodeTypeIds[districtIndex];
            }
            // Shown before the request so that cancelling the dialog reaches mWcbo.cancel through
            // its listeners.
            showDialog();
            WcRequest request = new WcRequest();
            request.setAccount_no(userNumber);
            request.setApp_sub_type(wcType);
            request.setMobile(userId);
            request.setOrg_code(cityCode);
            request.setOs_type(AppHelper.getOSType());
            request.setProduct_id("icity_ver");
            request.setDistrict_code(districtId);
            mWcbo.queryWc(mActivity, request, new SearchCallBack());
        }
    }

    /**
     * 保存账号信息
     *
     * @param balance 余额
     */
    private void requestSavaAccount(String balance) {
        // Builds the account JSON by concatenation. JSONObject.quote escapes userNote and
        // userNumber and adds their surrounding quotes; the other values go inside literal quote
        // marks as they are. For example, a note a, number 123 and balance 5.00 give
        // {"note_name":"a","username":"123",...,"balance":"5.00",...}.
        AccountBo bo = new AccountBo();
        // These locals shadow the fields of the same name, and are read again from WcDataMgr.
        String userId = WcDataMgr.newInstance(mContext).getUserId();
        String cityCode = WcDataMgr.newInstance(mContext).getCityCode();
        String password = "1234";
        // 缴费单位列表可能未加载成功
        String districtId = searchDistrictCodeTypeIds != null ? searchDistrictCodeTypeIds[districtIndex] : "";
        String districtName = searchDistrictCodeTypeNames != null ? searchDistrictCodeTypeNames[districtIndex] : "";
        String accountJson = "{\"note_name\":" + JSONObject.quote(userNote) + ",\"username\":" + JSONObject.quote(userNumber)
                + ",\"password\":\"" + password + "\",\"account_code\":" + JSONObject.quote(userNumber) + ",\"balance\":\"" + balance + "\",\"district_code\":\""
                + districtId + "\",\"district_name\":\"" + districtName + "\"}";
        // The account is stored under the user, the city and the typeId chosen when the search
        // started.
        bo.saveAccount(mContext, userId, cityCode, typeId, accountJson);
        WcDataMgr.newInstance(mContext).dataChange();
    }

    /**
     * Only a successful response with at least one unit changes any state; progress and network
     * errors are ignored.
     */
    class GetRouterCodeCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void progress(Object... obj) {
        }

        @Override
        public void onNetWorkError() {
        }

        @Override
        public void call(BaseResp response) {
            if (response.isSuccess()) {
                // Assumes the response object for this request is a RouterCodeResp.
                RouterCodeResp resp = (RouterCodeResp) response.getObj();
                List<RouterCodeResp.RouterCode> list = resp.getData();
                if (list != null && list.size() > 0) {
                    int size = list.size();
                    searchDistrictCodeTypeNames = new String[size];
                    searchDistrictCodeTypeIds = new String[size];
                    for (int i = 0; i < size; i++) {
                        RouterCodeResp.RouterCode w = list.get(i);
                        searchDistrictCodeTypeNames[i] = w.getName();
                        searchDistrictCodeTypeIds[i] = w.getCode();
                    }
                    // Preselects the first unit, matching districtIndex = 0 below.
                    mDistrictCodeType.setText(searchDistrictCodeTypeNames[0]);
                    districtIndex = 0;
                }
            }
        }
    }

    class SearchCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void progress(Object... obj) {
        }

        @Override
        public void call(BaseResp response) {
            // Clears the in-flight flag before any branch, so another search is allowed whatever
            // the outcome. Dismissing the dialog also fires its OnDismissListener, which calls
            // mWcbo.cancel.
            mWcbo.searchEnd();
            dimissDialog();
            if (response.isSuccess()) {
                WcResp resp = (WcResp) response.getObj();
                if (resp != null) {
                    // The owe value from the response is saved as the account's balance before the
                    // details screen opens.
                    requestSavaAccount(resp.getData().getOwe());
                    // Looks up the config entry for the chosen typeId, copies the user name, owe
                    // and bal from the response onto it, and makes it the response data. The whole
                    // response is then passed as the extra "k_wc_resp".
                    WcInfo info = WcConfigMgr.newInstance(mContext).getWcInfoById(cityCode, typeId);
                    Intent intent = new Intent();
                    intent.setClass(mContext, WaterCoalDetailsActivity.class);
                    resp.setAppType(wcType);
                    resp.setRemarks(userNote);
                    resp.setUserNumber(userNumber);
                    // Falls back to an empty unit name when the unit list never loaded.
                    resp.setUnit(searchDistrictCodeTypeNames != null ? searchDistrictCodeTypeNames[districtIndex] : "");
                    info.setUsr_name(resp.getData().getUsr_name());
                    info.setOwe(resp.getData().getOwe());
                    info.setBal(resp.getData().getBal());
                    resp.setData(info);
                    intent.putExtra("k_wc_resp", resp);
                    startActivity(intent);
                } else {
                    CommonUtils.showToast(mActivity, "请求失败，请稍后再试！", Toast.LENGTH_SHORT);
                }
            } else {
                CommonUtils.showToast(mActivity, response.getDesc(), Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onNetWorkError() {
            // Dismissing here also runs mWcbo.cancel through the dismiss listener.
            dimissDialog();
            CommonUtils.showToast(mActivity, "网络异常，请检查", Toast.LENGTH_SHORT);
        }
    }

    class SearchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            search();
        }
    }

    /**
     * 显示加载对话框
     */
    private void showDialog() {
        // Cancelling the old dialog first fires its cancel listener, so any earlier request is
        // cancelled before the new one starts.
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        dialog = new WolfProgressDialog(mActivity, R.style.CustomProgressDialog);
        // Touches outside the dialog do nothing. A cancel, for example from the back key, and any
        // dismissal both call mWcbo.cancel.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mWcbo.cancel();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mWcbo.cancel();
            }
        });
        dialog.show();
    }

    /**
     * 关闭加载对话框
     */
    private void dimissDialog() {
        // The field is cleared even when the dialog was already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Makes the clickable part of the agreement text open the agreement page in BrowserActivity,
     * which is named by class string with the same extras that the confirm dialog in search uses.
     */
    class SpanClick extends ClickableSpan {
        /**
         * 监听点击
         */
        @Override
        public void onClick(View widget) {
            Intent i = new Intent();
            i.setClassName(mContext, "cn.welravia.wisdom.city.BrowserActivity");
            // 此处加载协议内容
            i.putExtra("url", "http://portal.example/icity-wap/userAgreement/index.jsp");
            i.putExtra("title", "服务协议");
            startActivity(i);
        }

        /**
         * 设置字体颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // The drawn link text gets this colour and an underline, overriding the default link
            // style.
            ds.setColor(Color.parseColor("#0799ea")); // 设置超链接颜色
            ds.setUnderlineText(true); // 设置下划线，false，去掉下划线
        }
    }

    /**
     * Seven characters long. The span offsets 3 and 7 in initComponents depend on this length, so
     * changing the text means changing them too.
     */
    private static final String xieyi = "已了解服务协议";
}
