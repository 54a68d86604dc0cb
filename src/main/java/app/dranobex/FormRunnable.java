package app.dranobex;

import android.view.View;

import util.ListUtils;

/**
 * Work the create form posts to its views: 0 closes the keyboard once the filled form is shown, 1
 * shows the attachment list once it has files.
 */
public final class FormRunnable implements Runnable {
    public final DranoBexCreateFragment fragment;
    public final int kind;

    public FormRunnable(DranoBexCreateFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0)
            ListUtils.hideKeyboard(fragment.getActivity());
        else
            fragment.attachmentsRecyclerView.setVisibility(View.VISIBLE);
    }
}
