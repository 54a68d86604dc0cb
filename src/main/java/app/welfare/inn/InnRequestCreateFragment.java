/*
 * Runs the form for creating an inn stay request: views are bound in onViewCreated, filled from
 * the loaded option lists in setupViews, and a send or a cost query goes out as an ItemRequestTask
 * whose result comes back to taskCallback. Date pickers, chip pickers and child screens write back
 * into requestEntity and the places adapter. Each date change redraws the labels, empties the
 * places list when a date is missing and reruns the cost query. requestEntity, the selection
 * indexes, the chips and the checked radio survive recreation through the saved-state bundle.
 * setupViews enables the send item through setActionsEnabled(true).
 */
package app.welfare.inn;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestLabels;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.attachment.BaseLifecycleFragment;
import app.cartable.CartableDispatcher;
import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;
import app.ess.error.ServerErrorMessageResolver;
import logging.AppLogger;
import app.model.RequestType;
import app.model.SettingsStore;
import util.ListUtils;
import persiancalendar.AppException;
import persiancalendar.CalendarSystem;

import welfare.SpecialDay;
import welfare.Vehicle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * ایجاد درخواست اقامتگاه
 */
public class InnRequestCreateFragment extends BaseLifecycleFragment implements DatePickerListener
{
    /**
     * Index value meaning nothing picked; the vehicle check in submitRequest compares against it,
     * and the special-day checks test for the same 0.
     */
    public static final int NO_SELECTION = 0;

    /**
     * آبجکتی که اطلاعات مربوط به ثبت درخواست اقامتگاه در آن ذخیره می‌شود
     */
    public InnRequest requestEntity;

    /**
     * اطلاعات یک اقامتگاه
     */
    public LocationChip innInfo;

    /**
     * لیست اقامتگاه‌ها برای انتخاب
     */
    public List innOptions;

    /**
     * تعداد روزهای اقامت
     */
    public TextView durationText;

    /**
     * onDateSet tells the entry and exit dialogs apart by their tags, not by these references.
     */
    public DatePickerDialog entryDatePicker;
    public DatePickerDialog exitDatePicker;

    public TextView entryTimeText;
    public TextView exitTimeText;
    public TextView entryDateText;
    public TextView exitDateText;
    public Button removeEntryDateButton;
    public Button removeExitDateButton;
    public TextView totalPresenceText;

    public CheckBox requesterPresenceCheck;

    /**
     * Labels for the request-type picker, rebuilt in setupViews; position 1 exists only when
     * hasMissionDecree is true and maps to BY_MISSION_DECREE in submitRequest.
     */
    public ArrayList requestTypes;
    public TextView requestTypeText;
    /**
     * Index into requestTypes, restored from saved state, so it must stay inside the rebuilt list.
     */
    public int selectedRequestTypeIndex = NO_SELECTION;

    /**
     * لیست روزهای ویژه
     */
    public ArrayList specialDays;

    /**
     * نام روز ویژه انتخاب شده
     */
    public TextView specialDayText;
    /**
     * Index into specialDays; submitRequest and requestCostCalculation treat 0 as not chosen while
     * special days are selected.
     */
    public int selectedSpecialDayIndex = NO_SELECTION;

    public RadioButton normalDaysRadio;
    public RadioButton specialDaysRadio;
    public RelativeLayout normalDaysContainer;
    public RelativeLayout specialDaysContainer;

    /**
     * آیا پس از ایجاد نما، متغیرهای inflate شده مقداردهی اولیه شده‌اند یا خیر؟
     */
    public boolean isViewCreated;

    public CircularProgressIndicator progressIndicator;
    public boolean isLoading;

    /**
     * innChips is limited to one token in setupViews, and submitRequest reads that first token as
     * the inn.
     */
    public TokenCompleteTextView innChips;
    public TokenCompleteTextView relatedPersonChips;
    /**
     * Items for the related-person picker; replaced by the list returned after creating a new
     * person.
     */
    public List relatedPersons;
    public List missionDecrees;
    /**
     * Decides in setupViews whether the mission-decree request type is offered.
     */
    public boolean hasMissionDecree;

    /**
     * عنوان صفحه و برچسب‌های درخواست
     */
    public ItemRequestLabels requestInfo;

