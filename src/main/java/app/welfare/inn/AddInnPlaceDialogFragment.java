/*
 * Builds an alert dialog in which the user picks an inn place from the list passed in the
 * arguments and enters a count, then hands the choice back as an InnPlaceParameter. onCreateDialog
 * only creates the dialog. DialogShowListener fills the view fields and wires the buttons once the
 * dialog is shown, so submitInnPlace and onSaveInstanceState rely on that step having run. The
 * spinner index and the typed count survive recreation through the saved-state bundle.
 */
package app.welfare.inn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.attachment.ListDialogFragment;
import com.jaltetec.didgah.ess.R;
import androidx.appcompat.app.AlertDialog;
import util.ListUtils;

import java.util.ArrayList;

public class AddInnPlaceDialogFragment extends ListDialogFragment {
    public ArrayList innPlaces;
    public InnPlaceParameter selectedInnPlace;
    public TextView remainingCountText;
    public TextView requestCountText;
    public EditText countEditText;
    public Spinner innPlaceTypeSpinner;
    /**
     * Spinner position to select when the dialog is shown; it is 0 unless onCreate restores a
     * saved value.
     */
    public int selectedInnPlaceIndex = 0;
    public AlertDialog dialog4;
    public String countText = "";

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final View view = View.inflate(E(), R.layout.dialog_fragment_add_inn_place, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.t0());
        // Uses the inflated layout as the dialog's custom content view
        builder.setView(view);
        builder.setTitle(R.string.dialog_fragment_add_inn_place__select_place);
        // The buttons get null listeners here. DialogShowListener sets click listeners on the
        // buttons themselves after show, so a rejected submit does not close the dialog.
        builder.setPositiveButton(R.string.dialog_fragment_add_inn_place__ok, null);
        builder.setNegativeButton(R.string.dialog_fragment_add_inn_place__cancel, null);
        final AlertDialog dialog = builder.create();

        dialog.setOnShowListener(new DialogShowListener(this, view, 0));

        dialog.setCanceledOnTouchOutside(false);

        this.dialog4 = dialog;
        return this.dialog4;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.innPlaces = (ArrayList) bundle.getSerializable("key_inn_places");
        }

        // Restores the values saved by onSaveInstanceState; on first creation the defaults of 0
        // and empty text stay.
        if (savedInstanceState != null) {
            this.selectedInnPlaceIndex = savedInstanceState.getInt("key_selected_inn_place_index");
            this.countText = savedInstanceState.getString("key_count");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        outState.putInt("key_selected_inn_place_index", this.innPlaceTypeSpinner.getSelectedItemPosition());
        outState.putString("key_count", this.countEditText.getText().toString());

        super.onSaveInstanceState(outState);
    }

    public void submitInnPlace() {
        if (E() == null) {
            return;
        }

        // An empty count shows a toast and returns, leaving the dialog open for correction.
        if (TextUtils.isEmpty(this.countEditText.getText())) {
            Toast.makeText(E(), R.string.dialog_fragment_add_inn_place__count_error_message, Toast.LENGTH_SHORT).show();
            return;
        }

        ListUtils.hideKeyboard(E());

        // Nothing is sent unless O(true) returns non-null, and the same call supplies the receiver
        // of the result below.
        if (this.O(true) != null) {
            final InnPlaceTypeItem placeType = this.selectedInnPlace.placeType;
            // Text such as "12" becomes 12. The place type and paging values are copied from
            // selectedInnPlace into a fresh parameter object.
            final int count = Integer.parseInt(this.countEditText.getText().toString());
            final int pageIndex = this.selectedInnPlace.pageIndex;
            final int pageSize = this.selectedInnPlace.pageSize;

            final InnPlaceParameter result = new InnPlaceParameter();
            result.placeType = placeType;
            result.count = count;
            result.pageIndex = pageIndex;
            result.pageSize = pageSize;

            final Intent intent = new Intent().putExtra("key_inn_place", result);

            this.O(true).onActivityResult(this.P(), android.app.Activity.RESULT_OK, intent);
            this.G0(false, false);
        }
    }
}
