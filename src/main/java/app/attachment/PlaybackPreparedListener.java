/*
 * Runs once the player is prepared. It seeks to the requested position, starts playback, sets the
 * flags and the pause icon, and sizes the seek bar and time text from the duration. It then picks
 * the refresh interval and starts the progress loop at once.
 */
package app.attachment;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import res.DrawableRes;
import res.ResStrings;

public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	public final int seekPosition;
	public final AudioPlayerDialogFragment fragment;

	public PlaybackPreparedListener(AudioPlayerDialogFragment fragment, int seekPosition) {
		this.fragment = fragment;
		this.seekPosition = seekPosition;
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		final int seekTo = seekPosition;
		final AudioPlayerDialogFragment fragment2 = fragment;
		fragment2.mediaPlayer.seekTo(seekTo);

		fragment2.mediaPlayer.start();

		fragment2.playButton.setImageDrawable(fragment2.E().getResources().getDrawable(DrawableRes.ic_pause_audio));
		fragment2.isPlaying = true;
		fragment2.isPrepared = true;
		fragment2.isPlaybackEnded = false;

		if (fragment2.mediaPlayer != null) {
			final int duration = fragment2.mediaPlayer.getDuration();

			// A duration of 0 or less shows ∞ and leaves the seek bar range and progressInterval
			// as they were.
			fragment2.durationText = duration > 0
				? AudioPlayerDialogFragment.formatTime(duration)
				: "∞";

			if (duration > 0) {
				fragment2.seekBar.setProgress(0);
				fragment2.seekBar.setMax(duration);
			}

			fragment2.timeText.setText(fragment2.L().getString(ResStrings
					.bottom_sheet_dialog_audio_player__time, AudioPlayerDialogFragment.formatTime(seekTo), fragment2.durationText));

			if (duration > 0) {
				// About 100 refreshes per clip, kept within 100..1000 ms. Example: 45,000 ms gives
				// 450; 5,000 ms gives 50, raised to 100; 300,000 ms gives 3,000, cut to 1,000.
				fragment2.progressInterval = duration / 100;

				if (fragment2.progressInterval < 100) {
					fragment2.progressInterval = 100;
				} else if (fragment2.progressInterval > 1000) {
					fragment2.progressInterval = 1000;
				}
			}
		}

		// When E() is non-null, initHandler replaces this plain handler with one whose messages
		// reach ProgressHandlerCallback. The delay of 0 runs the first refresh right away.
		fragment2.handler = new Handler(Looper.getMainLooper());

		fragment2.initHandler();

		fragment2.handler.postDelayed(fragment2.progressUpdater, 0);
	}
}
