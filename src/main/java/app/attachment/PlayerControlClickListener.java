/*
 * Click handler for the player's three buttons, chosen by action. 0 toggles play and pause, 1
 * skips forward five seconds, and any other value rewinds five seconds. After a seek it sends a
 * PROGRESS message so the bar and time update without waiting for the next tick.
 */
package app.attachment;

import android.view.View;

public final class PlayerControlClickListener implements View.OnClickListener {
	public final int action;
	public final AudioPlayerDialogFragment owner;

	public PlayerControlClickListener(AudioPlayerDialogFragment owner, int action) {
		this.action = action;
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
			if (owner.isPlaying)
				owner.pausePlayback();
			else if (owner.voiceUri != null) {
				// A stopped player cannot simply start again, so when the bar is at its maximum or
				// playback has ended, a new player is built.
				if (owner.seekBar.getProgress() == owner.seekBar.getMax() || owner.isPlaybackEnded) {
					// Start playing audio from the beginning
					owner.startPlayback(owner.voiceUri, 0);
				} else {
					owner.resumePlayback();
				}
			}
			break;
		case 1:
			if (owner.mediaPlayer.getCurrentPosition() != owner.seekBar.getMax()) {
				// Example: at 58,000 ms in a 60,000 ms clip, the target is min(63,000, 60,000) =
				// 60,000.
				owner.mediaPlayer.seekTo(Math.min(owner.mediaPlayer.getCurrentPosition() + 5000,
					owner.mediaPlayer.getDuration()));
				owner.handler.sendEmptyMessage(AudioPlayerDialogFragment.PlayerMessage.PROGRESS.ordinal());
			}
			break;
		default:
			// Positions are compared with the seek bar maximum, which holds the duration after
			// preparation. Example of a rewind from 3,000 ms: max(0, -2,000) gives 0.
			if (owner.mediaPlayer.getCurrentPosition() == owner.seekBar.getMax())
				// Playback has finished: start it again five seconds before the end
				owner.startPlayback(owner.voiceUri, Math.max(0, owner.mediaPlayer.getDuration() - 5000));
			else
				owner.mediaPlayer.seekTo(Math.max(0, owner.mediaPlayer.getCurrentPosition() - 5000));
			owner.handler.sendEmptyMessage(AudioPlayerDialogFragment.PlayerMessage.PROGRESS.ordinal());
		}
	}
}
