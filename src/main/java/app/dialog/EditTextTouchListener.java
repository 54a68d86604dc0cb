/*
 * Lets a multi-line EditText scroll inside a scrolling parent, except for kind 1, which consumes
 * every touch. For kinds 0, 2, 3, 4 and any other value the logic is identical. Once the text has
 * more lines than maxLines, the parent is told not to intercept while a gesture is in progress, so
 * the drag scrolls the field. On finger up, interception is allowed again. Apart from kind 1, the
 * method returns false, so the EditText still handles the event itself.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Touch listener; most kinds let a multi-line EditText scroll inside a scrolling parent.
 */
public final class EditTextTouchListener implements View.OnTouchListener {

    public final int kind;

    public EditTextTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (kind) {

            case 0:

                if (v instanceof EditText) {

                    // Text that fits needs no inner scrolling, so the parent keeps the gesture.
                    // With 3 lines and maxLines 5 this branch exits, while 8 lines and maxLines 5
                    // go on.
                    if (((EditText) v).getLineCount() <= ((EditText) v).getMaxLines()) {
                        break;
                    }

                    // From here on, the parent does not steal moves from this gesture, and the
                    // EditText scrolls its own content.
                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:

                            // On ACTION_UP the parent may intercept again. A field without focus
                            // also gets performClick, so a tap still counts as a click.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (!v.isFocused()) v.performClick();

                            break;
                    }
                }

                break;

            case 1:

                // Consumes every touch.
                return true;

            // Kinds 2, 3, 4 and default repeat the kind 0 logic exactly.
            case 2:

                if (v instanceof EditText) {

                    if (((EditText) v).getLineCount() <= ((EditText) v).getMaxLines()) {
                        break;
                    }

                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:

                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (!v.isFocused()) v.performClick();

                            break;
                    }
                }

                break;

            case 3:

                if (v instanceof EditText) {

                    if (((EditText) v).getLineCount() <= ((EditText) v).getMaxLines()) {
                        break;
                    }

                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:

                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (!v.isFocused()) v.performClick();

                            break;
                    }
                }

                break;

            case 4:

                if (v instanceof EditText) {

                    if (((EditText) v).getLineCount() <= ((EditText) v).getMaxLines()) {
                        break;
                    }

                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:

                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (!v.isFocused()) v.performClick();

                            break;
                    }
                }

                break;

            default:

                if (v instanceof EditText) {

                    if (((EditText) v).getLineCount() <= ((EditText) v).getMaxLines()) {
                        break;
                    }

                    v.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:

                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            if (!v.isFocused()) v.performClick();

                            break;
                    }
                }

                break;
        }

        // Returning false leaves the event unconsumed, so the view's own touch handling (cursor,
        // selection, scroll) still runs.
        return false;
    }
}
