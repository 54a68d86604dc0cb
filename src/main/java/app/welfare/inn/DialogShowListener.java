/*
 * Finishes setting up a dialog once it is on screen, choosing by type which fragment it serves.
 * Type 0 looks up the add-place views, fills the spinner with place titles, wires the keyboard
 * action, buttons and text watcher, and restores the saved count. Any other type binds the inn
 * image viewer's views, shows the current image and wires close, previous and next. The views
 * found here are stored on the fragment, so the fragment's other methods can use them only after
 * this has run.
 */
package app.welfare.inn;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.p2_2;
import androidx.appcompat.widget.u1_2;

import app.attachment.ListDialogFragment;

import com.jaltetec.didgah.ess.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int type;
    public final ListDialogFragment fragment;
    public final View view;

    public DialogShowListener(final ListDialogFragment fragment, final View view, final int type) {
        this.type = type;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        int index;
        switch (this.type) {
            case 0:
                final AddInnPlaceDialogFragment addInnPlaceDialogFragment = (AddInnPlaceDialogFragment) this.fragment;

                // The OK button starts disabled, and nothing in this method enables it.
                addInnPlaceDialogFragment.dialog4.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                addInnPlaceDialogFragment.remainingCountText = (TextView) this.view.findViewById(R.id.dialog_fragment_add_inn_place__text_view_remaining_count);
                addInnPlaceDialogFragment.requestCountText = (TextView) this.view.findViewById(R.id.dialog_fragment_add_inn_place__text_view_request_count);
                addInnPlaceDialogFragment.countEditText = (EditText) this.view.findViewById(R.id.dialog_fragment_add_inn_place__edit_text_count);
                addInnPlaceDialogFragment.innPlaceTypeSpinner = (Spinner) this.view.findViewById(R.id.dialog_fragment_add_inn_place__spinner_inn_place_type);

                if (addInnPlaceDialogFragment.E() != null) {
                    if (addInnPlaceDialogFragment.E() != null && addInnPlaceDialogFragment.innPlaces != null) {
                        // One title per place, in list order, so spinner position N matches
                        // innPlaces index N; three places give titles at positions 0 to 2.
                        final String[] innPlaceTitles = new String[addInnPlaceDialogFragment.innPlaces.size()];

                        for (index = 0; index < addInnPlaceDialogFragment.innPlaces.size(); index++) {
                            innPlaceTitles[index] = ((InnPlaceParameter) addInnPlaceDialogFragment.innPlaces.get(index)).placeType.title;
                        }

                        addInnPlaceDialogFragment.innPlaceTypeSpinner.setOnItemSelectedListener(new u1_2(3, addInnPlaceDialogFragment));
                        final ArrayAdapter<String> adapter = new androidx.appcompat.app.i_2(addInnPlaceDialogFragment.t0(), android.R.layout.simple_spinner_item, innPlaceTitles, 1);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        addInnPlaceDialogFragment.innPlaceTypeSpinner.setAdapter(adapter);
                        // Applies the index restored in onCreate, or 0 on first show.
                        addInnPlaceDialogFragment.innPlaceTypeSpinner.setSelection(addInnPlaceDialogFragment.selectedInnPlaceIndex);
                    }

                    addInnPlaceDialogFragment.countEditText.setOnEditorActionListener(new EditorActionListener(addInnPlaceDialogFragment, 0));

                    // Setting the buttons' own click listeners means OK runs submitInnPlace and
                    // Cancel calls G0 through ActionClickListener, instead of the dialog closing
                    // by default on any press.
                    addInnPlaceDialogFragment.dialog4.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(addInnPlaceDialogFragment, 0));
                    addInnPlaceDialogFragment.dialog4.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new ActionClickListener(addInnPlaceDialogFragment, 1));

                    // The watcher is added before setText so the restored count passes through it
                    // too.
                    addInnPlaceDialogFragment.countEditText.addTextChangedListener(new p2_2(2, addInnPlaceDialogFragment));

                    addInnPlaceDialogFragment.countEditText.setText(addInnPlaceDialogFragment.countText);
                }

                break;
            default:
                // Any type other than 0 is treated as the image viewer.
                final InnImagesDialogFragment innImagesDialogFragment = (InnImagesDialogFragment) this.fragment;

                innImagesDialogFragment.previousButton = (Button) this.view.findViewById(R.id.dialog_fragment_view_inn_images__button_previous);
                innImagesDialogFragment.nextButton = (Button) this.view.findViewById(R.id.dialog_fragment_view_inn_images__button_next);
                innImagesDialogFragment.imageView = (ImageView) this.view.findViewById(R.id.dialog_fragment_view_inn_images__image_view_main);
                innImagesDialogFragment.closeButton = (ImageButton) this.view.findViewById(R.id.dialog_fragment_view_inn_images__image_button_close);

                // With no images, nothing is bound or wired, including the close button.
                if (innImagesDialogFragment.images != null && !innImagesDialogFragment.images.isEmpty()) {
                    // Shows the image at the fragment's current index, which must lie within the
                    // list.
                    innImagesDialogFragment.imageView.setImageBitmap((Bitmap) innImagesDialogFragment.images.get(innImagesDialogFragment.index));

                    innImagesDialogFragment.closeButton.setOnClickListener(new InnImageNavListener(innImagesDialogFragment, 0));
                    // Runs after the first image is set so the navigation buttons reflect the
                    // starting index; listener types 0, 1 and 2 select close, previous and next.
                    innImagesDialogFragment.updateNavButtons();

                    innImagesDialogFragment.previousButton.setOnClickListener(new InnImageNavListener(innImagesDialogFragment, 1));
                    innImagesDialogFragment.nextButton.setOnClickListener(new InnImageNavListener(innImagesDialogFragment, 2));
                }
        }
    }
}
