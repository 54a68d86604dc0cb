/*
 * Shows a header containing the app name, a vertical list of onboarding items and a continue
 * button, all driven by the fragment arguments. onCreateView inflates the binding and reads the
 * serialized item list, which onViewCreated then hands to a ReplyReceiverAdapter. The header, list
 * and click listener are each set only when E() returns non-null, and the list only when it has
 * items.
 */
package com.jaltetec.didgah.common.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.attachment.BaseLifecycleFragment;

import app.ui.binding.BaseViewHolderBinding;

import resources.LayoutRes;
import resources.ResStrings;

import app.jalterel.ReplyReceiverAdapter;

import databinding.DataBindingUtil;

import java.util.List;

import util.ListUtils;

public class OnBoardingFragment extends BaseLifecycleFragment {
    public BaseViewHolderBinding binding;
    public List items;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (BaseViewHolderBinding) DataBindingUtil.inflate(inflater, LayoutRes.fragment_on_boarding, container, false);
        Bundle args = this.getArguments();
        if (args != null)
            this.items = (List) args.getSerializable("key_on_boarding_items");
        return this.binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.E() != null)
            this.binding.titleTextView.setText(this.L().getString(ResStrings.fragment_on_boarding__header, this.getArguments() != null ? this.getArguments().getString("key_app_name", "") : ""));
        if (this.E() != null && !ListUtils.isEmpty(this.items)) {
            // Orientation 1 is vertical, and the layout is not reversed.
            binding.itemsRecyclerView.setLayoutManager(new LinearLayoutManager(binding.itemsRecyclerView.getContext(), 1, false));
            binding.itemsRecyclerView.setAdapter(new ReplyReceiverAdapter(this.items));
        }
        if (this.E() == null)
            return;
        this.binding.continueButton.setOnClickListener(new OnBoardingClickListener(0, this));
    }
}
