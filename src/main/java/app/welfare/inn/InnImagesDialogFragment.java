/*
 * Shows a list of bitmaps one at a time in a dialog with previous and next buttons. a0 loads the
 * images from the fragment arguments. onCreateDialog builds the dialog and registers a
 * DialogShowListener that receives this fragment and the inflated layout. InnImageNavListener
 * moves index and then calls updateNavButtons.
 */
package app.welfare.inn;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import app.attachment.ListDialogFragment;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

import androidx.appcompat.app.AlertDialog;

public class InnImagesDialogFragment extends ListDialogFragment {

    /**
     * Read from the "key_inn_images" argument in a0; it stays null when the fragment has no
     * arguments.
     */
    public ArrayList images;
    public ImageView imageView;
    public ImageButton closeButton;
    public Button previousButton;
    public Button nextButton;

    /**
     * Position of the shown image in images, starting at the first.
     */
    public int index = 0;

    // Builds the dialog that shows the request's images
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = View.inflate(E(), R.layout.dialog_fragment_view_inn_images, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(t0());
        // Sets the layout as the dialog's custom view
        builder.setView(layout);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new DialogShowListener(this, layout, 1));
        return dialog;
    }

    /**
     * Enables previous only past the first image and next only before the last. With three images,
     * index 0 gives previous off and next on, and index 2 gives the reverse; a single image
     * disables both.
     */
    public final void updateNavButtons() {
        previousButton.setEnabled(index > 0);
        nextButton.setEnabled(index < images.size() - 1);
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        Bundle args = this.getArguments();
        if (args != null) {
            images = args.getParcelableArrayList("key_inn_images");
        }
    }
}
