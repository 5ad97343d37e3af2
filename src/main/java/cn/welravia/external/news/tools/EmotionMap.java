/*
 * Maps bracketed emotion tags, as they appear in text, to their drawable resource ids. The map is
 * filled once in the constructor. getEmotionMap hands out that same map, and getResId looks up a
 * single tag and yields 0 when the tag is unknown.
 */
package cn.welravia.external.news.tools;

import cn.welravia.config.R;

import java.util.HashMap;
import java.util.Map;

public class EmotionMap {

	// 表情名称,对应R.drawable中表情名称
	private Map<String, Integer> mEmotionMap;

	public EmotionMap() {
		mEmotionMap = new HashMap<String, Integer>();
		initEmotionMap();
	}

	public Map<String, Integer> getEmotionMap() {
		return mEmotionMap;
	}

	/***
	 * 获取表情资源对应的ID
	 * 
	 * @param key
	 * @return
	 */
	public int getResId(String key) {
		if (mEmotionMap == null) {
			mEmotionMap = new HashMap<String, Integer>();
			initEmotionMap();
		}
		int resId = 0;
		try {
			// For an unknown key get returns null, and unboxing it throws NullPointerException,
			// which is caught and printed so the method returns 0.
			resId = mEmotionMap.get(key);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return resId;
	}

	/***
	 * 初始化所有表情
	 */
	private void initEmotionMap() {
		// Clearing first leaves exactly the entries below, even if this runs on a map that already
		// holds values.
		mEmotionMap.clear();
		// Keys include the square brackets, so lookups must use the full tag, such as "[ok]".
		mEmotionMap.put("[good]", R.drawable.news_good);
		mEmotionMap.put("[haha]", R.drawable.news_haha);
		mEmotionMap.put("[ok]", R.drawable.news_ok);

		mEmotionMap.put("[拜拜]", R.drawable.news_baibai);
		mEmotionMap.put("[抱抱]", R.drawable.news_baobao);
		mEmotionMap.put("[鄙视]", R.drawable.news_bishi);
		mEmotionMap.put("[闭嘴]", R.drawable.news_bizui);
		mEmotionMap.put("[不要]", R.drawable.news_buyao);
		mEmotionMap.put("[愤怒]", R.drawable.news_fennu);
		mEmotionMap.put("[顶]", R.drawable.news_ding);
		mEmotionMap.put("[吃惊]", R.drawable.news_chijing);
		mEmotionMap.put("[馋嘴]", R.drawable.news_chanzui);
		mEmotionMap.put("[鼓掌]", R.drawable.news_guzhang);
		mEmotionMap.put("[哈哈]", R.drawable.news_haha1);
		mEmotionMap.put("[害羞]", R.drawable.news_haixiu);
		mEmotionMap.put("[哼]", R.drawable.news_heng);
		mEmotionMap.put("[酷]", R.drawable.news_ku1);
		mEmotionMap.put("[钱]", R.drawable.news_qian);
		mEmotionMap.put("[亲亲]", R.drawable.news_qinqin);
		mEmotionMap.put("[来]", R.drawable.news_lai);
		mEmotionMap.put("[泪]", R.drawable.news_lei);
		mEmotionMap.put("[怒骂]", R.drawable.news_numa);
		mEmotionMap.put("[衰]", R.drawable.news_shuai1);
		mEmotionMap.put("[伤心]", R.drawable.news_shangxin);
		mEmotionMap.put("[耶]", R.drawable.news_ye);
		mEmotionMap.put("[弱]", R.drawable.news_ruo);

	}
}
