/*
 * Dialog fragment built from public fields that callers fill before showing: text or resource id
 * for title, message and buttons, list items, and listeners. H0 turns them into an AlertDialog and
 * keeps it in dialog. For each text a non-null String wins over its resource id, and a part
 * appears only when one of the two is set. The later setters replace click handling on the live
 * dialog's button or list, so they do nothing until dialog exists and has that button or list.
 * onDialogReady, run from the show listener, is the hook for that. Cancel and dismiss events are
 * forwarded to the optional listeners.
 */
package app.attachment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import res.R;
import util.ListUtils;

import com.jaltetec.didgah.ess.itemrequest.ItemRequestClickListener;

public class ListDialogFragment extends androidx.fragment.app.o_2 {
    public DialogInterface.OnDismissListener dismissListener;
    public String title;
    public String negativeText;
    public int negativeTextRes;
    public int titleRes;
    public String message;
    public int messageRes;
    public String positiveText;
    public DialogCancelListener cancelListener;
    public int positiveTextRes;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public AlertDialog dialog;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemListener;
    public boolean cancelableOnTouchOutside;
    public boolean showDividers;
    public ChoiceType choiceType;
    /**
     * -1 means no row is preselected when single-choice items are shown.
     */
    public int checkedItem = -1;

    @NonNull
    @Override
    public Dialog H0(final Bundle savedInstanceState) {
        B0();

        final AlertDialog.Builder builder = new AlertDialog.Builder(this.t0());

        if (this.title != null || this.titleRes != 0) {
            builder.setTitle(this.title == null ? N(this.titleRes) : this.title);
        }

        if (this.message != null || this.messageRes != 0) {
            builder.setMessage(this.message != null ? ListUtils.formatMessage(E(), message) : ListUtils.formatMessageResource(E(), messageRes));
        }

        if (this.positiveText != null || this.positiveTextRes != 0) {
            builder.setPositiveButton(this.positiveText == null ? N(this.positiveTextRes) : this.positiveText, this.positiveListener);
        }

        if (this.negativeText != null || this.negativeTextRes != 0) {
            builder.setNegativeButton(this.negativeText == null ? N(this.negativeTextRes) : this.negativeText, this.negativeListener);
        }

        // A list appears only when both the items and a listener are set. Any choiceType other
        // than SINGLE_CHOICE_ITEMS, including null and MULTIPLE_CHOICE_ITEMS, gives a plain item
        // list.
        if (itemListener != null && items != null) {

            if (choiceType == ChoiceType.SINGLE_CHOICE_ITEMS) {
                builder.setSingleChoiceItems(items, checkedItem, itemListener);

            } else {
                builder.setItems(items, itemListener);
            }
        }

        dialog = builder.create();

        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);

        // Dividers use the theme's colorOnSurface at alpha 25 of 255, roughly 10% opacity.
        if (this.showDividers && dialog.getListView() != null) {
            @ColorInt
            int colorOnSurface = ListUtils.getThemeColor(E(), R.attr.colorOnSurface);
            dialog.getListView()
                    .setDivider(new ColorDrawable(Color.argb(25, Color.red(colorOnSurface), Color.green(colorOnSurface), Color.blue(colorOnSurface))));
            // 1 times density converts 1 dp to pixels, e.g. 3 px at density 3.0; the int cast
            // truncates, so a density of 0.75 yields a height of 0.
            dialog.getListView()
                    .setDividerHeight((int) (1 * Resources.getSystem().getDisplayMetrics().density));

            dialog.getListView().setFooterDividersEnabled(false);
            dialog.getListView().addFooterView(new View(E()));
        }

        // onDialogReady runs each time the dialog is shown, when its buttons and list view exist,
        // so subclasses can override it to adjust them.
        dialog.setOnShowListener(dialogInterface -> onDialogReady());
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }

        return dialog;
    }

    public void onDialogReady() {
    }

    public final void setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.itemListener = listener;
        this.choiceType = ChoiceType.ITEMS;
    }

    public final void setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
        this.items = items;
        this.checkedItem = checkedItem;
        this.itemListener = listener;
        this.choiceType = ChoiceType.SINGLE_CHOICE_ITEMS;
    }

    /**
     * The positive button is replaced with an ItemRequestClickListener built from this fragment
     * and the listener; the field is updated only when that button exists.
     */
    public final void setPositiveButtonListener(final DialogInterface.OnClickListener listener) {
        if (dialog != null && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            this.positiveListener = listener;
            this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ItemRequestClickListener(9, this, listener));
        }
    }

    public final void setItemClickListener(DialogInterface.OnClickListener listener) {
        if (dialog != null) {
            AdapterView<?> dialogListView = this.dialog.getListView();
            if (dialogListView != null) {
                dialogListView.setOnItemClickListener(new DialogItemClickListener(this, listener, 0));
            }
        }
    }

    /**
     * Unlike setItemClickListener, this also stores the listener in itemListener, and its
     * null-tolerant kind 1 allows a null listener.
     */
    public final void setItemSelectedListener(DialogInterface.OnClickListener itemListener) {
        if (dialog != null) {
            AdapterView<?> dialogListView = this.dialog.getListView();
            if (dialogListView != null) {
                this.itemListener = itemListener;
                dialogListView.setOnItemClickListener(new DialogItemClickListener(this, itemListener, 1));
            }
        }
    }

    @Override
    public final void e0() {
        final Dialog dialog = this.getDialog();

        if (dialog != null && M()) {
            dialog.setDismissMessage(null);
        }

        super.e0();
    }

    @Override
    public final void onCancel(@NonNull DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        if (dismissListener != null) {
            dismissListener.onDismiss(dialogInterface);
        }
    }

    public enum ChoiceType {
        ITEMS,
        SINGLE_CHOICE_ITEMS,
        MULTIPLE_CHOICE_ITEMS,
    }
}
