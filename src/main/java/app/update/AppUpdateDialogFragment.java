/*
 * Builds the update prompt from the AppUpdateInfo stored in the arguments under "key_app_update".
 * It fills a title, a change text and a spinner of downloads, and adds two buttons. The negative
 * button and cancelling both end in the same check: when updateHolder marks the update as forced,
 * they finish the activity held in updateHolder. The positive button hands the spinner to a
 * DialogItemClickListener of kind 13.
 */
package app.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.o_2;

import app.attachment.DialogCancelListener;
import app.core.TaggedHolder;
import app.dialog.DialogItemClickListener;

import res.IdRes;
import res.LayoutRes;
import res.ResStrings;

import com.jaltetec.didgah.common.ui.BaseActivity;

import androidx.appcompat.app.AlertDialog;

import util.ListUtils;

public class AppUpdateDialogFragment
    extends o_2
{
    /**
     * first holds the AppUpdateInfo and second holds the BaseActivity to finish on a forced
     * update. While it is null, neither the negative button nor cancelling finishes anything.
     */
    public TaggedHolder updateHolder;

    @Override
    @NonNull
    public final Dialog H0(final Bundle savedInstanceState)
    {
        B0();
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(t0());
        final View inflate = View.inflate(E(), LayoutRes.dialog_app_update, null);

        AppUpdateInfo updateInfo = null;
        // With no arguments, updateInfo stays null, and the dialog shows the bare layout with no
        // text and no buttons.
        if (getArguments() != null)
            updateInfo = (AppUpdateInfo) getArguments().getSerializable("key_app_update");
        final TextView titleTextView = inflate.findViewById(IdRes.dialog_app_update__text_view_title);
        final TextView changeSetTextView = inflate.findViewById(IdRes.dialog_app_update__text_view_change_set);
        final Spinner spinner = inflate.findViewById(IdRes.dialog_app_update__spinner_downloads);

        dialogBuilder.setView(inflate);
        if (updateInfo != null)
        {
            // A null title falls back to the default title string.
            titleTextView.setText(updateInfo.title != null ? updateInfo.title : t0().getString(ResStrings.dialog_app_update__title));
            String changeSet = updateInfo.description;
            // A non-null description is used as is. Otherwise the text is built from the releases,
            // or is empty when there are none.
            if (changeSet == null)
            {
                if (ListUtils.isEmpty(updateInfo.releases))
                {
                    changeSet = "";
                }
                else
                {
                    final StringBuilder builder = new StringBuilder();
                    for (final AppUpdateRelease release : updateInfo.releases)
                    {
                        // Only visible releases that have changes are listed. For example, a
                        // release with changes a and b appends its version name, then ":\n\t-
                        // a\n\t- b\n".
                        if (!ListUtils.isEmpty(release.changes) && release.visible)
                            builder.append(release.getVersionName()).append(":\n").append(release.getChangeText()).append("\n");
                    }
                    changeSet = builder.toString();
                }
            }
            changeSetTextView.setText(changeSet);
            // ArrayAdapter shows each download by its toString, which is its name.
            final ArrayAdapter<AppUpdateDownload> arrayAdapter = new ArrayAdapter<>(t0(), android.R.layout.simple_spinner_item, updateInfo.downloads);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arrayAdapter);

            dialogBuilder.setNegativeButton(N(ResStrings.dialog_app_update__button_negative_title), new DialogClickListener(0, this));
            dialogBuilder.setPositiveButton(N(ResStrings.dialog_app_update__button_positive_title), new DialogItemClickListener(13, this, spinner));

            dialogBuilder.setOnCancelListener(new DialogCancelListener(2, this));
        }
        final Dialog alertDialog = dialogBuilder.create();
        // A touch outside does not cancel the dialog. A back press still can, and that reaches
        // onCancel.
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    @Override
    public final void e0()
    {
        Dialog dialog = getDialog();

        if (dialog != null && M())
            dialog.setDismissMessage(null);

        super.e0();
    }

    @Override
    public final void onCancel(@NonNull final DialogInterface dialog)
    {
        // This is the same forced-update check as the negative button: the held activity is
        // finished only when forceUpdate is true.
        if (updateHolder != null && ((AppUpdateInfo) updateHolder.first).forceUpdate)
            ((BaseActivity) updateHolder.second).finish();
    }
}
