/*
 * Collects a new related person's details and submits them as a PersonChip through an
 * ItemRequestTask. fieldStates, a list of ReceiptState entries, decides which fields appear
 * (applied in populateViews) and which are required (checked by the send menu item). onViewCreated
 * binds the views and creates an empty entity, and onViewStateRestored replaces it with the saved
 * entity and family-relation index that onSaveInstanceState wrote. PersonFormClickListener
 * instances are attached to the birth date, family relation and remove-date views, and a date
 * picker tagged for birth dates feeds onDateSet.
 */
package app.welfare.inn;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.attachment.BaseLifecycleFragment;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import app.ess.error.ServerErrorMessageResolver;
import logging.AppLogger;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import util.ListUtils;

import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.Iterator;

public class RelatedPersonCreateFragment extends BaseLifecycleFragment implements DatePickerListener {

    public static final int REQUEST_CODE_DEFAULT = 0;
    /**
     * Used in onViewCreated to refresh its error dialog against the current activity.
     */
    public final ServerErrorMessageResolver formHelper = new ServerErrorMessageResolver();
    /**
     * Handed to the ItemRequestTask that the send menu item starts.
     */
    public final InnCallback submitCallback = new InnCallback(9, this);
    public View mainContainer;
    public View firstNameContainer;
    public View lastNameContainer;
    public View fatherNameContainer;
    public View idNumberContainer;
    public View ssnContainer;
    public View birthDateContainer;
    public View familyRelationContainer;
    public View descriptionContainer;
    public TextView birthDateText;
    public TextView familyRelationText;
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText fatherNameEdit;
    public EditText idNumberEdit;
    public EditText ssnEdit;
    public EditText descriptionEdit;
    public CheckBox dependentCheckBox;
    public Button removeBirthDateButton;
    public CircularProgressIndicator progressBar;
    public DatePickerDialog datePickerDialog;
    /**
     * Raw list of ReceiptState entries. populateViews and the send handler both iterate it without
     * a null check, so it must be set before either runs. Its order decides which missing field is
     * reported first.
     */
    public ArrayList fieldStates;
    /**
     * Index 0 is treated as "no relation": sending stores null for it, and a required relation
     * fails while 0 is selected.
     */
    public ArrayList<FamilyRelationItem> familyRelations;
    /**
     * Created in onViewCreated and replaced by the saved copy in onViewStateRestored. The send
     * handler overwrites its fields from the form each time it runs.
     */
    public PersonChip entity;
    /**
     * Starts at 0, the no-relation position, which is also the relation first shown in the label.
     */
    public int selectedFamilyRelationIndex;

    public RelatedPersonCreateFragment() {
        selectedFamilyRelationIndex = 0;
    }

    /**
     * Attaches the click listeners, applies field visibility from fieldStates, fills the birth
     * date label, then reveals the form and focuses the first-name field. Requires fieldStates and
     * the views bound in onViewCreated.
     */
    public final void populateViews() {
        if (getActivity() == null) {
            return;
        }

        birthDateText.setOnClickListener(new PersonFormClickListener(this, 2));
        // The label and its listener are set only for a non-empty list; with no relations the
        // label keeps its layout text and ignores clicks. selectedFamilyRelationIndex must fall
        // inside the list here.
        if (familyRelations != null && !familyRelations.isEmpty()) {
            familyRelationText.setText(familyRelations.get(selectedFamilyRelationIndex).title);
            familyRelationText.setOnClickListener(new PersonFormClickListener(this, 1));
        }

        // show only the fields that are enabled for this request
        Object ite;
        // Each entry sets its field VISIBLE when enabled and GONE otherwise. Fields without an
        // entry keep their layout visibility, and a later duplicate entry overrides an earlier
        // one.
        for (Iterator iterator = fieldStates.iterator(); iterator.hasNext(); ) {
            ite = iterator.next();
            ReceiptState state = (ReceiptState) ite;
            switch (state.item) {
                case ID_NUMBER:
                    idNumberContainer.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;

                case FIRST_NAME:
                    firstNameContainer.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;

                case LAST_NAME:
                    lastNameContainer.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;

                case FATHER_NAME:
                    fatherNameContainer.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;

                case SSN:
                    ssnContainer.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;

                case BIRTH_DATE:
                    birthDateContainer.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;

                case DESCRIPTION:
                    descriptionContainer.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;

                case FAMILY_RELATION:
                    familyRelationContainer.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;

                case IS_DEPENDENT:
                    dependentCheckBox.setVisibility(state.enabled ? View.VISIBLE : View.GONE);
                    break;
            }
        }

        updateDateTimeLabels();
        removeBirthDateButton.setOnClickListener(new PersonFormClickListener(this, 0));
        // The form is revealed only after every field's visibility is set.
        mainContainer.setVisibility(View.VISIBLE);
        progressBar.hide();
        firstNameEdit.requestFocus();
    }

