/*
 * Shows a dialog with a spinner of vehicle type titles, a distance field and a cost switch.
 * onCreate must run first: it replaces the empty vehicleTypes list with the list passed in the
 * arguments, and onCreateDialog then builds the spinner labels from that list. The spinner
 * listener keeps selectedVehicleType in step with the chosen row. The distance field and the
 * switch are held in fields so they stay reachable from this fragment after the dialog is built.
 */
package app.mission;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.i_2;
import androidx.appcompat.widget.SwitchCompat;

import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

import app.attachment.ListDialogFragment;
import app.dialog.DialogClickListener;
import app.jalterel.DismissClickListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Lets the user pick a vehicle type, a distance and the cost flag. OK hands them to the target
 * fragment as a MissionVehicle (DialogClickListener kind 17), under the target request code.
 */
public class AddVehicleDialogFragment extends ListDialogFragment {
    public ArrayList<MissionVehicleType> vehicleTypes=new ArrayList<>();
    public EditText distanceEdit;
    public SwitchCompat hasCostSwitch;
    public MissionVehicleType selectedVehicleType;
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(E(), R.layout.dialog_fragment_add_vehicle, null);
        Spinner spinner = contentView.findViewById(R.id.dialog_fragment_add_vehicle__spinner_vehicle_type);
        distanceEdit = contentView.findViewById(R.id.dialog_fragment_add_vehicle__edit_text_distance);
        hasCostSwitch = contentView.findViewById(R.id.dialog_fragment_add_vehicle__switch_has_cost);
        // Labels are built in the same order as vehicleTypes, so spinner position 2 shows
        // vehicleTypes.get(2).title and maps back to that same element when selected; an empty
        // list gives an empty spinner.
        final String[] vehicleItem = new String[vehicleTypes.size()];
        for (int i = 0; i < vehicleTypes.size(); i++) {
            vehicleItem[i] = vehicleTypes.get(i).title;
        }
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
        ArrayAdapter adapter = new i_2(t0(), android.R.layout.simple_spinner_item, vehicleItem, 2);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(t0());
        alertDialogBuilder.setTitle(R.string.dialog_fragment_add_vehicle__title);
        alertDialogBuilder.setNegativeButton(R.string.dialog_fragment_add_vehicle__cancel, new DismissClickListener(3));
        alertDialogBuilder.setPositiveButton(R.string.dialog_fragment_add_vehicle__ok, new DialogClickListener(17, this));
        // attach the custom content view to the dialog parameters
        alertDialogBuilder.setView(contentView);
        return alertDialogBuilder.create();
    }
    private class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
            // Relies on the label array matching vehicleTypes index for index; selectedVehicleType
            // stays null until a row is reported as selected.
            selectedVehicleType=vehicleTypes.get(position);
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the initial empty list is kept.
        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            vehicleTypes = (ArrayList<MissionVehicleType>) arguments.getSerializable("mission_vehicle_types");
        }
    }
}
