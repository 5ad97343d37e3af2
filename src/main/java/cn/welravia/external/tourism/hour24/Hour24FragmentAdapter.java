/*
 * Pages three days of photos for one eye. Position 0 is two days ago, 1 is yesterday and 2 is
 * today. Each page fragment is built once, given the eye id, name, date and title in its bundle,
 * and cached by position. Because getItemPosition returns POSITION_NONE, the pager discards its
 * pages on every data change, but getItem then hands back the same cached fragments.
 */
package cn.welravia.external.tourism.hour24;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import cn.welravia.external.tourism.common.K;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Hour24FragmentAdapter extends FragmentStatePagerAdapter {

	FragmentManager mFm;
	/**
	 * Cache keyed by position as a string, such as "0". Entries are never removed.
	 */
	Map<String, Hour24PhotoFragment> map = new HashMap<String, Hour24PhotoFragment>();
	
	String mEyeId;
	String mEyeName;
	/**
	 * Date string of the most recently built page; each new page overwrites it.
	 */
	String mTime;
	SimpleDateFormat mFormat;
	
	@SuppressLint("SimpleDateFormat")
	public Hour24FragmentAdapter(FragmentManager fm, String eyeId, String eyeName) {
		super(fm);
		this.mEyeId = eyeId;
		this.mEyeName = eyeName;
		mFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		mFm = fm;
	}

	@Override
	public Fragment getItem(int position) {
		Hour24PhotoFragment fragment = map.get("" + position);
		if (fragment != null) {
			return fragment;
		} else {
			// The date is taken when a page is first built, so a cached page keeps that date even
			// after midnight passes.
			Calendar cal = Calendar.getInstance();
			if (position == 0) {
				cal.add(Calendar.DATE, -2);
			} else if (position == 1) {
				cal.add(Calendar.DATE, -1);
			}
			mTime = mFormat.format(cal.getTime());
			String title = mTime;
			// The today page shows "今天" as its title but still sends the formatted date as the
			// photo time.
			if(position == 2){
				title = "今天";
			}
			
			fragment = new Hour24PhotoFragment();
			Bundle bundle = new Bundle();
			bundle.putString(K.K_EYE_ID, mEyeId);
			bundle.putString(K.K_EYE_NAME, mEyeName);
			bundle.putString(K.K_HOUR24_PHOTO_TIME, mTime);
			bundle.putString(K.U_BROWSER_TITLE, title);
			fragment.setArguments(bundle);
			map.put("" + position, fragment);
			return fragment;
		}
	}

	@Override
	public int getCount() {
		// Always three pages, matching the three positions handled in getItem.
		return 3;
	}

	/********************************
	 * 屏蔽java.lang.IllegalStateException: Fragment does not have a view 异常
	 *******************************/
	@Override
	public void finishUpdate(ViewGroup arg0) {
		try {
			super.finishUpdate(arg0);
		} catch (Exception e) {
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// 更新需要根据Fragment返回POSITION_NONE
		return POSITION_NONE;
	}
}
