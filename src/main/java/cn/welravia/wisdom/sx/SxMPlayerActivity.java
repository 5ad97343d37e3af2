/*
 * Plays one video stream full screen. onCreate reads the stream address from the launching intent
 * under KEY_BROWSER_URL, binds it to the VideoView with a MediaController and a loading dialog,
 * and registers prepared, error and completion listeners. onStart starts playback. onPause and
 * onResume share mPositionWhenPaused so that a stopped stream is reopened at the saved point. An
 * error, once the user confirms the alert, and normal completion both finish the activity.
 */
package cn.welravia.wisdom.sx;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import cn.welravia.config.R;
import cn.welravia.wisdom.city.WisdomActivity;
import cn.welravia.wisdom.widget.Alert;

/**
 * 
 * 视频播放类
 * 
 */
public class SxMPlayerActivity extends WisdomActivity {

    /**
     * TAG
     */
    private static final String TAG = "VideoPlayer";

    /**
     * Intent KEY,浏览器url
     */
    public static String KEY_BROWSER_URL = "key_browser_url";

    /**
     * Loading dialog created in onCreate and dismissed in onStart.
     */
    private Dialog dialog;

    /**
     * Placeholder image that covers the video until the player reports it is prepared.
     */
    private ImageView imgView;

    private MediaController mMediaController;

    private VideoView vdoView;

    /**
     * Playback position in milliseconds saved by onPause; -1 means there is nothing to restore, so
     * the first onResume after onCreate skips its restore branch.
     */
    private int mPositionWhenPaused = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏状态栏，设置全屏.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 捕获视频地址字符串.
        String rtspUrl = this.getIntent().getStringExtra(KEY_BROWSER_URL);

        vdoView = (VideoView) findViewById(R.id.videoView);
        imgView = (ImageView) findViewById(R.id.imgView);
        // The address is whatever the caller put under KEY_BROWSER_URL; SxVideoListActivity uses
        // this same key.
        vdoView.setVideoURI(Uri.parse(rtspUrl));

        // 显示提示框
        dialog = ProgressDialog.show(SxMPlayerActivity.this, "正在加载...", "精彩内容马上开始");
        // 建立媒体控制器
        mMediaController = new MediaController(SxMPlayerActivity.this);
        vdoView.setMediaController(mMediaController);
        // 设置vedioView控件的焦点
        vdoView.requestFocus();

        // 设置准备就绪时的监听函数.
        vdoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Looping is off so that the completion listener fires and closes the activity;
                // the screen stays on while the video plays.
                mp.setLooping(false);
                mp.setScreenOnWhilePlaying(true);
                // Hides the placeholder once the stream is ready to render.
                imgView.setVisibility(View.GONE);
            }
        });

        // 设置播放出错时的监听函数.
        vdoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // The activity closes only when the user taps the alert's button.
                Alert.showMessage(SxMPlayerActivity.this, "对不起，无法获取该视频内容。",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                SxMPlayerActivity.this.finish();
                            }
                        });
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                return true;
            }
        });

        // 设置播放完毕时的监听函数.
        vdoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Uses the application context because this activity finishes on the next line.
                Toast.makeText(getApplicationContext(), "视频播放结束..", Toast.LENGTH_LONG)
                        .show();
                SxMPlayerActivity.this.finish();
            }
        });
    }

    @Override
    public void onStart() {
        // Runs right after onCreate and again when the activity returns from the background. It
        // closes the loading dialog and asks for playback, which VideoView defers until the stream
        // is prepared.
        dialog.dismiss();
        vdoView.start();
        super.onStart();
    }

    /**
     * pause, stop the video player.
     */
    @Override
    public void onPause() {
        // The position must be read before stopPlayback releases the player; for example, pausing
        // 42 seconds in stores 42000.
        mPositionWhenPaused = vdoView.getCurrentPosition();
        // Stopping releases the media player, which is why onResume sets the URI again instead of
        // simply resuming.
        vdoView.stopPlayback();
        Log.d(TAG, "OnStop: mPositionWhenPaused = " + mPositionWhenPaused);
        Log.d(TAG, "OnStop: getDuration  = " + vdoView.getDuration());

        super.onPause();
    }

    /**
     * resume playing, set current position.
     */
    @Override
    public void onResume() {
        // Runs only when onPause stored a position. The stream is reopened from the intent
        // address, sought to the saved point and started, and then the marker is cleared back to
        // -1.
        if (mPositionWhenPaused >= 0) {
            vdoView.setVideoURI(Uri.parse(this.getIntent().getStringExtra(KEY_BROWSER_URL)));
            vdoView.seekTo(mPositionWhenPaused);
            vdoView.start();
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }

    /**
     * Left empty, as are initData and setCustomTitleTop below; every view and listener is set up
     * in onCreate and no title is set.
     */
    @Override
    protected void initComponents() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setCustomTitleTop() {
    }

    /**
     * Layout handed to WisdomActivity; it must contain the videoView and imgView ids that onCreate
     * looks up.
     */
    @Override
    protected int getMainContentViewId() {
        return R.layout.act_ws_mplayer_layout;
    }

    @Override
    protected Class<?> getResouceClass() {
        return cn.welravia.wisdom.city.R.class;
    }
}
