/*
 * Logs a failed receiver or personnel save to `AppLogger`, tagged with the save routine chosen by
 * `mode`.
 */
package app.jalterel;

import base.ViewFinder;
import error.ErrorInfo;
import logging.AppLogger;

public final class PreferenceSaveErrorCallback extends ViewFinder {
    /**
     * Selects the log tag; `ApiRequestTask` uses 0 when saving receivers.
     */
    public final int mode;

    public PreferenceSaveErrorCallback(int mode2) {
        super(10);
        this.mode = mode2;
    }

    @Override
    public final void onExceptionOccurred(int i, ErrorInfo errorInfo) {
        // Modes 0–3 have their own tags, and every other value logs under the extra-work receivers
        // tag.
        switch (this.mode) {
            case 0:
                AppLogger.getInstance().logError("JalteRelReceiver.saveJalteRelReceiversToPreference()", errorInfo);
                return;
            case 1:
                AppLogger.getInstance().logError("LeaveReceiver.saveLeaveReceiversToPreference()", errorInfo);
                return;
            case 2:
                AppLogger.getInstance().logError("mission_receiver.saveMissionReceiversToPreference()", errorInfo);
                return;
            case 3:
                AppLogger.getInstance().logError("work_section_personnel.savePersonnelsToPreference()", errorInfo);
                return;
            default:
                AppLogger.getInstance().logError("ExtraWorkReceiver.saveExtraWorkReceiversToPreference()", errorInfo);
                return;
        }
    }
}
