/*
 * Shows the signed-in user's collected photos in a pull-to-refresh list, one page at a time.
 * initComponents binds the views, and initData sets the title and asks for the current page
 * through MyFavBo. The callback either replaces the list (page 1) or appends to it, then refresh
 * rebuilds the adapter and switches the empty view. currentPage is state shared by the pull
 * gestures, onChildRefresh and the callback. Tapping a row starts DetailPhotoActivity with that
 * entry as a Serializable extra.
 */
package cn.welravia.external.photo.topic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.photo.activity.DetailPhotoActivity;
import cn.welravia.external.photo.activity.PhotoBaseActivity;
import cn.welravia.external.photo.activity.PhotoMainActivity;
import cn.welravia.external.photo.activity.R;
import cn.welravia.external.photo.adapter.MyFavAdapter;
import cn.welravia.external.photo.bo.MyFavBo;
import cn.welravia.external.photo.entity.ShootEntity;
import cn.welravia.external.photo.resp.QueryShootResp;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄影站》摄影收藏
 */
public class PhotoActionFavActivity extends PhotoBaseActivity implements PhotoMainActivity.OnChildActivityClick {

    private View mLoadingTip;

    private ListView mListView;

    private PullToRefreshListView mPullToRefreshListView;

    private TextView mNoContent;

    private MyFavAdapter mAdapter;

    /**
     * Holds every page loaded so far; it is cleared only when a successful page-1 response
     * arrives.
     */
    private List<ShootEntity> mShootList = new ArrayList<ShootEntity>(1);

    /**
     * One-based page number, changed before each request; the callback reads it to decide between
     * clearing and appending.
     */
    private int currentPage = 1;

    @Override
    protected int getMainContentViewId() {
        return R.layout.photo_my_fav_act;
    }

