/*
 * Lets the user pick a city from a province-grouped list loaded once through TourismBo, and filter
 * it by typing or by tapping a letter in a drop-down grid. initData requests all provinces, and
 * AllProCallBack stores them in allList, binds them through refreshAdaper and expands every group.
 * Each edit of the search box runs afterTextChanged, which either rebuilds searchList as one
 * made-up group holding the matching cities or puts allList back. The letter grid writes into the
 * search box, so it reaches the same filter path, while the toggle and the popup's dismiss
 * listener keep the toggle's checked state and the popup's visibility in step.
 */
package cn.welravia.external.tourism.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.CityAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.widget.TopFixExpandableListView;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import com.welravia.surfingscene.entity.AreaEntity;
import com.welravia.surfingscene.entity.AreaProvinceEntity;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 
 * 选择城市页面
 *
 */
public class SelectCityActivity extends BaseTourismActivity {

	/**
	 * Hidden as soon as the province response arrives, whether it succeeded or not.
	 */
	private LoadingBar loadingBar;
	private EditText searchView;
	private ToggleButton aToZ;
	private PopupWindow popWin;

	private TopFixExpandableListView cityList;
	private CityAdapter adapter;
	/**
	 * Empty until a successful response replaces it, so filtering before then yields an empty
	 * group.
	 */
	private List<AreaProvinceEntity> allList = new ArrayList<AreaProvinceEntity>();

	/**
	 * Last letter chosen in the popup, or "" for the all button; the filter itself reads the box
	 * text, not this field.
	 */
	private String searchText;
	/**
	 * Reused list that is cleared on every edit and holds at most one group.
	 */
	private List<AreaProvinceEntity> searchList = new ArrayList<AreaProvinceEntity>();
	private GridLayout aToZlLayout;

	@Override
	protected void initComponents() {
		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		aToZ = (ToggleButton) findViewById(R.id.a_to_z);
		searchView = (EditText) findViewById(R.id.search_view);
		// Attached before any data arrives, so edits made during loading filter the still-empty
		// allList.
		searchView.addTextChangedListener(new OnTextChangeListener());
		cityList = (TopFixExpandableListView) findViewById(R.id.city_list);
		cityList.initDiyExpandListView();
		// Checked shows the popup and unchecked dismisses it; the popup's dismiss listener
		// unchecks the toggle, so closing by an outside touch also resets it.
		aToZ.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					showPopWin();
				} else {
					hidePopWin();
				}
			}
		});
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_select_city;
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title,
				R.string.tourism_select_city);
		TourismBo.newInstance(mContext).getAllProvince(new AllProCallBack());

	}

	/**
	 * Expands every group the adapter currently reports, so it must run after refreshAdaper or it
	 * would use the old group count.
	 */
	private void expandGroup() {
		int size = adapter.getGroupCount();
		for (int i = 0; i < size; i++) {
			cityList.expandGroup(i);
		}
	}

	/**
	 * The first call creates the CityAdapter and binds it to the list; later calls swap data on
	 * that same adapter and notify it, leaving group expansion to the caller.
	 */
	private void refreshAdaper(List<AreaProvinceEntity> list) {
		if (adapter != null) {
			adapter.setData(list);
			adapter.notifyDataSetChanged();
		} else {
			adapter = new CityAdapter(mActivity);
			adapter.setData(list);
			cityList.setAdapter(adapter);
		}
	}

	private void hidePopWin() {
		if (popWin != null) {
			popWin.dismiss();
		}
	}

	private void showPopWin() {
		// Built on first show and reused afterwards.
		if (popWin == null) {
			View popLayout = getLayoutInflater().inflate(
					R.layout.tourism_widget_a_to_z, null);
			// Expects the first child of the popup layout to be a GridLayout whose children are
			// all Buttons; any other child type throws ClassCastException in the cast below.
			aToZlLayout = (GridLayout) (((ViewGroup) popLayout).getChildAt(0));
			int childCount = aToZlLayout.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final Button button = (Button) aToZlLayout.getChildAt(i);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String text = button.getText().toString();
						// The "全部" button empties the box, which brings back the full list; any
						// other label becomes the filter text.
						if ("全部".equals(text)) {
							searchText = "";
						} else {
							searchText = text;
						}
						// setText fires afterTextChanged, so the list is filtered here;
						// setSelection then moves the cursor to the end of the text.
						searchView.setText(searchText);
						searchView.setSelection(searchText.length());
						hidePopWin();

					}
				});

			}
			popWin = new PopupWindow(popLayout, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ColorDrawable cd = new ColorDrawable(
					getResources().getColor(R.color.transparent));
			// A non-null background lets outside touches dismiss the popup.
			popWin.setBackgroundDrawable(cd);
			popWin.setAnimationStyle(R.style.popwinAnimation);
			popWin.update();
			// 设置键盘的获取方式
			popWin.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			popWin.setTouchable(true);
			popWin.setOutsideTouchable(true);
			// 获取焦点 
			popWin.setFocusable(true);
			popWin.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					// Runs however the popup closes; unchecking then calls hidePopWin on a window
					// that is already dismissed.
					aToZ.setChecked(false);

				}
			});
		}
		popWin.showAsDropDown(aToZ);
	}

	class OnTextChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			searchList.clear();
			// Lowercased with the default locale; this local shadows the searchText field.
			String searchText = s.toString().toLowerCase(Locale.getDefault());
			// For example, typing "bj" builds a group named "BJ" holding every city whose jianpin
			// or pinyin contains "bj" in any case, or whose area name contains "bj".
			if (!StringUtil.isEmpty(searchText)) {
				int proSize = allList.size();
				AreaProvinceEntity areaProvinceEntity = new AreaProvinceEntity();
				areaProvinceEntity
						.setAreaName(searchText.toUpperCase(Locale.getDefault()));
				List<AreaEntity> resultList = new ArrayList<AreaEntity>();
				for (int i = 0; i < proSize; i++) {
					List<AreaEntity> list = allList.get(i).getCityList();
					int citySize = list.size();
					for (int j = 0; j < citySize; j++) {
						AreaEntity entity = list.get(j);
						// Jianpin and pinyin are compared case-insensitively, while the area name
						// is matched as stored against the lowercased query; matches keep province
						// order.
						if (entity.getJianPin()
								.toLowerCase(Locale.getDefault())
								.contains(searchText)
								|| entity.getPinYin()
										.toLowerCase(Locale.getDefault())
										.contains(searchText)
								|| entity.getAreaName().contains(searchText)) {
							resultList.add(entity);
						}

					}
				}
				areaProvinceEntity.setCityList(resultList);
				// Exactly one group is shown even when no city matches.
				searchList.add(areaProvinceEntity);
				refreshAdaper(searchList);
			} else {
				// An empty box restores the full list and expands all groups again.
				refreshAdaper(allList);
				expandGroup();
			}
		}

	}

	class AllProCallBack implements HttpCallBack<BaseResponse> {

		@Override
		public void callBack(BaseResponse resp, String arg1) {
			loadingBar.setVisibility(View.GONE);
			// Return code "1" means success; any other code only shows a toast and leaves allList
			// unchanged.
			if ("1".equals(resp.getReturnCode())) {
				// The display switches to the full list even if the search box already holds text,
				// until the next edit.
				allList = resp.getAreaProvinces();
				refreshAdaper(allList);
				expandGroup();
			} else {
				CommonUtils.showToast(mActivity,
						R.string.tourism_get_pro_fail, Toast.LENGTH_SHORT);

			}
		}
	}

}
