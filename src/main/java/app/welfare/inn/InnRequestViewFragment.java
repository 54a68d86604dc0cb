/*
 * Holds the state of a filter form and resets it when a shake is detected. onShake clears the
 * token field, moves both pick lists back to their first entry, zeroes the four timestamps in
 * dateHolder and refreshes both date-range label pairs. startListening puts the stored place back
 * into the token field. The effective range reads startTime and endTime, and the use range reads
 * createdTime and updatedTime. A value of 0 or less counts as unset: the label shows the "unknown"
 * string and the matching clear button is hidden.
 */
package app.welfare.inn;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.attachment.ShakeDetector;
import app.ess.error.ServerErrorMessageResolver;

import cartable.CartableFragment;

import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.ess.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import logging.AppLogger;

import persiancalendar.AppException;
import persiancalendar.CalendarSystem;

import java.util.ArrayList;

import datepicker.DatePickerDialog;

public final class InnRequestViewFragment extends ShakeDetector
{
    public TextView selectionLabel;
    /**
     * Holds NamedItem entries; the entry at DEFAULT_INDEX is the reset choice.
     */
    public ArrayList selectionItems;
    public int selectionIndex;

    public TextView titleLabel;
    public String[] titleArray;
    public int titleIndex;
    /**
     * Holds SelectionStatus entries whose title resource ids fill titleLabel.
     */
    public ArrayList titleItems;

    public TextView effectiveStartLabel;
    public TextView effectiveEndLabel;
    public Button clearStartButton;
    public Button clearEndButton;
    public DatePickerDialog effectiveStartPicker;
    public DatePickerDialog effectiveEndPicker;

    public TextView useStartLabel;
    public TextView useEndLabel;
    public Button clearUseStartButton;
    public Button clearUseEndButton;
    public DatePickerDialog useStartPicker;
    public DatePickerDialog useEndPicker;

    public TokenCompleteTextView tokenView;
    public CircularProgressIndicator progressIndicator;
    public final ServerErrorMessageResolver dateFormatter = new ServerErrorMessageResolver();
    public final InnCallback refreshListener = new InnCallback(8, this);
    public CartableFragment activity;
    public View container;
    /**
     * Supplies the four timestamps and the place token; a timestamp of 0 means no date chosen.
     */
    public InnRequestData dateHolder;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onShake()
    {
        this.tokenView.clear();
        // Null lists are skipped, leaving index and label as they are; a non-null empty list makes
        // get(DEFAULT_INDEX) throw IndexOutOfBoundsException.
        if (this.selectionItems != null)
        {
            this.selectionIndex = DEFAULT_INDEX;
            this.selectionLabel.setText(((NamedItem) this.selectionItems.get(DEFAULT_INDEX)).title);
        }
        if (this.titleItems != null)
        {
            this.titleIndex = DEFAULT_INDEX;
            this.titleLabel.setText(((SelectionStatus) this.titleItems.get(DEFAULT_INDEX)).getTitleResourceId());
        }
        // Zeroing all four makes both label updates below show "unknown" and hide every clear
        // button.
        this.dateHolder.endTime = 0L;
        this.dateHolder.startTime = 0L;
        this.dateHolder.updatedTime = 0L;
        this.dateHolder.createdTime = 0L;
        this.updateEffectiveDateLabels();
        this.updateUseDateLabels();
    }

    @Override
    public void startListening()
    {
        // The token field is cleared before re-adding, so a repeated call doesn't add the place
        // twice.
        super.startListening();
        if (this.dateHolder.placeInfo != null)
        {
            this.tokenView.clear();
            this.tokenView.addToken(this.dateHolder.placeInfo);
        }
    }

    public void updateEffectiveDateLabels()
    {
        // Returns without touching the labels when activity.E() gives null.
        if (this.activity.E() == null)
        {
            return;
        }
        try
        {
            // The four updates share one try, so if formatting throws AppException, the labels and
            // buttons after the failing one keep their old state.
            this.effectiveStartLabel.setText(this.dateHolder.startTime > 0L ? CalendarSystem.forType(this.activity.host).formatDate(this.dateHolder.startTime) : this.activity.N(R.string.fragment_cartable_effective_event_archive_search__unknown));
            this.effectiveEndLabel.setText(this.dateHolder.endTime > 0L ? CalendarSystem.forType(this.activity.host).formatDate(this.dateHolder.endTime) : this.activity.N(R.string.fragment_cartable_effective_event_archive_search__unknown));
            this.clearStartButton.setVisibility(this.dateHolder.startTime > 0L ? View.VISIBLE : View.GONE);
            this.clearEndButton.setVisibility(this.dateHolder.endTime > 0L ? View.VISIBLE : View.GONE);
        }
        catch (AppException ex)
        {
            AppLogger.getInstance().logError("z0" + ".updateRequestDateTimeLabels()", ex);
        }
    }

    public void updateUseDateLabels()
    {
        // Returns without touching the labels when activity.E() gives null, like the
        // effective-date update.
        if (this.activity.E() == null)
        {
            return;
        }
        try
        {
            // Formats with the calendar chosen by activity.host, the same as the effective range.
            this.useStartLabel.setText(this.dateHolder.createdTime > 0L ? CalendarSystem.forType(this.activity.host).formatDate(this.dateHolder.createdTime) : this.activity.N(R.string.fragment_cartable_effective_event_archive_search__unknown));
            this.useEndLabel.setText(this.dateHolder.updatedTime > 0L ? CalendarSystem.forType(this.activity.host).formatDate(this.dateHolder.updatedTime) : this.activity.N(R.string.fragment_cartable_effective_event_archive_search__unknown));
            this.clearUseStartButton.setVisibility(this.dateHolder.createdTime > 0L ? View.VISIBLE : View.GONE);
            this.clearUseEndButton.setVisibility(this.dateHolder.updatedTime > 0L ? View.VISIBLE : View.GONE);
        }
        catch (AppException ex)
        {
            AppLogger.getInstance().logError("z0" + ".updateUseDateTimeLabels()", ex);
        }
    }
}