    @Override
    protected void initComponents() {
        setReturnBtnEnable(false);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.photo_myfav_listview);
        mNoContent = (TextView) findViewById(R.id.photo_myfav_nocontent);
        mLoadingTip = findViewById(R.id.loading_bar);
        // The loading bar is visible from the start and is hidden by hideProgressBar once a
        // response arrives.
        mLoadingTip.setVisibility(View.VISIBLE);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(new PullDown());
        mListView.setOnItemClickListener(new OnShootItemClickLinstener());
        // 设置上拉更多文字描述
        initPullToRefresh();

    }

    @Override
    protected void initData() {
        TopUtil.updateTitle(mActivity, R.id.top_title, R.string.photo_my_collect);
        // 加载数据进列表
        request(false);
    }

    // 点击打开详情界面
    class OnShootItemClickLinstener implements AdapterView.OnItemClickListener {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast assumes the list adapter returns ShootEntity items.
            ShootEntity entity = 
                (ShootEntity) parent.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("key_shoot_entity", entity);
            intent.setClass(mContext, DetailPhotoActivity.class);
            startActivity(intent);
        }
    }

    // 上拉刷新，下拉重新查询
    class PullDown implements PullToRefreshBase.OnRefreshListener {
        public void onRefresh() {
        	
            // A pull from the top reloads page 1; a pull from the footer fetches the next page.
            // For example, with pages 1 and 2 loaded (currentPage 2), a footer pull asks for page
            // 3.
            if (mPullToRefreshListView.hasPullFromTop()) {
            	
                currentPage = 1;
                request(true);
            } else {
                    currentPage++;
                    request(true);
            }
        }
    }

    /**
     * 上拉刷新描述
     */
    private void initPullToRefresh() {
        mPullToRefreshListView.setFootPullLabel(getString(R.string.photo_pull2refresh_frombuttom_pulllabel));
        mPullToRefreshListView.setFootRefreshingLabel(getString(R.string.photo_pull2refresh_frombuttom_refreshinglabel));
        mPullToRefreshListView.setFootReleaseLabel(getString(R.string.photo_pull2refresh_frombuttom_releaselabel));
    }
    

    /**
     * Only call updates the screen; progress and onNetWorkError do nothing.
     */
    class QueryMyFavCallBack implements HttpCallBack<BaseResp> {
        @Override
        public void progress(Object... values) {
            
        }

        @Override
        public void onNetWorkError() {
            
        }

        @Override
        public void call(BaseResp resp) {
            // The pull animation ends and the loading bar hides on both success and failure.
            mPullToRefreshListView.onRefreshComplete();
            hideProgressBar();
            if (resp.isSuccess()){
               
                // On success the payload is taken to be a QueryShootResp.
                QueryShootResp queryResp = (QueryShootResp) resp.getObj();
                if(queryResp.getList()!=null && queryResp.getList().size()>=0){
                    // Page 1 replaces the list and later pages append to it: 10 rows on page 1
                    // plus 10 on page 2 gives 20.
                    if (currentPage == 1) {
                        mShootList.clear();
                    }
                    mShootList.addAll(queryResp.getList());                  
                }
            }else{
            	// A "1016" status past page 1 shows the no-more-items message; any other failure,
            	// or "1016" on page 1, shows the server's description.
            	if("1016".equals(resp.getStatus()) && currentPage != 1){
            		CommonUtils.showToast(mActivity, R.string.photo_loadingmore_empty, Toast.LENGTH_SHORT);
                }else{
                	CommonUtils.showToast(mActivity, resp.getDesc(), Toast.LENGTH_SHORT);
                }
            }
            // Runs whatever the outcome, so the empty view always matches mShootList.
            refresh();
        }
    }

    private void refresh() {
    	// An empty list shows the no-content text and brings it in front of the list; otherwise
    	// the text is hidden.
    	if(mShootList!=null && mShootList.size()==0){
    		mNoContent.setVisibility(View.VISIBLE);
    		mNoContent.bringToFront();
        }else{
    		mNoContent.setVisibility(View.GONE);
    	}
        if (mAdapter == null) {
            // 如果没有使用过MyFavAdapter，则创建一个,并且放入数据
            mAdapter = new MyFavAdapter(mActivity, null);
            mAdapter.add(mShootList);
            mListView.setAdapter(mAdapter);
        } else {
            // 如果使用过了，则清空数据集合，重新添加
            mAdapter.clear();
            mAdapter.add(mShootList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 向服务端发请求，请求数据
     */
    private void request(boolean isRefresh){
    	
    	// Without a stored "k_mobile" value nothing is requested and the views stay as they are.
    	String mobile = SharedPreferencesUtil.getValue(mContext, "k_mobile");
    	if(StringUtil.isEmpty(mobile)){
    		return ;
    	}
    	
        MyFavBo bo = MyFavBo.newInstance(mActivity);
        bo.query(new QueryMyFavCallBack(), currentPage);
        // Pull gestures pass true because the list already shows its own indicator; the first load
        // and onChildRefresh pass false to show the full loading bar.
        if(!isRefresh){
            showProgressBar();
        }
        
    	
    }
    @Override
	public void onChildRefresh() {
		// 二级界面我的收藏，点击下放刷新，重新设置参数，重新请求
		currentPage = 1;
		request(false);
		// The no-content text is blanked while page 1 reloads.
		mNoContent.setText("");
	}

	@Override
	public void showProgressBar() {
		// The null checks let this run before initComponents has bound the views.
		if (mLoadingTip != null) {
			mLoadingTip.setVisibility(View.VISIBLE);
		}
		if (mListView != null) {
			// INVISIBLE rather than GONE keeps the list's space in the layout while loading.
			mListView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void hideProgressBar() {
		if (mLoadingTip != null) {
			mLoadingTip.setVisibility(View.INVISIBLE);
		}
		if (mListView != null) {
			mListView.setVisibility(View.VISIBLE);
		}
	}
	
}
