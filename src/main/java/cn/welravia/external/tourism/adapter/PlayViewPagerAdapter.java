/*
 * Builds the three pages of a ViewPager on the playback screen: an intro page with 24-hour-photo
 * and share buttons, a comment page with a pull-to-load list and server-supplied quick-comment
 * buttons, and a list of related items. All three views are inflated once in the constructor and
 * kept in viewList, so the pager callbacks only attach and detach them. Results from TourismBo
 * arrive in the inner callback classes: comments go into commentContentList, and related items go
 * through refreshAdapter. Sharing uses PlayActivity state. A snapshot is written to shotFileName,
 * uploaded through UpLoadBo, and the returned link is handed to CustomSocialShare.
 */
package cn.welravia.external.tourism.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.share.entity.CustomSocialShareEntity;
import cn.welravia.external.share.view.CustomSocialShare;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.activity.PlayActivity;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.external.tourism.bo.UpLoadBo;
import cn.welravia.external.tourism.datamgr.CityCodeMgr;
import cn.welravia.external.tourism.datamgr.ModuleStaticsMgr;
import cn.welravia.external.tourism.hour24.Hour24PhotoActivity;
import cn.welravia.external.tourism.upload.ShareUpLoadImageEntity;
import cn.welravia.widget.LoadingDialog;
import cn.welravia.widget.PullToRefreshBase;
import cn.welravia.widget.PullToRefreshListView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.FileUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SdCardTool;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

