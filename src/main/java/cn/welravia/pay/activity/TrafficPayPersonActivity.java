/*
 * Shows the signed-in user's purchase records. initData queries them by login phone through
 * PersonProductBo, and the callback fills the adapter; tapping a row opens OrderDetailActivity
 * with that record. initComponents must run before initData, because the query callback writes
 * into the list, adapter, loading bar and tip views that initComponents creates. The loading bar
 * starts visible and is hidden once the server answers.
 */
package cn.welravia.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.pay.adapter.PersonProductListAdapter;
import cn.welravia.pay.base.WisdomPayActivity;
import cn.welravia.pay.bo.PersonProductBo;
import cn.welravia.pay.entity.PersonProduct;
import cn.welravia.pay.utils.PayUtils;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.pay.R;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.List;

public class TrafficPayPersonActivity extends WisdomPayActivity{
	PersonProductListAdapter mAdapter;
	ListView mProductListView;
	PersonProductBo bo;
	LoadingBar bar;
	TextView mMsgTip;
	
	@Override
    protected void initComponents() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.pay_person);
		mProductListView = (ListView)findViewById(R.id.productListView);
		mAdapter = new PersonProductListAdapter(mContext);
		
		this.bar = (LoadingBar)findViewById(R.id.loading_bar);
		//先显示加载圈
		this.bar.setVisibility(View.VISIBLE);
		mMsgTip = (TextView)findViewById(R.id.tip);
		// Stays hidden unless the query returns no records; it then shows a message saying the
		// user has no purchase records.
		mMsgTip.setVisibility(View.INVISIBLE);
		
		mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// The adapter keeps records in the order the query returned them, so the tapped
				// position indexes that list directly.
				PersonProduct.Product product = mAdapter.getItem(position);
				intent.putExtra("key_pay_order_entity", product);
				intent.setClass(mContext, OrderDetailActivity.class);
				startActivity(intent);
			}
		});
	}
	
	@Override
    protected void initData() {

		this.bo = new PersonProductBo();
		String mobile = PayUtils.getLoginPhone(mContext);
		// Without a login phone there is nothing to query. The user is told, the login screen
		// (named by class string from another package) is started, and this screen finishes so
		// going back does not land on an empty list.
		if(StringUtil.isEmpty(mobile)){
			CommonUtils.showToast(mActivity,
					R.string.pay_login_phone_error,
					Toast.LENGTH_SHORT);
			Intent i = new Intent();
			i.setClassName(mContext, "cn.welravia.wisdom.city.personcenter.LoginActivity");
			startActivity(i);
			finish();
		}else{
			this.bo.query(mContext, mobile,
				 new HttpCallBack<BaseResp>() {

					@Override
					public void progress(Object... obj) {

					}

					@Override
					public void onNetWorkError() {

					}

					@Override
					public void call(BaseResp resp) {
						if (resp.isSuccess()) {
							PersonProduct products = (PersonProduct) resp.getObj();
							List<PersonProduct.Product> datas = products.getData();
							// A null or empty list shows the tip instead of a list. The adapter is
							// attached only after data is added, so the list reads the filled
							// adapter at once.
							if (datas != null && datas.size () > 0) {
								mAdapter.addData(datas);
								mProductListView.setAdapter(mAdapter);
							} else {
								mMsgTip.setText("您没有购买记录");
								mMsgTip.setVisibility(View.VISIBLE);
							}
							
						} else {
							// On failure the server's description is shown as a toast and the list
							// stays empty.
							Toast.makeText(mContext, resp.getDesc(), Toast.LENGTH_SHORT).show();
						}
						// Runs after every answer that reaches call, success or not;
						// onNetWorkError does nothing here.
						bar.setVisibility(View.INVISIBLE);
					}
			});
			
        }
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.pay_act_person_product;
	}

	
	

}
