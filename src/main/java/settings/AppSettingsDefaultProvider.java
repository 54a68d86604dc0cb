package settings;

import com.jaltetec.didgah.common.configuration.AccessCode;

/**
 * The personnel-system service is missing or unsupported: its drawer entries stay hidden and no
 * grants are loaded for it.
 */
public final class AppSettingsDefaultProvider extends AppSettingsProvider {

    public AppSettingsDefaultProvider() {
        super(false);
    }

    @Override
    public AccessCode.AccessCodeRequest getAccessCodeRequest() {
        return null;
    }
}
