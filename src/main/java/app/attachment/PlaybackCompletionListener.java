/*
 * Passes the MediaPlayer end-of-playback event to stopPlayback, which resets the icon, stops the
 * refresh loop and marks playback ended.
 */
package app.attachment;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	public final AudioPlayerDialogFragment fragment;

	public PlaybackCompletionListener(AudioPlayerDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		fragment.stopPlayback();
	}
}
