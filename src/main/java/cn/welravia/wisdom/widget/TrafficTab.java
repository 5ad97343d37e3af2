/*
 * Traffic video tab: a Button header and an inflated content view with two image buttons, a
 * keyword field and a search button. Clicks on the three buttons go to one OnTrafficTabListener:
 * search passes the keyword text, and the other two pass the clicked view.
 */
package cn.welravia.wisdom.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.welravia.config.R;

@SuppressWarnings("deprecation")
public class TrafficTab extends TabWidget implements View.OnClickListener {
	final Animation mShake;
	private OnTrafficTabListener mListener;
	
	public TrafficTab(Context context) {
		super(context);
		mShake = AnimationUtils.loadAnimation(context, R.anim.shake);
		// mTabContent is already set here because createTabContent ran inside the TabWidget
		// constructor.
		mAllScene = (ImageButton) mTabContent.findViewById(R.id.all_scence);
		mSeeRecently = (ImageButton) mTabContent
				.findViewById(R.id.see_recently);
		mSearch = (Button) mTabContent.findViewById(R.id.search);
		mKeyword = (EditText) mTabContent.findViewById(R.id.keyword);
		
		mSeeRecently.setOnClickListener(this);
		mAllScene.setOnClickListener(this);
		mSearch.setOnClickListener(this);
	}
	
	public void setOnTrafficTabListener(OnTrafficTabListener l) {
		mListener = l;
	}
	
	private ImageButton mAllScene;
	private ImageButton mSeeRecently;
	private Button mSearch;
	private EditText mKeyword;

	@Override
	protected View createTab() {
		Button tab = new Button(mContext);
		// TabLayout uses this id to place the next header to the right of this one.
		tab.setId(104332032);
		tab.setText("路况视频");
		tab.setTextSize(16);
		tab.setBackgroundResource(R.drawable.tab_2_bg);
		tab.setTextColor(Color.WHITE);
		
		return tab;
	}

	@Override
	protected View createTabContent() {
		return mInflater.inflate(R.layout.tab_traffic_content, null);
	}

	@Override
	public void onClick(View v) {

		// Each case does nothing when no listener is set.
		switch (v.getId()) {
		case R.id.search:
			if (mListener != null) {
				mListener
						.search(mKeyword.getText().toString());
			}
			break;
		case R.id.all_scence:
			if (mListener != null) {
				mListener.onClick(v);
			}
			break;
		case R.id.see_recently:
			if (mListener != null) {
				mListener.onClick(v);
			}
			break;
		}
	
	}

	/**
	 * search receives the keyword as typed; onClick receives the all_scence or see_recently
	 * button.
	 */
	public interface OnTrafficTabListener {

		void search(String tag);
		
		void onClick(View v);
	}

}
