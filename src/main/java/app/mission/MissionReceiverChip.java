/*
 * Represents one selectable mission receiver as a single-choice chip labelled with the staff
 * title. exchange turns it back into the server model. loadReceiverList reads a receiver list
 * cached in default shared preferences under a key built from staff type and duration. When
 * nothing is cached, it hands null to the response callback at once; otherwise it starts a
 * decryption task on the stored text.
 */
package app.mission;

import android.app.Application;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.configcache.CacheExceptionForwarder;
import app.configcache.DataResponseCallback;
import util.Exchangeable;

import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.mission.model.MissionReceiverModel;
import com.google.android.gms.internal.measurement.c5_2;
import storage.crypto.CipherType;
import storage.crypto.DecryptTask;

public final class MissionReceiverChip
    extends ChipToken implements Exchangeable
{

    public int availableForReceiverStaffTypes;
    public int availableForStandardMissionTypeAndDurationType;
    public String comments;
    /**
     * Staff identifier as sent to the server. Together with staffTitle it decides equality.
     */
    public String encStaffId;
    public int receiverStaffType;
    public String staffTitle;

    public MissionReceiverChip()
    {
    }

    /**
     * Copies all six receiver fields. The string fields are shared references, not duplicates.
     */
    public MissionReceiverChip(MissionReceiverChip missionreceiverchip)
    {
        encStaffId = missionreceiverchip.encStaffId;
        staffTitle = missionreceiverchip.staffTitle;
        availableForReceiverStaffTypes = missionreceiverchip.availableForReceiverStaffTypes;
        availableForStandardMissionTypeAndDurationType = missionreceiverchip.availableForStandardMissionTypeAndDurationType;
        receiverStaffType = missionreceiverchip.receiverStaffType;
        comments = missionreceiverchip.comments;
    }

    public static void loadReceiverList(Application application, Application context, String s, int staffType, int duration, MissionCallback remoteworkcallback)
    {
        // Example: staffType 1 and duration 2 give MISSION_RECEIVER_LIST_12, the same key format
        // that MissionReceiverListTask saves under.
        String cacheKey = (new StringBuilder("MISSION_RECEIVER_LIST_")).append(staffType).append(duration).toString();
        MissionReceiverCallback receivercallback = new MissionReceiverCallback(remoteworkcallback, context, staffType, duration, application, s);
        // With a null application nothing is loaded and the callback is never called, even though
        // the receiver callback has already been built.
        if(application == null)
            return;
        DataResponseCallback datareceiver = new DataResponseCallback(0, receivercallback, MissionReceiverModel[].class);
        String s1 = PreferenceManager.getDefaultSharedPreferences(application).getString(cacheKey, null);
        // True only when no value is stored under the key. The receiver is then given null instead
        // of starting a decryption.
        if(TextUtils.equals(s1, null))
        {
            datareceiver.deliverResult(null, 1);
            return;
        } else
        {
            // cached list is stored encrypted
            c5_2 cipher = c5_2.C(CipherType.AES);
            CacheExceptionForwarder forwarder = new CacheExceptionForwarder(datareceiver);
            new DecryptTask(cipher, (BaseApplication)application, forwarder, 1, application, s1, forwarder, 1).start();
            return;
        }
    }

    @Override
    public final Object exchange(Object aobj[])
    {
        // Builds a fresh model from the chip's six fields; the argument array is not read.
        MissionReceiverModel missionreceivermodel = new MissionReceiverModel();
        missionreceivermodel.encStaffID = encStaffId;
        missionreceivermodel.StaffTitle = staffTitle;
        missionreceivermodel.AvailableForReceiverStaffTypes = availableForReceiverStaffTypes;
        missionreceivermodel.AvailableForStandardMissionTypeAndDurationType = availableForStandardMissionTypeAndDurationType;
        missionreceivermodel.ReceiverStaffType = receiverStaffType;
        missionreceivermodel.Comments = comments;
        return missionreceivermodel;
    }

    @Override
    public final SelectMode getMode()
    {
        // A receiver chip allows only one choice at a time.
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel()
    {
        // The staff title serves as the chip's label, and it is also half of the equality test.
        return staffTitle;
    }

    /**
     * Two chips are equal only when both staff id and title match; a null value matches only null.
     */
    @Override
    public final boolean equals(Object obj)
    {
        return (obj instanceof MissionReceiverChip) && TextUtils.equals(encStaffId, ((MissionReceiverChip)obj).encStaffId) && TextUtils.equals(staffTitle, ((MissionReceiverChip)obj).staffTitle);
    }
}
