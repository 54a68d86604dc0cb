/*
 * Shows a shift screen. onCreate binds the layout views into one binding object, sets up the
 * toolbar, obtains an ItemDetailViewModel and registers a ComponentCallback on its state. onReady
 * starts a one-off background load of shift data when the view model holds a ShiftState without
 * info. When a date is picked, onDateSet checks it against that info, stores it as the view
 * model's selectedDate, refreshes the week label through updateDateText and moves the pager to the
 * page for that date. The view model's state, loading flag and selectedDate are shared across
 * these methods.
 */
package com.jaltetec.didgah.ess.shift;

import views.ViewFinder;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.MultiRequestTask;
import app.ess.error.ServerErrorMessageResolver;
import itemrequest.ItemDetailViewModel;
import app.shift.ShiftPagerAdapter;
import app.shift.ShiftEffectiveDateInfo;
import itemrequest.ShiftState;
import app.itemrequest.ui.WorkCircumstanceCallback;

import app.callbacks.ComponentCallback;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.g_2;
import androidx.lifecycle.a0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.jaltetec.didgah.common.ui.BaseActivity;
import com.jaltetec.didgah.common.ui.LabelTextView;
import com.jaltetec.didgah.ess.R;
import androidx.appcompat.app.ActionBar;
import com.google.android.material.button.MaterialButton;


import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import provider.ProviderContract;

import persiancalendar.AppException;
import persiancalendar.CalendarSystem;

import util.ListUtils;

import datepicker.DatePickerDialog;
import datepicker.DatePickerListener;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Implements DatePickerListener so that picked dates arrive in onDateSet.
 */
public class ShiftActivity extends BaseActivity implements DatePickerListener {

    /**
     * Pager page shown when the position computed for a picked date falls outside the adapter's
     * item range.
     */
    public static final int DEFAULT_POSITION = 0;
    public final ServerErrorMessageResolver errorHandler = new ServerErrorMessageResolver();
    /**
     * Holds the root and the views found in onCreate. updateDateText and onDateSet read its
     * fields, so it must be set before either of them runs.
     */
    public g_2 binding;
    /**
     * Read only in onDateSet. While it is null, a picked date still updates the label but the
     * pager is not moved.
     */
    public ShiftPagerAdapter pagerAdapter;
    /**
     * Comes from this activity's ViewModelStore, so the same instance is returned after a
     * configuration change. Its loading flag and selectedDate are shared by onReady, onDateSet and
     * updateDateText.
     */
    public ItemDetailViewModel viewModel;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the root can be cast to CoordinatorLayout and passed to
        // setContentView as it is.
        final View view = this.getLayoutInflater().inflate(R.layout.activity_shift, null, false);

