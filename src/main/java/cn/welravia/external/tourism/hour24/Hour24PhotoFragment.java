/*
 * Shows the 24-hour photo list for one camera, using the camera id, time, camera name and title
 * taken from the fragment arguments. initData requests the photos through Travel, and the callback
 * mCall either fills the ListView or shows a message in the refresh text view. While a request
 * runs, the loading bar is shown and the refresh view is hidden. Tapping a row opens
 * PhotoInfoActivity with that row's image and the first row's image as the share image.
 */
package cn.welravia.external.tourism.hour24;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.tourism.R;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.base.BaseFragment;

import com.welravia.surfingscene.entity.YxpstacticsGeyeimgEntity;
import com.welravia.surfingscene.function.Travel;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.util.List;

public class Hour24PhotoFragment extends BaseFragment {

    TextView mDate;
    ListView mListView;
    Hour24PhotoAdapter mAdapter;
    LoadingBar mLoadingBar;
    TextView mRefresh;
    Travel mTravel;
    String mEyeId;
    String mTime;
    String mEyeName;

    @Override
    public void initComponents(View view) {
        mListView = (ListView) view.findViewById(R.id.listview_hour24);
        mDate = (TextView) view.findViewById(R.id.date);
        mListView.setOnItemClickListener(mOnItemClick);
        mLoadingBar = (LoadingBar) view.findViewById(R.id.loading_bar);
        mRefresh = (TextView) view.findViewById(R.id.refresh);
        mRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showLoading();
                loadHour24();
            }
        });
        mTravel = Travel.getIntance(mContext);
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // The arguments bundle must be set before initData runs, because its string values are
        // read here without a null check on the bundle.
        mEyeId = bundle.getString("k_eye_id");
        mTime = bundle.getString("k_hour24_photo_time");
        mEyeName = bundle.getString("k_eye_name");
        String title = bundle.getString("title");
        loadHour24();
        mDate.setText(title);
    }

    private void loadHour24() {
        showLoading();
        mRefresh.setVisibility(View.GONE);
        // The time and camera id read in initData are the query; the reply arrives asynchronously
        // in mCall.
        mTravel.getYxpstacticsGeyeimg(mTime, mEyeId, mCall);
    }

    @Override
    public int getMainContentViewId() {
        return R.layout.tourism_fragment_hour24_photo;
    }

    HttpCallBack<BaseResponse> mCall = new HttpCallBack<BaseResponse>() {
        public void callBack(BaseResponse resp, String extra) {
            hideLoading();
            // Only a return code of exactly "1" counts as success. Any other code shows the
            // server's own message, and the refresh view becomes visible so the user can retry.
            if ("1".equals(resp.getReturnCode())) {
                List<YxpstacticsGeyeimgEntity> list = resp.getYxpstacticsGeyeimg();
                if (list != null && list.size() > 0) {
                    bindHour24(list);
                } else {
                    mRefresh.setText("今天的美图还没准备好哦，先看看昨天的美图吧");
                    mRefresh.setVisibility(View.VISIBLE);
                }
            } else {
                mRefresh.setText(resp.getMsg());
                mRefresh.setVisibility(View.VISIBLE);
            }
        };
    };

    /**
     * 展示loadingbar
     */
    private void showLoading() {
        mLoadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏loadingbar
     */
    private void hideLoading() {
        mLoadingBar.setVisibility(View.GONE);
    }

    private void bindHour24(List<YxpstacticsGeyeimgEntity> list) {
        if (list != null && list.size() > 0) {
            // A new adapter replaces the old one on each successful load, so a refresh rebuilds
            // the whole list.
            mAdapter = new Hour24PhotoAdapter(mContext, list);
            mListView.setAdapter(mAdapter);
        }
    }
    
    OnItemClickListener mOnItemClick = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Intent intent = new Intent();
            YxpstacticsGeyeimgEntity entity = mAdapter.getItem(position);
            // The share URL always comes from item 0. For example, tapping row 3 opens row 3's
            // image but shares row 0's thumbnail.
            YxpstacticsGeyeimgEntity one = mAdapter.getItem(0);
            // Appending an empty string turns the camera id into the String that PhotoInfoActivity
            // reads back with getStringExtra.
            String eyeId = (entity.getGeyeId() + "");
            String url = entity.getThumUrl();
            String shareUrl = one.getThumUrl();
            intent.putExtra(PhotoInfoActivity.KEY_EYE_URL, url);
            intent.putExtra(PhotoInfoActivity.KEY_EYE_ID, eyeId);
            intent.putExtra(PhotoInfoActivity.KEY_EYE_NAME, mEyeName);
            intent.putExtra(PhotoInfoActivity.KEY_EYE_URL_SHARE, shareUrl);
            intent.setClass(mContext, PhotoInfoActivity.class);
            startActivity(intent);
        }
    };

}
