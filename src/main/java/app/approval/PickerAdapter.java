/*
 * One ArrayAdapter for two uses, chosen by the constructor. Mode 0 backs a spinner with a string
 * array; mode 1 backs a YearPickerView's year list and marks the selected year. source holds the
 * array or the view to match, and each override branches on mode.
 */
package app.approval;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jaltetec.datetimepicker.date.TextViewWithCircularIndicator;
import com.jaltetec.datetimepicker.date.YearPickerView;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;

public final class PickerAdapter extends ArrayAdapter {
    public final int mode;
    public final Object source;

    public PickerAdapter(FragmentActivity fragment, String[] values) {
        super(fragment, R.layout.simple_spinner_item);
        this.mode = 0;
        this.source = values;
    }

    public PickerAdapter(YearPickerView view, Context context, int index, ArrayList items2) {
        super(context, index, items2);
        this.mode = 1;
        this.source = view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // In mode 0, drop-down rows are inflated fresh on every call, ignoring convertView, and
        // labelled from the array at position.
        if (this.mode != 0) {
            return super.getDropDownView(position, convertView, parent);
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
        ((TextView) view.findViewById(R.id.spinner_item_label)).setText(((String[]) this.source)[position]);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.mode == 0) return super.getView(position, convertView, parent);

        // The year comes from position: with a range starting at 1400, position 3 is 1403. The row
        // matching the controller's selected year draws its indicator and is recorded as
        // selectedView.
        var numberPickerItem = (TextViewWithCircularIndicator) super.getView(position, convertView, parent);
        numberPickerItem.requestLayout();
        YearPickerView yearPickerView = (YearPickerView) this.source;
        int year = position + yearPickerView.yearRange.getStartDate().year;
        numberPickerItem.drawIndicator = yearPickerView.controller.getSelectedDay().year == year;
        if (numberPickerItem.drawIndicator) {
            yearPickerView.selectedView = numberPickerItem;
        }
        return numberPickerItem;
    }
}
