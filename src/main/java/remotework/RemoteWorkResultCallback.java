package remotework;

import androidx.fragment.app.FragmentActivity;

import app.util.ActionCallback;

/**
 * Runs once access has been granted. Case 0 starts RemoteWorkConfirmTask with 0, the date check,
 * and shows progress. Any other case opens the reply screen.
 */
public final class RemoteWorkResultCallback implements ActionCallback {

    public final int caseId;
    public final RemoteWorkDetailFragment fragment;

    public RemoteWorkResultCallback(RemoteWorkDetailFragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    @Override
    public final void execute() {
        switch (caseId) {
            case 0:
                RemoteWorkDetailFragment fragment = this.fragment;
                RemoteWorkInfo remoteWorkInfo = fragment.remoteWorkInfo;
                FragmentActivity activity = fragment.getActivity();
                RemoteWorkCallbacks actionHandler = fragment.actionHandler;
                new RemoteWorkConfirmTask(remoteWorkInfo, activity, activity, actionHandler, 0).start();
                fragment.showProgressDialog();
                return;
            default:
                this.fragment.openReplyActivity();
        }
    }
}
