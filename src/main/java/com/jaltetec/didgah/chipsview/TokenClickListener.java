/*
 * Handles clicks on token rows. Mode 0 toggles selection of the clicked row: groups pass the
 * change on to their members, and members update their group header. It then animates the checkbox
 * and tells the fragment. Any other mode expands or collapses the group through
 * SelectTokenAdapter.setExpanded. All state lives in the holder's adapter, which the listener
 * reads afresh on each click.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

public final class TokenClickListener implements View.OnClickListener {
    public final SelectTokenViewHolder holder;
    public final int mode;

    public TokenClickListener(SelectTokenViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                final SelectTokenViewHolder viewHolder = holder;
                // The live binding position is read on each click, because rows can shift after
                // the listener is attached.
                int position = viewHolder.getBindingAdapterPosition();
                SelectTokenAdapter adapter = viewHolder.adapter;
                TokenKey item = ((TokenKey) adapter.items.get(position));
                final ChipToken token = item.token;
                ArrayList selectAbleItems = adapter.selectedItems;
                TokenKey group = null;
                if (selectAbleItems.contains(item)) {
                    ArrayList removedItems = new ArrayList();
                    removedItems.add(item);
                    // Removes the key by equality.
                    selectAbleItems.removeAll(removedItems);
                    if (token.isGroup()) {
                        // Deselecting a group deselects its members, whose rows show it while the
                        // group is expanded.
                        selectAbleItems.removeAll(adapter.membersOf(item));
                        Boolean aBoolean = adapter.expandedStates.get(token);
                        // Members are only on screen while the group is expanded, so the list is
                        // only rebound then.
                        if (aBoolean != null && aBoolean) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (!selectAbleItems.contains(item) && !selectAbleItems.contains(item)) {
                    selectAbleItems.add(item);
                    if (token.isGroup()) {
                        // Members are added without duplicates; the list is then rebound so member
                        // checkboxes show the change.
                        for (TokenKey member : adapter.membersOf(item)) {
                            if (!selectAbleItems.contains(member)) {
                                selectAbleItems.add(member);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                // Keep the group header's selection in step with its members
                if (adapter.hasGroups && !token.isGroup()) {
                    boolean isItemSelected = selectAbleItems.contains(item);
                    int i = position - 1;
                    boolean foundDifferent = false;
                    // Walk back to the group header, noting any member in a different state
                    while (true) {
                        if (i < 0) {
                            i = 0;
                            break;
                        }
                        if (((TokenKey) adapter.items.get(i)).token.isGroup()) {
                            group = (TokenKey) adapter.items.get(i);
                            break;
                        }
                        if (isItemSelected != selectAbleItems.contains(adapter.items.get(i))) {
                            foundDifferent = true;
                        }
                        i--;
                    }

                    // Check the remaining members of the same group
                    if (!foundDifferent) {
                        // The forward scan stops at the next group or at the end of the list.
                        for (int next = position + 1; next < adapter.items.size()
                                && !((TokenKey) adapter.items.get(next)).token.isGroup(); next++) {
                            if (isItemSelected != selectAbleItems.contains(adapter.items.get(next))) {
                                foundDifferent = true;
                                break;
                            }
                        }
                    }

                    // When every visible member of the group shares the clicked row's state and
                    // that state is selected, the header is selected too. In the example above, G
                    // is added and row 0 is rebound. In any other case a selected header is
                    // deselected.
                    if (!foundDifferent & isItemSelected) {
                        if (group != null && !selectAbleItems.contains(group)) {
                            selectAbleItems.add(group);
                            adapter.notifyItemChanged(i);
                        }
                    } else if (group != null && selectAbleItems.contains(group)) {
                        selectAbleItems.remove(group);
                        adapter.notifyItemChanged(i);
                    }
                }
                SmoothCheckBox checkbox = viewHolder.checkBox;
                // The animation is restarted from zero in the direction of the new checked state.
                // toggle flips the checkbox without reading selectedItems; they agree because
                // every bind sets the checkbox from selectedItems.
                checkbox.toggle();
                checkbox.tickDrawing = false;
                checkbox.drawProgress = 0.0F;
                if (checkbox.checked) {
                    checkbox.startCheckedAnimation();
                } else {
                    checkbox.startUncheckedAnimation();
                }
                // The count includes group keys as well as members.
                int size = selectAbleItems.size();
                SelectTokenFragment fragment = adapter.fragment;
                if (fragment != null && fragment.E() != null) {
                    // With a limit of one, the first click hands the selection back at once;
                    // otherwise the count is stored and the menu redrawn.
                    if (fragment.tokenLimit == 1) {
                        fragment.returnSelectedTokens();
                    } else {
                        fragment.selectedCount = size;
                        fragment.E().invalidateOptionsMenu();
                    }
                }
                break;
            default:
                SelectTokenViewHolder viewHolder1 = holder;
                ImageView img = viewHolder1.expandIndicator;
                int pos = viewHolder1.getBindingAdapterPosition();
                SelectTokenAdapter adapter1 = viewHolder1.adapter;
                final ChipToken token1 = ((TokenKey) adapter1.items.get(pos)).token;
                // A missing entry counts as collapsed, so the first click on a group expands it.
                Boolean aBoolean1 = adapter1.expandedStates.get(token1);
                if (aBoolean1 != null && aBoolean1) {
                    img.setImageResource(DrawableIds.ic_arrow_down_chips);
                    adapter1.setExpanded(pos, false);
                    break;
                }
                img.setImageResource(DrawableIds.ic_arrow_up_chips);
                adapter1.setExpanded(pos, true);
        }
    }
}
