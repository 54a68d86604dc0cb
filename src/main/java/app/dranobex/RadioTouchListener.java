package app.dranobex;

import android.view.MotionEvent;
import android.view.View;

import com.jaltetec.didgah.common.ui.BaseActivity;

import app.access.PersonnelCommand;
import app.util.ActionCallback;

/**
 * The create form's scope radios check themselves only after the access check of the save they
 * lead to: index 1 the personal radio (SavePersonalDranoBex), 2 the staff radio and 0 the
 * personnel radio (SavePublicDranoBex). execute() checks the radio once access is granted.
 */
public final class RadioTouchListener implements View.OnTouchListener, ActionCallback {
    public final DranoBexCreateFragment fragment;
    public final int index;

    public RadioTouchListener(DranoBexCreateFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (fragment.getActivity() == null)
                return false;
            if (index == 1)
                ((BaseActivity) fragment.getActivity()).handleAccessResult(fragment.staffAccess, PersonnelCommand.SavePersonalDranoBex, this);
            else
                ((BaseActivity) fragment.getActivity()).handleAccessResult(fragment.personnelAccess, PersonnelCommand.SavePublicDranoBex, this);
        }
        return true;
    }

    @Override
    public final void execute() {
        switch (index) {
            case 1:
                fragment.personalRadioButton.setChecked(true);
                return;
            case 2:
                fragment.staffRadioButton.setChecked(true);
                return;
            default:
                fragment.personnelRadioButton.setChecked(true);
        }
    }
}
