/*
 * Runs the detail screen's menu actions once access is granted. Type 0 starts a loader for the
 * request's printable file that reports to the fragment's actionHandler. Any other type opens
 * BankReceiptsActivity for the request's guid.
 */
package app.welfare.inn;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.model.SettingsStore;
import app.util.ActionCallback;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptsActivity;

public final class InnRequestMenuCallback implements ActionCallback {
    public final int type;
    public final InnRequestDetailFragment fragment;

    public InnRequestMenuCallback(final InnRequestDetailFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        switch (this.type) {
            case 0:
                final FragmentActivity activity = this.fragment.E();
                // Both paths read fragment.request.guid, so request must be set.
                final SettingsStore settingsStore = new SettingsStore(this.fragment.request.guid, 0);
                final InnRequestActionLoader loader = new InnRequestActionLoader(activity, activity, settingsStore, this.fragment.actionHandler, 3, 1);
                loader.start();
                break;
            default:
                final Intent intent = new Intent(this.fragment.E(), BankReceiptsActivity.class);
                intent.putExtra("key_inn_request_enc_guid", this.fragment.request.guid);
                // Request code 2 is the value that onActivityResult in InnRequestDetailFragment
                // handles to read key_inn_request_has_bank_receipt.
                this.fragment.F0(intent, 2);
        }
    }
}
