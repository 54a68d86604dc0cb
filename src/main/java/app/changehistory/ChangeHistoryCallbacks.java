/*
 * Serves ChangeHistoryFragment both as the list callback of its release recycler view and as the
 * receiver of the app update check. Rows are built as a header holder for view type 1 and as a
 * plain release holder otherwise, then bound from the fragment's item list at the given position.
 * A successful check stores the result on the fragment and asks it to populate the list. A failure
 * logs the error, shows the content area with no items and reports it. Most selection callbacks do
 * nothing or return null.
 */
package app.changehistory;

import android.graphics.Typeface;
import android.view.View;
import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.res.LayoutRes;
import app.res.ResStrings;

import app.itemselection.ItemViewHolder;
import app.itemselection.SelectionCallbacks;
import app.update.AppUpdateCallback;
import app.update.AppUpdateInfo;
import app.update.AppUpdateRelease;

import error.ErrorInfo;

import logging.AppLogger;

import persiancalendar.AppException;
import persiancalendar.CalendarSystem;
import persiancalendar.CalendarType;

import util.ListUtils;

public final class ChangeHistoryCallbacks implements SelectionCallbacks, AppUpdateCallback {

    public final ChangeHistoryFragment fragment;

    public ChangeHistoryCallbacks(ChangeHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountChanged(int count) {
    }

    @Override
    public SpannableString formatTitle(String title) {
        return null;
    }

    @Override
    public void onOptionSelected(int option) {
    }

    @Override
    public AppCompatActivity getActivity() {
        return null;
    }

    @Override
    public void onSelectionCleared() {
    }

    @Override
    public String getTitle() {
        return fragment.N(ResStrings.fragment_changes_history__empty_title);
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the header layout and every other type gets the release layout, whose root
        // ReleaseViewHolder casts to a TextView.
        if (viewType == 1) {
            return new ReleaseHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.list_item_release_header, parent, false));
        } else {
            return new ReleaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes.list_item_release, parent, false));
        }
    }

    @Override
    public void bindViewHolder(ItemViewHolder holder, int position, int viewType) {
        ChangeHistoryFragment fragment = this.fragment;
        // Only types 3 and 1 are bound; a holder of any other type is left as it was.
        if (viewType == 3) {
            ReleaseViewHolder viewHolder = (ReleaseViewHolder) holder;
            FragmentActivity context = fragment.E();
            // The cast relies on the item at this position being an AppUpdateRelease, which
            // populateReleases places right after each header.
            AppUpdateRelease release = (AppUpdateRelease) fragment.recyclerView.getItems().get(position);
            TextView textView = viewHolder.titleView;
            // When E() returns null, the row keeps whatever text and style it already had.
            if (context != null) {
                textView.setText(release.getChangeText());
                // Visible releases are drawn bold.
                textView.setTypeface(ListUtils.getTypeface(context), release.visible ? 1 : 0);
            }

        } else if (viewType == 1) {
            ReleaseHeaderViewHolder viewHolder = (ReleaseHeaderViewHolder) holder;
            Context context = fragment.E();
            ReleaseItem item = (ReleaseItem) fragment.recyclerView.getItem(position);
            // The fragment's host calendar type chooses the calendar system that formats the
            // release date.
            CalendarType calendarType = fragment.host;
            TextView userFirstName = viewHolder.newVersionView;
            TextView userLastName = viewHolder.releaseDateView;
            TextView phoneNumber = viewHolder.versionNumberView;

            if (context != null) {
                String s_version = context.getString(ResStrings.list_item_release_header__version_number_title, item.release.getVersionName());
                phoneNumber.setText(s_version);

                // If formatting throws AppException, the date view is left unchanged, while the
                // version text and the typefaces are still set.
                try {
                    String s_date = CalendarSystem.forType(calendarType).formatDate(item.release.releaseDate);
                    userLastName.setText(context.getString(ResStrings.list_item_release_header__release_date_title, s_date));
                } catch (AppException e) {
                    // ignore
                }

                // Both branches set the typefaces and the label visibility, so a reused header
                // never keeps the previous row's style.
                if (item.release.visible) {
                    phoneNumber.setTypeface(ListUtils.getTypeface(context), Typeface.BOLD);
                    userLastName.setTypeface(ListUtils.getTypeface(context), Typeface.BOLD);
                    // The new-version label shows only for visible releases.
                    userFirstName.setVisibility(View.VISIBLE);

                } else {
                    phoneNumber.setTypeface(ListUtils.getTypeface(context), Typeface.NORMAL);
                    userLastName.setTypeface(ListUtils.getTypeface(context), Typeface.NORMAL);
                    userFirstName.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void onExceptionOccurred(int requestId, ErrorInfo exception) {
        AppLogger.getInstance().logError("ChangeHistoryFragment.$appUpdateCallback().onExceptionOccurred", exception);
        ChangeHistoryFragment changeHistoryFragment = fragment;
        // Showing content and adding a null page matches what populateReleases does when there are
        // no releases.
        changeHistoryFragment.recyclerView.showContent();
        changeHistoryFragment.recyclerView.addPageItems(null, false, false);
        changeHistoryFragment.errorHandler.showError(changeHistoryFragment.E(), exception, "ChangeHistoryFragment.getTasks()");
    }

    @Override
    public void onUpdateChecked(AppUpdateInfo appUpdateInfo) {
        ChangeHistoryFragment changeHistoryFragment = fragment;
        // The result is stored before populating because populateReleases and onCreateOptionsMenu
        // both read changesInfo.
        changeHistoryFragment.changesInfo = appUpdateInfo;
        changeHistoryFragment.populateReleases();
    }
}
