package extrawork;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import dialog.ServerErrorHandler;

import com.jaltetec.didgah.ess.R;

/**
 * Button handler for the server error dialog; kind picks retry or give up.
 */
public final class ExtraWorkDialogClickListener implements DialogInterface.OnClickListener {

    // 0: reload the extra work detail; otherwise: report failure and go back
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
                    // The retry load passes 1 as its final argument, unlike the 0 used after a
                    // successful apply.
                    new ExtraWorkLoadTask(extraWorkInfo, activity, activity, fragment.loadCallback, 1).start();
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
