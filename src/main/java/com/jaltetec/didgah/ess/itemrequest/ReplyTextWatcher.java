/*
 * A TextWatcher whose kind picks both its owner and its reaction in afterTextChanged. Kinds 0 and
 * 1 flag an ItemDetailFragment's view model as modified, and kind 0 also updates that fragment's
 * preview. Every other kind clears an InputDialogFragment's input error. The owner must be the
 * type its kind expects, or the cast throws, and the other two callbacks do nothing.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import app.attachment.InputDialogFragment;
import util.ListUtils;

public final class ReplyTextWatcher implements TextWatcher {
    public final int kind;
    public final androidx.fragment.app.Fragment owner;

    public ReplyTextWatcher(final int kind, final androidx.fragment.app.Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence subject, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch(this.kind) {
            case 0:
                final ItemDetailFragment onTextChanged = (ItemDetailFragment) this.owner;
                onTextChanged.detailViewModel.isModified = true;
                // In create mode only the modified flag changes. Otherwise the approved amount
                // preview mirrors the requested amount, with digits localized.
                if (!onTextChanged.createMode) {
                    final TextView binding = onTextChanged.binding.previewText;
                    CharSequence charSequence = ListUtils.toLocalDigits(editable.toString());
                    binding.setText(charSequence);
                }
                break;
            case 1:
                ((ItemDetailFragment)this.owner).detailViewModel.isModified = true;
                break;
            default:
                ((InputDialogFragment)this.owner).inputLayout.setError(null);
                break;
        }
    }
}
