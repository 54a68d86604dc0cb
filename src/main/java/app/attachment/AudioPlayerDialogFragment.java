/*
 * Bottom-sheet audio player for the voice Uri passed in the arguments. c0 binds the views,
 * restores the saved time and position, and calls startPlayback when there is no saved state.
 * PlaybackPreparedListener then starts the sound and the refresh loop. In that loop,
 * ProgressUpdater keeps sending PROGRESS messages that ProgressHandlerCallback turns into seek bar
 * and time updates every progressInterval. PlayerControlClickListener drives play, pause and
 * seeking, and PlaybackCompletionListener calls stopPlayback at the end. The flags isPlaying,
 * isPrepared and isPlaybackEnded are shared by all of these classes, and d0 releases the player.
 */
package app.attachment;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import app.jalterel.DialogShowListener;
import res.DrawableRes;
import res.IdRes;
import res.LayoutRes;
import res.ResStrings;

public class AudioPlayerDialogFragment extends d9.e_2 {
	public enum PlayerMessage {
		STICK,
		UN_STICK,
		PROGRESS
	}

	/**
	 * Delay in ms between progress refreshes. It stays 0 until PlaybackPreparedListener sets it to
	 * duration/100, clamped to the range 100..1000.
	 */
	public int progressInterval;
	public Handler handler;
	public MediaPlayer mediaPlayer;
	public String durationText;
	/**
	 * isPlaying sets the play/pause icon and what the play button does. isPrepared gates PROGRESS
	 * updates. isPlaybackEnded makes the next play press build a new player from position 0.
	 */
	public boolean isPlaying, isPrepared, isPlaybackEnded;
	public Uri voiceUri;
	public ImageButton playButton, forwardButton, rewindButton;
	public SeekBar seekBar;
	public TextView timeText;
	public ProgressUpdater progressUpdater;

	/**
	 * Starts as Bundle.EMPTY so the lookups in c0 work without a restored state. An empty bundle
	 * here is what makes c0 start playback.
	 */
	public Bundle savedState = Bundle.EMPTY;

	/**
	 * Negative input gives ∞ and leftover milliseconds are dropped. Example: 3,725,000 ms is 3725
	 * s, which is 62 min 5 s, which is 1 h 2 min 5 s, shown as "01:02:05". 65,000 ms gives
	 * "01:05", because a zero hour part is left out.
	 */
	public static String formatTime(int timeInMilliseconds) {
		if (timeInMilliseconds < 0) return "∞";

		int seconds = timeInMilliseconds / 1000;
		int minutes = 0;
		int hours = 0;

		if (seconds >= 60) {
			minutes = seconds / 60;
			seconds = seconds % 60;
		}
		if (minutes >= 60) {
			hours = minutes / 60;
			minutes = minutes % 60;
		}

		return (hours > 0 ? String.format("%02d:", hours) : "") + String.format("%02d:%02d", minutes, seconds);
	}

	@Override
	public final Dialog H0(Bundle savedInstanceState) {
		com.google.android.material.bottomsheet.BottomSheetDialog dialog = (com.google.android.material.bottomsheet.BottomSheetDialog) super.H0(savedInstanceState);
		dialog.setOnShowListener(new DialogShowListener(this, 8));
		return dialog;
	}

	/**
	 * Does nothing while E() is null. Otherwise it replaces both progressUpdater and handler; the
	 * new handler runs on E()'s main looper and sends its messages to ProgressHandlerCallback.
	 */
	public final void initHandler() {
		if (E() == null)
			return;

		progressUpdater = new ProgressUpdater(this);
		handler = new Handler(E().getMainLooper(), new ProgressHandlerCallback(this));
	}

	/**
	 * Removing progressUpdater stops the self-reposting refresh loop. mediaPlayer, playButton and
	 * handler must already exist.
	 */
	public final void pausePlayback() {
		if (E() == null) return;

		isPlaying = false;
		mediaPlayer.pause();

		playButton.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(L(), DrawableRes.ic_play_audio, null));

