/*
 * Shows the traffic broadcast strip on the map: a play/pause button and a scrolling, colour-coded
 * list of road messages that are read aloud through the shared PlayManager. The list comes from
 * the Mp3ListMgr cache, or from the server when the cache is empty. The view registers an observer
 * on that cache, so each data change redraws the summary, sets up the player once and starts
 * playback if the user's play switch is on. The hosting screen must call setActivity before server
 * fetches and error toasts can use it, and release when done.
 */
package cn.welravia.road.map.widget;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.road.R;
import cn.welravia.road.api.RoadApiService;
import cn.welravia.road.common.RoadConstants;
import cn.welravia.road.datamgr.Mp3ListMgr;
import cn.welravia.road.entity.Mp3ListEntity;
import cn.welravia.road.map.player.PlayManager;
import cn.welravia.road.tools.RoadTool;
import cn.welravia.widget.AutoMarqueeTextView;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.CommonUtils;

/**
 * 播报组件
 */
public class MapPlayerView extends RelativeLayout
		implements View.OnClickListener {

	private Button playerBtn;

	private AutoMarqueeTextView roadInfo;

	private TextView roadArea;

	/**
	 * Field initializers run after super(), so getContext() is already valid here, and before
	 * init(), which reads mContext through initRoadInfo.
	 */
	private Context mContext = getContext();

	private Mp3ListEntity mMp3List;

	private PlayManager playMgr;

	private Activity mActivity;

	/* 标记播放器是否初始化 */
	private boolean isInitPlayer;

	public MapPlayerView(Context context) {
		super(context);
		init();
	}

	public MapPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MapPlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public void setActivity(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Order matters: views are looked up first because initMapPlayer and initRoadInfo write to
	 * them, and the observer is registered last so a cache change cannot reach half-built views.
	 */
	private void init() {
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout.widget_map_player_layout, null);
		playerBtn = (Button) view.findViewById(R.id.map_player);
		roadInfo = (AutoMarqueeTextView) view.findViewById(R.id.map_road_info);
		roadArea = (TextView) view.findViewById(R.id.map_road_area);
		initPlayBtn();
		initMapPlayer();
		initRoadInfo();
		addView(view);
		// playObserver is a field initializer, so it is already set when the constructor body
		// reaches this call.
		registerDataSetObserver();
	}

	private void initPlayBtn() {
		if (RoadTool.isEnablePlay(getContext())) {
			playerBtn.setBackgroundResource(R.drawable.road_map_play_pressed);
		} else {
			playerBtn.setBackgroundResource(R.drawable.road_map_play_normal);
		}
		playerBtn.setOnClickListener(this);
	}

	/**
	 * Takes the cached list and, if it has at least one item, reuses the PlayManager instance
	 * (refreshing its data) or creates one from the list, then attaches the callbacks that update
	 * the text. With no usable list it falls back to a server fetch.
	 */
	public void initMapPlayer() {
		mMp3List = Mp3ListMgr.getInstance().getMp3List();
		if (mMp3List != null && mMp3List.data != null
				&& mMp3List.data.size() > 0) {
			playMgr = PlayManager.getInstance();
			if (playMgr == null) {
				playMgr = PlayManager.getInstance(mMp3List);
			} else {
				playMgr.refreshPlayData(mMp3List);
			}
			playMgr.setMapPlayListener(new PlayManager.IMapPlayerListener() {
				// Called for the item being spoken. For example, position 3 with text "Jam" and a
				// status other than FREELY gives "<font color=red>3.Jam\t</font>", so the line
				// shows in red.
				@Override
				public void refreshPlayText(int position, final CharSequence text,
                                            String statusLevel) {
					roadInfo.setSelected(true);
					roadArea.setSelected(true);

					roadArea.setText("");
					Spanned temp;

					if (RoadConstants.FREELY.equals(statusLevel)) {
						temp = Html.fromHtml("<font color=green>" + position
								+ "." + text + "\t" + "</font>");
					} else {
						temp = Html.fromHtml("<font color=red>" + position
								+ "." + text + "\t" + "</font>");
					}

					roadInfo.setText(temp);
					postInvalidate();
				}

				@Override
				public void onComplete() {
					// After playback ends, the single item line is replaced by the full summary
					// again.
					initRoadInfo();
				}
				
				@Override
				public void onError(int errorType) {
					// Only MEDIA_ERROR_UNKNOWN shows a toast; other types are ignored. Without an
					// activity, the view context is cast to Activity, which fails if the view was
					// built with another context.
					if (MediaPlayer.MEDIA_ERROR_UNKNOWN == errorType) {
						if (mActivity != null) {
							CommonUtils.showToast(mActivity,
									R.string.road_main_play_error, Toast.LENGTH_SHORT);
						} else {
							CommonUtils.showToast(((Activity) getContext()),
									R.string.road_main_play_error, Toast.LENGTH_SHORT);
						}
					}
				}
			});
			// Stops PlayObserver from running this setup again on every data change.
			isInitPlayer = true;
		} else {
			// 从缓存中获取不到播报数据，则从服务器获取
			getMp3List();
		}
	}

	/**
	 * Builds the summary of every cached item. It changes nothing when there is no PlayManager
	 * instance or no list; an empty list shows the default traffic text.
	 */
	private void initRoadInfo() {
		roadInfo.setSelected(true);
		roadArea.setSelected(true);
		playMgr = PlayManager.getInstance();
		mMp3List = Mp3ListMgr.getInstance().getMp3List();
		if (playMgr != null && mMp3List != null && mMp3List.data != null) {
			if (mMp3List.data.size() <= 0) {
				roadInfo.setSelected(true);
				roadInfo.setText(mContext
						.getString(R.string.road_map_traffic_init_info));
			} else {
				// 播报汇总信息
				StringBuilder result = new StringBuilder();
				String status_level;
				CharSequence msg;
				// Numbering starts at 1 (i + 1), matching the position shown while one item is
				// playing.
				for (int i = 0; i < mMp3List.data.size(); i++) {
					status_level = mMp3List.data.get(i).status_level;
					msg = mMp3List.data.get(i).content;
					if (RoadConstants.FREELY.equals(status_level)) {
						msg = "<font color=green>" + (i + 1) + "." + msg
								+ "\t" + "</font>";
					} else {
						msg = "<font color=red>" + (i + 1) + "." + msg + "\t"
								+ "</font>";
					}
					result.append(msg);
				}
				roadInfo.setText(Html.fromHtml(result.toString()));
				postInvalidate();

			}

		}
	}

	private PlayObserver playObserver = new PlayObserver();

	protected void registerDataSetObserver() {
		Mp3ListMgr.getInstance().registerDataSetObserver(playObserver);
	}

	/**
	 * Runs on each change to the Mp3ListMgr data: redraws the summary, sets up the player only if
	 * it is not set up yet, then tries to play.
	 */
	class PlayObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			initRoadInfo();
			if (!isInitPlayer) {
				initMapPlayer();
			}
			timerPlay();
		}
	}

	@Override
	public void onClick(View v) {
		if (R.id.map_player == v.getId()) {
			play();
		}
	}

	/***
	 * 播报数据更新后，播报语音
	 */
	public void timerPlay() {
		// Does nothing while the play switch is off or there is no PlayManager. A paused broadcast
		// resumes where it stopped rather than starting over.
		if (RoadTool.isEnablePlay(mContext)) {
			if (playMgr != null && !playMgr.isPlaying()) {
				if (playMgr.isPauseing()) {
					playMgr.continuePlay();
				} else {
					playMgr.startPlay();
				}
			}
		}
	}

	/**
	 * Toggles the stored play switch and the button image together. If there is no PlayManager
	 * instance yet, it only flips the switch and runs setup; nothing starts playing until
	 * timerPlay or a later tap.
	 */
	private void play() {
		boolean playEnabled = RoadTool.isEnablePlay(mContext);
		playMgr = PlayManager.getInstance();
		// 未初始化，切换播报状态后初始化
		if (playMgr == null) {
			if (!playEnabled) {
				RoadTool.enablePlay(mContext, true);
				playerBtn
						.setBackgroundResource(R.drawable.road_map_play_pressed);
			} else {
				RoadTool.enablePlay(mContext, false);
				playerBtn.setBackgroundResource(R.drawable.road_map_play_normal);
			}
			initMapPlayer();
			return;
		}
		// Switch was off: turn it on and resume or start. Switch was on: turn it off and pause
		// only if something is playing.
		if (!playEnabled) {
			// 播报关闭，需开启播报
			RoadTool.enablePlay(mContext, true);
			playerBtn.setBackgroundResource(R.drawable.road_map_play_pressed);
			if (playMgr.isPauseing()) {
				playMgr.continuePlay();
			} else {
				playMgr.startPlay();
			}
		} else {
			// 播报开启，需关闭播报
			RoadTool.enablePlay(mContext, false);
			playerBtn.setBackgroundResource(R.drawable.road_map_play_normal);
			if (playMgr.isPlaying()) {
				playMgr.pausePlay();
			}
		}
	}

	/**
	 * 获取MP3播报列表
	 */
	private void getMp3List() {
		// During construction mActivity is always null, so no fetch happens then; the request is
		// only sent when initMapPlayer runs after setActivity.
		if (mActivity != null) {
			RoadApiService.getService(mActivity).getMp3ListBySingle(mActivity,
					RoadTool.getCityCode(mContext), getMp3ListCallBack);
		}
	}

	HttpCallBack<BaseResp> getMp3ListCallBack = new HttpCallBack<BaseResp>() {
		@Override
		public void call(BaseResp resp) {
			// Failed responses and network errors leave the view unchanged. A successful response
			// is cached first, then the player is set up from that cache.
			if (resp.isSuccess()) {
				Mp3ListEntity mp3List = (Mp3ListEntity) resp.getObj();
				Mp3ListMgr.getInstance().refreshData(mp3List, false);
				initMapPlayer();
			}
		}

		@Override
		public void progress(Object... obj) {
		}

		@Override
		public void onNetWorkError() {
		}
	};

	/**
	 * Called when the screen goes: stops listening to the list, so the shared list no longer
	 * holds this view and its activity.
	 */
	public void release() {
		Mp3ListMgr.getInstance().unregisterDataSetObserver(playObserver);
		if (playMgr != null) {
			// 强制释放媒体资源
			playMgr.forceReleaseMedia();
			// Resetting the flag means the next initMapPlayer or data change sets the player and
			// its callbacks up again.
			isInitPlayer = false;
		}
	}

}
