/*
 * Wraps an IjkMediaPlayer behind a small status machine, so that prepare, start, pause, stop and
 * reset are ignored in states that do not allow them. The expected order is: init creates and
 * configures the player, an open method sets the source, prepare begins async preparation, and the
 * player's onPrepared callback starts playback unless a pause arrived in the meantime. The wrapper
 * registers itself as the player's listener and forwards events to the optional listeners set
 * through its setters. onDestroy releases and nulls the player, after which null checks make calls
 * no-ops until init runs again.
 */
package com.asha.md360player4android;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class MediaPlayerWrapper implements
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener {
    public static final String VR_PLAYER = "vr";
    public static final String VR_PLAYER_URI = "VR_PLAYER_URI";

    /**
     * Transitions: prepare goes from IDLE or STOPPED to PREPARING. onPrepared moves to PREPARED
     * and starts at once, giving STARTED, unless a pause arrived while PREPARING; then it stays
     * PREPARED until resumed. pause goes from STARTED to PAUSED, and stop from STARTED
     * or PAUSED to STOPPED.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_PREPARING = 1;
    private static final int STATUS_PREPARED = 2;
    private static final int STATUS_STARTED = 3;
    private static final int STATUS_PAUSED = 4;
    private static final int STATUS_STOPPED = 5;
    private int mStatus = STATUS_IDLE;
    /**
     * Set when pause arrives during PREPARING, so that onPrepared holds playback; init and
     * onResume clear it.
     */
    private boolean mPauseWhenPrepared = false;

    protected IMediaPlayer mPlayer;
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener;
    private IMediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener;
    private IMediaPlayer.OnCompletionListener mCompletionListener;
    private IMediaPlayer.OnErrorListener mErrorListener;

    /**
     * Must run before any open or prepare call, since those use mPlayer; each call starts again
     * from IDLE with a new player.
     */
    public void init() {
        mStatus = STATUS_IDLE;
        mPauseWhenPrepared = false;
        mPlayer = new IjkMediaPlayer();

        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnCompletionListener(this);

        enableHardwareDecoding();
    }

    // enable hardware decoding
    private void enableHardwareDecoding() {
        // Options are applied only to the Ijk implementation, here right after creation and before
        // a data source is set.
        if (mPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkPlayer = (IjkMediaPlayer) mPlayer;
            // 1 enable mediacodec
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            // 2 let mediacodec handle rotation
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"max-fps",0);
            ijkPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        }
    }

    /**
     * An IOException is only printed; the caller gets no signal and the status stays IDLE.
     */
    public void openRemoteFile(String url) {
        try {
            mPlayer.setDataSource(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream is read from the requested position, skipping ahead or resetting to its start as
     * needed, and getSize reports available(). The
     * stream is closed only when the player calls close().
     */
    public void openAssetFile(Context context, String filePath) {
        try {
            AssetManager assetManager = context.getResources().getAssets();
            final InputStream inputStream = assetManager.open(filePath);
            // Marking the start lets readAt reset to offset 0 when the player asks for an earlier
            // position; the limit covers assets up to Integer.MAX_VALUE bytes.
            inputStream.mark(Integer.MAX_VALUE);

            mPlayer.setDataSource(new IMediaDataSource() {
                private long mPosition = 0;

                @Override
                public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                    // Example: at position 100, a request for 40 rewinds to 0 and skips 40 bytes.
                    // The loop repeats because skip may return fewer bytes than asked, and a skip
                    // that makes no progress is reported as end of data (-1).
                    if (position < mPosition) {
                        inputStream.reset();
                        mPosition = 0;
                    }
                    while (mPosition < position) {
                        long skipped = inputStream.skip(position - mPosition);
                        if (skipped <= 0) {
                            return -1;
                        }
                        mPosition += skipped;
                    }
                    int read = inputStream.read(buffer, offset, size);
                    // A -1 at end of stream is passed on without moving mPosition.
                    if (read > 0) {
                        mPosition += read;
                    }
                    return read;
                }

                @Override
                public long getSize() throws IOException {
                    return inputStream.available();
                }

                @Override
                public void close() throws IOException {
                    inputStream.close();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public IMediaPlayer getPlayer(){
        return mPlayer;
    }

    public void setPlayer(IMediaPlayer mPlayer) {
        this.mPlayer = mPlayer;
    }

    /**
     * Allowed only from IDLE or STOPPED; onPrepared later moves the status to PREPARED.
     */
    public void prepare() {
        if (mPlayer != null && (mStatus == STATUS_IDLE || mStatus == STATUS_STOPPED)) {
            mPlayer.prepareAsync();
            mStatus = STATUS_PREPARING;
        }
    }

    public boolean isPlaying() {
        if (mPlayer == null)
            return false;

        return mPlayer.isPlaying();
    }

    public void stop(){
        if (mPlayer != null && (mStatus == STATUS_STARTED || mStatus == STATUS_PAUSED)) {
            mPlayer.stop();
            mStatus = STATUS_STOPPED;
        }
    }

    public boolean isStop() {
        return mStatus == STATUS_STOPPED;
    }

    public void onPause() {
        pause();
    }

    /**
     * The flag is cleared first, so a resume during PREPARING, where start itself is ignored,
     * still lets onPrepared begin playback.
     */
    public void onResume() {
        mPauseWhenPrepared = false;
        start();
    }

    public void start() {
        if (mPlayer != null && (mStatus == STATUS_PREPARED || mStatus == STATUS_PAUSED)) {
            mPlayer.start();
            mStatus = STATUS_STARTED;
        }
    }

    /**
     * Pauses only when the player reports playing and the status is STARTED; during PREPARING it
     * only records the request, and in any other state it does nothing.
     */
    private void pause() {
        if (mPlayer != null && mPlayer.isPlaying() && mStatus == STATUS_STARTED) {
            mPlayer.pause();
            mStatus = STATUS_PAUSED;
        } else if (mStatus == STATUS_PREPARING) {
            mPauseWhenPrepared = true;
        }
    }

    /**
     * Acts only in STOPPED, and the status stays STOPPED, so prepare is still allowed afterwards.
     */
    public void reset() {
        if (mPlayer != null && mStatus == STATUS_STOPPED) {
            mPlayer.reset();
        }
    }

    /**
     * No status check; the activity passes the seek bar progress, which is in milliseconds.
     */
    public void seekTo(long progress) {
        if (mPlayer != null) {
            mPlayer.seekTo(progress);
        }
    }

    /**
     * stop runs first so a started or paused player is stopped before the surface is detached and
     * the player released; nulling mPlayer turns later calls into no-ops.
     */
    public void onDestroy() {
        stop();
        if (mPlayer != null) {
            mPlayer.setSurface(null);
            mPlayer.release();
        }
        mPlayer = null;
    }

    public void setPreparedListener(IMediaPlayer.OnPreparedListener preparedListener) {
        this.mPreparedListener = preparedListener;
    }

    public void setBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener) {
        this.mBufferingUpdateListener = bufferingUpdateListener;
    }

    public void setVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener) {
        this.mVideoSizeChangedListener = videoSizeChangedListener;
    }

    public void setCompletionListener(IMediaPlayer.OnCompletionListener mCompletionListener) {
        this.mCompletionListener = mCompletionListener;
    }

    public void setErrorListener(IMediaPlayer.OnErrorListener errorListener) {
        this.mErrorListener = errorListener;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // The status must be PREPARED before start(), or start() would ignore the call. The
        // listener hears about it only after playback has begun, or was held back by a pause.
        mStatus = STATUS_PREPARED;
        if (!mPauseWhenPrepared) {
            start();
        }

        if (mPreparedListener != null) {
            mPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (mBufferingUpdateListener != null) {
            mBufferingUpdateListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        if (mVideoSizeChangedListener != null) {
            mVideoSizeChangedListener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (mCompletionListener != null) {
            mCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Returns 0 when there is no player, for example after onDestroy.
     */
    public long getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }
}
