/*
 * Maps bracketed emoticon codes such as "[good]" or "[哈哈]" to drawable resource ids. The
 * constructor fills the table, and getResId looks a code up in it.
 */
package cn.welravia.external.nd.shoot.entity;

import cn.welravia.config.R;

import java.util.HashMap;
import java.util.Map;

public class EmotionMap {
	private Map<String,Integer> mEmotionMap=new HashMap<String,Integer>();
	public EmotionMap() {
		initEmotionMap();
	}
	/**
	 * Returns the live map, so a caller's changes affect later getResId lookups.
	 */
	public Map<String, Integer> getEmotionMap() {
		return mEmotionMap;
	}
	
	/**
	 * An unknown key makes get return null, and unboxing that null throws NullPointerException.
	 * The exception is caught and 0 is returned, so getResId("[xyz]") gives 0 and callers must
	 * treat 0 as no icon.
	 */
	public int getResId(String key){
		if(mEmotionMap==null){
			mEmotionMap=new HashMap<String,Integer>();
			initEmotionMap();
		}
		int resId=0;
		try{
			resId=mEmotionMap.get(key);
		}catch(NullPointerException npe){
			npe.printStackTrace();
		}
		return resId;
		
	}
	private void initEmotionMap(){
		// Clearing first drops any keys added through getEmotionMap and leaves exactly the 26
		// entries below.
		mEmotionMap.clear();
		mEmotionMap.put("[good]",R.drawable.good);
		// "[haha]" and "[哈哈]" map to different drawables (haha and haha1).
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
