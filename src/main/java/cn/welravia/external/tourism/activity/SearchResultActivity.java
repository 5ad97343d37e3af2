/*
 * Runs a keyword search for actions. The keyword arrives in the "k_search_content" extra, is shown
 * in an editable box and sent through TourismBo at once, and can be sent again with the search
 * button. SearchCallBack fills the result list, and tapping a result opens
 * ScenicSpotTourismActivity with that action as "k_action".
 */
package cn.welravia.external.tourism.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.SearchResultAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.entity.ActionEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResultActivity extends BaseTourismActivity{

	
	private EditText searchContent;
	private ListView searchResult;
	private TextView searchResultKeyNotice;//搜索词提示语
	private TextView searchBtn;
	private View emptyView;
	
	private SearchResultAdapter adapter;
	
	private String searchKey;//搜索内容
	
	
	@Override
	protected void initComponents() {
		searchContent = (EditText) findViewById(R.id.search_content_view);
		searchResultKeyNotice = (TextView) findViewById(R.id.search_key_result);
		searchResult = (ListView) findViewById(R.id.search_result);
		emptyView = findViewById(R.id.empty_view);
		// The empty view shows whenever the list has no rows, including before the first response
		// arrives.
		searchResult.setEmptyView(emptyView);
		searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActionEntity action = (ActionEntity) parent.getAdapter().getItem(position);
				Intent i = new Intent(mActivity, ScenicSpotTourismActivity.class);
				i.putExtra("k_action", action);
				startActivity(i);
			}
		});
		searchBtn = (TextView) findViewById(R.id.search);
		searchBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the box at each tap, so an edited keyword replaces the one from the
				// intent.
				searchKey = searchContent.getText().toString();
				startSearch();
			}
		});
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity,R.id.top_title,R.string.tourism_search);
		searchKey = getIntent().getStringExtra("k_search_content");
		searchContent.setText(searchKey);
		// Puts the caret after the prefilled keyword; SearchSceneryActivity sends this extra only
		// when it is non-empty.
		searchContent.setSelection(searchKey.length());
		startSearch();
	}
	
	private void startSearch() {
		// An empty keyword only shows a toast; no dialog or request is started.
		if (!StringUtil.isEmpty(searchKey)) {
			LoadingDialog.getDialog(mActivity).setMessage(getString(R.string.tourism_searching)).show();
			searchResultKeyNotice.setText(getString(R.string.tourism_search_key_result_notice, searchKey));
			TourismBo.newInstance(mContext).getSearchResult(searchKey, new SearchCallBack());
		} else {
			CommonUtils.showToast(mActivity, R.string.tourism_search_no_empty, Toast.LENGTH_SHORT);
		}
	}
	
	class SearchCallBack implements HttpCallBack<BaseResponse> {

		@Override
		public void callBack(BaseResponse resp, String message) {
			// The dialog shown by startSearch is cancelled on every response, success or failure.
			LoadingDialog.getDialog(mActivity).cancel();
			if ("1".equals(resp.getReturnCode())) {
				List<ActionEntity> reslutList = resp.getActions();
				// The adapter is created and attached on the first successful response; later
				// searches replace its data and notify.
				if (adapter == null) {
					adapter = new SearchResultAdapter(mContext);
					adapter.setData(reslutList);
					searchResult.setAdapter(adapter);
				}else{
					adapter.setData(reslutList);
					adapter.notifyDataSetChanged();
				}
			} else {
				// On failure the previous results stay on screen.
				CommonUtils.showToast(mActivity, R.string.tourism_search_fail, Toast.LENGTH_SHORT);
			}
		}
		
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_search_result;
	}
	
}