    public ArrayList vehicles;
    /**
     * Index into vehicles; submitRequest sends a null vehicle while it equals NO_SELECTION.
     */
    public int selectedVehicleIndex = NO_SELECTION;
    public TextView vehicleText;

    /**
     * هزینه اقامتگاه
     */
    public TextView costLabelText;
    public TextView costText;

    /**
     * درصد هزینه پرسنل
     */
    public TextView personnelCostLabelText;
    public TextView personnelCostText;

    public TextView createRelatedPersonText;

    public EditText emergencyPhoneEdit;
    public EditText vehicleNoEdit;

    public RecyclerView placesRecycler;

    /**
     * Created once in setupPlacesList and kept, so places already added outlive a later setup of
     * the list.
     */
    public InnPlaceAdapter placesAdapter;

    public TextView addPlaceText;

    /**
     * آیا محاسبه هزینه اقامتگاه فعال است یا خیر؟
     */
    public boolean isCostCalculationEnabled;

    /**
     * Copied into requestEntity.calculatedCost on each submit.
     */
    public Coordinates costCalculationMode;

    public Button calculateCostButton;

    public final ServerErrorMessageResolver statusHelper = new ServerErrorMessageResolver();

    /**
     * Shared callback handed to every task this fragment starts: the config load, the inn images,
     * the cost query and the send.
     */
    public final InnCallback taskCallback = new InnCallback(4, this);

    /**
     * Filter of the last cost query started; requestCostCalculation skips a new query when the
     * next filter equals it.
     */
    public InnFilter lastCostRequest;

    /**
     * Inflated once and returned again by onCreateView, so bound view fields stay valid when the
     * view is recreated.
     */
    public View rootView;
    public View containerView;

    /**
     * Listener given to placesAdapter; the add-place and clear-places code reads its target back
     * as the owning fragment.
     */
    public final CartableDispatcher placeListener = new CartableDispatcher(2, this);

    /**
     * Places the chosen inn offers for the chosen dates; the add-place dialog picks from them.
     */
    public List innPlaces;

    /**
     * configRequested is set once the request initialisation has been asked for; dataLoaded once
     * setupViews has shown the form. actionsEnabled gates the send item.
     */
    public boolean configRequested;
    public boolean dataLoaded;
    public boolean actionsEnabled;

    /**
     * Goes on loading after the initialisation was asked for: without its labels it is asked for
     * again, otherwise the chain continues with the mission-decree status.
     */
    public final void fetchData()
    {
        // Without an activity neither task can be built, so loading stops here.
        if (getActivity() == null) return;

        if (requestInfo == null)
            new WelfareConfigTask(getActivity(), getActivity(), taskCallback, 6).start();
        else
            InnRequest2.restoreSendRequestStatus(getActivity(), taskCallback);
    }

    /**
     * Turns the two chip fields, the two text inputs, the presence box and the cost button on or
     * off together; setupViews calls it with true after the form is shown.
     */
    public final void setInputsEnabled(boolean enabled)
    {
        innChips.setEnabled(enabled);
        relatedPersonChips.setEnabled(enabled);
        emergencyPhoneEdit.setEnabled(enabled);
        vehicleNoEdit.setEnabled(enabled);
        requesterPresenceCheck.setEnabled(enabled);
        calculateCostButton.setEnabled(enabled);
    }

    public final void setActionsEnabled(boolean enabled)
    {
        // Stored before invalidating because onCreateOptionsMenu, which the invalidation triggers,
        // reads this field to enable the send item.
        actionsEnabled = enabled;

        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        z0();

        B0();
    }

