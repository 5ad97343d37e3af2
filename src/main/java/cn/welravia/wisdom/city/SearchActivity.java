/*
 * Runs a search screen that shows child activities inside mContainer through the local activity
 * manager. The container starts with SearchPattern, the keyword suggestions, and a search swaps
 * that for KeyWordListActivity. The search text goes across only in SharedPreferences under
 * "key_word", not in the intent. Clearing the field brings the suggestions back.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.welravia.tools.CommonUtils;
import cn.welravia.tools.SharedPreferencesUtil;
import cn.welravia.tools.StringUtil;

public class SearchActivity extends WisdomGroupActivity implements
		TextWatcher {
	private ViewGroup mContainer;
	private View mSearch;
	private EditText mKeyword;

	@Override
	protected void initComponents() {
		mSearch = findViewById(R.id.btn_search);
		mSearch.setOnClickListener(new OnSearch());
		mKeyword = (EditText) findViewById(R.id.search_keyword);
		mKeyword.addTextChangedListener(this);
		mContainer = (ViewGroup) findViewById(R.id.search_container);

	}

	@Override
	protected void initData() {
		loadKeyword();
	}

	private void loadKeyword() {
		// Starts SearchPattern under the id "keywords" and adds its decor view to the container.
		// Callers that refill the container clear it first so views don't stack.
		mContainer.addView(getLocalActivityManager().startActivity(
				"keywords",
				new Intent(this, SearchPattern.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP)).getDecorView());

	}

	@Override
	protected int getMainContentViewId() {

		return R.layout.act_search;
	}

	@Override
	protected Class<?> getResouceClass() {

		return R.class;
	}

	class OnSearch implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			// The keyboard is hidden before validation, so it also closes when the input is empty.
			imm.hideSoftInputFromWindow(mKeyword.getWindowToken(), 0);

			// Unlike the register screen, the keyword is not trimmed before the empty check or
			// before it is stored.
			String keyword = mKeyword.getText().toString();
			if (StringUtil.isEmpty(keyword)) {
				Animation shake = AnimationUtils.loadAnimation(
						SearchActivity.this, R.anim.shake);
				CommonUtils.showErrorByEditText(mKeyword, "请输入搜索内容",
						shake);
			} else {
				mContainer.removeAllViews();
				Intent intent = new Intent(SearchActivity.this,
						KeyWordListActivity.class);
				// The intent carries no extras, so this preference value is the only thing that
				// carries the keyword with it.
				SharedPreferencesUtil.setValue(mContext, "key_word",
						keyword);
				mContainer.addView(getLocalActivityManager().startActivity(
						"keyWorkListActivity",
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
						.getDecorView());
			}

		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {


	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 若文字为空，移除当前View，重新显示予以提示框
		if (StringUtil.isEmpty(s.toString())) {
			// Runs on any edit that leaves the field empty, such as deleting the last character,
			// and puts the suggestions back in place of the result list.
			mContainer.removeAllViews();
			loadKeyword();
		}
	}
}
