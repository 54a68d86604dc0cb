/*
 * Intercepts touches on the two access radios of a DecreeArchiveSearch and hands the access
 * decision to the hosting BaseActivity. On ACTION_UP (action 1), kind 0 checks personal decree
 * access using decreeArchiveAccess, and any other kind checks archive access using
 * decreeArchiveAccess2. Each passes a RadioCheckCallback of its own kind.
 */
package app.approval;

import android.view.MotionEvent;
import android.view.View;

import app.access.PersonnelCommand;

import com.jaltetec.didgah.common.ui.BaseActivity;

public final class DecreeTouchListener implements View.OnTouchListener {
    
    public final int kind;
    public final DecreeArchiveSearch holder;

    public DecreeTouchListener(DecreeArchiveSearch holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true consumes the event, so the radio's own touch handling does not run. Only
        // an ACTION_UP that arrives when E() is null returns false.
        boolean z = true;
        if (this.kind != 0) {
            DecreeArchiveSearch search = this.holder;
            int action = event.getAction();
            if (action == 1) {
                if (search.controller.E() != null) {
                    ((BaseActivity) search.controller.E()).handleAccessResult(
                            search.controller.decreeArchiveAccess2,
                            PersonnelCommand.ViewDecreeArchive,
                            new RadioCheckCallback(search, 1));
                } else {
                    z = false;
                }
            }
        } else {
            DecreeArchiveSearch search2 = this.holder;
            int action2 = event.getAction();
            if (action2 == 1) {
                if (search2.controller.E() != null) {
                    ((BaseActivity) search2.controller.E()).handleAccessResult(
                            search2.controller.decreeArchiveAccess,
                            PersonnelCommand.ViewPersonalDecree,
                            new RadioCheckCallback(search2, 0));
                } else {
                    z = false;
                }
            }
        }
        return z;
    }
}
