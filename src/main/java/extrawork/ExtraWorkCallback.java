package extrawork;

import androidx.fragment.app.FragmentActivity;

import app.util.ActionCallback;

/**
 * Runs after the apply access check succeeds; kind picks the follow-up.
 */
public final class ExtraWorkCallback implements ActionCallback {

    // 0: open the reply screen; otherwise: reload the extra work detail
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
                // The activity is passed in two argument positions. The final 0 differs from the 1
                // used by the dialog retry path.
                new ExtraWorkLoadTask(extraWorkInfo, activity, activity, fragment.loadCallback, 0).start();
                // The progress dialog is shown right after the load starts.
                fragment.showProgressDialog();
                break;
        }
    }
}
