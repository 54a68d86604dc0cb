/*
 * Checks one access radio on a DecreeArchiveSearch: kind 0 checks the full access radio, and any
 * other kind checks the limited access radio. DecreeTouchListener creates it with its own kind.
 */
package app.approval;

import app.util.ActionCallback;

public final class RadioCheckCallback implements ActionCallback {

    public final int kind;
    public final DecreeArchiveSearch controller;

    public RadioCheckCallback(DecreeArchiveSearch controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void execute() {
        if (this.kind != 0) {
            this.controller.limitedAccessRadio.setChecked(true);
        } else {
            this.controller.fullAccessRadio.setChecked(true);
        }
    }
}
