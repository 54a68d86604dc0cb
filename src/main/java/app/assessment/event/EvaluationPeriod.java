/*
 * An evaluation period option, identified by code and displayed by label. loadEvaluationPeriods
 * serves periods from the cached JSON when it is usable, and otherwise starts a
 * ConfigurationFetchTask of type 2, whose result reaches the same onPeriodsFetched callback.
 */
package app.assessment.event;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.work.DranoBexListener;

import com.jaltetec.didgah.ess.assessment.model.PeriodModel;

import db.JsonParser;
import db.JsonException;

import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class EvaluationPeriod implements Serializable {
    public String code;

    public String label;

    public EvaluationPeriod(String code, String label) {
        this.code = code;
        this.label = label;
    }

    /**
     * The callback receives the list either at once from the cache or from the fetch task. A null
     * context skips the cache and goes straight to the fetch.
     */
    public static void loadEvaluationPeriods(int requestId, FragmentActivity context, DranoBexListener callback) {
        PeriodModel[] evaluationPeriodArr = null;
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String string = preferences.getString("key_effective_event_evaluation_periods", null);
            if (string != null) {
                try {
                    // A parse failure leaves the array null, which the check below treats like a
                    // missing cache.
                    evaluationPeriodArr = new JsonParser().parse(PeriodModel[].class, string);
                } catch (JsonException e) {
                    // Unreadable cache; fetched from the server below.
                }
            }
        }
        ArrayList list = ListUtils.mapToList(evaluationPeriodArr);
        // A missing, unparsable or empty cache, or one whose first entry has a null code, triggers
        // a fetch; only the first element is inspected.
        if (ListUtils.isNullOrEmpty(list) || ((EvaluationPeriod) list.get(0)).code == null) {
            new ConfigurationFetchTask(context, context, callback, requestId, 2).start();
        } else {
            callback.onPeriodsFetched(list);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses code alone, so periods with equal codes but different labels are equal,
        // and two null codes also compare equal.
        return (obj instanceof EvaluationPeriod)
                && TextUtils.equals(((EvaluationPeriod) obj).code, this.code);
    }

    @Override
    public String toString() {
        return this.label;
    }

    public EvaluationPeriod() {
    }
}
