/*
 * Shows one on-boarding item as a detail page. newInstance stores the item and a transition name
 * in a Bundle. onCreateView inflates the same row layout the list uses, binds the item and gives
 * the image that name, so the image can take part in a shared-element transition from the list.
 */
package com.jaltetec.didgah.common.feature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.jaltetec.didgah.common.onboarding.OnBoardingItem;

import app.ui.binding.OnBoardingItemBinding;
import core.LayoutRes;
import databinding.DataBindingUtil;

/**
 * One feature: its image (under the transition name of the list row it came from), title and
 * description.
 */
public class FeatureDetailFragment extends androidx.fragment.app.y_2 {

    public static FeatureDetailFragment newInstance(OnBoardingItem feature, String imageTransitionName) {
        FeatureDetailFragment fragment = new FeatureDetailFragment();
        Bundle args = new Bundle();
        // The item must be Serializable. These keys must match the ones read back in onCreateView.
        args.putSerializable("key_feature", feature);
        args.putString("key_image_transition_name", imageTransitionName);
        fragment.y0(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OnBoardingItemBinding binding = (OnBoardingItemBinding) DataBindingUtil.inflate(inflater, LayoutRes.list_item_on_boarding, container, false);
        binding.item = (OnBoardingItem) requireArguments().getSerializable("key_feature");
        // Marks the item as changed, so executePendingBindings applies it at once, before the view
        // is returned.
        binding.dirtyFlags |= 1;
        binding.executePendingBindings();
        // This name must equal the name of the list row's image, feature_image_ followed by its
        // position.
        ViewCompat.setTransitionName(binding.iconImage, requireArguments().getString("key_image_transition_name"));
        return binding.root;
    }
}
