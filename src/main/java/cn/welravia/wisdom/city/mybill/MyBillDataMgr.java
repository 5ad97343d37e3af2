/*
 * Keeps one shared, in-memory cache of a user's relevance entries, split by business type code.
 * refreshRelevance sorts a fresh list into a traffic group (code "1") and a second group (codes
 * "2" to "5") and swaps both into the cached lists. It does the sorting and swapping while holding
 * a lock. The getters hand out the cached list objects themselves. Within this class those lists
 * are only cleared and refilled, never replaced, so a held reference shows later refreshes.
 */
package cn.welravia.wisdom.city.mybill;

import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.city.personcenter.entity.MyRelevanceEntity;

import java.util.ArrayList;
import java.util.List;

public class MyBillDataMgr extends DataManager {

    /**
     * Built when the class loads, so getInstance finds it already set.
     */
    private static MyBillDataMgr mInstance = new MyBillDataMgr();

    /**
     * Lock used by refreshRelevance while it rebuilds the two groups.
     */
    private static Object object = new Object();

    /**
     * Traffic entries, code "1".
     */
    List<MyRelevanceEntity.MyRelevance> mRelevanceTraffic = new ArrayList<MyRelevanceEntity.MyRelevance>();
    /**
     * Entries with codes "2", "3", "4" or "5".
     */
    List<MyRelevanceEntity.MyRelevance> mRelevanceWuxianyijin = new ArrayList<>();

    private MyBillDataMgr() {
    }

    public static MyBillDataMgr getInstance() {
        if (mInstance == null) {
            mInstance = new MyBillDataMgr();
        }
        return mInstance;
    }

    /**
     * 获取交通关联数据
     *
     * @return
     */
    public List<MyRelevanceEntity.MyRelevance> getRelecanceTraffic() {
        // Returns the cached list itself, not a copy, so it changes when refreshRelevance runs.
        return mRelevanceTraffic;
    }

    public List<MyRelevanceEntity.MyRelevance> getRelecanceWuxianyijin() {
        return mRelevanceWuxianyijin;
    }

    /**
     * 刷新我的关联内容
     *
     * @param list
     */
    public void refreshRelevance(List<MyRelevanceEntity.MyRelevance> list) {

        // A null or empty list clears both groups rather than keeping the old contents.
        if (list != null && list.size() > 0) {

            synchronized (object) {
                // Both groups are built in temporaries first, then copied into the cached lists.
                List<MyRelevanceEntity.MyRelevance> listTraffic = new ArrayList<MyRelevanceEntity.MyRelevance>(3);
                List<MyRelevanceEntity.MyRelevance> listWuxianyijiin = new ArrayList<>(3);

                if (list != null && list.size() > 0) {
                    int size = list.size();
                    // Each entry lands in at most one group, and codes outside 1 to 5 are dropped.
                    // For example, codes [1, 2, 7] give traffic [1] and the other group [2].
                    for (int i = 0; i < size; i++) {
                        MyRelevanceEntity.MyRelevance rel = list.get(i);
                        String ptbId = rel.getPbtId(); // 业务类型 1 交通运输类 2 公积金
                        // 4 社保 3 医疗 5 养老
                        if ("2".equals(ptbId) || "4".equals(ptbId) || "3".equals(ptbId) || "5".equals(ptbId)) {
                            listWuxianyijiin.add(rel);
                        } else if ("1".equals(ptbId)) {
                            listTraffic.add(rel);
                        }
                    }
                }


                // Both groups are replaced, so a refresh with no traffic items empties the traffic
                // cache. For example, a list with only ptbId "2" leaves traffic empty.
                mRelevanceTraffic.clear();
                mRelevanceTraffic.addAll(listTraffic);

                mRelevanceWuxianyijin.clear();
                mRelevanceWuxianyijin.addAll(listWuxianyijiin);
            }

        } else {
            mRelevanceTraffic.clear();
            mRelevanceWuxianyijin.clear();
        }
    }

}
