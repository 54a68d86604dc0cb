/*
 * Decides where the list of receivers comes from for one owner id. A usable list passed to
 * `onResponse` goes straight to the callback. An empty list, a first entry without `encStaffId`,
 * or a read error starts a mode 0 `ApiRequestTask` instead. That task fetches the list from the
 * server, saves it and delivers it to the same callback.
 */
package app.jalterel;

import android.app.Application;

import com.jaltetec.didgah.ess.jalterel.model.JalteRelReceiverModel;

import base.ViewFinder;
import error.ErrorInfo;
import logging.AppLogger;
import util.ListUtils;

import java.util.ArrayList;

public final class JalteRelReceiverCallback extends ViewFinder {

    public final android.support.v4.media.session.g_2 callback;
    public final Application application;
    public final String ownerId;

    public JalteRelReceiverCallback(android.support.v4.media.session.g_2 callback, Application application, String ownerId) {
        super(10);

        this.callback = callback;
        this.application = application;
        this.ownerId = ownerId;
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        AppLogger.getInstance().logError("JalteRelReceiver.getJalteRelReceiverList()", errorInfo);

        // After logging, falls back to the server with fixed request code 1.
        new ApiRequestTask(application, ownerId, application, callback, 1, 0).start();
    }

    @Override
    public final void onResponse(int requestCode, Object result) {
        ArrayList<JalteRelReceiverChip> savedReceivers = ListUtils.fromModels((JalteRelReceiverModel[]) result);

        // Loads the receivers from the server when none were saved
        if (ListUtils.isEmpty(savedReceivers) || savedReceivers.get(0).encStaffId == null) {
            // A first entry without `encStaffId` is treated the same as an empty list and also
            // triggers the server fetch.
            new ApiRequestTask(application, ownerId, application, callback, requestCode, 0).start();
        } else {
            callback.h0(savedReceivers);
        }
    }
}
