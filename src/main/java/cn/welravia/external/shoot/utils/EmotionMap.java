/*
 * Maps bracketed emoticon tokens such as "[ok]" to drawable resource ids. The map is filled once
 * by the constructor, and getResId looks a token up in it, returning 0 for any token that has no
 * entry.
 */
package cn.welravia.external.shoot.utils;

import cn.welravia.config.R;

import java.util.HashMap;
import java.util.Map;

public class EmotionMap {
	private Map<String, Integer> mEmotionMap = new HashMap<String, Integer>();

	public EmotionMap() {
		initEmotionMap();
	}

	public Map<String, Integer> getEmotionMap() {
		return mEmotionMap;
	}
	
	public int getResId(String emot){
		if(mEmotionMap == null){
			mEmotionMap = new HashMap<String, Integer>();
			initEmotionMap();
		}
		int resId = 0;
		try{
			// For an unknown token, get returns null and unboxing it into the int throws
			// NullPointerException. That exception is caught, so resId keeps 0, the value that
			// marks no image.
			resId = mEmotionMap.get(emot);
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return resId;
	}
	
	private void initEmotionMap(){
		// Clearing first means a repeated fill leaves exactly the listed entries. Keys include the
		// square brackets, so lookups must pass the full bracketed token.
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
