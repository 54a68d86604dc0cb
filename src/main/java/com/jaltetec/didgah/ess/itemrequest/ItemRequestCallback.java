/*
 * Routes request results back to one fragment, chosen by the type given at construction: 0 for
 * ItemDetailFragment, 1 for ItemRequestItemsFragment, 2 for ItemRequestMainInfoFragment and 3 for
 * ItemRequestReplyFragment. Each override casts target to the fragment its case expects and
 * ignores every other type. A callback built with a target that does not match its type therefore
 * throws ClassCastException on its first matching call. Suggestion results fill chip fields in the
 * fragment's binding, and completion results show a toast and finish E().
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.Fragment;
import app.model.SettingsStore;
import com.jaltetec.didgah.ess.R;
import com.google.android.gms.internal.measurement.y3_2;
import error.ErrorInfo;
import util.ListUtils;

import java.util.ArrayList;

public final class ItemRequestCallback extends y3_2 {

    public final int type;
    public final Fragment target;

    public ItemRequestCallback(Fragment target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * For type 2, stores the chosen department on the newRequest held by state.d(), but only when
     * state, state.d() and newRequest are all non-null. It then shows the department's title. A
     * null selection sets department to null and clears the text.
     */
    @Override
    public void A0(DepartmentItem selectedItem) {
        switch (this.type) {
            case 2:
                ItemRequestMainInfoFragment fragment = (ItemRequestMainInfoFragment) this.target;

                ItemRequestViewModel2 viewModel = fragment.viewModel;
                androidx.lifecycle.a0_2 liveData = viewModel.state;
                if (liveData != null && liveData.d() != null) {
                    ItemRequestFull full = ((ItemRequestState) liveData.d()).newRequest;
                    if (full != null)
                        full.department = selectedItem;
                }

                fragment.binding.departmentText.setText(selectedItem != null ? selectedItem.title : null);
                break;
            default:
                break;
        }
    }

    /**
     * For type 2, hands the recipients to transfereeChips as suggestions. The order string goes
     * first, matching the order of setSuggestions' parameters.
     */
    @Override
    public void B0(ArrayList recipients, String order) {
        switch (this.type) {
            case 2:
                ItemRequestMainInfoFragment fragment = ((ItemRequestMainInfoFragment) this.target);
                fragment.binding.transfereeChips.setSuggestions(order, recipients);
                break;
            default:
                break;
        }
    }

    /**
     * Reports a successful final decision. Type 1 shows a long toast and finishes E(). Type 3
     * first saves the reply view model's visibleItems in the client_config SettingsStore under the
     * last-selected-receiver key, then shows the toast and finishes. Both return without doing
     * anything when E() is null.
     */
    @Override
    public void C0() {
        switch (this.type) {
            case 1:
                ItemRequestItemsFragment fragment = ((ItemRequestItemsFragment) this.target);
                if (fragment.E() == null) return;
                Toast.makeText(fragment.E(), R.string.fragment_item_request_items__successful_final_decide, Toast.LENGTH_LONG).show();
                fragment.E().finish();
                break;
            case 3:
                ItemRequestReplyFragment fragment2 = ((ItemRequestReplyFragment) this.target);
                if (fragment2.E() == null) return;

                FragmentActivity activity = fragment2.E();
                ArrayList recipients = fragment2.viewModel.visibleItems;
                // The save happens before finish() so that it still has a non-null activity to
                // write with.
                new SettingsStore("client_config", 10)
                        .putObject(activity, "key_last_selected_decide_item_request_reply_receiver_cards", recipients);

                Toast.makeText(fragment2.E(), R.string.fragment_item_request_items__successful_final_decide, Toast.LENGTH_LONG).show();
                fragment2.E().finish();
                break;
            default:
                break;
        }
    }

    /**
     * For type 2, the approvalBoards list feeds the costCenterChips suggestions.
     */
    @Override
    public void g0(ArrayList approvalBoards, String order) {
        switch (this.type) {
            case 2:
                ((ItemRequestMainInfoFragment) this.target).binding.costCenterChips.setSuggestions(order, approvalBoards);
                break;
            default:
                break;
        }
    }

    /**
     * For type 0, records returnPrice as the detail's totalValue and shows it formatted by
     * ListUtils.formatNumber. Both are set together so the stored value and the text stay the
     * same.
     */
    @Override
    public void h0(double returnPrice) {
        switch (this.type) {
            case 0:
                ItemDetailFragment fragment = ((ItemDetailFragment) this.target);
                fragment.detail.totalValue = returnPrice;
                fragment.binding.totalValueText.setText(ListUtils.formatNumber(returnPrice, true, false));
                break;
            default:
                break;
        }
    }

    /**
     * For type 2, project suggestions go to projectChips.
     */
    @Override
    public void i0(ArrayList selectedItems, String type) {
        switch (this.type) {
            case 2:
                ItemRequestMainInfoFragment fragment = ((ItemRequestMainInfoFragment) this.target);
                fragment.binding.projectChips.setSuggestions(type, selectedItems);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the step options returned for type 1. A completed option ends the flow the way C0
     * does, but with a short toast. Otherwise the options are stored on the view model and the
     * visible items are filtered by allowedReceivers. Every detail of the loaded request is then
     * reset to UNCHANGED, which clears any ADDED or MODIFIED mark, so a later
     * ItemRequestDetail.applyDelivered marks such a detail MODIFIED.
     */
    @Override
    public void m0(ItemRequestOptions filteredOption) {
        switch (this.type) {
            case 1:
                ItemRequestItemsFragment fragment = ((ItemRequestItemsFragment) this.target);
                if (fragment.E() == null) return;

                if (filteredOption.completed) {
                    Toast.makeText(fragment.E(), R.string.fragment_item_request_items__successful_final_decide, Toast.LENGTH_SHORT).show();
                    fragment.E().finish();
                } else {
                    ItemRequestViewModel2 manager = fragment.viewModel;
                    manager.filterOptions = filteredOption;
                    manager.filterVisibleItems(fragment.E(), filteredOption.allowedReceivers);
                    androidx.lifecycle.a0_2 liveData = manager.state;
                    // Each null check guards one step down to the details list. If any link is
                    // missing, only the reset is skipped and the forward-step handling below still
                    // runs.
                    if (liveData != null && liveData.d() != null &&
                            ((ItemRequestState) liveData.d()).data != null &&
                            (((ItemRequestState) liveData.d()).data.third) != null && ((ItemRequestFull) ((ItemRequestState) liveData.d()).data.third).details != null) {
                        for (Object detail : ((ItemRequestFull) ((ItemRequestState) liveData.d()).data.third).details) {
                            ((ItemRequestDetail) detail).objectState = ObjectState.UNCHANGED;
                        }
                    }

                    // Only a forward step gets the page title, and an empty title keeps the current
                    // one. For a forward step the item list is always reset.
                    if (filteredOption.showForwardCommand) {
                        String title = filteredOption.pageTitle;
                        if (!TextUtils.isEmpty(title))
                            fragment.E().setTitle(title);
                        fragment.resetItemList();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only types 1 and 3 show errors, through the fragment's requestLock or helper, with a tag
     * naming the source. Only the type 1 tag appends methodCode. Types 0 and 2 do nothing with the
     * error.
     */
    @Override
    public void onExceptionOccurred(int methodCode, ErrorInfo errorInfo) {
        switch (this.type) {
            case 1:
                ItemRequestItemsFragment fragment = ((ItemRequestItemsFragment) this.target);
                fragment.requestLock.showError(fragment.E(), errorInfo, "ItemRequestItemsFragmentItemRequestCallback.onExceptionOccurred():" + methodCode);
                break;
            case 3:
                ItemRequestReplyFragment fragment2 = ((ItemRequestReplyFragment) this.target);
                fragment2.helper.showError(fragment2.E(), errorInfo, "ItemRequestReplyFragmentItemRequestCallback.onExceptionOccurred()");
                break;
            default:
                break;
        }
    }

    /**
     * For type 1, a successful insert shows its own long toast and finishes E(), and returns early
     * when E() is null.
     */
    @Override
    public void p0() {
        switch (this.type) {
            case 1:
                ItemRequestItemsFragment fragment = ((ItemRequestItemsFragment) this.target);
                if (fragment.E() == null) return;
                Toast.makeText(fragment.E(), R.string.fragment_item_request_items__successful_insert, Toast.LENGTH_LONG).show();
                fragment.E().finish();
                break;
            default:
                break;
        }
    }

    /**
     * For type 0, unit suggestions go to unitsChips.
     */
    @Override
    public void q0(ArrayList selectedItems, String type) {
        switch (this.type) {
            case 0:
                ((ItemDetailFragment) this.target).binding.unitsChips.setSuggestions(type, selectedItems);
                break;
            default:
                break;
        }
    }

    /**
     * For type 2, store suggestions go to storeChips.
     */
    @Override
    public void z0(ArrayList selectedItems, String type) {
        switch (this.type) {
            case 2:
                ItemRequestMainInfoFragment fragment = ((ItemRequestMainInfoFragment) this.target);
                fragment.binding.storeChips.setSuggestions(type, selectedItems);
                break;
            default:
                break;
        }
    }
}
