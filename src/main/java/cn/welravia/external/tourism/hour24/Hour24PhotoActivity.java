/*
 * Screen that shows 24-hour photos for one eye in a swipeable pager. It reads the eye id and name
 * from the launching intent, builds the three-page adapter, opens on the today page, and titles
 * the screen with the eye name or a default. Its two ratio constants also size the photos in
 * Hour24PhotoAdapter.
 */
package cn.welravia.external.tourism.hour24;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.common.K;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.InterceptViewPager;
import cn.welravia.wisdom.base.BaseFragmentActicity;
import cn.welravia.wisdom.tools.StringUtil;

public class Hour24PhotoActivity extends BaseFragmentActicity {

	/**
	 * Photo width as a fraction of the usable list width. Photo height is that width times
	 * PHOTO_WIDTH_HEIGHT_SCALE.
	 */
	public static final float PHOTO_WIDTH_PER = 0.77f;
	public static final float PHOTO_WIDTH_HEIGHT_SCALE = 0.67f;
	
	private TextView mReturnText;
	InterceptViewPager mViewPager;
	
	Hour24FragmentAdapter mAdapter;

	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_hour24_photo;
	}

	@Override
	protected void initComponents() {
		mReturnText = (TextView) findViewById(R.id.btn_return);
		mReturnText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		mViewPager = (InterceptViewPager)findViewById(R.id.viewpager);
		
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		// A missing extra yields null, which is passed into every page bundle.
		String eyeId = intent.getStringExtra(K.K_EYE_ID);
		String eyeName = intent.getStringExtra(K.K_EYE_NAME);
		
		mAdapter = new Hour24FragmentAdapter(getSupportFragmentManager(), eyeId, eyeName);

		mViewPager.setAdapter(mAdapter);
		// Index 2 is the today page, so the pager opens on today and the earlier days lie to its
		// left.
		mViewPager.setCurrentItem(2);

		String title = "24小时美图";
		// The default title is kept when the intent carries no eye name.
		if(!StringUtil.isEmpty(eyeName)){
			title = eyeName;
		}
		TopUtil.updateTitle(mActivity, R.id.top_title, title);
	}

	@Override
	protected Class<?> getResouceClass() {
		return null;
	}

}
