/*
 * Redraws a SmoothCheckBox when run: kind 0 only requests a redraw, while any other kind first
 * sets drawTick to true so that the next draw includes the tick.
 */
package com.jaltetec.didgah.chipsview;

public final class CheckBoxInvalidator implements Runnable {
    public final int kind;
    public final SmoothCheckBox checkBox;

    public CheckBoxInvalidator(SmoothCheckBox checkBox, int i) {
        this.kind = i;
        this.checkBox = checkBox;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.checkBox.postInvalidate();
                break;
            default:
                this.checkBox.drawTick = true;
                this.checkBox.postInvalidate();
                break;
        }
    }
}
