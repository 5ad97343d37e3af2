/*
 * Hosts full-screen 360 video playback. Subclasses supply the VR library and drive the shared
 * MediaPlayerWrapper. This class builds the controls, restores the saved interactive and display
 * modes, and runs a once-a-second progress loop. onCreate must create the library before initView,
 * because initMode passes the saved modes to it. Mode choices are kept in SharedPreferences
 * through SPreferencesUtil: click handlers write the new value there and refreshUI reads it back
 * into currMode and currglassMode, so the stored value, not the fields, is the source of truth.
 */
package com.asha.md360player4android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.asha.vrlib.MDVRLibrary;
import com.asha.vrlib.R;

/**
 * Base activity playing a 360 video on a GLSurfaceView, with interactive and display mode switching.
 */
public abstract class MD360PlayerActivity extends Activity {

    private final static String TAG = "MD360PlayerActivity";

    private GLSurfaceView mGLSurfaceView;
    /**
     * Created once by the subclass in onCreate; mode switches and lifecycle callbacks all go
     * through it, so it must exist before initView runs.
     */
    private MDVRLibrary mVRLibrary;

    // -------------------   video player attr ------------------------

    private RelativeLayout buttom_relative;
    private ImageView img_start;
    private SeekBar mSeekbar;
    private TextView txt_current_time;
    private TextView txt_max_time;
    /**
     * Position and duration in milliseconds, since length2time divides by 1000; the total is
     * refreshed by play() and by the start button, and the progress loop clamps the current value
     * to it.
     */
    private long mVideo_current_length;
    private long mVideo_total_length;

    // -------------------   mode switch ------------------------

    private RelativeLayout spinner_layout;
    private ImageView backIv;
    private ImageView showTool;
    private LinearLayout nolLayout;
    private LinearLayout rotationLayout;
    private LinearLayout touchLayout;
    private LinearLayout glassLayout;
    private ImageView nolImg;
    private ImageView rotationImg;
    private ImageView touchImg;
    private ImageView glassImg;
    private TextView nolMode;
    private TextView rotationMode;
    private TextView touchMode;
    private TextView glassMode;
    /**
     * Interactive mode (1, 2 or 3) and display mode (101 or 102) as last read by getHistoryMode;
     * they only cache the stored preference values.
     */
    private int currMode;
    private int currglassMode;
    private SPreferencesUtil sPref = null;

    /**
     * When true, the progress loop treats playback as finished: it shows the full length and stops
     * rescheduling itself.
     */
    protected boolean isPlayerCompletion = false;
    protected MediaPlayerWrapper mMediaPlayerWrapper = new MediaPlayerWrapper();

    /**
     * Progress loop run on the handler: it reads the position, clamps it, updates the time label
     * and seek bar, then reposts itself one second later. It stops when the wrapper reference is
     * null or when the end is reached.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (mMediaPlayerWrapper == null) {
                handler.removeCallbacks(runnable);
            } else {
                mVideo_current_length = mMediaPlayerWrapper.getCurrentPosition();

                // Example: for a 60000 ms video reporting 60120 ms, the label and bar show exactly
                // 60000, printed as 00:01:00.
                if (mVideo_current_length >= mVideo_total_length || isPlayerCompletion) {
                    mVideo_current_length = mVideo_total_length;
                }

                txt_current_time.setText(length2time(mVideo_current_length));
                mSeekbar.setProgress((int) mVideo_current_length);
                handler.postDelayed(runnable, 1000);

                // The removeCallbacks here drops the run just queued by postDelayed, so the final
                // tick shows the full length and no further tick follows.
                if (mVideo_current_length >= mVideo_total_length || isPlayerCompletion) {
                    handler.removeCallbacks(runnable);
                }
            }
        }
    };

    /**
     * A Handler built with no looper argument binds to the constructing thread, which for an
     * activity is the main thread, so the runnable may touch views.
     */
    private Handler handler = new Handler();

