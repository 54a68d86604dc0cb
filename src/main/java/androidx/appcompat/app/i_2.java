package androidx.appcompat.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import util.ListUtils;

/**
 * The app's spinner adapter under the shrunk name its users import: an ArrayAdapter of titles
 * shown in the app's font, in the spinner and in its drop-down. kind names the screen that made it
 * (1 the add-inn-place dialog, 2 the add-vehicle dialog); both show their titles alike.
 */
public final class i_2 extends ArrayAdapter<String> {
    public final int kind;

    public i_2(Context context, int resource, String[] titles, int kind) {
        super(context, resource, titles);
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return styled(super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return styled(super.getDropDownView(position, convertView, parent));
    }

    private View styled(View view) {
        if (view instanceof TextView)
            ((TextView) view).setTypeface(ListUtils.getTypeface(getContext()));
        return view;
    }
}
