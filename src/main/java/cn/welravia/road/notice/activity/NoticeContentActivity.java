/*
 * Detail screen for a single road notice. The notice arrives as a serialized NoticeInfo in the
 * "itemContent" intent extra. BaseActivity's hooks supply the layout, bind the views in
 * initComponents and then fill them in initData, which relies on those bound views. A progress
 * area is shown until the notice is filled in. The title and content are kept in fields so that
 * the share button can pass them to the system share sheet.
 */
package cn.welravia.road.notice.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.BaseConfig;
import cn.welravia.road.notice.R;
import cn.welravia.road.notice.entity.NoticeRoadEntity;
import cn.welravia.road.notice.util.ImageNoticeLoader;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.StringUtil;
import cn.welravia.wisdom.tools.SystemCallUtil;

public class NoticeContentActivity extends BaseActivity {
    // 返回图片
    private ImageView mReturnImg;
    // 标题
    private TextView mContentTitle;
    // 时间
    private TextView mContentPubDate;
    // 内容
    private TextView mContentDetail;
    // 图片
    private ImageView mContentImg;
    // 进度条
    private LinearLayout progress;
    // 分享
    private RelativeLayout mShareImg;
    // 主内容布局
    private ScrollView mScrollView;
    // 图片地址
    private String url;
    //分享标题
    private String title;
    //发布时间
    private String pubDate;
    //分享内容
    private String content;

    @Override
    protected Class<?> getResouceClass() {
        return null;
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.notice_content;
    }

    @Override
    protected void initComponents() {
        mReturnImg = (ImageView) findViewById(R.id.content_return);
        mContentTitle = (TextView) findViewById(R.id.content_title);
        mContentPubDate = (TextView) findViewById(R.id.content_pubdate);
        mContentDetail = (TextView) findViewById(R.id.content_detail);
        mContentImg = (ImageView) findViewById(R.id.content_img);
        mShareImg = (RelativeLayout) findViewById(R.id.content_share);

        // 主内容区
        mScrollView = (ScrollView) findViewById(R.id.notice_content);
        // 进度加载
        progress = (LinearLayout) findViewById(R.id.notice_content_progress);
    }

    @Override
    protected void initData() {
        // 首先设置内容为隐藏
        mScrollView.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        mReturnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                NoticeContentActivity.this.finish();
            }
        });
        mShareImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Reads title and content when clicked; they are still null if no notice was
                // received.
                SystemCallUtil.systemShare(NoticeContentActivity.this, title, content);
            }
        });

        // 获取传递的参数
        Intent intent = getIntent();
        NoticeRoadEntity.NoticeInfo mNoticeInfo = (NoticeRoadEntity.NoticeInfo) intent.getSerializableExtra("itemContent");
        if (mNoticeInfo != null) {
            title = mNoticeInfo.getRoadInfoTitle();
            pubDate = mNoticeInfo.getHappenTime();
            content = mNoticeInfo.getRoadInfoMsg();
            mContentTitle.setText(title);
            mContentPubDate.setText(pubDate);
            if(StringUtil.isEmpty(content)){
            	//设置空值，防止"null"字符串在页面显示
            	content = "";
            }
            // The notice body is rendered as HTML, so tags in the message are shown as formatting.
            mContentDetail.setText(Html.fromHtml(content));
            // An image is loaded only when the notice names an icon file; its address is the
            // configured image root followed by that name, otherwise the image view is left as
            // laid out.
            if (!StringUtil.isEmpty(mNoticeInfo.getIconFileName())) {
                url = BaseConfig.GET_IMAGE_ROOT_URL() + mNoticeInfo.getIconFileName();
                //使用图片加载
                ImageNoticeLoader mImageNoticeLoader = new ImageNoticeLoader(mContext);
                mImageNoticeLoader.loadUrl(mContentImg, url);
            }
            // 数据加载完成后，设置控件的显示
            mScrollView.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
        } else {
            Toast.makeText(this, "获取信息失败，请重新获取", Toast.LENGTH_SHORT).show();
        }
    }
}