    @Override
    public final void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        // Null on a first start; then the fresh entity from onViewCreated and the zero indexes
        // stay in place.
        if (savedInstanceState != null)
        {
            // This runs after onViewCreated, so this saved entity replaces any entity set there and
            // is the one used from here on.
            requestEntity = (InnRequest) savedInstanceState.getSerializable("key_save_inn_request_entity");

            selectedSpecialDayIndex = savedInstanceState.getInt("key_selected_special_day_index", 0);
            selectedRequestTypeIndex = savedInstanceState.getInt("key_selected_request_type_index", 0);
            selectedVehicleIndex = savedInstanceState.getInt("key_selected_vehicle_index", 0);

            lastCheckedRadio = savedInstanceState.getInt("key_last_selected_radio_button", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The tree is inflated only once per instance; isViewCreated goes back to false only when
        // a new tree is inflated.
        if (rootView == null)
        {
            isViewCreated = false;

            rootView = inflater.inflate(R.layout.fragment_inn_request_create, container, false);
        }

        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Views are looked up on a first start and whenever this instance has not bound them yet.
        // The restore branch below uses innChips and relatedPersonChips bound here or by an
        // earlier pass.
        if (savedInstanceState == null || innChips == null)
        {
            // Every binding pass starts from a blank request, so dates and choices held before are
            // dropped unless saved state restores them.
            requestEntity = new InnRequest();

            // مقداردهی اولیه view های نمای
            containerView = rootView.findViewById(R.id.fragment_inn_request_create__view_container);

            normalDaysContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_inn_request_create__view_normal_days_container);
            specialDaysContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_inn_request_create__view_special_days_container);

            entryTimeText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_entry_time);
            exitTimeText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_exit_time);
            entryDateText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_entry_date);
            exitDateText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_exit_date);
            createRelatedPersonText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_create_related_person);

            removeEntryDateButton = (Button) rootView.findViewById(R.id.fragment_inn_request_create__button_remove_entry_date);
            removeExitDateButton = (Button) rootView.findViewById(R.id.fragment_inn_request_create__button_remove_exit_date);
            calculateCostButton = (Button) rootView.findViewById(R.id.fragment_inn_request_create__button_calculate_cost);

            durationText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_duration);

            normalDaysRadio = (RadioButton) rootView.findViewById(R.id.fragment_inn_request_create__radio_button_normal_days);
            specialDaysRadio = (RadioButton) rootView.findViewById(R.id.fragment_inn_request_create__radio_button_special_days);

            specialDayText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_special_day);

            placesRecycler = (RecyclerView) rootView.findViewById(R.id.fragment_inn_request_create__recycler_view_place);
            addPlaceText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__label_text_view_add_places);

            requestTypeText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_request_type);

            vehicleText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_vehicle);
            totalPresenceText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_total_presence_count);

            requesterPresenceCheck = (CheckBox) rootView.findViewById(R.id.fragment_inn_request_create__check_box_requester_presence);

            emergencyPhoneEdit = (EditText) rootView.findViewById(R.id.fragment_inn_request_create__edit_text_emergency_phone);
            vehicleNoEdit = (EditText) rootView.findViewById(R.id.fragment_inn_request_create__edit_text_vehicle_no);

            costLabelText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__label_text_view_cost);
            costText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_cost);

            personnelCostLabelText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__label_text_view_personnel_percent_cost);
            personnelCostText = (TextView) rootView.findViewById(R.id.fragment_inn_request_create__text_view_personnel_percent_cost);

            innChips = (TokenCompleteTextView) rootView.findViewById(R.id.fragment_inn_request_create__chips_inn);
            relatedPersonChips = (TokenCompleteTextView) rootView.findViewById(R.id.fragment_inn_request_create__chips_related_persons);

            progressIndicator = (CircularProgressIndicator) rootView.findViewById(R.id.fragment_inn_request_create__progress_bar);
        }
        // These keys must match the ones written in onSaveInstanceState.
        if (savedInstanceState != null)
        {
            innChips.setTokens((List) savedInstanceState.getSerializable("key_selected_inn"));
            relatedPersonChips.setTokens((List) savedInstanceState.getSerializable("key_selected_related_person"));
        }

        statusHelper.refreshErrorDialog(getActivity());

        // The title is set here only when the labels are already loaded; setupViews sets it again
        // once loading finishes.
        if (getActivity() != null && requestInfo != null)
            getActivity().setTitle(requestInfo.titleC);
    }

    /**
     * Called when a cost query is skipped as unchanged; it keeps the existing adapter and its
     * items but installs a new horizontal layout manager on each call.
     */
    public final void setupPlacesList()
    {
        if (getActivity() == null) return;

        placesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        if (placesAdapter == null)
            placesAdapter = new InnPlaceAdapter(placeListener);

        placesRecycler.setAdapter(placesAdapter);
        // Sets list visibility and the add-place label from the adapter's current count.
        updatePlacesVisibility();

        // Attached on each call, so the add-place label works only after this method has run.
        addPlaceText.setOnClickListener(new FormClickListener(this, 1));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fragment_inn_request_create, menu);

        // The images item shows only when the selected inn reports images, which also keeps
        // innInfo non-null whenever that item can be tapped.
        menu.findItem(R.id.menu_fragment_inn_request_create__item_inn_images)
                .setVisible(innInfo != null && innInfo.hasImages);
        menu.findItem(R.id.menu_fragment_inn_request_create__item_send_inn_request).setEnabled(actionsEnabled);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The keyboard is hidden for every menu choice before acting on it.
        ListUtils.hideKeyboard(getActivity());

        if (item.getItemId() == R.id.menu_fragment_inn_request_create__item_inn_images)
        {
            if (getActivity() != null)
            {
                // The inn's encoded id is carried in the request's prefsName field and sent as its
                // own task with the shared callback.
                String innId = innInfo.encGuid;
                SettingsStore imagesRequest = new SettingsStore(2);
                imagesRequest.prefsName = innId;

                ItemRequestTask request = new ItemRequestTask(
                        getActivity(),
                        getActivity(),
                        imagesRequest,
                        taskCallback,
                        14);

                request.start();

                // Every path reports the item as handled, including the send item and an unknown
                // item.
                return true;
            }
        }
        else if (item.getItemId() == R.id.menu_fragment_inn_request_create__item_send_inn_request)
        {
            // false keeps the emergency-phone check and marks the entity as a real send, not a
            // cost calculation.
            submitRequest(false);
        }

        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled results or missing intents leave the form unchanged.
        if (resultCode != Activity.RESULT_OK || data == null)
            return;

        switch (requestCode)
        {
            // Chip selections come back with the id of the chip field that asked, and only the
            // matching field takes the tokens; an unknown id changes nothing.
            case 1000:
                ArrayList selectedTokens = (ArrayList) data.getSerializableExtra("selected_tokens");
                int selectedViewId = data.getIntExtra("view_id", -1);

                if (selectedViewId == innChips.getId())
                {
                    innChips.setTokens(selectedTokens);
                    innChips.post(new FocusRunnable(this, 2));
                }
                else if (selectedViewId == relatedPersonChips.getId())
                {
                    relatedPersonChips.setTokens(selectedTokens);
                    relatedPersonChips.post(new FocusRunnable(this, 3));
                }
                break;
            case 9:
                // The returned list replaces the picker items and its last entry is added as a
                // chip; an empty list adds no chip.
                relatedPersons = (List) data.getSerializableExtra("key_new_related_person ");
                relatedPersonChips.setItems(relatedPersons);

                if (!relatedPersons.isEmpty())
                {
                    relatedPersonChips.addToken((ChipToken) relatedPersons.get(relatedPersons.size() - 1));
                    relatedPersonChips.post(new FocusRunnable(this, 5));
                }

                break;
            case 5:
                // A place from the add-place screen is appended to the adapter's list, which is
                // created on the first add.
                InnPlaceParameter place = (InnPlaceParameter) data.getSerializableExtra("key_inn_place");

                if ((ArrayList) placesAdapter.items == null)
                    placesAdapter.items = new ArrayList<>();

                ((ArrayList) placesAdapter.items).add(place);

                // با اضافه شدن اولین مکان، نمایش لیست به‌روز می‌شود
                InnRequestCreateFragment owner = (InnRequestCreateFragment) ((CartableDispatcher) placesAdapter.source).target;

                // Visibility is recomputed only when the count has just reached 1, the change from
                // empty to one place; later adds leave the list visible.
                if (owner.placesRecycler.getAdapter() != null && owner.placesRecycler.getAdapter().getItemCount() == 1)
                    owner.updatePlacesVisibility();

                // Notifies the insert at the new last position, e.g. position 2 after a third
                // place is added.
                placesAdapter.notifyItemInserted(placesAdapter.getItemCount() - 1);

                placesRecycler.post(new FocusRunnable(this, 4));
                break;
        }
    }

    @Override
    public final void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth)
    {
        // Dialogs without a tag are ignored; the tag picks which date changes.
        if (dialog.getTag() == null)
            return;

        switch (dialog.getTag())
        {
            case "tag_entry_date_date_picker_dialog":

                requestEntity.entryDate = ListUtils.toTimeInMillis(year, monthOfYear, dayOfMonth);

                // An entry on or after the current exit pulls the exit to the same value, e.g.
                // entry on the 15th with exit on the 12th makes both the 15th and the duration 0
                // days.
                if (requestEntity.exitDate > 0 && requestEntity.entryDate >= requestEntity.exitDate)
                    requestEntity.exitDate = requestEntity.entryDate;

                updateDateTimeLabels();
                break;
            case "tag_exit_date_date_picker_dialog":

                requestEntity.exitDate = ListUtils.toTimeInMillis(year, monthOfYear, dayOfMonth);

                // Mirror rule: an exit on or before the entry moves the entry to it, so entry
                // never ends up after exit.
                if (requestEntity.entryDate > 0 && requestEntity.exitDate <= requestEntity.entryDate)
                    requestEntity.entryDate = requestEntity.exitDate;

                updateDateTimeLabels();
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // Each key here must match the reads in onViewStateRestored and onViewCreated; the chip
        // lists are cast to Serializable for the bundle.
        outState.putSerializable("key_save_inn_request_entity", requestEntity);
        outState.putSerializable("key_selected_inn", (Serializable) innChips.getTokens());
        outState.putSerializable("key_selected_related_person", (Serializable) relatedPersonChips.getTokens());

        outState.putInt("key_selected_special_day_index", selectedSpecialDayIndex);
        outState.putInt("key_selected_request_type_index", selectedRequestTypeIndex);
        outState.putInt("key_selected_vehicle_index", selectedVehicleIndex);

        outState.putInt("key_last_selected_radio_button", lastCheckedRadio);
    }

    public final void updateTimeLabels(boolean isOnlyInfinitive)
    {
        // true clears both time labels; false shows the selected inn's entry and exit times with
        // localized digits, which needs innInfo to be set.
        entryTimeText.setText(isOnlyInfinitive ? "" : ListUtils.localizeDigits(innInfo.entryTime));
        exitTimeText.setText(!isOnlyInfinitive ? ListUtils.localizeDigits(innInfo.exitTime) : "");
    }

    public final void setNormalDaysEnabled(boolean isEnabled)
    {
        normalDaysRadio.setEnabled(isEnabled);

        // Each child of the container follows the radio, so the whole date block turns on or off
        // with it.
        for (int i = 0; i < normalDaysContainer.getChildCount(); i++)
            normalDaysContainer.getChildAt(i).setEnabled(isEnabled);
    }

    public final void setSpecialDaysEnabled(boolean isEnabled)
    {
        specialDaysRadio.setEnabled(isEnabled);

        for (int i = 0; i < specialDaysContainer.getChildCount(); i++)
            specialDaysContainer.getChildAt(i).setEnabled(isEnabled);
    }

    /**
     * Last checked date-mode radio, carried across recreation through the saved-state bundle.
     */
    public int lastCheckedRadio = 0;

    public final void updateDateTimeLabels()
    {
        if (getActivity() == null) return;

        try
        {
            // A zero date means not chosen and shows the unknown label instead of a formatted
            // date.
            entryDateText.setText(requestEntity.entryDate > 0
                    ? CalendarSystem.forType(host).formatDate(requestEntity.entryDate)
                    : getActivity().getResources().getString(R.string.fragment_inn_request_create__unknown));

            exitDateText.setText(requestEntity.exitDate > 0
                    ? CalendarSystem.forType(host).formatDate(requestEntity.exitDate)
                    : getActivity().getResources().getString(R.string.fragment_inn_request_create__unknown));

            removeEntryDateButton.setVisibility(requestEntity.entryDate > 0 ? View.VISIBLE : View.GONE);
            removeExitDateButton.setVisibility(requestEntity.exitDate > 0 ? View.VISIBLE : View.GONE);

            // onDateSet ends here, so duration, the places reset and the cost query all follow
            // every date change.
            updateDurationLabel();

            // با حذف یکی از تاریخ‌ها، لیست مکان‌ها خالی می‌شود
            if (placesAdapter != null && (requestEntity.entryDate == 0 || requestEntity.exitDate == 0))
            {
                ArrayList places = (ArrayList) placesAdapter.items;

                if (places != null)
                {
                    places.clear();

                    InnRequestCreateFragment owner = (InnRequestCreateFragment) ((CartableDispatcher) placesAdapter.source).target;

                    // Visibility is recomputed once the list is empty, so the list hides and the
                    // label asks for a first place again.
                    if (owner.placesRecycler.getAdapter() != null && owner.placesRecycler.getAdapter().getItemCount() == 0)
                        owner.updatePlacesVisibility();

                    placesAdapter.notifyDataSetChanged();
                }
            }

            // Runs last so the cost query sees the corrected dates.
            requestCostCalculation();
        }
        catch (AppException e)
        {
            // A formatting failure is logged, and the steps after the failing line are skipped for
            // this pass.
            AppLogger.getInstance().logError("h0" + ".updateDateTimeLabels()", e);
        }
    }

    public final void updateDurationLabel()
    {
        // Both dates must be set; otherwise the label is cleared.
        if (0 < requestEntity.entryDate && 0 < requestEntity.exitDate)
        {
            // Both values are cut to local midnight so the time of day stored in them cannot
            // change the day count.
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            start.setTimeInMillis(requestEntity.entryDate);
            start.set(Calendar.HOUR_OF_DAY, 0);
            start.set(Calendar.MINUTE, 0);
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);

            end.setTimeInMillis(requestEntity.exitDate);
            end.set(Calendar.HOUR_OF_DAY, 0);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);

            long timeDiff = end.getTimeInMillis() - start.getTimeInMillis();

            // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int. The division rounds to
            // the nearest day, and equal dates give 0.
            int numberOfDays = (int) Math.round(timeDiff / (double) (1000 * 60 * 60 * 24));
            // e.g. entry on the 10th and exit on the 13th give 3 and the plural string for 3; a
            // 23- or 25-hour day across a clock change still rounds to a whole day.
            durationText.setText(getResources().getQuantityString(R.plurals.day, numberOfDays, numberOfDays));
        }
        else
        {
            durationText.setText("");
        }
    }

    public final void updatePlacesVisibility()
    {
        // Without an adapter there is no count, so nothing changes.
        if (placesRecycler.getAdapter() == null) return;

        // An empty list is hidden and the label invites a first place; otherwise the list shows
        // and the label offers another.
        if (placesRecycler.getAdapter().getItemCount() == 0)
        {
            placesRecycler.setVisibility(View.GONE);
            addPlaceText.setText(R.string.fragment_inn_request_create__add_place);
        }
        else
        {
            placesRecycler.setVisibility(View.VISIBLE);
            addPlaceText.setText(R.string.fragment_inn_request_create__add_another_place);
        }
    }

    public final void updateSpecialDayLabel()
    {
        // With no special days the label shows none, no click listener is attached and
        // requestEntity.specialDay keeps its value.
        if (specialDays == null || specialDays.isEmpty())
        {
            specialDayText.setText(R.string.fragment_inn_request_create__none);
        }
        else
        {
            // The entity's special day follows the selected index each time the label is
            // refreshed.
            requestEntity.specialDay = (SpecialDay) specialDays.get(selectedSpecialDayIndex);

            specialDayText.setText(requestEntity.specialDay.title);

            specialDayText.setOnClickListener(new FormClickListener(this, 4));
        }
    }

    public final void setupViews()
    {
        // Needs the loaded inn options; without them it returns before touching any view.
        if (getActivity() == null || innOptions == null) return;

        if (getActivity() != null && requestInfo != null)
            getActivity().setTitle(requestInfo.titleC);

        // تنظیم لیست اقامتگاه‌ها برای انتخاب
        innChips.setItems(innOptions);
        // One inn per request; submitRequest and the cost query work with a single inn.
        innChips.setTokenLimit(1);
        innChips.editable = false;
        innChips.setTokenListener(new InnRequestChipCallback(this, 0));

        relatedPersonChips.setItems(relatedPersons);
        relatedPersonChips.editable = false;
        relatedPersonChips.setTokenListener(new InnRequestChipCallback(this, 1));

        // تنظیم لیست نوع درخواست ها برای انتخاب نوع
        requestTypes = new ArrayList<>();
        // Order matters: position 0 is personal and position 1, when present, is mission decree,
        // matching the index test in submitRequest.
        requestTypes.add(getString(R.string.enum_request_type__personal));

        if (hasMissionDecree)
            requestTypes.add(getString(R.string.enum_request_type__by_mission_decree));

        entryDateText.setOnClickListener(new FormClickListener(this, 2));
        exitDateText.setOnClickListener(new FormClickListener(this, 3));

        // selectedRequestTypeIndex may be a restored value, so it must still point inside the
        // rebuilt list.
        requestTypeText.setText((CharSequence) requestTypes.get(selectedRequestTypeIndex));
        requestTypeText.setOnClickListener(new FormClickListener(this, 9));

        // The vehicle label and its picker are wired only when vehicles exist.
        if (vehicles != null && !vehicles.isEmpty())
        {
            vehicleText.setText(((Vehicle) vehicles.get(selectedVehicleIndex)).title);
            vehicleText.setOnClickListener(new FormClickListener(this, 0));
        }

        // Redraws dates and duration and reruns the cost query with the entity as it stands, which
        // may be restored state.
        updateDateTimeLabels();

        // The head count shown is the related-person chips plus the requester when checked.
        totalPresenceText.setText(ListUtils.formatNumber(getPersonCount()));

        normalDaysRadio.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        specialDaysRadio.setOnCheckedChangeListener(new CheckChangeListener(this, 1));

        removeEntryDateButton.setOnClickListener(new FormClickListener(this, 5));
        removeExitDateButton.setOnClickListener(new FormClickListener(this, 6));

        // The cost labels and button appear only when cost calculation is enabled, and the button
        // gets its listener only then.
        if (isCostCalculationEnabled)
        {
            costLabelText.setVisibility(View.VISIBLE);
            costText.setVisibility(View.VISIBLE);

            personnelCostLabelText.setVisibility(View.VISIBLE);
            personnelCostText.setVisibility(View.VISIBLE);

            calculateCostButton.setVisibility(View.VISIBLE);
            calculateCostButton.setOnClickListener(new FormClickListener(this, 7));
        }
        else
        {
            costLabelText.setVisibility(View.GONE);
            costText.setVisibility(View.GONE);

            personnelCostLabelText.setVisibility(View.GONE);
            personnelCostText.setVisibility(View.GONE);

            calculateCostButton.setVisibility(View.GONE);
        }

        createRelatedPersonText.setOnClickListener(new FormClickListener(this, 8));

        requesterPresenceCheck.setOnCheckedChangeListener(new CheckChangeListener(this, 2));

        if (getActivity() != null)
        {
            containerView.setVisibility(View.VISIBLE);

            progressIndicator.hide();

            containerView.post(new FocusRunnable(this, 0));
        }

        // The loaded flag and the enabling come last, after every listener is attached.
        dataLoaded = true;
        setInputsEnabled(true);
        setActionsEnabled(true);
    }

    /**
     * بررسی ورودی‌ها و ارسال درخواست اقامتگاه
     *
     * @param isSilent در صورتی که صفت در حالت true قرار بگیرد، بررسی کردن خالی نبودن شماره تماس اضطراری انجام نمی‌شود
     */
    public final void submitRequest(boolean isSilent)
    {
        if (getActivity() == null) return;

        // Checks run in a fixed order and the first failure shows a toast and stops: inn, dates or
        // special day, emergency phone, then head count.
        if (innChips.getTokens().isEmpty())
        {
            innChips.requestFocus();

            Toast.makeText(getActivity(), R.string.fragment_inn_request_create__inn_is_required, Toast.LENGTH_SHORT).show();

            return;
        }

        // Normal days need both dates; zero means unset.
        if (normalDaysRadio.isChecked() && (requestEntity.entryDate == 0 || requestEntity.exitDate == 0))
        {
            Toast.makeText(getActivity(), R.string.fragment_inn_request_create__day_is_required, Toast.LENGTH_SHORT).show();

            return;
        }

        // Special days need a selection index other than 0.
        if (specialDaysRadio.isChecked() && selectedSpecialDayIndex == 0)
        {
            Toast.makeText(getActivity(), R.string.fragment_inn_request_create__day_is_required, Toast.LENGTH_SHORT).show();

            return;
        }

        // Skipped for silent calls, which are flagged as cost calculations below.
        if (!isSilent && TextUtils.isEmpty(emergencyPhoneEdit.getText().toString()))
        {
            emergencyPhoneEdit.requestFocus();

            Toast.makeText(getActivity(), R.string.fragment_inn_request_create__emergency_phone_is_required, Toast.LENGTH_SHORT).show();

            return;
        }

        // At least one person is needed: a related-person chip or the checked requester box.
        if (getPersonCount() < 1)
        {
            relatedPersonChips.requestFocus();

            Toast.makeText(getActivity(), R.string.fragment_inn_request_create__select_at_least_one_person, Toast.LENGTH_SHORT).show();

            return;
        }

        requestEntity.inn = (LocationChip) innChips.getTokens().get(0);
        requestEntity.specialDay = specialDaysRadio.isChecked() ? (SpecialDay) specialDays.get(selectedSpecialDayIndex) : null;

        // Only the active date mode is sent: special-day mode zeroes both dates, and normal mode
        // sends a null special day.
        requestEntity.entryDate = normalDaysRadio.isChecked() ? requestEntity.entryDate : 0;
        requestEntity.exitDate = normalDaysRadio.isChecked() ? requestEntity.exitDate : 0;

        // لیست مکان‌ها
        ArrayList places = placesAdapter == null ? null : (ArrayList) placesAdapter.items;
        // An empty places list is sent as null rather than as an empty list.
        requestEntity.places = (places == null || places.isEmpty()) ? null : places;
        requestEntity.requestType = (selectedRequestTypeIndex == 1 ? RequestType.BY_MISSION_DECREE : RequestType.PERSONAL);

        requestEntity.phoneNumber = emergencyPhoneEdit.getText().toString();
        requestEntity.vehicle = (selectedVehicleIndex != NO_SELECTION ? (Vehicle) vehicles.get(selectedVehicleIndex) : null);
        requestEntity.vehicleNumber = vehicleNoEdit.getText().toString();
        requestEntity.requesterPresence = requesterPresenceCheck.isChecked();

        // The workflow guids come from the loaded labels, so requestInfo must be loaded before a
        // submit.
        requestEntity.encWorkflowInstanceGuid = requestInfo.titleA;
        requestEntity.encWorkflowInstanceNodeGuid = requestInfo.titleB;
        // One entity serves both sends and cost calculations, told apart by this flag.
        requestEntity.isCostCalculation = isSilent;
        requestEntity.calculatedCost = costCalculationMode;

        // Chips are copied as PersonChip items; with no chips the field is null instead of an
        // empty list.
        if (!relatedPersonChips.getTokens().isEmpty())
        {
            requestEntity.relatedPersons = new ArrayList<>();

            for (Object chip : relatedPersonChips.getTokens())
                requestEntity.relatedPersons.add((PersonChip) chip);
        }
        else
            requestEntity.relatedPersons = null;

        // The result arrives at taskCallback; this method does not wait for it.
        ItemRequestTask task = new ItemRequestTask(getActivity(), getActivity(), requestEntity, taskCallback, 18);
        task.start();
    }

    /**
     * در صورتی که تاریخ ورود و خروج یا روز ویژه انتخاب شده باشد، هزینه اقامتگاه انتخاب شده دریافت می‌شود
     */
    public final void requestCostCalculation()
    {
        // No query runs before the view is marked created.
        if (getActivity() == null || !isViewCreated) return;

        // Incomplete input sends no query and reports a null cost result straight to the callback.
        if (innInfo == null || (normalDaysRadio.isChecked() && (requestEntity.entryDate == 0 || requestEntity.exitDate == 0))
                || (specialDaysRadio.isChecked() && selectedSpecialDayIndex == 0))
        {
            taskCallback.onCostCalculated(null);

            return;
        }

        // The filter is built from the selected inn and the entity's dates and special day.
        InnFilter request = new InnFilter();

        request.innEncGuid = innInfo.encGuid;
        request.entryDate = requestEntity.entryDate;
        request.exitDate = requestEntity.exitDate;
        request.specialDay = requestEntity.specialDay;

        // An unchanged filter sends nothing and only sets up the places list again; equality comes
        // from InnFilter.equals.
        if (request.equals(lastCostRequest))
        {
            setupPlacesList();

            return;
        }

        // Stored before the task starts, so an identical call while it runs is skipped as well.
        lastCostRequest = request;

        ItemRequestTask task = new ItemRequestTask(getActivity(), getActivity(), request, taskCallback, 15);
        task.start();
    }

    public final int getPersonCount()
    {
        // e.g. two related-person chips with the box checked give 3; no chips and an unchecked box
        // give 0, which submitRequest rejects.
        return relatedPersonChips.getTokens().size() + (requesterPresenceCheck.isChecked() ? 1 : 0);
    }
}