		handler.removeCallbacks(progressUpdater);
	}

	/**
	 * Builds a new MediaPlayer on each call and prepares it synchronously. An IOException from
	 * setDataSource or prepare only shows a toast. Seeking to seekPosition and starting playback
	 * are done in PlaybackPreparedListener.
	 */
	public final void startPlayback(Uri uri, int seekPosition) {
		if (E() == null || uri == null)
			return;

		mediaPlayer = new MediaPlayer();

		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));

		try {
			mediaPlayer.setDataSource(E(), uri);
			mediaPlayer.prepare();
		} catch (IOException ignored) {
			Toast.makeText(E(), ResStrings.bottom_sheet_dialog_audio_player__playback_error, Toast.LENGTH_SHORT).show();
		}

		mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this, seekPosition));
	}

	/**
	 * Goes on with the existing player. It builds a fresh handler and updater, then restarts the
	 * refresh loop after one progressInterval.
	 */
	public final void resumePlayback() {
		if (mediaPlayer == null) return;

		isPlaying = true;
		mediaPlayer.start();

		playButton.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(L(), DrawableRes.ic_pause_audio, null));

		initHandler();
		handler.postDelayed(progressUpdater, progressInterval);
	}

	/**
	 * Called when playback completes. The player is stopped, so playback can only go on through
	 * startPlayback, which isPlaybackEnded makes the play button use.
	 */
	public final void stopPlayback() {
		if (E() == null) return;

		playButton.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(L(), DrawableRes.ic_play_audio, null));
		isPlaying = false;
		mediaPlayer.stop();

		// When the final position equals the duration, the seek bar is pinned to its maximum so it
		// shows a full bar.
		if (mediaPlayer.getCurrentPosition() == mediaPlayer.getDuration()) {
			seekBar.setProgress(seekBar.getMax());
		}

		handler.removeCallbacks(progressUpdater);
		isPlaybackEnded = true;
	}

	@Override
	public final void a0(Bundle savedInstanceState) {
		super.a0(savedInstanceState);

		B0();
	}

	@Override
	public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(t0(), LayoutRes.bottom_sheet_dialog_audio_player, null);

		playButton = view.findViewById(IdRes.bottom_sheet_dialog_audio_player__image_button_play);
		forwardButton = view.findViewById(IdRes.bottom_sheet_dialog_audio_player__image_button_forward);
		rewindButton = view.findViewById(IdRes.bottom_sheet_dialog_audio_player__image_button_rewind);
		seekBar = view.findViewById(IdRes.bottom_sheet_dialog_audio_player__seekbar_player);
		timeText = view.findViewById(IdRes.bottom_sheet_dialog_audio_player__text_view_time);

		// A restored bundle replaces savedState. m0 writes two keys into it, so c0 then skips
		// starting playback.
		if (savedInstanceState != null)
			savedState = savedInstanceState;

		if (getArguments() != null)
			voiceUri = getArguments().getParcelable("key_voice_uri");

		// The play icon follows isPlaying as it is when the view is built.
		if (isPlaying)
			playButton.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(L(), DrawableRes.ic_pause_audio, null));
		else
			playButton.setImageDrawable(androidx.core.content.res.ResourcesCompat.getDrawable(L(), DrawableRes.ic_play_audio, null));

		playButton.setOnClickListener(new PlayerControlClickListener(this, 0));
		forwardButton.setOnClickListener(new PlayerControlClickListener(this, 1));
		rewindButton.setOnClickListener(new PlayerControlClickListener(this, 2));

		// The saved position is applied only while a player exists. The maximum is set before the
		// progress, because progress is clamped to the current maximum.
		int position = savedState.getInt("key_seek_bar_progress", 0);

		if (position > 0 && mediaPlayer != null) {
			seekBar.setMax(mediaPlayer.getDuration());
			seekBar.setProgress(position);
		}

		seekBar.setOnSeekBarChangeListener(
			new androidx.preference.e0_2(1, this));

		timeText.setText(savedState.getString("key_current_time", ""));

		if (savedState.isEmpty())
			startPlayback(voiceUri, 0);

		return view;
	}

	@Override
	public final void d0() {
		super.d0();

		// After release, mediaPlayer is set to null. From then on m0 saves position 0 and
		// resumePlayback does nothing.
		if (mediaPlayer == null) return;

		mediaPlayer.stop();
		mediaPlayer.release();
		handler.removeCallbacks(progressUpdater);
		mediaPlayer = null;
	}

	@Override
	public final void m0(Bundle outState) {
		super.m0(outState);

		// Stores the shown time text and the current position under the keys that c0 reads back.
		outState.putString("key_current_time", timeText.getText().toString());
		outState.putInt("key_seek_bar_progress", mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition());
	}
}
