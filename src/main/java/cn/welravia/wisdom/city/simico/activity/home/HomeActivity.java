/*
 * Shows the user's subscribed services in a grid and opens one on tap. init binds the grid, its
 * empty view and an ArrayAdapter backed directly by mServices, then calls refreshService.
 * refreshService posts a Volley request and refills that same list in place. Because the adapter
 * wraps mServices itself, every change goes through clear or addAll followed by
 * notifyDataSetChanged rather than replacing the list. The empty view serves as the loading,
 * no-data and error indicator while the grid has no items.
 */
package cn.welravia.wisdom.city.simico.activity.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;

import java.util.ArrayList;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetSubscribeServiceRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

/**
 * v7 首页“资讯”标签：用户订阅的服务，点一项打开该服务；订阅变化后由 tab 宿主调用 refreshService 重新加载
 */
public class HomeActivity extends PSActivity implements AdapterView.OnItemClickListener {

	private GridView mGridView;
	private EmptyView mEmptyView;
	/**
	 * Final so the adapter created in init and the request callbacks always share one list; a
	 * position in it is the same as a grid position.
	 */
	private final ArrayList<MenuItem> mServices = new ArrayList<MenuItem>();
	private ArrayAdapter<MenuItem> mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.simico_activity_home;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		mGridView = (GridView) findViewById(R.id.gv_service);
		mEmptyView = (EmptyView) findViewById(R.id.empty_view);
		// simple_list_item_1 produces a TextView, and getView replaces its text with the menu name
		// instead of the item's toString output.
		mAdapter = new ArrayAdapter<MenuItem>(this, android.R.layout.simple_list_item_1, mServices) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView tv = (TextView) super.getView(position, convertView, parent);
				tv.setText(getItem(position).getMenuName());
				return tv;
			}
		};
		mGridView.setAdapter(mAdapter);
		mGridView.setEmptyView(mEmptyView);
		mGridView.setOnItemClickListener(this);
		refreshService();
	}

	/** 重新加载订阅的服务 */
	public void refreshService() {
		// Loading comes first; each callback below replaces it with hidden, no-data or error.
		mEmptyView.setState(EmptyView.STATE_LOADING);
		GetSubscribeServiceRequest req = new GetSubscribeServiceRequest(new BaseRequestListener() {
			@Override
			public void onRequestSuccess(ApiResponse json) throws Exception {
				// Null data leaves the list empty, so the empty view ends in the no-data state.
				// The stored subscribed count is only updated when data is present.
				JSONArray array = (JSONArray) json.getData();
				mServices.clear();
				if (array != null) {
					mServices.addAll(MenuHelper.makeAllV2(array));
					Application.setSubscribeServiceCount(mServices.size());
				}
				mAdapter.notifyDataSetChanged();
				mEmptyView.setState(mServices.isEmpty() ? EmptyView.STATE_NO_DATA : EmptyView.STATE_HIDE);
			}

			@Override
			public void onRequestFaile(ApiResponse json, Exception e) {
				mEmptyView.setState(EmptyView.STATE_ERROR);
				mEmptyView.setTip(getErrorMessage(json));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A transport failure has no ApiResponse, so passing null yields the default
				// message.
				mEmptyView.setState(EmptyView.STATE_ERROR);
				mEmptyView.setTip(BaseRequestListener.getErrorMessage(null));
			}
		});
		Application.instance().addToRequestQueue(req);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mServices directly because the adapter is backed by that list.
		ServiceHelper.openService(this, mServices.get(position));
	}
}
