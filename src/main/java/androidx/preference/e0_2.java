package androidx.preference;

import android.widget.SeekBar;

import app.attachment.AudioPlayerDialogFragment;
import res.ResStrings;

/**
 * The app's seek bar listener under the shrunk name its users import; kind picks the screen.
 * Kind 1: the audio player. While the thumb is dragged the periodic refresh stops and the time
 * label follows the thumb; on release the player seeks there and the bar sticks to the player
 * again.
 */
public final class e0_2 implements SeekBar.OnSeekBarChangeListener {

    public final int kind;
    public final Object target;

    public e0_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (kind) {
            case 1: {
                AudioPlayerDialogFragment player = (AudioPlayerDialogFragment) target;
                if (!fromUser || !player.isPrepared || player.E() == null)
                    return;
                player.timeText.setText(player.L().getString(ResStrings.bottom_sheet_dialog_audio_player__time,
                        AudioPlayerDialogFragment.formatTime(progress), player.durationText));
                return;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 1: {
                AudioPlayerDialogFragment player = (AudioPlayerDialogFragment) target;
                if (player.handler == null)
                    return;
                player.handler.removeCallbacks(player.progressUpdater);
                player.handler.sendEmptyMessage(AudioPlayerDialogFragment.PlayerMessage.UN_STICK.ordinal());
                return;
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 1: {
                AudioPlayerDialogFragment player = (AudioPlayerDialogFragment) target;
                if (player.mediaPlayer == null || !player.isPrepared)
                    return;
                int position = seekBar.getProgress();
                // A finished run is stopped: it is started again from the chosen position.
                if (player.isPlaybackEnded) {
                    player.startPlayback(player.voiceUri, position);
                    return;
                }
                player.mediaPlayer.seekTo(position);
                // Playing: the bar sticks to the player again and the refresh loop restarts.
                // Paused: one refresh shows the new position.
                player.handler.sendEmptyMessage(player.isPlaying
                        ? AudioPlayerDialogFragment.PlayerMessage.STICK.ordinal()
                        : AudioPlayerDialogFragment.PlayerMessage.PROGRESS.ordinal());
                return;
            }
        }
    }
}