import com.welravia.surfingscene.entity.GeyeComment;
import com.welravia.surfingscene.entity.GlobalEyeEntity;
import com.welravia.surfingscene.entity.SysDictionary;
import com.welravia.surfingscene.http.HttpCallBack;
import com.welravia.surfingscene.response.BaseResponse;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PlayViewPagerAdapter extends PagerAdapter {

	private Context mContext;
	private Activity mActivity;
	private LayoutInflater mInflater;
	/**
	 * Page order is fixed by initItemView: index 0 is the intro, 1 the comments, 2 the related
	 * list; instantiateItem relies on index 1.
	 */
	private List<View> viewList = new ArrayList<View>();
	private ListView aboutListView;
	private AboutListAdapter adapter;
	private TextView desText;
	private View hours;
	private View share;

	private GlobalEyeEntity entity;
	private UpLoadBo upLoadBo;
	private _24HoursClick _24hourClick = new _24HoursClick();
	private ShareClick shareClick = new ShareClick();
    /**
     * A single snapshot path is shared by cutScreen, upLoadFile, UpLoadImageCallBack and
     * startSharePlatform, so each share overwrites the previous image.
     */
    private final String shotScreenDir = SdCardTool.getSdcardDir() + "/icityShot/";
    private final String shotFileName =  shotScreenDir + "shot.jpg";

	// 评论部分
	private PullToRefreshListView commentPullListView;
	private ListView commentList;
	private CommentListAdapter commentAdapter;
	private View commentLaodingBar;
	private LinearLayout firstLine;
	private LinearLayout secondLine;
	private final String playerType = "2";
	private int pageSize = 10;
	/**
	 * Comments accumulate here across pages; the last element's id is the cursor for the next
	 * page, and a refresh clears the list.
	 */
	private List<GeyeComment> commentContentList = new ArrayList<GeyeComment>();
	/**
	 * Set false when a quick comment is sent and reset by SendCommentCallBack, so a second tap
	 * while a send is pending only shows a toast.
	 */
	private boolean canComment = true;

	/**
	 * Builds every page immediately and starts the comment and comment-button requests, so
	 * responses may arrive before the pager shows any page.
	 */
	public PlayViewPagerAdapter(Activity mActivity, GlobalEyeEntity entity) {
		this.mActivity = mActivity;
		this.mInflater = mActivity.getLayoutInflater();
		this.mContext = mActivity.getApplicationContext();
		this.entity = entity;
		upLoadBo = new UpLoadBo();
		initItemView();
	}

	private void initItemView() {
		View synopsisView = mInflater.inflate(
				R.layout.tourism_widget_synopsis, null);
		desText = (TextView) synopsisView.findViewById(R.id.des_text);
		desText.setText(entity.getIntro());
		desText.setMovementMethod(ScrollingMovementMethod.getInstance());
		hours = synopsisView.findViewById(R.id.hours);
		hours.setOnClickListener(_24hourClick);
		share = synopsisView.findViewById(R.id.share);
		share.setOnClickListener(shareClick);
		// Both buttons get half of the screen width minus 30dp; see changeWidthToHalfScreen.
		changeWidthToHalfScreen(hours,share);
		viewList.add(synopsisView);

		View commentView = mInflater.inflate(
				R.layout.tourism_widget_comment, null);
		
		commentPullListView = (PullToRefreshListView) commentView
				.findViewById(R.id.comment_list);
		commentPullListView.setRefreshingLabel(mContext.getString(R.string.tourism_pull2refresh_frombuttom_refreshinglabel));
		commentPullListView.setPullLabel(mContext.getString(R.string.tourism_pull2refresh_frombuttom_pulllabel));
		commentPullListView.setReleaseLabel(mContext.getString(R.string.tourism_pull2refresh_frombuttom_releaselabel));
		// Pulling the comment list loads the next, older page rather than reloading from the
		// start.
		commentPullListView.setOnRefreshListener(new OnGetMoreCommentListener());

		commentList = commentPullListView.getRefreshableView();
		commentList.setEmptyView(commentView
				.findViewById(R.id.no_comment_layout));
		commentList.setDividerHeight(0);
		commentLaodingBar = commentView.findViewById(R.id.comment_laoding_bar);
		commentLaodingBar.setBackgroundResource(R.color.white);

		firstLine = (LinearLayout) commentView
				.findViewById(R.id.first_line);
		secondLine = (LinearLayout) commentView
				.findViewById(R.id.second_line);

		// The first load uses cursor "0" with isGetMore false, so an empty result shows no toast.
		TourismBo.newInstance(mContext).getComment(entity.getGeyeId(), "0",
				pageSize, new GetCommentListCallBack(false));
		TourismBo.newInstance(mContext).getCommentBtn(
				new GetCommentBtnCallBack());
		viewList.add(commentView);

		RelativeLayout aboutLayout = new RelativeLayout(mContext);
		View loadingView = mActivity.getLayoutInflater().inflate(
				R.layout.inc_loading_bar_show, null);
		aboutListView = new ListView(mContext);
		aboutListView.setEmptyView(loadingView);
		aboutListView.setCacheColorHint(mContext.getResources().getColor(
				R.color.transparent));
		aboutListView.setDividerHeight(0);
		aboutListView.setFadingEdgeLength(0);
		// When a row goes to the scrap heap its image is reset to the default banner, so a reused
		// row does not show the previous item's picture; every row's tag must be an
		// AboutListAdapter.Holder.
		aboutListView.setRecyclerListener(new AbsListView.RecyclerListener() {

			@Override
			public void onMovedToScrapHeap(View view) {
				((AboutListAdapter.Holder) view.getTag()).mTourismImg
						.setImageResource(R.drawable.banner_default);
			}
		});

		aboutListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GlobalEyeEntity entity = (GlobalEyeEntity) parent.getAdapter()
						.getItem(position);
				// Tapping a related item only acts inside PlayActivity: it replaces this adapter's
				// entity, so later shares, comments and 24-hour views use the new item, then the
				// intro text and the activity are refreshed.
				if (mActivity instanceof PlayActivity) {
					PlayViewPagerAdapter.this.entity = entity;
					desText.setText(entity.getIntro());
					((PlayActivity) mActivity).refreshData(entity);
				}
			}
		});
		aboutLayout.addView(aboutListView);
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The centred loading view is also the list's empty view, so it stays visible until
		// refreshAdapter supplies items.
		aboutLayout.addView(loadingView, rl);
		viewList.add(aboutLayout);
	}

	private void changeWidthToHalfScreen(View... views) {
		int size = views.length;
		// Example: a 1080px-wide screen at density 3 turns 30dp into 90px, so each view gets (1080
		// - 90) / 2 = 495px.
		int width = (AppHelper.getScreenWidth(mContext) - CommonUtils
				.convertDipToPx(mContext, 30)) / 2;
		for (int i = 0; i < size; i++) {
			views[i].getLayoutParams().width = width;
		}
	}
	
	class _24HoursClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// The id is joined with an empty string so the extra is passed as a String.
			intent.putExtra("k_eye_id", entity.getGeyeId() + "");
			intent.putExtra("k_eye_name", entity.getPuName());

			intent.setClass(mContext, Hour24PhotoActivity.class);
			mActivity.startActivity(intent);

			ModuleStaticsMgr.getInstance(mContext).moduleHits(4);
		}

	}

	/**
	 * 上传文件
	 */
	private void upLoadFile() throws UnsupportedEncodingException {
		// The dialog shown here is cancelled in UpLoadImageCallBack.call.
		LoadingDialog.getDialog(mActivity).setMessage("图片上传中...").show();
		String mobile = "";
		String isLogin = SharedPreferencesUtil.getValue(mContext,
				"k_is_login");
		// The phone number is sent only when the stored login flag is the string "true"; otherwise
		// mobile stays empty.
		if ("true".equals(isLogin)) {
			mobile = SharedPreferencesUtil.getValue(mContext,
					"k_phone_number");
		}
		String cityCode = SharedPreferencesUtil.getValue(mContext,
				"k_local_city_code");
		upLoadBo.upLoadFile(mContext, cityCode, mContext.getString(R.string.tourism_share_content,entity.getPuName()), shotFileName,
				mobile, new UpLoadImageCallBack());
	}

	class UpLoadImageCallBack implements cn.welravia.wisdom.http.HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			LoadingDialog.getDialog(mActivity).cancel();
			if (response.isSuccess()) {
				try {
					ShareUpLoadImageEntity shareEntity = (ShareUpLoadImageEntity) response
							.getObj();
					// The share link is taken from the first entry of relist.
					String shareUrl = shareEntity.relist.get(0).shareWapUrl;
					// The snapshot bytes are read back from disk; an IOException is logged and no
					// share panel opens.
					byte[] fileByte = FileUtils.getBytesFromFile(new File(shotFileName));
					String shareTitle = mContext.getString(
							R.string.tourism_share_title,entity.getPuName());
					String shareContent = mContext.getString(
							R.string.tourism_share_content,entity.getPuName());
					startSharePlatform(shareTitle, shareContent, fileByte, shareUrl);
				} catch (IOException e) {
					Log.e(e.getMessage(), e);
				}
			} else {
				CommonUtils.showToast(mActivity, response.getDesc(),
						Toast.LENGTH_SHORT);
			}
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	}

	/**
	 * 开启第三方分享平台
	 * 
	 * @param shareTitle
	 *            分享的标题
	 * @param shareContent
	 *            分享的内容
	 * @param fileByte
	 *            截图文件的二进制内容
	 * @param shareUrl
	 *            分享链接
	 * @throws IOException
	 */
	private void startSharePlatform(String shareTitle, String shareContent,
			byte[] fileByte, String shareUrl) throws IOException {
		CustomSocialShareEntity shareEntity = new CustomSocialShareEntity();
		shareEntity.shareTitle = shareTitle;
		shareEntity.shareContent = shareContent;
		shareEntity.imageByte = fileByte;
		shareEntity.shareSource = entity.getPuName();
		shareEntity.shareUrl = shareUrl;
		shareEntity.imagePath = shotFileName;
		// Unlike upLoadFile, the city code comes from CityCodeMgr, and the phone number is read
		// whether or not the user is logged in.
		String cityCode = CityCodeMgr.getInstance().getCityCode(mContext);
		shareEntity.cityCode = cityCode;
		shareEntity.shareType = "2";
		String phoneNum = SharedPreferencesUtil.getValue(mContext,
				"k_phone_number");
		shareEntity.mobile = phoneNum;
		CustomSocialShare.shareImagePlatform(mActivity, shareEntity, true);
	}
	
	class ShareClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			try {
				// The checks run in order: a failed video, then a video still loading, then an
				// image share only when isNew is set; every other path shares text with the fixed
				// share URL, and any exception is logged and dropped.
				if(((PlayActivity)mActivity).videoLoadFail){
					CommonUtils.showToast(mActivity, R.string.tourism_video_load_fail, Toast.LENGTH_SHORT);
				}else if(!((PlayActivity)mActivity).videoLoadComplete){
					CommonUtils.showToast(mActivity, R.string.tourism_please_wait_loading, Toast.LENGTH_SHORT);
				}else{
					if(((PlayActivity)mActivity).isNew ){
						// If cutScreen returns false (no mounted SD card), this falls back to a
						// text-only share.
						boolean cutSuccess = cutScreen(shotFileName);
						if(cutSuccess){
							upLoadFile();
						}else{
							String shareTitle = mContext.getString(
									R.string.tourism_share_title,entity.getPuName());
							String shareContent = mContext.getString(
									R.string.tourism_share_content,entity.getPuName());
							CustomSocialShare.shareTextPlatform(mActivity, shareTitle, shareContent, mContext.getString(
									R.string.tourism_share_url));
						}
					}else{
						String shareTitle = mContext.getString(
								R.string.tourism_share_title,entity.getPuName());
						String shareContent = mContext.getString(
								R.string.tourism_share_content,entity.getPuName());
						CustomSocialShare.shareTextPlatform(mActivity, shareTitle, shareContent, mContext.getString(
								R.string.tourism_share_url));
					}
				}
			} catch (Exception e) {
				Log.e(e.getMessage(), e);
			}
		}

	}
	
	/**
	 * Returns false only when storage is not mounted; otherwise it creates the snapshot directory,
	 * asks PlayActivity to write the snapshot to fileName, and returns true without checking the
	 * file.
	 */
	private boolean cutScreen(String fileName) {
		boolean result = false;
		if(!SdCardTool.isMounted()){
			CommonUtils.showToast(mActivity, R.string.tourism_no_sdcard, Toast.LENGTH_SHORT);
		}else{
			File file = new File(shotScreenDir);
			if(!file.exists()){
				file.mkdirs();
			}
			result = true;
			((PlayActivity) mActivity).RTSPClientSnap(fileName);
		}
		return result;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The views belong to viewList and are reused, so destroying an item only detaches it.
		container.removeView(viewList.get(position));
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each time the comment page is created, a fresh related-items request starts, so the
		// neighbouring related page at index 2 begins loading.
		if (position == 1) {
			TourismBo.newInstance(mContext).getAbout(entity,
					new GetAboutVideoList());
		}
		container.addView(viewList.get(position));
		return viewList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	class GetAboutVideoList implements HttpCallBack<BaseResponse> {

		@Override
		public void callBack(BaseResponse resp, String arg1) {
			// Any return code other than "1" leaves the list unchanged, so the loading view keeps
			// showing while it is empty.
			if ("1".equals(resp.getReturnCode())) {
				refreshAdapter(resp.getGeyes());
			}
		}

	}

	/**
	 * Public entry used when the played item changes; it resets the list with null and then
	 * requests related items for the new entity.
	 */
	public void refreshAbout(GlobalEyeEntity entity) {
		refreshAdapter(null);
		TourismBo.newInstance(mContext).getAbout(entity,
				new GetAboutVideoList());
	}

	private void refreshAdapter(List<GlobalEyeEntity> list) {
		// The adapter is created and attached on the first result; later calls only swap its data
		// and notify the list.
		if (adapter == null) {
			adapter = new AboutListAdapter(mContext);
			adapter.setList(list);
			aboutListView.setAdapter(adapter);
		} else {
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}

	class GetCommentBtnCallBack implements HttpCallBack<BaseResponse> {

		@SuppressWarnings({ "deprecation", "static-access" })
		@Override
		public void callBack(BaseResponse resp, String arg1) {
			if ("1".equals(resp.getReturnCode())) {

				// The 5dp value is both the button padding and the left margin in lp; lp0 has no
				// margin and is used for the first button on each row.
				int dip = CommonUtils
						.convertDipToPx(mContext, 5);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.weight = 1;
				lp.leftMargin = dip;
				LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				lp0.weight = 1;
				List<SysDictionary> list = resp.getSysDictionaries();
				int size = list.size();

				int screenWidth = AppHelper.getScreenWidth(mContext);
				int firstLineEnableWidth = 0, secondLineEnableWidth = 0;

				// Each row's budget starts at screen width minus 20dp.
				firstLineEnableWidth = screenWidth
						- CommonUtils.convertDipToPx(mContext, 20);
				secondLineEnableWidth = screenWidth
						- CommonUtils.convertDipToPx(mContext, 20);

				int nowWidth = 0;
				boolean inToSecondLine = false;

				for (int i = 0; i < size; i++) {
					SysDictionary sysDictionary = list.get(i);
					final String name = sysDictionary.getName();
					TextView tv = createTextView(name, dip);

					// nowWidth adds up the text widths of all labels so far, padding excluded, and
					// is compared with the first row's shrinking budget. Example at 1080px,
					// density 3: budgets start at 1020, and six 200px labels give first-row checks
					// 200<1020, 400<990, 600<930, 800<870; the fifth, at 1000 against 810, goes to
					// row two.
					nowWidth += tv.getPaint().measureText(name);

					if (nowWidth < firstLineEnableWidth) {
						// Each first-row button takes 10dp from the budget, and every button after
						// the first takes another 10dp.
						firstLineEnableWidth -= CommonUtils.convertDipToPx(
								mContext, 10);

						if (i != 0) {
							firstLine.addView(tv, lp);
							firstLineEnableWidth -= CommonUtils
									.convertDipToPx(mContext, 10);
						} else {
							firstLine.addView(tv, lp0);
						}

					} else if (nowWidth >= firstLineEnableWidth
							&& nowWidth < firstLineEnableWidth
									+ secondLineEnableWidth) {
						// A second-row button takes 10dp, and every one after the row's first
						// takes another 5dp; the row is made visible only once it gets a button.
						secondLineEnableWidth -= CommonUtils.convertDipToPx(
								mContext, 10);
						secondLine.setVisibility(View.VISIBLE);
						if (!inToSecondLine) {
							inToSecondLine = true;
							secondLine.addView(tv, lp0);
						} else {
							secondLine.addView(tv, lp);
							secondLineEnableWidth -= CommonUtils
									.convertDipToPx(mContext, 5);
						}
					} else {
						// The first label that fits neither row ends the loop, so it and all later
						// labels are dropped.
						return;
					}

				}
			}

		}

		@SuppressWarnings("deprecation")
		private TextView createTextView(final String text, int dip) {
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			tv.setSingleLine(true);
			tv.setBackgroundResource(R.drawable.btn_yellow_selector);
			tv.setPadding(dip, dip, dip, dip);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tv.setText(text);
			tv.setOnClickListener(new View.OnClickListener() {

				// A logged-in user sends the label text itself as the comment for the current
				// entity; otherwise the user gets a toast and the login activity is started by
				// class name.
				@Override
				public void onClick(View v) {
					String isLogin = SharedPreferencesUtil.getValue(mContext,
							"k_is_login");
					if ("true".equals(isLogin)) {
						if (canComment) {
							canComment = false;
						} else {
							CommonUtils.showToast(mActivity, "亲，正在提交哦，请稍后再点",
									Toast.LENGTH_SHORT);
							return;
						}
						String mobile = SharedPreferencesUtil.getValue(
								mContext, "k_phone_number");
						TourismBo.newInstance(mContext).sendComment(mobile,
								entity.getGeyeId(), text,
								new SendCommentCallBack());
					} else {
						CommonUtils.showToast(mActivity, "请先登录",
								Toast.LENGTH_SHORT);
						Intent i = new Intent();
						i.setClassName(mContext,
								"cn.welravia.wisdom.city.personcenter.LoginActivity");
						mActivity.startActivity(i);
					}

				}
			});
			return tv;
		}

	}

	class SendCommentCallBack implements HttpCallBack<BaseResponse> {

		@Override
		public void callBack(BaseResponse resp, String arg1) {
			// The flag is reset whatever the return code, so the user can tap again after a failed
			// send.
			canComment = true;
			if ("1".equals(resp.getReturnCode())) {
				CommonUtils.showToast(mActivity, "评论成功", Toast.LENGTH_SHORT);
				// After a successful send the comments reload from the first page.
				refreshComment(entity, true);
			}
		}
	}

	/**
	 * With refresh true the list is cleared and cursor "0" is used; otherwise the cursor is the id
	 * of the last comment held ("0" if none), and the callback gets isGetMore = !refresh.
	 */
	public void refreshComment(GlobalEyeEntity entity, boolean refresh) {
		String commentId = "0";
		if (refresh) {
			commentContentList.clear();
		} else {
			if (commentContentList.size() > 0) {
				commentId = commentContentList
						.get(commentContentList.size() - 1)
						.getgeyeCommentId();
			}
		}
		TourismBo.newInstance(mContext).getComment(entity.getGeyeId(),
				commentId, pageSize, new GetCommentListCallBack(!refresh));
	}

	class GetCommentListCallBack implements HttpCallBack<BaseResponse> {
		// 是否是刷新更多
		boolean isGetMore = false;

		GetCommentListCallBack(boolean isGetMore) {
			this.isGetMore = isGetMore;
		}

		@Override
		public void callBack(BaseResponse resp, String arg1) {
			// The loading bar and the pull state end on every response, failures included.
			commentLaodingBar.setVisibility(View.GONE);
			commentPullListView.onRefreshComplete();
			if ("1".equals(resp.getReturnCode())) {
				List<GeyeComment> respList = resp.getListComment();
				if (respList == null || respList.size() == 0) {
					// An empty page shows the "no more" toast only when loading more; the initial
					// load or a refresh stays silent.
					if (isGetMore) {
						CommonUtils.showToast(mActivity, R.string.tourism_loadingmore_empty, Toast.LENGTH_SHORT);
					}
				} else {
					// New comments are appended; for a refresh the list was already cleared in
					// refreshComment, so the result replaces the old comments.
					commentContentList.addAll(respList);
					if (commentAdapter == null) {
						commentAdapter = new CommentListAdapter(mContext);
						commentAdapter.setList(commentContentList);
						commentList.setAdapter(commentAdapter);
					} else {
						commentAdapter.setList(commentContentList);
						commentAdapter.notifyDataSetChanged();
						// After a refresh the list scrolls back to the top, while a load-more
						// keeps the current position.
						if(!isGetMore){
							commentList.setSelection(0);
						}
					}
				}
			}
		}

	}

	class OnGetMoreCommentListener implements PullToRefreshBase.OnRefreshListener {

		@Override
		public void onRefresh() {
			// Uses the adapter's current entity, which a related-item tap may have replaced.
			refreshComment(entity, false);
		}

	}

}
