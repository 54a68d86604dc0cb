/*
 * Shows TokenKey rows in a RecyclerView, each with a checkbox, an icon and a label whose filter
 * matches are highlighted. Rows come in three view types: group header, group member, and single
 * when there are no groups. items is the visible list and originalItems the full list; membersOf
 * always reads the full list, so it still works while members are hidden. selectedItems is changed
 * by TokenClickListener and read back by onBindViewHolder and getSelectedTokens. setExpanded
 * copies the list before its first edit, so the full list is never changed.
 */
package com.jaltetec.didgah.chipsview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import filter.TokenFilter;

public final class SelectTokenAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Colour used to highlight filterText matches; resolved once in the constructor.
     */
    public final int accentColor;
    /**
     * The same list object as items at construction; this class never modifies it.
     */
    public final List originalItems;
    public final boolean hasGroups;
    public final boolean hideCheckBoxes;
    public final ArrayList selectedTokens;
    public final ArrayList<TokenKey> selectedItems;
    public final Context context;
    /**
     * Keyed by token; a missing entry counts as collapsed.
     */
    public final HashMap<ChipToken, Boolean> expandedStates = new HashMap<>();
    /**
     * Rows currently shown; setExpanded swaps in a copy and edits that copy.
     */
    public List items;
    /**
     * Substring highlighted in labels; null or empty turns highlighting off.
     */
    public String filterText;
    /**
     * May be null; TokenClickListener checks before using it.
     */
    public SelectTokenFragment fragment;

    public SelectTokenAdapter(FragmentActivity context, ArrayList itemKeys, boolean hasGroups, boolean hideCheckBoxes) {
        items = itemKeys;
        originalItems = itemKeys;
        this.context = context;
        this.selectedTokens = new ArrayList();
        this.selectedItems = new ArrayList();
        this.hasGroups = hasGroups;
        this.hideCheckBoxes = hideCheckBoxes;
        // A fresh TypedValue's data is 0, so no style resource is applied and colorAccent is
        // looked up in the context's theme.
        final TypedArray a = context.obtainStyledAttributes(new TypedValue().data, new int[]{AttrIds.colorAccent});
        // Falls back to 0, a fully transparent colour, if the theme doesn't define the attribute.
        this.accentColor = a.getColor(0, 0);
        a.recycle();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // onCreateViewHolder maps these codes to layouts: 1 is a group header, 2 a group member, 3
        // any row of a flat list.
        if (hasGroups) {
            final TokenKey key = (TokenKey) items.get(position);
            if (key.token.isGroup()) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 3;
        }
    }

    @Override
    public Filter getFilter() {
        return new TokenFilter(this);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final SelectTokenViewHolder myHolder = ((SelectTokenViewHolder) holder);
        final int adapterPosition = myHolder.getBindingAdapterPosition();
        final View itemView = myHolder.itemView;
        final ImageView expandIndicator = myHolder.expandIndicator;
        final TextView nameView = myHolder.nameView;
        final SelectTokenAdapter adapter = myHolder.adapter;
        final TokenKey key = (TokenKey) adapter.items.get(adapterPosition);
        final ChipToken token = key.token;
        final ImageView iconView = myHolder.iconView;
        iconView.setImageResource(token.getIconRes());
        final SmoothCheckBox checkBox = myHolder.checkBox;
        // Checked state comes from list membership, so it depends on TokenKey equality, and every
        // bind resets it for recycled views.
        checkBox.setChecked(adapter.selectedItems.contains(key));
        // hideCheckBoxes hides the icon as well as the checkbox.
        if (adapter.hideCheckBoxes) {
            iconView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        }
        nameView.setText(token.getLabel());
        if (token.isGroup()) {
            // A missing entry is null and is shown as collapsed with the down arrow.
            Boolean status = adapter.expandedStates.get(token);
            if (status != null && status) {
                expandIndicator.setImageResource(DrawableIds.ic_arrow_up_chips);
            } else {
                expandIndicator.setImageResource(DrawableIds.ic_arrow_down_chips);
            }
        }
        if (!TextUtils.isEmpty(adapter.filterText)) {
            // Matching is case-sensitive and uses the raw label.
            final int startPos = token.getLabel().indexOf(adapter.filterText);
            final SpannableStringBuilder spannable = new SpannableStringBuilder(token.getLabel());
            int index = startPos;
            // Searching again from index + 1 also marks overlapping matches. With label "abab" and
            // filter "ab", the spans cover 0–2 and 2–4, then indexOf returns -1 and the loop
            // stops. With "aaa" and "aa", the spans cover 0–2 and 1–3.
            while (index >= 0) {
                spannable.setSpan(
                        new ForegroundColorSpan(adapter.accentColor),
                        index,
                        index + adapter.filterText.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                index = token.getLabel().indexOf(adapter.filterText, index + 1);
            }
            nameView.setText(spannable);
        } else {
            nameView.setText(token.getLabel());
        }
        // Listeners are rebuilt on every bind so they point at this holder; mode 0 toggles
        // selection and mode 1 expands or collapses.
        itemView.setOnClickListener(new TokenClickListener(myHolder, 0));
        if (token.isGroup()) {
            expandIndicator.setOnClickListener(new TokenClickListener(myHolder, 1));
        }
        // Long-pressing a row shows the full label in a toast.
        itemView.setOnLongClickListener(new TokenLongClickListener(0, myHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            holder = new SelectTokenViewHolder(this, LayoutInflater.from(parent.getContext())
                    .inflate(LayoutResources.list_item_group_select_token, parent, false));
        } else if (viewType == 2) {
            holder = new SelectTokenViewHolder(this, LayoutInflater.from(parent.getContext())
                    .inflate(LayoutResources.list_item_member_of_group_select_token, parent, false));
        } else {
            holder = new SelectTokenViewHolder(this, LayoutInflater.from(parent.getContext())
                    .inflate(LayoutResources.list_item_single_select_token, parent, false));
        }
        return holder;
    }

    /**
     * Member rows of the group headed by header: the keys after it in originalItems, up to the
     * next group.
     */
    public final ArrayList<TokenKey> membersOf(TokenKey header) {
        ArrayList<TokenKey> members = new ArrayList<>();
        // The loop starts just after the header's index in the full list and stops at the next
        // group or the end of the list. Example: with [G1, a, b, G2, c], G1 gives [a, b] and G2
        // gives [c]. If the header is absent, indexOf returns -1, i starts at 0, the i > 0 test
        // fails at once, and the result is empty.
        for (int i = originalItems.indexOf(header) + 1; i > 0 && i < originalItems.size(); i++) {
            TokenKey key = (TokenKey) originalItems.get(i);
            if (key.token.isGroup()) {
                break;
            }
            members.add(key);
        }
        return members;
    }

    /**
     * Shows or hides the member rows of the group at position.
     */
    public final void setExpanded(int position, boolean expanded) {
        // position indexes the visible items, not originalItems.
        TokenKey header = (TokenKey) items.get(position);
        expandedStates.put(header.token, expanded);
        // The rows start as originalItems itself, which must keep every member.
        if (items == originalItems) {
            items = new ArrayList(originalItems);
        }
        ArrayList<TokenKey> members = membersOf(header);
        // Removing first means repeated expands never duplicate rows and a collapse leaves none
        // behind.
        items.removeAll(members);
        if (expanded) {
            // Members go directly after the header. Example: visible [G1, G2] with G1 at position
            // 0, expanded, becomes [G1, a, b, G2].
            items.addAll(position + 1, members);
        }
        // Rows shift in number, so the whole list is rebound rather than single items.
        notifyDataSetChanged();
    }

    public final ArrayList getSelectedTokens() {
        // Appends the token of every selected key, groups included, to selectedTokens.
        for (TokenKey tokenKey : this.selectedItems) {
            this.selectedTokens.add(tokenKey.token);
        }
        for (TokenKey tokenKey : this.selectedItems) {
            // remove drops one occurrence per member, so the result holds the selected groups plus
            // selected tokens that belong to no selected group.
            if (tokenKey.token.isGroup()) {
                // A selected group stands for its members.
                for (TokenKey member : membersOf(tokenKey)) {
                    this.selectedTokens.remove(member.token);
                }
            }
        }
        return this.selectedTokens;
    }
}
