/*
 * Handles the player messages sent to the fragment's handler, matching them by PlayerMessage
 * ordinal. PROGRESS copies the current position to the seek bar and time text, but only once the
 * player is prepared. STICK starts a thread that runs progressUpdater and moves the bar to the
 * current position. UN_STICK interrupts that thread and removes pending progressUpdater callbacks.
 * Any other message returns false.
 */
package app.attachment;

import android.os.Handler;
import android.os.Message;

import res.ResStrings;

public final class ProgressHandlerCallback implements Handler.Callback {
	public final AudioPlayerDialogFragment fragment;

	public Thread stickThread;

	public ProgressHandlerCallback(AudioPlayerDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		int currentPosition;
		if (msg.what == AudioPlayerDialogFragment.PlayerMessage.UN_STICK.ordinal()) {
			if (stickThread != null && !stickThread.isInterrupted()) {
				stickThread.interrupt();
			}
			msg.getTarget().removeCallbacks(fragment.progressUpdater);
			return true;
		} else if (msg.what == AudioPlayerDialogFragment.PlayerMessage.STICK.ordinal()) {
			stickThread = new Thread(fragment.progressUpdater);
			stickThread.start();
			try {
				// getCurrentPosition throws IllegalStateException in some player states; the bar
				// then shows 0.
				currentPosition = fragment.mediaPlayer.getCurrentPosition();
			} catch (IllegalStateException e) {
				currentPosition = 0;
			}
			fragment.seekBar.setProgress(currentPosition);
			return true;
		} else if (msg.what == AudioPlayerDialogFragment.PlayerMessage.PROGRESS.ordinal()) {
			if (fragment.isPrepared) {
				try {
					// Same fallback: if the player is in a state where the position cannot be
					// read, both the bar and the time show 0.
					currentPosition = fragment.mediaPlayer.getCurrentPosition();
				} catch (IllegalStateException e) {
					currentPosition = 0;
				}
				fragment.seekBar.setProgress(currentPosition);
				fragment.timeText.setText(fragment.L().getString(ResStrings.bottom_sheet_dialog_audio_player__time,
					AudioPlayerDialogFragment.formatTime(currentPosition), fragment.durationText));
			}
			return true;
		}
		return false;
	}
}
