/*
 * Keeps the assessee in step in two places: the form's save entity and the related-goal
 * parameters, so the save and the goal lookup use the same person or staff. Each add or remove
 * then reloads the goals; only the personnel chips send typed text to the server.
 */
package app.dranobex;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.didgah.chipsview.ChipToken;

import app.assessment.event.SingleChip;
import app.assessment.event.StaffOption;
import app.jalterel.ApiRequestTask;
import app.model.SettingsStore;
import listener.TokenListenerAdapter;

/**
 * The create form's assessee chips. Index 0 is the staff chips, 1 the personnel chips, whose typed
 * text searches personnel on the server. A chosen or removed assessee reloads the related goals.
 */
public final class TokenChangeListener extends TokenListenerAdapter {
    public final DranoBexCreateFragment fragment;
    public final int index;

    public TokenChangeListener(DranoBexCreateFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onTokenAdded(ChipToken token) {
        if (index == 0) {
            // Index 0 expects StaffOption tokens; any other token type fails this cast.
            fragment.saveEntity.staff = (StaffOption) token;
            fragment.relatedGoalParams.staff = (StaffOption) token;
        } else {
            fragment.saveEntity.personnel = (SingleChip) token;
            fragment.relatedGoalParams.chip = (SingleChip) token;
        }
        fragment.loadRelatedGoals();
    }

    @Override
    public final void onTokenRemoved() {
        if (index == 0) {
            // Clearing both fields makes the next goal load run without a staff.
            fragment.saveEntity.staff = null;
            fragment.relatedGoalParams.staff = null;
        } else {
            fragment.saveEntity.personnel = null;
            fragment.relatedGoalParams.chip = null;
        }
        fragment.loadRelatedGoals();
    }

    @Override
    public final void onSearchChanged(CharSequence text) {
        FragmentActivity activity = fragment.getActivity();
        // Staff typing and a missing activity send no request.
        if (index == 1 && activity != null)
            new ApiRequestTask(activity, activity, new SettingsStore(text.toString(), 4), fragment.resultCallback, 3, 3).start();
    }
}
