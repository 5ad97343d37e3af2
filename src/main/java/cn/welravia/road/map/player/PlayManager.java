/*
 * Plays a list of MP3 URLs one after another through one Android MediaPlayer owned by a lazily
 * created singleton. play() releases the current player, builds a new one with its listeners, sets
 * the URL of the entry at currentFilePosition and prepares it asynchronously. The prepared
 * callback starts playback, and the completion callback moves to the next entry until the end of
 * the list, then resets the indexes and notifies both listeners. Pausing stores the offset that
 * startPlay uses to choose between resuming and restarting. forceReleaseMedia also clears the
 * singleton, so the next getInstance(list) builds a fresh manager.
 */
package cn.welravia.road.map.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import cn.welravia.road.entity.Mp3ListEntity;
import cn.welravia.wisdom.tools.Log;

public class PlayManager {

	private MediaPlayer mediaPlayer = null;

	/**
	 * Pause offset in milliseconds; above zero means paused, and startPlay then resumes instead of
	 * restarting. A pause taken at offset 0 therefore counts as not paused.
	 */
	private int playPostition = 0;

	/**
	 * Index into mMp3List.data of the current entry; it may reach -1 or the list size, which
	 * play() reports as top or end without playing.
	 */
	private int currentFilePosition = 0;

	private Mp3ListEntity mMp3List;

	private static PlayManager pManager = null;

	/**
	 * Status strings returned by play, startPlay, playNext and playBack; callers compare by index:
	 * 0 is past the last entry, 1 is before the first, 2 means playback was started.
	 */
	public String[] playStatus = new String[] { "end of music list",
			"top of music list", "play" };

	public IMapPlayerListener mapPlayerListener;

	public IPlayerListener playerListener;

	/**
	 * With a null list or null data, nothing is kept and no player is built, so play() later
	 * returns the end status.
	 */
	private PlayManager(Mp3ListEntity mp3List) {
		if (mp3List != null && mp3List.data != null) {
			mMp3List = mp3List;
			initPlayer();
		}
	}

	/**
	 * Returns null until getInstance(list) has run, and again after forceReleaseMedia.
	 */
	public static PlayManager getInstance() {
		return pManager;
	}

	/**
	 * The list argument is used only when the instance is first created; later calls ignore it,
	 * and refreshPlayData swaps lists.
	 */
	public static PlayManager getInstance(Mp3ListEntity mp3List) {
		if (pManager == null) {
			synchronized (PlayManager.class) {
				if (pManager == null) {
					pManager = new PlayManager(mp3List);
				}
			}
		}
		return pManager;
	}
	

