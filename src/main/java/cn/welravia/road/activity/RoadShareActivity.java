/*
 * Shows one road entry passed in the intent under "k_sub_road_entity": its image is loaded into
 * the large image view, and its content, followed by an added coloured line, goes into the text
 * view. The share button passes the shown text and the image to the social share sheet, but only
 * after the loader has the image in its cache. Until then, or if an exception is thrown, a loading
 * toast appears, and a missing entry or image URL shows an error toast.
 */
package cn.welravia.road.activity;

import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import cn.welravia.road.R;
import cn.welravia.road.base.ui.BaseRoadActivity;
import cn.welravia.road.entity.SubRoadListEntity;
import cn.welravia.road.tools.RoadImageLoader;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.StringUtil;

public class RoadShareActivity extends BaseRoadActivity implements View.OnClickListener {


	private Button shareBtn;

	private ImageView shareImg;

	private TextView shareContent;

	private SubRoadListEntity.SubRoadEntity mEntity;
	
	private RoadImageLoader loader;

	@Override
	protected void initComponents() {
		this.shareContent = (TextView) this.findViewById(R.id.road_share_content);
		this.shareImg = (ImageView) this.findViewById(R.id.road_share_big_img);
		this.shareImg.setOnClickListener(this);
		this.shareBtn = (Button) this.findViewById(R.id.road_share_btn);
		this.shareBtn.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, R.string.road_share_title);
		mEntity = (SubRoadListEntity.SubRoadEntity) getIntent().getSerializableExtra(
				"k_sub_road_entity");
		
		// The loader is kept in a field so share() can read the same cache; the fail image is
		// shown if loading fails.
		loader = new RoadImageLoader(mContext);
		loader.setDefaultFailImage(R.drawable.road_share_loading_icon);
		if (mEntity != null) {
			loader.loadUrl(shareImg, mEntity.img_url);
		}

		setContent();
	}

	private void setContent() {
		// With no entry the text view still shows the added line.
		String content = "";
		if (mEntity != null) {
			content = mEntity.content;
		}
		String addStr = this.getString(R.string.road_share_content_add);
		this.shareContent.setText(Html.fromHtml(content + "。</r/n><font color='#42c1e9'>" + addStr + "</font>"));
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.road_act_share;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.road_share_btn) {
			try {
				share();
			} catch (Exception e) {
				CommonUtils.showToast(mActivity, R.string.road_share_img_loading, Toast.LENGTH_SHORT);
				Log.e(e.getMessage(), e);
			}
		} else if (v.getId() == R.id.road_share_big_img) {
		}
	}

	private void share() throws Exception {
		if (mEntity != null && !StringUtil.isEmpty(mEntity.img_url)) {
			// The bitmap is taken only from the cache, so sharing before the image has loaded gets
			// the loading toast.
			Bitmap bitmap = loader.getBitmapFormCache(mEntity.img_url);
			if (bitmap == null) {
				CommonUtils.showToast(mActivity, R.string.road_share_img_loading, Toast.LENGTH_SHORT);
			} else {
				CustomSocialShareEntity shareEntity = new CustomSocialShareEntity();
				// Title and content both take the text as displayed, after the HTML was rendered,
				// so no tags are included.
				shareEntity.shareContent = this.shareContent.getText().toString();
				shareEntity.shareTitle = this.shareContent.getText().toString();
				shareEntity.imageBitmap = bitmap;
				shareEntity.shareUrl = "http://www.road-share.example";
				CustomSocialShare.shareImagePlatform(mActivity, shareEntity, false);
			}
		} else {
			CommonUtils.showToast(mActivity, R.string.road_share_img_error, Toast.LENGTH_SHORT);
		}

	}

}
