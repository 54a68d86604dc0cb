/*
 * Handles tab selection in one of two ways chosen by kind. Kind 0 shows or hides a
 * SelectTokenFragment's search box for the chosen tab; any other kind moves a ViewPager to the
 * chosen tab's position. Unselecting or reselecting a tab does nothing.
 */
package com.jaltetec.didgah.chipsview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final int kind;
    public final Object owner;

    public TabSelectedListener(int i, Object owner) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (this.kind) {
            case 0:
                int tabIndex = tab.getPosition();
                com.jaltetec.didgah.chipsview.SelectTokenFragment fragment = (com.jaltetec.didgah.chipsview.SelectTokenFragment) this.owner;
                // On the single page the search box is shown only if singleTokens has entries, and
                // on the other page it is hidden. When both indices are 0, this first branch wins.
                if (tabIndex == fragment.defaultTabIndex) {
                    fragment.searchViewContainer.setVisibility(fragment.singleTokens.isEmpty() ? View.GONE : View.VISIBLE);
                } else if (tabIndex == fragment.otherTabIndex) {
                    fragment.searchViewContainer.setVisibility(View.GONE);
                }
                return;
            default:
                ((ViewPager) this.owner).setCurrentItem(tab.getPosition());
                return;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
