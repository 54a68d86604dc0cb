/*
 * Handles the reply to a mission receiver lookup. A usable list, meaning one that is non-empty and
 * has an encStaffId on its first entry, goes to onRecipientsLoaded. Otherwise, and after any
 * exception, a MissionReceiverListTask is started with the same endpoint, kind and count.
 */
package app.mission;

import android.app.Application;

import androidx.annotation.NonNull;

import com.jaltetec.didgah.ess.mission.model.MissionReceiverModel;

import java.util.ArrayList;

import base.ViewFinder;
import error.ErrorInfo;
import logging.AppLogger;
import callback.InnRequestView;
import settings.AppSettingsProvider;
import util.ListUtils;

public final class MissionReceiverCallback extends ViewFinder {
    public final InnRequestView listener;
    public final Application context;
    public final int kind;
    public final int count;
    public final Application appContext;
    public final String endpoint;
    public MissionReceiverCallback(
            @NonNull InnRequestView listener,
            @NonNull Application context,
            int kind,
            int count,
            @NonNull Application appContext,
            @NonNull String endpoint) {
        super(10);
        this.listener = listener;
        this.context = context;
        this.kind = kind;
        this.count = count;
        this.appContext = appContext;
        this.endpoint = endpoint;
    }
    @Override
    public final void onResponse(int code, Object data) {
        MissionReceiverModel[] missionReceiverModel = (MissionReceiverModel[]) data;
        ArrayList<MissionReceiverChip> missionReceiverChip= ListUtils.fromModels(missionReceiverModel);
        // An empty list, or a first entry lacking encStaffId, counts as unusable, and the response
        // code is handed to the task.
        if (ListUtils.isEmpty(missionReceiverChip) || missionReceiverChip.get(0).encStaffId == null) {
            new MissionReceiverListTask(appContext, endpoint, kind, count, appContext, listener,
                    code, context).start();
        }
        else {
            // The local variable shadows the field; when the stored application is null, the
            // listener receives null instead of the list.
            Application context = this.context;
            if (context == null)
                missionReceiverChip = null;
            else AppSettingsProvider.getInstance(context);
            listener.onRecipientsLoaded(missionReceiverChip);
        }
    }
    @Override
    public final void onExceptionOccurred(int code, @NonNull ErrorInfo error) {
        AppLogger.getInstance().log("mission_receiver.getMissionReceiverList()", error);
        // After an error the task is started with code 1 instead of a response code, once the
        // error has been logged.
        new MissionReceiverListTask(appContext, endpoint, kind, count, appContext, listener,
                1, context).start();
    }
}
