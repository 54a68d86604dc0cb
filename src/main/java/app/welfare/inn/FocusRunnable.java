/*
 * Posted runnable that, by focusIndex, either marks the create form as created and hides the
 * keyboard, or moves focus to one of the form's views; posting defers the work until the view's
 * message queue runs it.
 */
package app.welfare.inn;

import util.ListUtils;

public final class FocusRunnable implements Runnable {

    public final int focusIndex;

    public final InnRequestCreateFragment host;

    public FocusRunnable(InnRequestCreateFragment host, int focusIndex) {
        this.focusIndex = focusIndex;
        this.host = host;
    }

    @Override
    public final void run() {
        // Index 3 and any unlisted index both focus relatedPersonChips.
        switch (this.focusIndex) {
            case 0: {
                    this.host.isViewCreated = true;
                    ListUtils.hideKeyboard(this.host.E());
                }
                break;
            case 1: this.host.calculateCostButton.requestFocus(); break;
            case 2: this.host.innChips.requestFocus(); break;
            case 3: this.host.relatedPersonChips.requestFocus(); break;
            case 4: this.host.placesRecycler.requestFocus(); break;
            default: this.host.relatedPersonChips.requestFocus(); break;
        }
    }
}
