/*
 * Wraps another configuration callback. A fetched Configuration is first converted by the settings
 * provider into a PersonnelConfiguration, then passed on with the same request code. Errors are
 * forwarded unchanged, and every other notification is swallowed by the adapter's final no-op
 * methods.
 */
package app.access;

import error.ErrorInfo;
import settings.AppSettingsProvider;
import com.jaltetec.didgah.common.configuration.Configuration;

/**
 * Forwards specified callback, applying mapper to its input
 */
public final class ConfigurationCallbackForwarder extends ConfigurationCallbackAdapter {

    public final Configuration.ConfigurationCallback callback;
    public final AppSettingsProvider mapper;

    public ConfigurationCallbackForwarder(AppSettingsProvider mapper, Configuration.ConfigurationCallback callback) {
        this.mapper = mapper;
        this.callback = callback;
    }

    @Override
    public final void onConfigurationFetched(int requestCode, Configuration configuration) {

        // The wrapped callback receives only the mapped object, never the raw configuration, so
        // PersonnelConfiguration must be a Configuration type for this call to compile.
        PersonnelConfiguration personnelConfiguration = mapper.map(configuration);
        callback.onConfigurationFetched(requestCode, personnelConfiguration);
    }


    @Override
    public final void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {

        callback.onExceptionOccurred(requestCode, errorInfo);
    }
}
