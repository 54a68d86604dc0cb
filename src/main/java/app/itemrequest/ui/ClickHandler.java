/*
 * Handles a click in one of two ways chosen by kind, casting owner, item and payload to the types
 * that branch needs; a field of another type makes the cast throw ClassCastException. Kind 0 opens
 * WorkShiftPatternActivity for a work shift pattern once an access check passes. Any other kind
 * hides the keyboard for an activity, then either runs the single available action of an
 * ActionBottomSheetFab on a CartableFragment or calls J0 on its bottom sheet.
 */
package app.itemrequest.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.p1_2;

import app.attachment.ItemKey;
import app.shift.ShiftEffectiveDateInfo;
import app.shift.WorkShiftPattern;
import cartable.CartableFragment;

import com.jaltetec.didgah.common.ui.ActionBottomSheetFab;
import com.jaltetec.didgah.ess.shift.pattern.WorkShiftPatternActivity;
import com.google.android.material.internal.n_2;

import util.ListUtils;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object item;
    public final Object payload;

    public ClickHandler(Object owner, Object item, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.item = item;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                n_2 adapter = (n_2) this.owner;
                p1_2 holder = (ItemViewHolder) this.item;
                WorkShiftPattern workShiftPattern = (WorkShiftPattern) this.payload;
                Context context = view.getContext();
                // The option is taken from adapter.u at the index holder.c() returns, and
                // adapter.w must be a ShiftEffectiveDateInfo.
                ItemOption option = (ItemOption) adapter.u.get(holder.c());
                ShiftEffectiveDateInfo controller = (ShiftEffectiveDateInfo) adapter.w;
                // A null context, option, pattern or controller, or canOpen returning false for
                // the option's id, ends the click without starting anything.
                if (context != null && option != null && workShiftPattern != null && controller != null && controller.canOpen(context, option.id)) {
                    context.startActivity(new Intent(context, WorkShiftPatternActivity.class).putExtra("key_work_shift_pattern", workShiftPattern));
                    return;
                }
                return;
            default:
                ActionBottomSheetFab actionBottomSheetFab = (ActionBottomSheetFab) this.owner;
                FragmentActivity fragmentActivity = (FragmentActivity) this.item;
                CartableFragment cartableFragment = (CartableFragment) this.payload;
                int defaultValue = ActionBottomSheetFab.DEFAULT_VALUE;
                // A null activity ignores the click before the keyboard is touched.
                if (fragmentActivity != null) {
                    ListUtils.hideKeyboard(fragmentActivity);
                    ArrayList actionItems = actionBottomSheetFab.bottomSheet.actions;
                    // Exactly one action goes straight to onActionSelected; a null list, an empty
                    // one or one with two or more actions goes to J0 with the tag
                    // tag_action_bottom_sheet_dialog.
                    if (actionItems != null && actionItems.size() == 1) {
                        cartableFragment.onActionSelected(actionBottomSheetFab.bottomSheet.actions.get(0));
                        return;
                    } else {
                        actionBottomSheetFab.bottomSheet.J0(fragmentActivity.getSupportFragmentManager(), "tag_action_bottom_sheet_dialog");
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
