/*
 * Process-wide in-memory store of the latest Baidu hot words. refreshData replaces the contents
 * while holding the list's lock; getBaiduHotWords returns the list object itself, so anyone
 * holding it sees later refreshes through the same reference.
 */
package cn.welravia.wisdom.city.search;

import android.content.Context;

import cn.welravia.wisdom.base.DataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package: cn.welravia.wisdom.city.search
 * @ClassName: BaiduHotWordMgr
 * @Description: 存储百度热词的内存，有交互，要线程安全。
 */
public class BaiduHotWordMgr extends DataManager {
	/**
	 * Created when the class loads, so getInstance only constructs a new manager if this field has
	 * become null.
	 */
	private static BaiduHotWordMgr mInstance = new BaiduHotWordMgr();
	static final Object sInstanceSync = new Object();
	/**
	 * 数据列表
	 */
	private List<BaiduHotWordEntity> mData = new ArrayList<BaiduHotWordEntity>();

	private BaiduHotWordMgr() {
	}

	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static BaiduHotWordMgr getInstance() {
		synchronized (sInstanceSync) {
			if (mInstance == null) {
				mInstance = new BaiduHotWordMgr();
			}
		}
		return mInstance;
	}

	/**
	 * 刷新数据
	 * 
	 * @param context
	 */
	public void refreshData(Context context,
			List<BaiduHotWordEntity> baiduHotWordList) {
		// Null or empty lists are ignored, so an empty fetch keeps the previous words; clear and
		// addAll run under one lock so the swap happens as one step for code also locking on
		// mData.
		if (baiduHotWordList != null && baiduHotWordList.size() > 0) {
			synchronized (mData) {
				mData.clear();
				mData.addAll(baiduHotWordList);
			}
		}
	}

	/**
	 * 获取热词
	 * 
	 * @return
	 */
	public List<BaiduHotWordEntity> getBaiduHotWords() {
		return mData;
	}

}
