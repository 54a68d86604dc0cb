/*
 * Chip token for one extra-work receiver. It is shown by staffTitle, compared by staffGuid and
 * staffTitle, and turned into an ExtraWorkReceiverModel for requests. The static loadReceivers
 * starts the receiver lookup: it reads the stored string under ownerGUID + "_" + duration value
 * from default shared preferences. It then either reports a miss or starts a DecryptTask, with
 * results routed through DataResponseCallback to ExtraWorkReceiverListCallback, which falls back
 * to the network.
 */
package app.extrawork3;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.ess.extrawork.model.ExtraWorkReceiverModel;
import com.google.android.gms.internal.measurement.c5_2;

import app.configcache.CacheExceptionForwarder;
import app.configcache.DataResponseCallback;
import app.extrawork.ExtraWorkDurationType;
import app.extrawork2.ExtraWorkTaskCallback;
import storage.crypto.CipherType;
import storage.crypto.DecryptTask;
import util.Exchangeable;

public final class ExtraWorkReceiverToken extends ChipToken implements Exchangeable
{
    public String staffGuid;
    public String staffTitle;
    public int availableForReceiverStaffTypes;
    /**
     * 1 means to, 2 cc and 4 bcc, as AddExtraWorkReceiverDialog assigns them per field.
     */
    public int receiverStaffType;
    public String comments;

    public static void loadReceivers(Application application, ExtraWorkTaskCallback callback, String ownerGUID, ExtraWorkDurationType durationType)
    {
        final ExtraWorkReceiverListCallback extraWorkReceiverListForwarder = new ExtraWorkReceiverListCallback(callback, application, ownerGUID, durationType);
        String key = ownerGUID + "_" + durationType.getValue();
        // With a null application, nothing is read and the callback is never invoked.
        if (application != null)
        {
            final DataResponseCallback forwarder = new DataResponseCallback(0, extraWorkReceiverListForwarder, ExtraWorkReceiverModel[].class);
            final String encByte = PreferenceManager.getDefaultSharedPreferences(application).getString(key, null);
            // This is a plain null check: a missing preference is reported as a null result with
            // id 1.
            if (TextUtils.equals(encByte, null))
            {
                forwarder.deliverResult(null, 1);
            }
            else
            {
                final c5_2 keyManager = c5_2.C(CipherType.AES);
                final CacheExceptionForwarder errorCallback = new CacheExceptionForwarder(forwarder);

                // application is cast to BaseApplication, so it must be an instance of that class.
                // The same CacheExceptionForwarder, which wraps forwarder, is passed in two
                // argument positions.
                new DecryptTask(keyManager, (BaseApplication) application, errorCallback, 1, application, encByte, errorCallback, 1).start();
            }
        }
    }

    public ExtraWorkReceiverToken()
    {
    }

    /**
     * Copies the five fields declared here. AddExtraWorkReceiverDialog relies on this copy so that
     * it can set receiverStaffType without changing the original token.
     */
    public ExtraWorkReceiverToken(final ExtraWorkReceiverToken receiverToken)
    {
        staffGuid = receiverToken.staffGuid;
        staffTitle = receiverToken.staffTitle;
        availableForReceiverStaffTypes = receiverToken.availableForReceiverStaffTypes;
        receiverStaffType = receiverToken.receiverStaffType;
        comments = receiverToken.comments;
    }

    @Override
    public final SelectMode getMode()
    {
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel()
    {
        return staffTitle;
    }

    /**
     * Equality ignores receiverStaffType, availableForReceiverStaffTypes and comments, so the same
     * person as a to receiver and as a cc receiver compares equal.
     */
    @Override
    public final boolean equals(final Object o)
    {
        if (o instanceof ExtraWorkReceiverToken)
        {
            final ExtraWorkReceiverToken other = (ExtraWorkReceiverToken) o;
            return TextUtils.equals(staffGuid, other.staffGuid) && TextUtils.equals(staffTitle, other.staffTitle);
        }
        return false;
    }

    @Override
    public final Object exchange(final Object[] extra)
    {
        final ExtraWorkReceiverModel model = new ExtraWorkReceiverModel();

        model.StaffGuid = staffGuid;
        model.StaffTitle = staffTitle;
        model.AvailableForReceiverStaffTypes = availableForReceiverStaffTypes;
        model.ReceiverStaffType = receiverStaffType;
        model.Comments = comments;

        return model;
    }
}
