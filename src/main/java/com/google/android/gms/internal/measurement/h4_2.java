package com.google.android.gms.internal.measurement;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import cartable.CartableController;
import cartable.CartableFragment;

import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;

import java.util.List;

/**
 * The cartable's page callback (controllers hand each loaded page to f; RefreshCallback extends
 * it), with the text setter the binding classes use, under the shrunk name they import.
 */
public class h4_2 {

    /**
     * Shows a loaded page: the controller's day headers are put in, the page is merged into the
     * list (more pages may follow while pages come back non-empty) and loading ends. plain is true
     * for the archive lists, whose empty result shows the empty view.
     */
    public void f(CartableController controller, CartableFragment fragment, List items, boolean plain) {
        CustomRecyclerView listView = fragment.itemsRecyclerView;
        listView.addPageItems(controller.withEndOfDayHeaders(items), items != null && !items.isEmpty(), plain);
        listView.showContent();
        listView.setRefreshing(false);
    }

    /** The data binding text setter: sets text only when it differs from what the view shows. */
    public static void B(TextView view, CharSequence text) {
        CharSequence current = view.getText();
        if (text == current || (text == null && current.length() == 0)) {
            return;
        }
        if (text instanceof Spanned ? text.equals(current) : TextUtils.equals(text, current)) {
            return;
        }
        view.setText(text);
    }
}
