/*
 * Hooks the owner supplies to SelectionAdapter: building and binding row holders, formatting the
 * toolbar selection title, and hearing about each selection change.
 */
package app.itemselection;

import android.text.SpannableString;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

public interface SelectionCallbacks {
    AppCompatActivity getActivity();

    String getTitle();

    SpannableString formatTitle(String title);

    void onOptionSelected(int itemId);

    void onSelectionCleared();

    void onCountChanged(int itemPosition);

    ItemViewHolder createViewHolder(ViewGroup parent, int viewType);

    void bindViewHolder(ItemViewHolder holder, int position, int viewType);
}
