/*
 * Lists ranked apps fetched by a RankTask and launches the tapped one through AppMgrUtils. A
 * RankDataObserver registered on MenuMgr sets dataChange when the menu data changes. onResume
 * reloads the ranking only while that flag is set, and the fetch callback clears it. The list is
 * refilled in place, and the adapter is created on the first successful load.
 */
package cn.welravia.wisdom.city;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.welravia.http.HttpCallBack;
import cn.welravia.tools.Log;
import cn.welravia.wisdom.adapter.RankAdapter;
import cn.welravia.wisdom.datamgr.MenuMgr;
import cn.welravia.wisdom.entity.SubMenuItemEntity;
import cn.welravia.wisdom.resp.RankResp;
import cn.welravia.wisdom.task.RankTask;
import cn.welravia.wisdom.utils.AppMgrUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RankActivity extends WisdomActivity implements
        android.widget.AdapterView.OnItemClickListener
{
    private ListView mListView;

    private RankAdapter mAdapter;
    
    /**
     * Set by the observer and cleared after each fetch result, whether it succeeded or not.
     */
    private boolean dataChange = Boolean.FALSE ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The observer holds this activity weakly, so the singleton's registration does not by
        // itself keep the activity reachable.
        MenuMgr.getInstance().registerDataSetObserver(new RankDataObserver(this)) ;
        
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloads only if the menu changed since the last fetch finished.
        if(dataChange)
        {
            initData();
        }
    }
    
    private void getRankApps(){
        showProgressBar();
        RankTask task = new RankTask(new GetRankAppsCall() , this) ;
        task.execute() ;
    }

    protected List<SubMenuItemEntity> mAppList = new ArrayList<SubMenuItemEntity>();

    @Override
    protected void initComponents()
    {
        mListView = (ListView) findViewById(R.id.listview_index);
        mListView.setOnItemClickListener(this);

    }

    private void refreshView()
    {
        // The adapter is created on the first successful result; after that it is only notified
        // once the list has been refilled.
        if (mAdapter == null)
        {
            mAdapter = new RankAdapter(mContext, mAppList);
            mListView.setAdapter(mAdapter);
        }
        else
        {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id)
    {
        // Taps at positions outside the current list bounds are ignored.
        if (null != mAppList && mAppList.size() > 0 && position >= 0
                && position < mAppList.size())
        {
            AppMgrUtils.launchAPP(mContext, mAppList.get(position));
        }
    }

    @Override
    protected int getMainContentViewId()
    {
        return R.layout.act_rank;
    }

    @Override
    protected Class<?> getResouceClass()
    {
        return R.class;
    }

    @Override
    protected void setCustomTitleTop()
    {
    }

    @Override
    protected void initData()
    {
        getRankApps();
    }
    
    
    /**
     * 查询排行的回调<br/>
     */
    private class GetRankAppsCall implements HttpCallBack<RankResp>
    {

        @Override
        public void call(RankResp response)
        {
            // The bar is hidden on failure too, and the old list stays shown.
            hideProgressBar() ;
            RankResp resp = response ;
            if (resp.isSuccess())
            {
                if (null != mAppList)
                {
                    mAppList.clear();
                    mAppList.addAll(resp.getList());
                    refreshView();
                }
            }
            
            // Cleared even on failure, so a failed reload is not retried on the next resume until
            // the observer fires again.
            dataChange = Boolean.FALSE ;
        }

    }
    
    static class RankDataObserver extends DataSetObserver{

        private final WeakReference<RankActivity> mActivity;

        RankDataObserver(RankActivity activity)
        {
            mActivity = new WeakReference<RankActivity>(activity);
        }

        @Override
        public void onChanged()
        {
            // If the activity has already been collected, the change is dropped; the log line runs
            // either way.
            RankActivity activity = mActivity.get();
            if (activity != null)
            {
                activity.dataChange = Boolean.TRUE ;
            }
            Log.d("RankActivity observer execute success. ") ;
        }
        
        
    }

}
