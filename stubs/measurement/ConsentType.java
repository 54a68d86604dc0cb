package measurement;

/** Stand-in: the measurement SDK's consent types (internal, not served), reached only from ModeDispatcher's consent-map modes 25 and 26, which nothing in the app creates. */
public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
