package app.attachment;

/**
 * Requests a progress update and posts itself again after the progress interval.
 */
public final class ProgressUpdater implements Runnable {
	public final AudioPlayerDialogFragment fragment;

	public ProgressUpdater(AudioPlayerDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		final AudioPlayerDialogFragment fragment2 = fragment;
		fragment2.handler.sendEmptyMessage(AudioPlayerDialogFragment.PlayerMessage.PROGRESS.ordinal());
		// Re-posting on every run keeps the loop alive until removeCallbacks is called with this
		// instance.
		fragment2.handler.postDelayed(this, fragment2.progressInterval);
	}
}
