/*
 * Reacts to two observed values of ChangeShiftRequestFragment, choosing the branch by the type
 * given at construction: 0 receives an IncorrectPatternState and any other value receives a
 * DateRange. For the pattern state it resets the screen title, switches between the content and
 * the progress indicator, and reports any error through the fragment's callbacks. For a date range
 * it checks the matching request-type radio button, writes both dates in the host calendar, and
 * shows the substitute chips only when the range is set.
 */
package app.changeshift;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.common.ui.ContentTextView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import error.ErrorInfo;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;

public final class ChangeShiftRequestObserver implements Observer {
    public final int type;
    public final ChangeShiftRequestFragment fragment;

    public ChangeShiftRequestObserver(ChangeShiftRequestFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                IncorrectPatternState incorrectPatternState = (IncorrectPatternState) obj;
                final ChangeShiftRequestFragment changeShiftRequestFragment = this.fragment;
                if (changeShiftRequestFragment.getActivity() != null) {
                    changeShiftRequestFragment.getActivity().setTitle(changeShiftRequestFragment.getString(R.string.fragment_change_shift_request__title));
                }
                // When isValid is true, the content is hidden, the progress indicator is shown,
                // and the method returns before any error is reported.
                if (incorrectPatternState.isValid) {
                    ((ScrollView) changeShiftRequestFragment.binding.content).setVisibility(View.INVISIBLE);
                    ((CircularProgressIndicator) changeShiftRequestFragment.binding.progressBar).show();
                    return;
                }

                ((ScrollView) changeShiftRequestFragment.binding.content).setVisibility(View.VISIBLE);
                ((CircularProgressIndicator) changeShiftRequestFragment.binding.progressBar).hide();
                // An error is reported only when isValid is false and the state carries one. The
                // title above has already been reset in both cases.
                final ErrorInfo error = incorrectPatternState.error;
                if (error != null) {
                    changeShiftRequestFragment.callbacks.showError(changeShiftRequestFragment.getActivity(), error, "ChangeShiftRequestFragment.handleError()");
                }
                return;
            default:
                DateRange range = (DateRange) obj;
                ChangeShiftRequestFragment changeShiftRequestFragment2 = this.fragment;
                ((RadioGroup) changeShiftRequestFragment2.binding.radioGroupRequestType).check(range.isSet ? R.id.fragment_change_shift_request__radio_button_with_substitute : R.id.fragment_change_shift_request__radio_button_without_substitute);

                // A failure while formatting either date is ignored. If the start date fails, the
                // end date is not written either, and both views keep their previous text.
                try {
                    ((ContentTextView) changeShiftRequestFragment2.binding.textViewStartDate).setText(CalendarSystem.forType(changeShiftRequestFragment2.host).formatDate(range.startDate));
                    ((ContentTextView) changeShiftRequestFragment2.binding.textViewEndDate).setText(CalendarSystem.forType(changeShiftRequestFragment2.host).formatDate(range.endDate));
                } catch (RuntimeException ignored) {
                }
                ((TokenCompleteTextView) changeShiftRequestFragment2.binding.chipsSubstitute).setVisibility(range.isSet ? View.VISIBLE : View.INVISIBLE);
                return;
        }
    }
}
