/*
 * Supplies a fixed minimum character count for quick personnel search and loads that count from
 * cached configuration. openQuickSearch reads JSON from the default shared preferences and parses
 * it into a PersonnelSearchConfigurationModel. On success it hands the presenter a threshold built
 * from that model. When nothing usable is cached it starts a MultiRequestTask instead.
 */
package app.compat2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.dialog.MultiRequestTask;

import com.jaltetec.didgah.ess.decree.model.PersonnelSearchConfigurationModel;

import db.JsonException;
import db.JsonParser;

import app.decree.DecreePresenter;

public final class PersonnelSearchThreshold implements SearchThresholdProvider {
    public final int minimumCharacters;

    public PersonnelSearchThreshold(int minimumCharacters) {
        this.minimumCharacters = minimumCharacters;
    }

    public PersonnelSearchThreshold(@NonNull PersonnelSearchConfigurationModel model) {
        // The model value is boxed and is checked against null in openQuickSearch, so passing a
        // model whose value is null here would fail on unboxing.
        minimumCharacters = model.minimumSearchCharactersForQuickPersonnelSearch;
    }

    @Override
    public int getThreshold(Context context, String name) {
        return minimumCharacters;
    }

    @Override
    public int getThresholdFor(Context context, String name, boolean flag) {
        // Always returns 0, whatever the arguments, unlike getThreshold.
        return 0;
    }

    public static void openQuickSearch(FragmentActivity activity, DecreePresenter presenter) {
        PersonnelSearchConfigurationModel model = null;
        if (activity != null) {
            JsonParser jsonParser;
            String threshold;
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
            if ((threshold = sharedPreferences.getString("key_personnel_search_configuration", null)) != null) {
                try {
                    jsonParser = new JsonParser();
                    model = jsonParser.parse(PersonnelSearchConfigurationModel.class, threshold);
                } catch (JsonException jsonException) {
                    // A malformed cached configuration is fetched again below.
                }
            }
        }
        // A null activity, a missing key, bad JSON or a missing value all land here and start the
        // request task. Only a complete cached value skips the task.
        if (model == null || model.minimumSearchCharactersForQuickPersonnelSearch == null) {
            new MultiRequestTask(activity, activity, presenter, 8).start();
        } else {
            presenter.setSearchThreshold(new PersonnelSearchThreshold(model));
        }
    }
}