	private void initPlayer() {
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				// The size check guards against a shorter list installed by refreshPlayData; the
				// number passed is 1-based, so index 0 is shown as 1.
				if (mapPlayerListener != null
						&& currentFilePosition < mMp3List.data.size()) {
					String status_level = mMp3List.data
							.get(currentFilePosition).status_level;
					mapPlayerListener.refreshPlayText(currentFilePosition + 1,
							mMp3List.data.get(currentFilePosition).content,
							status_level);
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer player) {
				// Move on to the next track; notify listeners once the list is finished
				String returnStr = playNext();
				if (playStatus[0].equals(returnStr)) {
					// Resetting the index to 0 makes the next startPlay begin again at the first
					// entry.
					reset();
					if (mapPlayerListener != null) {
						mapPlayerListener.onComplete();
					}
					if (playerListener != null) {
						playerListener.onComplete();
					}
				}
			}
		});
		mediaPlayer.setOnErrorListener(new OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try {
					// The player is released here and the field is cleared, so the next play()
					// does not call releaseMedia on a released player.
					mp.release();
					if (mediaPlayer == mp) {
						mediaPlayer = null;
					}
					if (playerListener != null) {
						playerListener.onError(what);
					}
					if (mapPlayerListener != null) {
						mapPlayerListener.onError(what);
					}
				} catch (Exception e) {
					reset();
					forceReleaseMedia();
				}
				// Returning false tells MediaPlayer the error was not handled, which by its
				// documented behaviour may also trigger the completion listener.
				return false;
			}
		});
	}

	/**
	 * Only the indexes are cleared; the player itself is left as it is.
	 */
	public void reset() {
		playPostition = 0;
		currentFilePosition = 0;
	}

	/**
	 * The current index and player are kept, so a track already playing carries on with the new
	 * list in place.
	 */
	public void refreshPlayData(Mp3ListEntity mp3List) {
		if (mp3List != null && mp3List.data != null) {
			mMp3List = mp3List;
		}
	}

	public String startPlay() {
		String status = "";
		if (playPostition > 0) {
			continuePlay();
			status = playStatus[2];
		} else {
			status = play();
		}
		return status;
	}

	/**
	 * When the index is in range, the "play" status is returned even if setup threw, because the
	 * catch falls through; callers learn of the failure only through the listeners.
	 */
	private String play() {
		String status = "";
		if (mMp3List != null && mMp3List.data != null
				&& mMp3List.data.size() > 0) {
			if (currentFilePosition >= mMp3List.data.size()) {
				status = playStatus[0];
			} else if (currentFilePosition < 0) {
				status = playStatus[1];
			} else {
				// The old player is released before a new one is built, so only one plays at a
				// time; initPlayer registers the callbacks again on the new player.
				releaseMedia();
				try {
					initPlayer();
					mediaPlayer
							.setDataSource(mMp3List.data.get(currentFilePosition).mp3_url);
					if (mapPlayerListener != null) {
						String status_level = mMp3List.data
								.get(currentFilePosition).status_level;
						mapPlayerListener.refreshPlayText(
								currentFilePosition + 1,
								mMp3List.data.get(currentFilePosition).content,
								status_level);
					}
					// Returns at once; playback begins in onPrepared when preparation finishes.
					mediaPlayer.prepareAsync();
				} catch (Exception e) {
					reset();
					if (playerListener != null) {
						playerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
					}
					if (mapPlayerListener != null) {
						mapPlayerListener
								.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
					}
					// Also clears the singleton, so getInstance() returns null after a failed
					// start.
					forceReleaseMedia();
					Log.e(e.getMessage(), e);
				}
				status = playStatus[2];
			}
		} else {
			status = playStatus[0];
		}
		return status;
	}

	/**
	 * The index moves before the check: with 3 entries and index 2, it becomes 3 and the end
	 * status comes back, leaving isOver() true.
	 */
	public String playNext() {
		currentFilePosition++;
		return play();
	}

	/**
	 * From index 0 this goes to -1 and returns the top status; the index stays at -1, so a
	 * following playNext plays entry 0.
	 */
	public String playBack() {
		currentFilePosition--;
		return play();
	}

	public void pausePlay() {
		try {
			if (mediaPlayer != null) {
				// The offset is read before pausing so continuePlay can seek back to it.
				playPostition = mediaPlayer.getCurrentPosition();
				mediaPlayer.pause();
			}
		} catch (IllegalStateException e) {
			reset();
			if (playerListener != null) {
				playerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			if (mapPlayerListener != null) {
				mapPlayerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			Log.e(e.getMessage(), e);
		}
	}

	public boolean isPauseing() {
		return playPostition > 0 ? true : false;
	}

	public boolean isOver() {
		return currentFilePosition >= mMp3List.data.size() ? true : false;
	}

	public int getCurrentFilePosition() {
		return currentFilePosition;
	}

	public void continuePlay() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(playPostition);
				mediaPlayer.start();
				// Clearing the offset marks the player as no longer paused for isPauseing and
				// startPlay.
				playPostition = 0;
			}
		} catch (IllegalStateException e) {
			reset();
			if (playerListener != null) {
				playerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			if (mapPlayerListener != null) {
				mapPlayerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			Log.e(e.getMessage(), e);
		}
	}

	public void stopPlay() {
		try {
			if (mediaPlayer != null) {
				// Only the player is stopped; the indexes and pause offset are kept.
				mediaPlayer.stop();
			}
		} catch (IllegalStateException e) {
			reset();
			if (playerListener != null) {
				playerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			if (mapPlayerListener != null) {
				mapPlayerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			Log.e(e.getMessage(), e);
		}
	}

	public void replay() {
		try {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// A track that is playing just seeks to the start and keeps the same player.
				mediaPlayer.seekTo(0);
			} else {
				// A paused track also starts again from the beginning, not from its pause offset.
				playPostition = 0;
				startPlay();
			}
		} catch (Exception e) {
			reset();
			if (playerListener != null) {
				playerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			if (mapPlayerListener != null) {
				mapPlayerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			Log.e(e.getMessage(), e);
		}
	}

	public boolean isPlaying() {
		try {
			if (mediaPlayer != null) {
				return mediaPlayer.isPlaying();
			}
		} catch (Exception e) {
			if (playerListener != null) {
				playerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			if (mapPlayerListener != null) {
				mapPlayerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			reset();
			Log.e(e.getMessage(), e);
		}
		return false;
	}

	/**
	 * The field still refers to the released player afterwards; play() replaces it with a new one
	 * right after this call.
	 */
	public void releaseMedia() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
			}
		} catch (Exception e) {
			mediaPlayer.release();
			if (playerListener != null) {
				playerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			if (mapPlayerListener != null) {
				mapPlayerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			reset();
			Log.e(e.getMessage(), e);
		}
	}

	public void forceReleaseMedia() {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.reset();
				mediaPlayer.release();
				// Both the player and the singleton are cleared, so getInstance() returns null
				// until getInstance(list) is called again.
				mediaPlayer = null;

				System.gc();
			}
			mediaPlayer = null;
			pManager = null;
		} catch (Exception e) {
			reset();
			if (playerListener != null) {
				playerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			if (mapPlayerListener != null) {
				mapPlayerListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			}
			Log.e(e.getMessage(), e);
		}
	}

	public void setPlayListener(IPlayerListener playerListener) {
		this.playerListener = playerListener;
	}

	public void setMapPlayListener(IMapPlayerListener mapPlayerListener) {
		this.mapPlayerListener = mapPlayerListener;
	}

	/**
	 * Implemented by the map screen: refreshPlayText receives the 1-based entry number, its text
	 * and its status level each time an entry starts.
	 */
	public interface IMapPlayerListener {
		public void refreshPlayText(int title, CharSequence content,
				String status_level);

		public void onComplete();

		public void onError(int what);
	}

	public interface IPlayerListener {

		public void onComplete();

		public void onError(int what);
	}
}
