/*
 * Declares one factory method turning a context, name and threshold provider into a PersianDate.
 */
package app.compat2;

import android.content.Context;

import persiancalendar.PersianDate;

public interface SearchProviderFactory {
    public PersianDate createProvider(Context context, String name, SearchThresholdProvider thresholdProvider);
}
