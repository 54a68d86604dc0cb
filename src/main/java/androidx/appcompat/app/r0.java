package androidx.appcompat.app;

import com.jaltetec.didgah.common.ui.ExpandableTextView;

/**
 * The app's posted runnable under the shrunk name its users import; kind picks the work. Kind 22:
 * after an expandable text is measured, keeps the room below its text (the toggle and padding),
 * which the height animation leaves outside the text.
 */
public final class r0 implements Runnable {

    public final int kind;
    public final Object target;

    public r0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 22: {
                ExpandableTextView view = (ExpandableTextView) target;
                view.contentMargin = view.getHeight() - view.contentView.getHeight();
                return;
            }
        }
    }
}