        // Bind the required views; the first one that is missing is reported.
        int missingId = R.id.activity_shift__button_date;
        final MaterialButton buttonDate = (MaterialButton) ViewFinder.findChildViewById(R.id.activity_shift__button_date, view);
        if (buttonDate != null) {
            missingId = R.id.activity_shift__divider;
            if (ViewFinder.findChildViewById(R.id.activity_shift__divider, view) != null) {
                missingId = R.id.activity_shift__frame_layout_container;
                if (ViewFinder.findChildViewById(R.id.activity_shift__frame_layout_container, view) != null) {
                    missingId = R.id.activity_shift__group_content;
                    final Group groupContent = (Group) ViewFinder.findChildViewById(R.id.activity_shift__group_content, view);
                    if (groupContent != null) {
                        missingId = R.id.activity_shift__image_view__date;
                        if (ViewFinder.findChildViewById(R.id.activity_shift__image_view__date, view) != null) {
                            missingId = R.id.activity_shift__text_view_date_label;
                            final LabelTextView textViewDateLabel = (LabelTextView) ViewFinder.findChildViewById(R.id.activity_shift__text_view_date_label, view);
                            if (textViewDateLabel != null) {
                                missingId = R.id.activity_shift__view_pager;
                                final ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(R.id.activity_shift__view_pager, view);
                                if (viewPager != null) {
                                    // Reached only when every lookup above returned a view; the
                                    // layout root is assumed to be a CoordinatorLayout.
                                    final CoordinatorLayout root = (CoordinatorLayout) view;
                                    this.binding = new g_2(root, buttonDate, groupContent, textViewDateLabel, viewPager);
                                    this.setContentView(root);

                                    // The toolbar is looked up after setContentView because
                                    // findViewById searches the content that was just set.
                                    this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
                                    this.setTitle(R.string.activity_main_navigation__shift);

                                    final ActionBar actionBar = this.getSupportActionBar();
                                    if (actionBar != null) {
                                        actionBar.setDisplayHomeAsUpEnabled(true);
                                        actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
                                    }

                                    final ViewModelStore store = this.getViewModelStore();
                                    final ViewModelProvider.Factory factory = this.getDefaultViewModelProviderFactory();
                                    final CreationExtras extras = this.getDefaultViewModelCreationExtras();
                                    final ViewModelProvider provider = new ViewModelProvider(store, factory, extras);
                                    final KClass modelClass = Reflection.getOrCreateKotlinClass(ItemDetailViewModel.class);
                                    final String qualifiedName = modelClass.getQualifiedName();
                                    if (qualifiedName == null) {
                                        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                                    }
                                    // Uses the same key form as the default
                                    // ViewModelProvider.get(Class), so any other default lookup of
                                    // this class in this store gets the same instance.
                                    this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), ItemDetailViewModel.class);
                                    this.viewModel.state.e(this, new ComponentCallback(13, this));
                                    // Returning here skips the exception below. That exception is
                                    // reached only when one of the nested lookups failed, and
                                    // missingId then names the first absent view.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // The home button is the up arrow enabled in onCreate. It acts like back, and returning
        // true stops further handling.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onReady() {
        final ItemDetailViewModel model = this.viewModel;
        final a0_2 state = model.state;
        final ShiftState value = (ShiftState) state.d();
        if (value != null && !model.loading && value.info == null) {
            model.loading = true;
            state.g(new ShiftState());
            final WorkCircumstanceCallback callback = new WorkCircumstanceCallback(1, model);
            new MultiRequestTask(this, this, callback, 7).start();
        }
    }

    /**
     * Builds a week label from selectedDate. A value of zero or less means no date and shows the
     * empty-content string, and an AppException from formatting shows the same string.
     */
    public final void updateDateText() {

        String dateRangeFormatted;

        if (this.viewModel.selectedDate <= 0) {
            dateRangeFormatted = this.getString(R.string.empty_content);
        } else {
            // UTC matches the zone onDateSet used to build selectedDate, so the weekday read here
            // is that of the picked day.
            final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(this.viewModel.selectedDate);
            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so modulo 7 gives Saturday 0, Sunday 1
            // and so on up to Friday 6, making the week start on Saturday. For a Tuesday (3),
            // weekBegin is three days earlier, on Saturday, and weekEnd is six days after that, on
            // Friday. For a Saturday, the week starts on that same day.
            final int dayIndexOfWeek = calendar.get(Calendar.DAY_OF_WEEK) % 7;
            // Day offsets are at most 6, so 6 * 24 fits in an int before the 3_600_000L factor
            // widens the product to long.
            final long weekBegin = this.viewModel.selectedDate - dayIndexOfWeek * 24 * 3_600_000L;
            final long weekEnd = weekBegin + 6 * 24 * 3_600_000L;

            // Both ends of the week are formatted with the calendar system selected by
            // ProviderContract.getCalendarType for this context.
            try {
                dateRangeFormatted = this.getString(R.string.activity_shift__date,
                        CalendarSystem.forType(ProviderContract.getCalendarType(this)).formatWeekdayDate(weekBegin),
                        CalendarSystem.forType(ProviderContract.getCalendarType(this)).formatWeekdayDate(weekEnd));
            } catch (final AppException e) {
                dateRangeFormatted = this.getString(R.string.empty_content);
            }
        }

        ((MaterialButton) this.binding.p).setText(dateRangeFormatted);
    }

    @Override
    public final void onDateSet(final DatePickerDialog view, final int year, final int month, final int day) {
        final long currentDate = ListUtils.dateToMillis(year, month, day);

        final a0_2 state = this.viewModel.state;
        final ShiftEffectiveDateInfo dates = state.d() != null ? ((ShiftState) state.d()).info : null;
        if (dates == null || !dates.canOpen(this, currentDate)) {
            return;
        }

        final long selectedDate = ListUtils.dateToMillisInZone(year, month, day, TimeZone.getTimeZone("UTC"));
        final int position;
        // With no state value, the date is not stored and the pager falls back to the first page.
        if (state.d() == null) {
            position = 0;
        } else {
            this.viewModel.selectedDate = selectedDate;
            position = ((ShiftState) state.d()).getPosition(this.viewModel.selectedDate);
        }
        // Runs even when selectedDate was not stored, in which case the label shows the previous
        // value.
        this.updateDateText();

        if (this.pagerAdapter != null) {
            int selectedItem = ShiftActivity.DEFAULT_POSITION;
            // A position outside 0 to itemCount - 1, for example -1 or itemCount itself, falls
            // back to DEFAULT_POSITION instead of being passed to the pager.
            if (position >= 0 && position < this.pagerAdapter.itemCount) {
                selectedItem = position;
            }

            ((ViewPager2) this.binding.s).setCurrentItem(selectedItem);
        }
    }
}
