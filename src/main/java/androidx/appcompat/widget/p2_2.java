package androidx.appcompat.widget;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.welfare.inn.AddInnPlaceDialogFragment;

/**
 * The app's text watcher under the shrunk name its users import; mode picks the screen. Mode 2:
 * the add-inn-place dialog keeps its count and allows OK only while a count is typed.
 */
public final class p2_2 implements TextWatcher {
    public final int mode;
    public final Object target;

    public p2_2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 2: {
                AddInnPlaceDialogFragment dialog = (AddInnPlaceDialogFragment) target;
                dialog.countText = s.toString();
                dialog.dialog4.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!TextUtils.isEmpty(s));
                break;
            }
        }
    }
}
