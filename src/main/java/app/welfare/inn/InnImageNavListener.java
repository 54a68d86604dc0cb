/*
 * Handles the three buttons of InnImagesDialogFragment and shares its index field: action 0 calls
 * G0(false, false) on the dialog, action 1 steps back, and any other action steps forward through
 * the dialog's images.
 */
package app.welfare.inn;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public final class InnImageNavListener implements View.OnClickListener {

    public final int action;
    public final InnImagesDialogFragment dialog;

    public InnImageNavListener(InnImagesDialogFragment dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                dialog.G0(false, false);
                return;
            case 1:
                // The index changes only when an earlier image exists, for example from 2 to 1; at
                // 0 nothing moves, but updateNavButtons still runs.
                if (dialog.index > 0)
                    dialog.imageView.setImageBitmap((Bitmap) dialog.images.get(--dialog.index));
                dialog.updateNavButtons();
                return;
            default:
                // With three images, index 1 becomes 2; at index 2 the check 3 < 3 fails and the
                // image stays.
                if ((dialog.index + 1) < dialog.images.size())
                    dialog.imageView.setImageBitmap((Bitmap) dialog.images.get(++dialog.index));
                dialog.updateNavButtons();
        }
    }
}
