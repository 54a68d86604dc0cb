/*
 * Reacts to the chip picker for one field of the item request form. The mode given at construction
 * decides which search a typed query starts, and how an added or removed chip updates the
 * fragment. Searches and the staff lookup run as tasks started with the fragment's activity and
 * its dialogListener. Warehouse and project picks write straight into the fragment's bindings.
 */
package com.jaltetec.didgah.ess.itemrequest;

import androidx.fragment.app.FragmentActivity;

import app.network.handler.ProgressMode;

import com.jaltetec.didgah.chipsview.ChipToken;

public final class ItemRequestPickerCallback extends listener.TokenListenerAdapter
{
    /**
     * Selects the branch in every switch below; modes without a matching case fall to the default
     * branches.
     */
    public final int mode;
    public final ItemRequestMainInfoFragment fragment;

    public ItemRequestPickerCallback(ItemRequestMainInfoFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onSearchChanged(CharSequence query)
    {
        // Mode 0 starts the search with argument 3, mode 1 with 1, mode 2 with 0, and any other
        // mode, 3 included, with 2.
        switch (mode)
        {
            case 0:
                // No task starts once the fragment has no activity, so a query typed after
                // detaching is dropped.
                if (fragment.getActivity() != null)
                {
                    final FragmentActivity activity = fragment.getActivity();
                    final ItemRequestCallback callback = fragment.dialogListener;
                    final String q = query.toString();
                    new ItemRequestSearchTask(activity, q, activity, callback, 3).start();
                }

                break;

            case 1:
                if (fragment.getActivity() != null)
                {
                    final FragmentActivity activity = fragment.getActivity();
                    final ItemRequestCallback callback = fragment.dialogListener;
                    final String q = query.toString();
                    new ItemRequestSearchTask(activity, q, activity, callback, 1).start();
                }

                break;

            case 2:
                if (fragment.getActivity() != null)
                {
                    final FragmentActivity activity = fragment.getActivity();
                    final ItemRequestCallback callback = fragment.dialogListener;
                    final String q = query.toString();
                    new ItemRequestSearchTask(activity, q, activity, callback, 0).start();
                }

                break;

            default:
                if (fragment.getActivity() != null)
                {
                    final FragmentActivity activity = fragment.getActivity();
                    final ItemRequestCallback callback = fragment.dialogListener;
                    final String q = query.toString();
                    new ItemRequestSearchTask(activity, q, activity, callback, 2).start();
                }

                break;
        }
    }

    @Override
    public void onTokenAdded(ChipToken token)
    {
        switch (mode)
        {
            case 0:
                if (fragment.getActivity() != null)
                {
                    // The cast assumes mode 0 only receives TransfereeChip tokens; any other chip
                    // type throws ClassCastException.
                    final TransfereeChip transfereeChip = (TransfereeChip) token;
                    final FragmentActivity activity = fragment.getActivity();
                    final ItemRequestCallback callback = fragment.dialogListener;
                    // Non-staff transferees skip the server task and call the callback's A0 with
                    // null right away.
                    if (transfereeChip.type != TransfereeType.STAFF)
                    {
                        callback.A0(null);
                    }
                    else
                    {
                        new ItemRequestTask(transfereeChip, activity, ProgressMode.DISMISS_AUTOMATICALLY,
                                            activity, callback).start();
                    }
                }

                break;

            case 1:
                final WarehouseChipItem warehouseChipItem = (WarehouseChipItem) token;

                // A chip without a warehouse leaves storeCostText as it was; the warehouse value
                // must be a String or the cast fails.
                if (warehouseChipItem.warehouse != null)
                {
                    fragment.binding.storeCostText.setText((String) warehouseChipItem.warehouse.value);
                }

                break;

            case 3:
                // Mode 3 shows the chip's planTitle rather than a code in projectCodeText; mode 2
                // and other modes do nothing on add.
                final ProjectChip projectToken = (ProjectChip) token;
                fragment.binding.projectCodeText.setText(projectToken.planTitle);

                break;

            default:
                break;
        }
    }

    @Override
    public void onTokenRemoved()
    {
        // Only mode 3 clears its field on removal; every other mode keeps whatever text was set.
        switch (mode)
        {
            case 3:
                fragment.binding.projectCodeText.setText(null);

                break;

            default:
                break;
        }
    }
}
