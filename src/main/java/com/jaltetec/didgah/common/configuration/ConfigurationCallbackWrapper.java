/*
 * Gives every result method of ConfigurationCallback an empty body. A subclass, such as the Fetch
 * inside Configuration, then overrides only the results it collects. onExceptionOccurred comes
 * from ErrorListener and has no body here, so each concrete subclass must supply it.
 */
package com.jaltetec.didgah.common.configuration;

import java.util.List;

/**
 * Base for configuration callbacks that handle only some results: every result not overridden is
 * ignored. Errors must be handled (onExceptionOccurred).
 */
public abstract class ConfigurationCallbackWrapper implements Configuration.ConfigurationCallback {

    @Override
    public void onConfigurationFetched(int requestCode, Configuration configuration) {
    }

    @Override
    public void onPrioritiesFetched(int requestCode, List priorities) {
    }

    @Override
    public void onHotKeysFetched(int requestCode, List hotKeys) {
    }

    /**
     * A subclass that drives a chain of steps must override every result it waits for. A result
     * left to one of these empty bodies is dropped, and the chain stops without any error.
     */
    @Override
    public void onAccessCodesFetched(int requestCode, AccessCode accessCode) {
    }

    @Override
    public void onUserTrialRegistered(int requestCode, boolean hasRegisteredBefore) {
    }

    @Override
    public void onStandardRequestSent(int requestCode) {
    }

    @Override
    public void onReConfigurationDone(int requestCode) {
    }

    @Override
    public void onSoftwaresFetched(int requestCode, List softwares) {
    }

    @Override
    public void onStaffsFetched(int requestCode, List staffs) {
    }

    @Override
    public void onStaffGroupsFetched(int requestCode, List staffGroups) {
    }

    @Override
    public void onFileTypeValidationInfoFetched(int requestCode, FileTypeValidationInfo fileTypeValidationInfo) {
    }
}
