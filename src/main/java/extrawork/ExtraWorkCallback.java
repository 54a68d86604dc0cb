package extrawork;

import androidx.fragment.app.FragmentActivity;

import app.util.ActionCallback;

/**
 * Runs after the apply access check succeeds; kind picks the follow-up.
 */
public final class ExtraWorkCallback implements ActionCallback {

    // 0: open the reply screen; otherwise: check the start date before deciding
    public final int kind;

    public final ExtraWorkDetailFragment fragment;

    public ExtraWorkCallback(ExtraWorkDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0:
                this.fragment.openReplyActivity();
                break;
            default:
                ExtraWorkDetailFragment fragment = this.fragment;
                ExtraWorkInfo extraWorkInfo = fragment.extraWorkInfo;
                FragmentActivity activity = fragment.E();
                // Kind 0 checks that the start date is still open; kind 1 is the deny path.
                new ExtraWorkRequestTask(extraWorkInfo, activity, activity, fragment.loadCallback, 0).start();
                // The progress dialog is shown right after the load starts.
                fragment.showProgressDialog();
                break;
        }
    }
}
