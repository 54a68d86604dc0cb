package extrawork;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import dialog.ServerErrorHandler;

import com.jaltetec.didgah.ess.R;

/**
 * Button handler for the server error dialog; kind picks deny or give up.
 */
public final class ExtraWorkDialogClickListener implements DialogInterface.OnClickListener {

    // 0: deny the locked request and end its flow; otherwise: report failure and go back
    public final int kind;

    public final ServerErrorHandler holder;

    public ExtraWorkDialogClickListener(ServerErrorHandler holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // Assumes the holder's target is an ExtraWorkDetailFragment; any other target
                // throws ClassCastException here.
                ExtraWorkDetailFragment fragment = (ExtraWorkDetailFragment) this.holder.target;
                // Does nothing if the fragment is already detached.
                if (fragment.E() != null) {
                    ExtraWorkInfo extraWorkInfo = fragment.extraWorkInfo;
                    FragmentActivity activity = fragment.E();
                    // Kind 1 denies the request whose date is locked; kind 0 is the date check.
                    new ExtraWorkRequestTask(extraWorkInfo, activity, activity, fragment.loadCallback, 1).start();
                    fragment.showProgressDialog();
                }
                break;
            default:
                ExtraWorkDetailFragment fragment2 = (ExtraWorkDetailFragment) this.holder.target;
                if (fragment2.E() != null) {
                    // The toast is shown before goBack() so it still has the fragment's activity
                    // as its context.
                    Toast.makeText(fragment2.E(), R.string.fragment_extra_work_detail__unsuccessful_final_decide, Toast.LENGTH_SHORT).show();
                    fragment2.goBack();
                }
                break;
        }
    }
}
