/*
 * Receives a response and routes it by mode. Mode 0 treats the result as JSON text, parses it into
 * the class held in payload, and hands the object or the failure to the target. Any other mode
 * treats the result as a personnel array for a report screen reached through a ModeDispatcher
 * target. It falls back to starting a ModelLoadCallback when the list is unusable or the request
 * fails.
 */
package app.configcache;

import android.app.Application;

import com.jaltetec.didgah.ess.report.model.PersonnelModel;

import base.ViewFinder;

import app.report.ReportFragment;
import app.report.SingleChipToken;
import leave.ModelLoadCallback;

import error.ErrorInfo;
import app.error.ErrorListener;
import db.JsonParser;
import logging.AppLogger;
import remotework.ModeDispatcher;
import util.ListUtils;

import java.util.ArrayList;

public final class DataResponseCallback extends ViewFinder {

    /**
     * Its runtime type depends on mode: a ViewFinder for mode 0, and a ModeDispatcher for any
     * other mode.
     */
    public final ErrorListener target;
    /**
     * Holds a Class for mode 0 and an Application for any other mode.
     */
    public final Object payload;
    public final int mode;

    public DataResponseCallback(int mode, ErrorListener target, Object payload) {
        super(10);

        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onResponse(int requestCode, Object result) {
        switch (mode) {
            case 0: {
                String value = (String) result;
                deliverResult(value, requestCode);
                return;
            }

            default: {
                PersonnelModel[] array = (PersonnelModel[]) result;
                ModeDispatcher dispatcher = (ModeDispatcher) target;

                ArrayList list = ListUtils.toList(array);
                // Uses the list only if it has items and the first one carries a tokenId. For
                // example, an empty array, or a first item with a null tokenId, starts the loader
                // instead.
                if (!ListUtils.isEmpty(list) && ((SingleChipToken) list.get(0)).tokenId != null) {
                    ReportFragment fragment = (ReportFragment) dispatcher.target;
                    fragment.personnelItems = list;
                    fragment.updatePersonnelList();
                } else {
                    Application application = (Application) payload;
                    new ModelLoadCallback(application, application, dispatcher, requestCode, 3).start();
                }
            }
        }
    }

    @Override
    public final void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
        switch (mode) {
            case 0: {
                ((ViewFinder) target).onExceptionOccurred(requestCode, errorInfo);
                return;
            }

            default: {
                AppLogger.getInstance().logError("work_section_personnel.getPersonnelList()", errorInfo);

                Application application = (Application) payload;
                ModeDispatcher dispatcher = (ModeDispatcher) target;
                // Starts the same loader as the fallback in onResponse, but with request code 4 in
                // place of the incoming one.
                new ModelLoadCallback(application, application, dispatcher, 4, 3).start();
            }
        }
    }

    public void deliverResult(String cartableJson, int requestCode) {
        ViewFinder caller = (ViewFinder) target;
        try {
            // Both the parse and the caller's own onResponse sit inside the try. Any exception
            // from either reaches the caller as onExceptionOccurred with the same request code.
            caller.onResponse(requestCode, new JsonParser().fromJson((Class<?>) payload, cartableJson));

        } catch (Exception exc) {
            caller.onExceptionOccurred(requestCode, new ErrorInfo(exc));
        }
    }
}
