/*
 * Map search bar that switches between a collapsed search button and an expanded edit area with
 * its own close button. The two buttons share one click handler that tells them apart by view id.
 * The back key works in steps: it first clears any typed text and its suggestion list, then
 * collapses the bar, and only then passes the key on. Callers reach the text field through its
 * getter to attach suggestions or read queries.
 */
package cn.welravia.road.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.welravia.road.R;
import cn.welravia.wisdom.tools.StringUtil;

/**
 * 地图页搜索条
 * 
 * @ClassName: MapSearchView
 * 
 */
public class MapSearchView extends LinearLayout implements View.OnClickListener {

	private View mapSearchEditLayout;
	private AdvancedAutoCompleteTextView mapSearchEditView;
	private Button searchNormalBtn, searchPressedBtn;

	public MapSearchView(Context context) {
		super(context);
		init();
	}

	public MapSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.widget_map_serach_layout, null);
		mapSearchEditLayout = view
				.findViewById(R.id.road_map_search_edit_layout);
		mapSearchEditView = (AdvancedAutoCompleteTextView) view
				.findViewById(R.id.road_map_search_edit);
		searchNormalBtn = (Button) view.findViewById(R.id.road_map_search_btn);
		searchPressedBtn = (Button) view
				.findViewById(R.id.road_map_search_edit_btn);
		searchNormalBtn.setOnClickListener(this);
		searchPressedBtn.setOnClickListener(this);
		addView(view);
	}

	@Override
	public void onClick(View v) {
		if (R.id.road_map_search_btn == v.getId()) {
			showSearchBar();
		} else if (R.id.road_map_search_edit_btn == v.getId()) {
			hideSearchBar();
		}

	}

	/**
	 * 显示地图搜索条
	 */
	public void showSearchBar() {
		// Expanding hides the plain search button, so only one of the two states is visible at a
		// time.
		mapSearchEditLayout.setVisibility(View.VISIBLE);
		searchNormalBtn.setVisibility(View.GONE);
	}

	/**
	 * 隐藏地图搜索条
	 */
	public void hideSearchBar() {
		mapSearchEditLayout.setVisibility(View.GONE);
		searchNormalBtn.setVisibility(View.VISIBLE);
	}


	public AdvancedAutoCompleteTextView getAdvancedAutoCompleteTextView() {
		return this.mapSearchEditView;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true uses up the back press, so the activity does not handle it while the bar
		// still has text or is open.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 若当前有搜索文字，先清空文字并收起下拉提示，否则收起搜索条
			String searchTxt = mapSearchEditView.getText().toString();
			if (!StringUtil.isEmpty(searchTxt)) {
				mapSearchEditView.setText("");
				mapSearchEditView.dismissDropDown();
				return true; 
			} else if (mapSearchEditLayout.isShown()) {
				hideSearchBar();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