    /**
     * Shows the birth date formatted by the calendar system for host, or the "unknown" text when
     * birthDate is 0 or less. The remove button is shown only for a set date, and entity must be
     * non-null.
     */
    public final void updateDateTimeLabels() {
        if (getActivity() == null) {
            return;
        }

        try {
            if (entity.birthDate > 0) {
                birthDateText.setText(
                        CalendarSystem
                                .forType(host)
                                .formatDate(entity.birthDate)
                );
            } else {
                birthDateText.setText(
                        getActivity()
                                .getResources()
                                .getString(R.string.fragment_related_person_create__unknown)
                );
            }

            // If formatDate throws AppException, this step is skipped and the exception only
            // logged, so the button keeps its previous visibility.
            removeBirthDateButton.setVisibility(entity.birthDate > 0 ? View.VISIBLE : View.GONE);
        } catch (AppException e) {
            AppLogger
                    .getInstance()
                    .logException("f1".concat(".updateDateTimeLabels()"), e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        B0();
        z0();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_related_person_create, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_related_person_create, container, false);
    }

    /**
     * The send item copies the form into entity, checks required fields, then starts the request;
     * any other item does nothing. true is returned in every case, including unknown ids.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        ListUtils.hideKeyboard(getActivity());

        switch (item.getItemId()) {
            default:
                break;

            case R.id.menu_fragment_related_person_create__item_send_inn_request:
                if (getActivity() != null) {
                    // Every text field is copied, including fields hidden by fieldStates.
                    entity.firstName = firstNameEdit.getText().toString();
                    entity.lastName = lastNameEdit.getText().toString();
                    entity.fatherName = fatherNameEdit.getText().toString();
                    entity.idNumber = idNumberEdit.getText().toString();
                    entity.ssn = ssnEdit.getText().toString();

                    entity.description = descriptionEdit.getText().toString();
                    entity.isDependant = dependentCheckBox.isChecked();

                    // Index 0 is the no-relation entry and becomes null; index 2, for example,
                    // stores familyRelations.get(2).
                    if (selectedFamilyRelationIndex == 0) {
                        entity.familyRelation = null;
                    } else {
                        entity.familyRelation = familyRelations.get(selectedFamilyRelationIndex);
                    }

                    if (getActivity() != null) {
                        Object obj;
                        // A field is required only when its state is both enabled and selected.
                        // For the first failing field in fieldStates order, the matching edit gets
                        // focus where one exists and a toast names the field. The handler then
                        // returns without sending, and entity keeps the copied values.
                        // IS_DEPENDENT is never checked.
                        for (Iterator iterator = fieldStates.iterator(); iterator.hasNext(); ) {
                            obj = iterator.next();
                            ReceiptState state = (ReceiptState) obj;

                            if (state.enabled) {
                                if (state.selected) {
                                    switch (state.item) {
                                        case FIRST_NAME:
                                            if (TextUtils.isEmpty(firstNameEdit.getText())) {
                                                firstNameEdit.requestFocus();
                                                Toast.makeText(getActivity(), R.string.fragment_related_person_create__first_name_is_require, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            break;

                                        case LAST_NAME:
                                            if (TextUtils.isEmpty(lastNameEdit.getText())) {
                                                lastNameEdit.requestFocus();
                                                Toast.makeText(getActivity(), R.string.fragment_related_person_create__last_name_is_require, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            break;

                                        case FATHER_NAME:
                                            if (TextUtils.isEmpty(fatherNameEdit.getText())) {
                                                fatherNameEdit.requestFocus();
                                                Toast.makeText(getActivity(), R.string.fragment_related_person_create__father_name_is_require, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            break;

                                        case SSN:
                                            if (TextUtils.isEmpty(ssnEdit.getText())) {
                                                ssnEdit.requestFocus();
                                                Toast.makeText(getActivity(), R.string.fragment_related_person_create__ssn_is_require, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            break;

                                        case BIRTH_DATE:
                                            // Birth date has no edit to focus, and a value of 0 or
                                            // less counts as missing.
                                            if (entity.birthDate <= 0) {
                                                Toast.makeText(getActivity(), R.string.fragment_related_person_create__birth_date_is_require, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            break;

                                        case ID_NUMBER:
                                            if (TextUtils.isEmpty(idNumberEdit.getText())) {
                                                idNumberEdit.requestFocus();
                                                Toast.makeText(getActivity(), R.string.fragment_related_person_create__id_number_is_require, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            break;

                                        case DESCRIPTION:
                                            if (TextUtils.isEmpty(descriptionEdit.getText())) {
                                                descriptionEdit.requestFocus();
                                                Toast.makeText(getActivity(), R.string.fragment_related_person_create__description_is_require, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            break;

                                        case FAMILY_RELATION:
                                            // Only the toast is shown here; the relation label
                                            // does not take focus.
                                            if (selectedFamilyRelationIndex == 0) {
                                                Toast.makeText(getActivity(), R.string.fragment_related_person_create__family_relation_is_require, Toast.LENGTH_SHORT).show();
                                                return true;
                                            }
                                            break;
                                    }
                                }
                            }
                        }

                        // Reached only when every required field passed; the activity fills both
                        // of the first two arguments and results go to submitCallback.
                        FragmentActivity activity = getActivity();
                        new ItemRequestTask(activity, activity, entity, submitCallback, 17).start();
                    }
                }
                break;
        }

        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Stores the entity, including values copied during a send that failed validation, plus
        // the relation index; onViewStateRestored reads the same keys.
        outState.putSerializable("key_save_related_person_entity", entity);
        outState.putInt("key_selected_family_relation_index", selectedFamilyRelationIndex);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Everything here runs only while attached; a detached fragment leaves entity and every
        // view field null.
        if (getActivity() != null) {
            // A fresh entity for each view creation. When saved state exists, onViewStateRestored
            // runs after this method and replaces it.
            entity = new PersonChip();
            entity.encGuid = "";

            mainContainer = view.findViewById(R.id.fragment_related_person_create__view_main_container);
            firstNameContainer = view.findViewById(R.id.fragment_related_person_create__view_first_name_container);
            lastNameContainer = view.findViewById(R.id.fragment_related_person_create__view_last_name_container);
            fatherNameContainer = view.findViewById(R.id.fragment_related_person_create__view_father_name_container);
            idNumberContainer = view.findViewById(R.id.fragment_related_person_create__view_id_number_container);
            ssnContainer = view.findViewById(R.id.fragment_related_person_create__view_ssn_container);
            birthDateContainer = view.findViewById(R.id.fragment_related_person_create__view_birth_date_container);
            familyRelationContainer = view.findViewById(R.id.fragment_related_person_create__view_family_relation_container);
            descriptionContainer = view.findViewById(R.id.fragment_related_person_create__view_description_container);
            birthDateText = view.findViewById(R.id.fragment_related_person_create__text_view_birth_date);
            familyRelationText = view.findViewById(R.id.fragment_related_person_create__text_view_family_relation);
            firstNameEdit = view.findViewById(R.id.fragment_related_person_create__edit_text_first_name);
            lastNameEdit = view.findViewById(R.id.fragment_related_person_create__edit_text_last_name);
            fatherNameEdit = view.findViewById(R.id.fragment_related_person_create__edit_text_father_name);
            idNumberEdit = view.findViewById(R.id.fragment_related_person_create__edit_text_id_number);
            ssnEdit = view.findViewById(R.id.fragment_related_person_create__edit_text_ssn);
            descriptionEdit = view.findViewById(R.id.fragment_related_person_create__edit_text_description);
            dependentCheckBox = view.findViewById(R.id.fragment_related_person_create__check_box_is_dependent);
            removeBirthDateButton = view.findViewById(R.id.fragment_related_person_create__button_remove_birth_date);
            progressBar = view.findViewById(R.id.fragment_related_person_create__progress_bar);
        }

        // Runs whether or not the fragment is attached.
        formHelper.refreshErrorDialog(getActivity());
    }

    @Override
    public final void onViewStateRestored(Bundle inState) {
        super.onViewStateRestored(inState);

        // Without saved state, the entity from onViewCreated and the index from the constructor
        // stay in place.
        if (inState != null) {
            entity = (PersonChip) inState.getSerializable("key_save_related_person_entity");
            // A missing key falls back to 0, the no-relation position.
            selectedFamilyRelationIndex = inState.getInt("key_selected_family_relation_index", 0);
        }
    }

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int month, int dayOfMonth) {
        // Only the picker shown with the birth-date tag changes entity; a date from a picker with
        // any other tag is ignored.
        if (dialog.getTag() != null && "tag_birth_date_date_picker_dialog".equals(dialog.getTag())) {
            // month goes to ListUtils.toTimestamp as the picker delivered it, and the label and
            // remove button are refreshed right after.
            entity.birthDate = ListUtils.toTimestamp(year, month, dayOfMonth);
            updateDateTimeLabels();
        }
    }
}
