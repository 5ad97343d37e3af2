/*
 * Shows the full image of the sub-road entry passed as "k_sub_road_entity" through
 * RoadImageLoader. A loading dialog opens before anything is read and is closed on whichever comes
 * first: a cache hit, an empty URL, or the loader's displayer reporting completion or failure. An
 * empty URL also shows a failure toast. Any touch finishes the activity. showImg holds an
 * alternative FinalBitmap configuration that displays into the same view.
 */
package cn.welravia.road.activity;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.road.base.ui.BaseRoadActivity;
import cn.welravia.road.entity.SubRoadListEntity;
import cn.welravia.road.tools.RoadImageLoader;
import cn.welravia.road.widget.ImageLoadingDialog;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.StringUtil;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.bitmap.core.BitmapDisplayConfig;
import net.tsz.afinal.bitmap.display.Displayer;
import net.tsz.afinal.bitmap.download.Downloader;

public class SubRoadBigPicActivity extends BaseRoadActivity{
	
	private ImageView bigPic;
	
	/**
	 * Read from the intent in initData; its img_url feeds the loader, the cache lookup and the
	 * empty check.
	 */
	private SubRoadListEntity.SubRoadEntity mEntity;
	FinalBitmap finalBitmap;
	/**
	 * Every path that closes it checks isShowing first, so closing it twice has no effect.
	 */
	private ImageLoadingDialog bigDialog;
	private RoadImageLoader loader;

	@Override
	protected int getMainContentViewId() {
		
		return R.layout.road_act_sub_big_image_shower;
	}

	@Override
	protected void initComponents() {
		bigPic = (ImageView) findViewById(R.id.sub_big_img_shower);
	}

	@Override
	protected void initData() {
		showBigProgressBar();
		mEntity = (SubRoadListEntity.SubRoadEntity) getIntent().getSerializableExtra("k_sub_road_entity");
		// The dialog is shown before loading begins; it is closed by a cache hit, an empty URL, or
		// the displayer below.
		loader = new RoadImageLoader(mContext);
		// Image shown in the view when loading fails.
		loader.setDefaultFailImage(R.drawable.road_share_loading_icon);
		//图片加载失败时关闭加载框
		loader.finalBitmap.configDisplayer(new Displayer() {
			
			@Override
			public void loadFailDisplay(View imageView, Bitmap bitmap) {
				// Failure closes the dialog here; loadCompletedisplay closes it on success.
				if (bigDialog != null && bigDialog.isShowing()) {
					bigDialog.dismiss();
				}
			}
			
			@Override
			public void loadCompletedisplay(View imageView, Bitmap bitmap,
					BitmapDisplayConfig config) {
				dismissBigProgressBar();
			}
		});
		// The load starts before the URL is checked, so an empty URL still goes to the loader and
		// then gets the toast below.
		loader.loadUrl(bigPic, mEntity.img_url);
		if (!StringUtil.isEmpty(mEntity.img_url)) {
			// Checked after the load is requested: a bitmap already in the cache closes the dialog
			// at once instead of waiting for the displayer.
			Bitmap cache = loader.getBitmapFormCache(mEntity.img_url);
			//读取缓存
			if(cache != null){
				dismissBigProgressBar();
			}
		} else {
			dismissBigProgressBar();
			CommonUtils.showToast(mActivity, "图片加载失败", Toast.LENGTH_SHORT);
		}
	}
	
	@Deprecated
	protected void showImg() {
		finalBitmap = FinalBitmap.create(this);
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configBitmapMaxHeight(800);
		finalBitmap.configBitmapMaxWidth(480);
		finalBitmap.configDiskCachePath("");
		finalBitmap.configDiskCacheSize(1024 * 10);
		finalBitmap.configDisplayer(new Displayer() {
			
			@Override
			public void loadFailDisplay(View imageView, Bitmap bitmap) {
				
			}
			
			@Override
			public void loadCompletedisplay(View imageView, Bitmap bitmap,
					BitmapDisplayConfig config) {
				dismissBigProgressBar();
			}
		});
		finalBitmap.configDownlader(new Downloader() {
			
			@Override
			public byte[] download(String urlString) {
				return null;
			}
		});
		finalBitmap.configLoadingImage(null);
		finalBitmap.configMemoryCacheSize(4);
		finalBitmap.configRecycleImmediately(true); //回收图片
		finalBitmap.setExitTasksEarly(true); //退出即停止加载
		finalBitmap.display(bigPic, mEntity.img_url);
	}

	private void showBigProgressBar() {
		// A new dialog each call; the field keeps only the latest one.
		bigDialog = new ImageLoadingDialog(this);
		bigDialog.setCanceledOnTouchOutside(false);
		bigDialog.show();
	}

	private void dismissBigProgressBar() {
		if (null != bigDialog && bigDialog.isShowing()) {
			bigDialog.dismiss();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch finishes the activity, and the event is still passed to the base handler.
		this.finish();
		return super.onTouchEvent(event);
	}
}
