/*
 * Click listener whose onClick changes no view and no state.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = SmoothCheckBox.ANIM_DURATION;
    }
}
