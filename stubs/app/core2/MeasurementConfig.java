package app.core2;

/** Stand-in: the measurement SDK's config (see Logger): a flag is on when its default says so. */
public class MeasurementConfig {
    public boolean isEnabled(String appId, Flags.Flag flag) {
        return Boolean.TRUE.equals(flag.get(null));
    }

    public boolean isFeatureEnabled(String appId, Flags.Flag flag) {
        return isEnabled(appId, flag);
    }

    public boolean isEngagementTracked() {
        return isEnabled(null, Flags.ENGAGEMENT_TRACKING);
    }
}
