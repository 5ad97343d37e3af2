/*
 * Shows search results for the keyword stored under key_word, limited by the stored city code
 * k_local_city_code, and launches the entry the user taps. The search reruns on every onResume, so
 * a keyword saved elsewhere is used when this screen returns to the front.
 */
package cn.welravia.wisdom.city;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.bo.SearchBo;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.utils.AppMgrUtils;

public class KeyWordListActivity extends WisdomActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListview;
	SearchBo bo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bo = new SearchBo(mContext, mListview);
	}

	@Override
	protected void onResume() {
		super.onResume();
		String key_word = SharedPreferencesUtil.getValue(mContext, "key_word");
		String code = SharedPreferencesUtil.getValue(mContext,
				"k_local_city_code");
		bo.search(key_word, code);
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_keyword_listview;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void setCustomTitleTop() {
		
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initComponents() {
		mListview = (ListView) findViewById(R.id.list_view);
		mListview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		// The cast requires the list's adapter to be SearchBo's AppsAdapter; each row item is a
		// SubMenuItemEntity handed to AppMgrUtils together with the parent activity.
		SearchBo.AppsAdapter adapter = (SearchBo.AppsAdapter) parent.getAdapter();
		SubMenuItemEntity item = (SubMenuItemEntity) adapter.getItem(pos);

		AppMgrUtils.launchAPP(getParent(), item);
	}
}
