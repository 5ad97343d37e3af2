/*
 * Lists the services the user subscribed to, as cached by the last subscription sync, and opens
 * one on tap. The cached JSON array is turned into MenuItem objects by MenuHelper.makeAllV2 and
 * their names fill a plain list. A row's position indexes back into mItems to pick the service for
 * ServiceHelper.openService.
 */
package cn.welravia.wisdom.city.simico.activity.collection;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 收藏：当前用户在本城市订阅（收藏）的服务，点击打开
 */
public class CollectionActivity extends Activity {

	private List<MenuItem> mItems = new ArrayList<MenuItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("收藏");
		ListView list = new ListView(this);
		setContentView(list);
		String json = Application.getLastSyncSubscribeServiceJSON();
		List<String> names = new ArrayList<String>();
		try {
			// With no cached JSON, mItems keeps its initial empty list and the screen shows no
			// rows.
			if (!TextUtils.isEmpty(json)) {
				mItems = MenuHelper.makeAllV2(new JSONArray(json));
			}
		} catch (Exception e) {
			// Any parse failure also falls back to an empty list, which keeps mItems and the
			// adapter rows the same length.
			mItems = new ArrayList<MenuItem>();
		}
		for (MenuItem item : mItems) {
			names.add(item.getMenuName());
		}
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The positions line up because names was built from mItems in the same order.
				ServiceHelper.openService(CollectionActivity.this, mItems.get(position));
			}
		});
	}
}
