/*
 * Token picker screen. p0 reads the arguments, splits the tokens by isGroup into single and group
 * lists of TokenKey wrappers, and builds a ViewPager whose tabs show those two lists, each backed
 * by its own SelectTokenAdapter. Both adapters share one kind-0 ChipAdapterObserver, so changes to
 * the list data rerun updateEmptyViews. The done menu item calls returnSelectedTokens, which
 * merges the selections of both adapters into the result Intent along with view_id. p0 depends on
 * singleView and groupView, so c0 must have inflated them before p0 runs.
 */
package com.jaltetec.didgah.chipsview;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import detail.DetailPagerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class SelectTokenFragment extends androidx.fragment.app.y_2 {
    /**
     * Kind 0 makes every full change, insertion or removal in either adapter call
     * updateEmptyViews.
     */
    public final com.jaltetec.didgah.chipsview.ChipAdapterObserver adapterObserver = new com.jaltetec.didgah.chipsview.ChipAdapterObserver(0, this);
    public String singleTabTitle;
    public String groupTabTitle;
    /**
     * Tab index that p0 and TabSelectedListener treat as the single-token page.
     */
    public int defaultTabIndex;
    /**
     * b0 enables the done item only when this is not zero.
     */
    public int selectedCount;
    /**
     * Tab index treated as the group-token page. It is 0 in an RTL locale and 1 otherwise.
     */
    public int otherTabIndex;
    public int viewId;
    public int selectedTabPosition;
    public com.jaltetec.didgah.chipsview.SelectMode selectMode;
    /**
     * Stays -1 unless the mode is SINGLE and a token_limit argument is present. A value of 1 makes
     * the single adapter single-choice, hides the done item and keeps the plain divider.
     */
    public int tokenLimit;
    public ArrayList allTokens;
    public CardView searchViewContainer;
    public SearchView searchView;
    public ViewPager viewPager;
    public RecyclerView singleList;
    public View singleView;
    public SelectTokenAdapter singleAdapter;
    public ArrayList singleTokens;
    public TextView singleEmptyText;
    public View groupView;
    public ArrayList groupTokens;
    public TextView groupEmptyText;
    public SelectTokenAdapter groupAdapter;
    public RecyclerView groupList;

    /**
     * Needs both adapters, so setupList must already have run for both modes. The HashSet drops
     * tokens that are equal to each other and does not keep the order of selection.
     */
    public final void returnSelectedTokens() {
        if (E() == null) {
            return;
        }
        // Passing null makes hideKeyboard fall back to the current focus.
        hideKeyboard(null);
        Intent resultIntent = new Intent();
        ArrayList selectedTokens = this.groupAdapter.getSelectedTokens();
        HashSet set = new HashSet(selectedTokens);
        set.addAll(this.singleAdapter.getSelectedTokens());
        resultIntent.putExtra("selected_tokens", new ArrayList(set));
        resultIntent.putExtra("view_id", this.viewId);
        E().setResult(Activity.RESULT_OK, resultIntent);
        // finish runs after setResult, so the Intent is already attached when the screen closes.
        E().finish();
    }

    /**
     * Builds a divider from a theme attribute, inset on the start side only. With a margin of 16
     * px, an LTR layout gets insets (16, 0, 0, 0) and an RTL layout gets (0, 0, 16, 0). Returns
     * null when E() is null.
     */
    public final InsetDrawable createDivider() {
        boolean isRtl;
        InsetDrawable insetDivider;
        if (E() == null) {
            return null;
        }
        int[] attrs = {16843284};
        TypedArray obtainStyledAttributes = E().obtainStyledAttributes(attrs);
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        int dimensionPixelSize = L().getDimensionPixelSize(DimenIds.list_item_multi_select_token_divider_margin_margin);
        isRtl = L().getBoolean(ChipResourceIds.locale_is_rtl);
        insetDivider = new InsetDrawable(drawable, isRtl ? 0 : dimensionPixelSize, 0, isRtl ? dimensionPixelSize : 0, 0);
        // Recycled only after the drawable has been read, because a TypedArray must not be used
        // once it is recycled.
        obtainStyledAttributes.recycle();
        return insetDivider;
    }

    /**
     * Uses the given view, or the current focus when the view is null. It clears that view's focus
     * and hides the soft keyboard for its window. If no view is found, it does nothing.
     */
    public final void hideKeyboard(View view) {
        View focus;
        InputMethodManager keyboardManager;
        focus = view;
        if (focus == null && E() != null) {
            focus = E().getCurrentFocus();
        }
        if (focus != null) {
            focus.clearFocus();
            // The string is the value of Context.INPUT_METHOD_SERVICE.
            keyboardManager = (InputMethodManager) focus.getContext().getSystemService("input_method");
            if (keyboardManager != null) {
                keyboardManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /**
     * Each adapter is created once and then reused. The layout manager and the divider decoration
     * are created anew on every call. The target RecyclerView must already be assigned, which p0
     * ensures by looking it up first.
     */
    public final void setupList(com.jaltetec.didgah.chipsview.SelectMode mode) {
        DividerItemDecoration newDivider;
        InsetDrawable divider;
        if (E() == null) {
            return;
        }
        if (mode == com.jaltetec.didgah.chipsview.SelectMode.SINGLE) {
            // A limit of exactly 1 makes the single-token adapter single-choice.
            boolean singleSelect = this.tokenLimit == 1;
            if (this.singleAdapter == null) {
                this.singleAdapter = new SelectTokenAdapter(E(), this.singleTokens, false, singleSelect);
                this.singleAdapter.registerAdapterDataObserver(this.adapterObserver);
                this.singleAdapter.fragment = this;
            }
            this.singleList.setAdapter(this.singleAdapter);
            this.singleList.setLayoutManager(new LinearLayoutManager(E()));
            newDivider = new DividerItemDecoration(E(), DividerItemDecoration.VERTICAL);
            // With a limit of 1 the default divider is kept without an inset. A null from
            // createDivider also keeps the default divider.
            if (this.tokenLimit != 1 && (divider = createDivider()) != null) {
                newDivider.setDrawable(divider);
            }
            this.singleList.addItemDecoration(newDivider);
            return;
        }
        if (mode == com.jaltetec.didgah.chipsview.SelectMode.GROUP) {
            if (this.groupAdapter == null) {
                this.groupAdapter = new SelectTokenAdapter(E(), this.groupTokens, true, false);
                this.groupAdapter.registerAdapterDataObserver(this.adapterObserver);
                this.groupAdapter.fragment = this;
            }
            this.groupList.setLayoutManager(new LinearLayoutManager(E()));
            this.groupList.setAdapter(this.groupAdapter);
            newDivider = new DividerItemDecoration(E(), DividerItemDecoration.VERTICAL);
            divider = createDivider();
            if (divider != null) {
                newDivider.setDrawable(divider);
            }
            this.groupList.addItemDecoration(newDivider);
        }
    }

    /**
     * A list with no adapter counts as not empty. Only an adapter whose getItemCount() returns 0 shows the
     * empty text. INVISIBLE rather than GONE keeps the layout space.
     */
    public final void updateEmptyViews() {
        boolean singleEmpty = true;
        if (this.singleList.getAdapter() == null || this.singleList.getAdapter().getItemCount() != 0) {
            singleEmpty = false;
        }
        this.singleList.setVisibility(singleEmpty ? View.INVISIBLE : View.VISIBLE);
        this.singleEmptyText.setVisibility(singleEmpty ? View.VISIBLE : View.INVISIBLE);

        boolean groupEmpty = true;
        if (this.groupList.getAdapter() == null || this.groupList.getAdapter().getItemCount() != 0) {
            groupEmpty = false;
        }
        this.groupList.setVisibility(groupEmpty ? View.INVISIBLE : View.VISIBLE);
        this.groupEmptyText.setVisibility(groupEmpty ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        B0();
        z0();
    }

    @Override
    public final void b0(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuResources.multi_select_token_menu, menu);
        MenuItem doneItem = menu.findItem(ViewIds.menu_fragment_multi_select_token__item_done);
        // Hidden when tokenLimit is 1, and disabled until selectedCount is non-zero.
        doneItem.setVisible(this.tokenLimit != 1);
        doneItem.setEnabled(this.selectedCount != 0);
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same page layout is inflated twice, once for each list. Neither copy is attached
        // here. They are kept in fields so that p0 can look up their views.
        this.singleView = inflater.inflate(LayoutResources.fragment_select_token, container, false);
        this.groupView = inflater.inflate(LayoutResources.fragment_select_token, container, false);
        return inflater.inflate(LayoutResources.fragment_select_token_container, container, false);
    }

    @Override
    public final boolean j0(MenuItem item) {
        boolean result = false;
        // Handles only the done item and returns false for any other item.
        if (item.getItemId() == ViewIds.menu_fragment_multi_select_token__item_done) {
            returnSelectedTokens();
            result = true;
        }
        return result;
    }

    @Override
    public final void m0(Bundle outState) {
        // Saved under the key that p0 reads back when it restores the tab.
        outState.putInt("key_Selected_tab_position", this.viewPager.getCurrentItem());
    }

    @Override
    public final void p0(View view, Bundle savedInstanceState) {
        List allTokensList;
        View singleListContainer;
        TabLayout tabLayout;
        com.jaltetec.didgah.chipsview.TabSelectedListener selectedListener;
        Bundle arguments = this.getArguments();
        // Arguments are required: without them, singleTokens stays null and the isEmpty check
        // further down throws.
        if (arguments != null) {
            this.viewId = arguments.getInt("view_id");
            this.singleTabTitle = arguments.getString("single_tab_title");
            this.groupTabTitle = arguments.getString("group_tab_title");
            this.selectMode = (com.jaltetec.didgah.chipsview.SelectMode) arguments.getSerializable("select_mode");
            // token_limit is read only in SINGLE mode and defaults to -1 when the argument is
            // absent.
            this.tokenLimit = this.selectMode == com.jaltetec.didgah.chipsview.SelectMode.SINGLE ? arguments.getInt("token_limit", -1) : -1;
            allTokensList = (List) arguments.getSerializable("all_tokens");
            if (allTokensList != null) {
                this.allTokens = new ArrayList(allTokensList);
            }
            // Clears the static SelectTokenActivity.allTokens once the tokens have been taken from
            // the arguments.
            SelectTokenActivity.allTokens = null;
            // Both lists are rebuilt on every call. Each token is wrapped in a TokenKey and goes
            // to the group list if isGroup is true, otherwise to the single list.
            this.singleTokens = new ArrayList();
            this.groupTokens = new ArrayList();
            if (this.allTokens != null) {
                Iterator iterator = this.allTokens.iterator();
                while (iterator.hasNext()) {
                    com.jaltetec.didgah.chipsview.ChipToken token = (com.jaltetec.didgah.chipsview.ChipToken) iterator.next();
                    if (token.isGroup()) {
                        this.groupTokens.add(new com.jaltetec.didgah.chipsview.TokenKey(token));
                    } else {
                        this.singleTokens.add(new com.jaltetec.didgah.chipsview.TokenKey(token));
                    }
                }
            }
        }
        // RTL with GROUP gives 1, RTL with SINGLE gives 0, and LTR gives 0. In RTL with GROUP, the
        // tab order is therefore reversed.
        this.defaultTabIndex = !L().getBoolean(ChipResourceIds.locale_is_rtl) || this.selectMode != com.jaltetec.didgah.chipsview.SelectMode.GROUP ? 0 : 1;
        // In RTL with SINGLE, both indices are 0. Tabs are hidden in that mode, so the overlap
        // does not matter there.
        this.otherTabIndex = L().getBoolean(ChipResourceIds.locale_is_rtl) ? 0 : 1;
        final int defaultPosition = this.defaultTabIndex;
        // Restores the tab saved by m0, or falls back to the default tab on first creation.
        this.selectedTabPosition = savedInstanceState != null ? savedInstanceState.getInt("key_Selected_tab_position", defaultPosition) : defaultPosition;
        searchViewContainer = (CardView) view.findViewById(ViewIds.fragment_select_token_container__search_view_container);
        this.searchView = (SearchView) view.findViewById(ViewIds.fragment_select_token_container__search_view);
        this.viewPager = (ViewPager) view.findViewById(ViewIds.fragment_select_token_container__view_pager);
        tabLayout = (TabLayout) view.findViewById(ViewIds.fragment_select_token_container__tab_layout);
        tabLayout.setupWithViewPager(this.viewPager);
        selectedListener = new com.jaltetec.didgah.chipsview.TabSelectedListener(0, this);
        tabLayout.addOnTabSelectedListener(selectedListener);
        // Keeps the tab indicator in step with swipes, while the kind-0 listener reacts to tab
        // taps.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        this.viewPager.setAdapter(new DetailPagerAdapter(1, this));
        // Runs after setAdapter, so the pager has pages to move to.
        this.viewPager.setCurrentItem(this.selectedTabPosition);
        if (this.selectMode == com.jaltetec.didgah.chipsview.SelectMode.SINGLE) {
            tabLayout.setVisibility(View.GONE);
            // SINGLE mode hides the tabs and disables overscroll with View.OVER_SCROLL_NEVER;
            // GROUP mode shows the tabs and uses OVER_SCROLL_ALWAYS.
            this.viewPager.setOverScrollMode(2);
        } else {
            if (this.selectMode == com.jaltetec.didgah.chipsview.SelectMode.GROUP) {
                tabLayout.setVisibility(View.VISIBLE);
                this.viewPager.setOverScrollMode(0);
            }
        }
        // Expands the search view immediately instead of waiting for a tap.
        this.searchView.onActionViewExpanded();
        this.searchView.setOnQueryTextListener(new SelectTokenQueryListener(this));
        singleListContainer = (CardView) this.singleView.findViewById(ViewIds.fragment_select_token__list_container);
        this.singleList = this.singleView.findViewById(ViewIds.fragment_select_token__list);
        this.singleEmptyText = this.singleView.findViewById(ViewIds.fragment_select_token__empty_text_view);
        singleListContainer.requestLayout();
        // Runs only after singleList is found, because setupList attaches the adapter to that
        // field.
        this.setupList(com.jaltetec.didgah.chipsview.SelectMode.SINGLE);
        this.groupList = this.groupView.findViewById(ViewIds.fragment_select_token__list);
        this.groupEmptyText = this.groupView.findViewById(ViewIds.fragment_select_token__empty_text_view);
        this.setupList(com.jaltetec.didgah.chipsview.SelectMode.GROUP);
        // When a list is empty, it gets the empty message. The keyboard is hidden only if that
        // empty list is on the starting tab. The group-list check applies only in GROUP mode,
        // where its tab can be shown.
        if (this.singleTokens.isEmpty()) {
            this.singleEmptyText.setText(StringIds.fragment_select_token__list_empty_message);
            if (this.selectedTabPosition == this.defaultTabIndex) {
                this.hideKeyboard(view);
            }
        }
        if (this.groupTokens.isEmpty()) {
            this.groupEmptyText.setText(StringIds.fragment_select_token__list_empty_message);
            if (this.selectMode == com.jaltetec.didgah.chipsview.SelectMode.GROUP && this.selectedTabPosition == this.otherTabIndex) {
                this.hideKeyboard(view);
            }
        }
        // Sets the initial visibility, because the observer fires only on later data changes.
        updateEmptyViews();
    }
}
