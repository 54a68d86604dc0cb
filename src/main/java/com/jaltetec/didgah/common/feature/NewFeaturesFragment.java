/*
 * Lists the on-boarding items whose versionNumber equals the installed version code, in a
 * RecyclerView built in code. onCreateView fills features, and FeatureAdapter reads that list by
 * position. Each row's image gets a per-position transition name. A tap passes that name and the
 * item to FeatureDetailActivity through openFeature.
 */
package com.jaltetec.didgah.common.feature;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.ItemComparator;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;
import com.jaltetec.didgah.common.onboarding.OnBoardingLoader;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.binding.OnBoardingItemBinding;
import core.LayoutRes;
import databinding.DataBindingUtil;

/**
 * The features this version brings (on-boarding items of the installed version code), by
 * priority; a tap opens the feature in FeatureDetailActivity.
 */
public class NewFeaturesFragment extends androidx.fragment.app.y_2 {

    public final ArrayList<OnBoardingItem> features = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        int versionCode;
        try {
            versionCode = t0().getPackageManager().getPackageInfo(t0().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, -1 is used; with no item carrying that number, the list
            // stays empty.
            versionCode = -1;
        }
        // Cleared first so that a recreated view does not add the same items twice.
        features.clear();
        ArrayList<OnBoardingItem> items = OnBoardingLoader.loadItems(t0(), "on_boarding.json");
        // If the loader returns null, features stays empty and nothing is sorted.
        if (items != null) {
            for (OnBoardingItem item : items) {
                if (item.versionNumber == versionCode) {
                    features.add(item);
                }
            }
            // The sort runs in place after filtering, and the adapter shows rows in this order.
            Collections.sort(features, new ItemComparator(0));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter reads features directly, so the list must be filled before it is attached.
        recyclerView.setAdapter(new FeatureAdapter());
        return recyclerView;
    }

    public final void openFeature(View imageView, OnBoardingItem feature) {
        Intent intent = new Intent(t0(), FeatureDetailActivity.class);
        intent.putExtra("key_feature", feature);
        // This is the name set on the row's image in onBindViewHolder, so the detail screen can
        // reuse it.
        intent.putExtra("key_image_transition_name", ViewCompat.getTransitionName(imageView));
        startActivity(intent);
    }

    public final class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return features.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            OnBoardingItemBinding binding = (OnBoardingItemBinding) DataBindingUtil.inflate(
                    LayoutInflater.from(parent.getContext()), LayoutRes.list_item_on_boarding, parent, false);
            // The holder is empty because onBindViewHolder gets the binding back from the row's
            // tag.
            return new RecyclerView.ViewHolder(binding.root) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The binding is looked up again from the row's tag under R.id.dataBinding instead of
            // being kept in the holder.
            OnBoardingItemBinding binding = (OnBoardingItemBinding) holder.itemView.getTag(com.jaltetec.didgah.ess.R.id.dataBinding);
            OnBoardingItem feature = features.get(position);
            binding.item = feature;
            binding.dirtyFlags |= 1;
            binding.executePendingBindings();
            // Position-based names, such as feature_image_2 for the third row, keep each visible
            // row's image unique.
            ViewCompat.setTransitionName(binding.iconImage, "feature_image_" + position);
            // The listener captures this row's binding and item. A recycled row gets a new
            // listener when it is bound again.
            holder.itemView.setOnClickListener(v -> openFeature(binding.iconImage, feature));
        }
    }
}
