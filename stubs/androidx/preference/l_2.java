package androidx.preference;

/**
 * Bridge: Preference.OnPreferenceClickListener under its shrunk name; onPreferenceClick runs d,
 * which the app implements, and reports the click as handled.
 */
public interface l_2 extends Preference.OnPreferenceClickListener {
    void d(Preference preference);

    @Override default boolean onPreferenceClick(Preference preference) { d(preference); return true; }
}
