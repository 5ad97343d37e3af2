/*
 * Shows keyword suggestions as a fixed set of TextView slots, inside the search screen's activity
 * group. On every resume it fetches keywords with SearchKeyWordTask, and the callback fills the
 * slots in order. Tapping a slot copies its text into the parent's search field and stores it
 * under "key_word". It then replaces the parent's container with KeyWordListActivity. It needs its
 * parent to be an ActivityGroup whose layout has search_keyword and search_container.
 */
package cn.welravia.wisdom.city;

import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.entity.CommonEntity;
import cn.welravia.wisdom.entity.KeyWord;
import cn.welravia.wisdom.resp.SearchKeyWordResp;
import cn.welravia.wisdom.task.SearchKeyWordTask;

import java.util.List;

public class SearchPattern extends WisdomActivity implements
		View.OnClickListener {
	private ViewGroup container;
	private ViewGroup keywordsContainer;
	private TextView mKeyword;

	@Override
	protected void setCustomTitleTop() {

	}


	@Override
	protected void onResume() {
		super.onResume();
		// Fetches again on each resume, so the slots refresh every time the screen comes back.
		loadKeyWord();
	}
	
	

	@Override
	protected void initComponents() {
		// Both views come from the parent's layout, not this one, so this fails if the activity is
		// not embedded in an ActivityGroup.
		ActivityGroup parent = (ActivityGroup) getParent();
		mKeyword = (TextView) parent.findViewById(R.id.search_keyword);
		keywordsContainer = (ViewGroup) findViewById(R.id.keyword_container);
		container = (ViewGroup) parent.findViewById(R.id.search_container);
		int count = keywordsContainer.getChildCount();
		for (int i = 0; i < count; ++i) {
			// Every child of the container gets this listener, and onClick casts the clicked view
			// to TextView, so each child must be a TextView.
			keywordsContainer.getChildAt(i).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		String keyWord = ((TextView) v).getText().toString();
		ActivityGroup parent = (ActivityGroup) getParent();

		// Setting the parent's field fires SearchActivity's text watcher, which reloads the
		// suggestions when the new text is empty.
		mKeyword.setText(keyWord);
		SharedPreferencesUtil.setValue(mContext, "key_word", keyWord);
		// This also removes this activity's own decor view before the list view is added.
		container.removeAllViews();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Intent i = new Intent(this, KeyWordListActivity.class);
		if (container == null) {
			container.addView(
					parent.getLocalActivityManager()
							.startActivity(
									"test",
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
											| Intent.FLAG_ACTIVITY_SINGLE_TOP))
							.getDecorView(), layoutParams);

		} else {
			// The list activity is started under the id "test" in the parent's activity manager.
			container.addView(parent.getLocalActivityManager()
					.startActivity(
							"test",
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP))
					.getDecorView());
		}
	}

	/**
	 * 加载关键字
	 * 
	 */
	private void loadKeyWord() {
		SearchKeyWordTask task = new SearchKeyWordTask(new KeyWordHttpCallBack(), mContext);
        task.execute();


	}

	/**
	 * 关键字
	 * 
	 */
	class KeyWordHttpCallBack implements HttpCallBack<SearchKeyWordResp> {

		@Override
		public void call(SearchKeyWordResp response) {
			// A failed response is ignored, so the slots keep whatever text they had.
			if (response.isSuccess()) {
				init(response.getEntity());
			}
		}
	}

	/**
	 * 根据数据源加载列表
	 * 
	 * @param keyWordInfo
	 */
	private void init(final CommonEntity<KeyWord> keyWordInfo) {
		// The layout fixes the slot count. With 8 slots and 5 keywords, slots 0–4 are filled and
		// 5–7 cleared; keywords beyond the slot count are dropped, and an empty list leaves the
		// slots as they were.
		if (keyWordInfo != null) {
			List<KeyWord> keywords = keyWordInfo.getItem_list();
			if (keywords != null && keywords.size() > 0) {
				int count = keywordsContainer.getChildCount();
				int keyCount = keywords.size();
				for (int i = 0; i < count; i++) {
					TextView tv = (TextView) keywordsContainer
							.getChildAt(i);
					if (keyCount > i) {
						tv.setText(keywords.get(i).getKey_word());
					} else {
						tv.setText("");
					}
				}
			}
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.search_pattern;
	}

	@Override
	protected Class<?> getResouceClass() {
		return R.class;
	}

	@Override
	protected void initData() {
		
	}

}
