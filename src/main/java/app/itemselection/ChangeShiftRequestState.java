package app.itemselection;

/**
 * R.id under another name: the ids of the list loading row's progress bar and of the contextual
 * toolbar.
 */
public final class ChangeShiftRequestState {
    public static final int progressbar = R.id.progressbar;
    public static final int mcab_toolbar = R.id.mcab_toolbar;
}
