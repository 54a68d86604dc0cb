/*
 * Gives configuration callbacks a base that handles only the configuration result and errors. It
 * supplies empty, final bodies for the ten other notifications, so subclasses cannot override them
 * and those events are dropped. onConfigurationFetched and onExceptionOccurred are left to
 * subclasses.
 */
package app.access;

import com.jaltetec.didgah.common.configuration.AccessCode;
import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.configuration.FileTypeValidationInfo;

import java.util.List;

/**
 * No-ops impl for ConfigurationCallback
 */
public abstract class ConfigurationCallbackAdapter implements Configuration.ConfigurationCallback {

    /**
     * Each body here is final and empty, so a class that needs any of these notifications cannot
     * get it through this base and must implement the interface itself.
     */
    @Override
    public final void onPrioritiesFetched(int requestCode, List priorities) {

    }

    @Override
    public final void onHotKeysFetched(int requestCode, List hotKeys) {

    }

    @Override
    public final void onAccessCodesFetched(int requestCode, AccessCode accessCode) {

    }

    @Override
    public final void onUserTrialRegistered(int requestCode, boolean hasRegisteredBefore) {

    }

    @Override
    public final void onStandardRequestSent(int requestCode) {

    }

    @Override
    public final void onReConfigurationDone(int requestCode) {

    }

    @Override
    public final void onSoftwaresFetched(int requestCode, List softwares) {

    }

    @Override
    public final void onStaffsFetched(int requestCode, List staffs) {

    }

    @Override
    public final void onStaffGroupsFetched(int requestCode, List staffGroups) {

    }

    @Override
    public final void onFileTypeValidationInfoFetched(int requestCode, FileTypeValidationInfo fileTypeValidationInfo) {

    }
}