    private SeekBar.OnSeekBarChangeListener mSeekChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Seeks only when the user lets go and only while playing; a drag made while paused moves
        // the bar but not the player, and the next loop tick, if one is queued, sets the bar back.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            long progress = seekBar.getProgress();
            if (mMediaPlayerWrapper != null && mMediaPlayerWrapper.isPlaying())
                mMediaPlayerWrapper.seekTo(progress);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // full screen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_md_using_surface_view);
        // Must precede initView, because initMode, reached from initView, switches modes on this
        // library.
        mVRLibrary = createVRLibrary();
        initView();
    }

    /**
     * Applies the saved modes to the library, then wires the mode buttons: the interactive buttons
     * go through switchMode, and the glass button flips the stored display mode between 101 and
     * 102.
     */
    private void initMode() {
        getHistoryMode();
        mVRLibrary.switchInteractiveMode(this, currMode);
        mVRLibrary.switchDisplayMode(this, currglassMode);

        // interactive modes: 1 normal, 2 touch, 3 rotation
        nolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(1);
            }
        });

        touchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(2);
            }
        });

        rotationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(3);
            }
        });

        // display modes: 101 normal, 102 glass
        glassLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 102 stored, 101 is written, and refreshUI reads it back into
                // currglassMode so that switchDisplayMode below receives 101; calling it before
                // refreshUI would pass the old mode.
                if (currglassMode == 102) {
                    sPref.setInt(SPreferencesUtil.DISPLAY_MODE_GLASS, 101);
                } else {
                    sPref.setInt(SPreferencesUtil.DISPLAY_MODE_GLASS, 102);
                }
                refreshUI();
                mVRLibrary.switchDisplayMode(MD360PlayerActivity.this, currglassMode);
            }
        });

    }

    /**
     * Defaults when nothing is saved yet: interactive 1, display 101.
     */
    private void getHistoryMode() {
        currMode = sPref.getInt(SPreferencesUtil.INTERACTIVE_MODE_MOTION, 1);
        currglassMode = sPref.getInt(SPreferencesUtil.DISPLAY_MODE_GLASS, 101);
    }

    /**
     * Reads both modes again and redraws: the active interactive button gets its selected icon and
     * highlight color, the other two the plain ones. A stored interactive value outside 1 to 3
     * leaves those icons unchanged.
     */
    private void refreshUI() {
        getHistoryMode();
        switch (currMode) {
            case 3: {
                rotationImg.setImageResource(R.drawable.rotation_selected);
                rotationMode.setTextColor(getResources().getColor(R.color.mode_text_color));

                nolImg.setImageResource(R.drawable.normal);
                nolMode.setTextColor(getResources().getColor(R.color.white));

                touchImg.setImageResource(R.drawable.touch_mode_nor);
                touchMode.setTextColor(getResources().getColor(R.color.white));
            }
            break;
            case 2: {
                touchImg.setImageResource(R.drawable.touch_mode_selected);
                touchMode.setTextColor(getResources().getColor(R.color.mode_text_color));

                nolImg.setImageResource(R.drawable.normal);
                nolMode.setTextColor(getResources().getColor(R.color.white));

                rotationImg.setImageResource(R.drawable.rotation_nor);
                rotationMode.setTextColor(getResources().getColor(R.color.white));
            }
            break;
            case 1: {
                nolImg.setImageResource(R.drawable.normal_selected);
                nolMode.setTextColor(getResources().getColor(R.color.mode_text_color));

                rotationImg.setImageResource(R.drawable.rotation_nor);
                rotationMode.setTextColor(getResources().getColor(R.color.white));

                touchImg.setImageResource(R.drawable.touch_mode_nor);
                touchMode.setTextColor(getResources().getColor(R.color.white));
            }
            break;
        }
        // Any display value other than 102 is drawn as unselected.
        if (currglassMode == 102) {
            glassImg.setImageResource(R.drawable.glass_selected);
            glassMode.setTextColor(getResources().getColor(R.color.mode_text_color));
        } else {
            glassImg.setImageResource(R.drawable.glass_nor);
            glassMode.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Order matters: sPref must exist before initMode and refreshUI read preferences, and every
     * mode view must be found before initMode attaches listeners and refreshUI paints them.
     */
    private void initView() {
        sPref = new SPreferencesUtil(this, SPreferencesUtil.PREF_NAME);

        spinner_layout = (RelativeLayout) findViewById(R.id.spinner_layout);
        backIv = (ImageView) findViewById(R.id.backIv);
        showTool = (ImageView) findViewById(R.id.showTool);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showTool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endGesture();
            }
        });

        nolLayout = (LinearLayout) findViewById(R.id.nolLayout);
        rotationLayout = (LinearLayout) findViewById(R.id.rotationLayout);
        touchLayout = (LinearLayout) findViewById(R.id.touchLayout);
        glassLayout = (LinearLayout) findViewById(R.id.glassLayout);
        nolImg = (ImageView) findViewById(R.id.nolImg);
        rotationImg = (ImageView) findViewById(R.id.rotationImg);
        touchImg = (ImageView) findViewById(R.id.touchImg);
        glassImg = (ImageView) findViewById(R.id.glassImg);
        nolMode = (TextView) findViewById(R.id.nolMode);
        rotationMode = (TextView) findViewById(R.id.rotationMode);
        touchMode = (TextView) findViewById(R.id.touchMode);
        glassMode = (TextView) findViewById(R.id.glassMode);
        initMode();
        refreshUI();

        initPlayerView();
    }

    /**
     * Binds the playback controls. The seek bar's max is set only in play(), so until then the bar
     * is not scaled to the video.
     */
    private void initPlayerView() {
        mGLSurfaceView = (GLSurfaceView) findViewById(R.id.gl_view);
        buttom_relative = (RelativeLayout) findViewById(R.id.video_relative_buttom);
        img_start = (ImageView) findViewById(R.id.video_img_start);
        mSeekbar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
        mSeekbar.setOnSeekBarChangeListener(mSeekChangeListener);
        txt_current_time = (TextView) findViewById(R.id.video_txt_current_time);
        txt_max_time = (TextView) findViewById(R.id.video_txt_max_time);

        // When playing, pauses and shows the start icon. Otherwise it refreshes the duration
        // label, calls reset (which acts only on a stopped player) and start (which acts only when
        // prepared or paused), shows the pause icon and restarts the progress loop.
        img_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMediaPlayerWrapper.isPlaying()) {
                    mMediaPlayerWrapper.onPause();
                    img_start.setImageResource(R.drawable.start_video_df);
                } else {
                    mVideo_total_length = mMediaPlayerWrapper.getDuration();
                    txt_max_time.setText(length2time(mVideo_total_length));

                    // resets the player if it was stopped
                    mMediaPlayerWrapper.reset();

                    mMediaPlayerWrapper.start();
                    img_start.setImageResource(R.drawable.pause_video_df);
                    // An uptime of 0 has already passed, so the handler runs the loop on its next
                    // turn instead of after a delay.
                    handler.postAtTime(runnable, 0);
                }
            }
        });
    }

    /**
     * Choosing the mode that is already active does nothing. Otherwise the choice is saved and
     * applied, and refreshUI loads it into currMode so the next comparison sees it.
     */
    private void switchMode(int mode) {
        if (currMode != mode) {
            sPref.setInt(SPreferencesUtil.INTERACTIVE_MODE_MOTION, mode);
            mVRLibrary.switchInteractiveMode(this, mode);
            refreshUI();
        }
    }

    protected abstract void resetVideo();

    /**
     * Hides the loading indicator, shows the pause icon, scales the seek bar to the duration and
     * starts the progress loop.
     */
    public void play() {
        cancleProgress(View.GONE);

        img_start.setImageResource(R.drawable.pause_video_df);

        mVideo_total_length = mMediaPlayerWrapper.getDuration();
        // The seek bar works in ints, so the duration in milliseconds is cast down for its max.
        mSeekbar.setMax((int) mVideo_total_length);
        txt_max_time.setText(length2time(mVideo_total_length));

        // starts progress updates
        handler.postAtTime(runnable, 0);
    }

    /**
     * Releases the wrapper's player. The wrapper object remains with a null player, so its later
     * calls are no-ops that return false or 0.
     */
    public void stop() {
        // stops and releases the player
        mMediaPlayerWrapper.onDestroy();
        handler.removeCallbacks(runnable);
        img_start.setImageResource(R.drawable.start_video_df);
    }

    public void cancleProgress(int visibility) {
        View mProgress = findViewById(R.id.progress);
        mProgress.setVisibility(visibility);
    }

    /**
     * Formats milliseconds as HH:MM:SS. Example: 3725000 gives ss 3725, mm 62 and hh 1, then 5 and
     * 2, so "01:02:05". Hours are not wrapped, so 100 hours prints "100:00:00".
     */
    private String length2time(long length) {
        long ss = length / 1000;
        long mm = ss / 60;
        long hh = mm / 60;
        ss = ss % 60;
        mm = mm % 60;
        return String.format("%02d:%02d:%02d", hh, mm, ss);
    }


    public MDVRLibrary getVRLibrary() {
        return mVRLibrary;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVRLibrary.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVRLibrary.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the progress loop so that no tick touches views after the activity is destroyed.
        handler.removeCallbacks(runnable);
        mVRLibrary.onDestroy();
    }

    protected abstract MDVRLibrary createVRLibrary();

    /**
     * Flips each panel on its own: hidden if currently shown, otherwise made visible.
     */
    private void endGesture() {
        if (buttom_relative.isShown()) {
            buttom_relative.setVisibility(View.GONE);
        } else {
            buttom_relative.setVisibility(View.VISIBLE);
        }

        if (spinner_layout.isShown()) {
            spinner_layout.setVisibility(View.GONE);
        } else {
            spinner_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns null only when there is no intent; otherwise parses the extra stored under
     * VR_PLAYER_URI.
     */
    protected Uri getUri() {
        Intent i = getIntent();
        if (i == null)
            return null;

        return Uri.parse(i.getStringExtra(MediaPlayerWrapper.VR_PLAYER_URI));
    }
}
