package com.jaltetec.didgah.common.onboarding;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.OnBoardingItemBinding;

/**
 * Recycler view holder that keeps an onboarding item binding and passes the binding's root view to
 * the base holder.
 */
public final class OnBoardingViewHolder extends RecyclerView.ViewHolder {

    public final OnBoardingItemBinding page;

    public OnBoardingViewHolder(OnBoardingItemBinding itemView) {
        super(itemView.root);
        this.page = itemView;
    }
}
