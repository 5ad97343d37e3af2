/*
 * Maps bracketed emoticon tags such as "[good]" to drawable resource ids. The constructor fills
 * the table once, and getResId looks tags up in it, returning 0 for any tag not in the table.
 */
package cn.welravia.external.xm.shoot.entity;

import cn.welravia.config.R;

import java.util.HashMap;
import java.util.Map;

public class EmotionMap {
	
	/**
	 * getEmotionMap hands out this same map object, so entries a caller adds or removes also
	 * change what getResId returns.
	 */
	private Map<String, Integer> mEmotionMap;
	
	public EmotionMap() {
		mEmotionMap = new HashMap<String, Integer>();
		initEmotionMap();
	}
	
	public Map<String, Integer> getEmotionMap() {
		return mEmotionMap;
	}
	
	public int getResId(String mapKey) {
		if (mEmotionMap == null) {
			mEmotionMap = new HashMap<String, Integer>();
			initEmotionMap();
		}
		
		int resId = 0;
		try {
			// Unboxing the null that get returns for an unknown key throws NullPointerException.
			// The catch then leaves resId at 0, so getResId("[abc]") prints a stack trace and
			// returns 0.
			resId = mEmotionMap.get(mapKey);
		}catch(NullPointerException e) {
			e.printStackTrace();
		}
		
		return resId;
	}
	
	private void initEmotionMap() {
		// Clearing first makes a rebuild replace the table rather than add to it.
		mEmotionMap.clear();
		
		mEmotionMap.put("[good]", R.drawable.good);
		mEmotionMap.put("[haha]", R.drawable.haha);
		mEmotionMap.put("[ok]", R.drawable.ok);
		mEmotionMap.put("[拜拜]", R.drawable.baibai);
		mEmotionMap.put("[抱抱]", R.drawable.baobao);
		mEmotionMap.put("[鄙视]", R.drawable.bishi);
		mEmotionMap.put("[闭嘴]", R.drawable.bizui);
		mEmotionMap.put("[不要]", R.drawable.buyao);
		mEmotionMap.put("[愤怒]", R.drawable.fennu);
		mEmotionMap.put("[顶]", R.drawable.ding);
		mEmotionMap.put("[吃惊]", R.drawable.chijing);
		mEmotionMap.put("[馋嘴]", R.drawable.chanzui);
		mEmotionMap.put("[鼓掌]", R.drawable.guzhang);
		mEmotionMap.put("[哈哈]", R.drawable.haha1);
		mEmotionMap.put("[害羞]", R.drawable.haixiu);
		mEmotionMap.put("[哼]", R.drawable.heng);
		mEmotionMap.put("[酷]", R.drawable.ku1);
		mEmotionMap.put("[钱]", R.drawable.qian);
		mEmotionMap.put("[亲亲]", R.drawable.qinqin);
		mEmotionMap.put("[来]", R.drawable.lai);
		mEmotionMap.put("[泪]", R.drawable.lei);
		mEmotionMap.put("[怒骂]", R.drawable.numa);
		mEmotionMap.put("[衰]", R.drawable.shuai1);
		mEmotionMap.put("[伤心]", R.drawable.shangxin);
		mEmotionMap.put("[耶]", R.drawable.ye);
		mEmotionMap.put("[弱]", R.drawable.ruo);
	}
}
