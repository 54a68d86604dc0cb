/*
 * Shows a bottom sheet of actions whose layout depends on spanCount: a value of 1 or less gives a
 * vertical list, and a larger value gives a grid with that many columns. Callers set the public
 * fields, such as header and spanCount, before the view exists. onCreateView inflates the layout,
 * applies those fields through updateHeader and the choice of layout manager, and attaches a
 * ReplyReceiverAdapter built with this fragment. onCreateDialog puts a show listener on the
 * BottomSheetDialog returned by the superclass.
 */
package app.attachment;

import android.util.TypedValue;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jalterel.DialogShowListener;
import app.jalterel.ReplyReceiverAdapter;
import bottomsheet.SheetDialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

public class ActionBottomSheetFragment extends SheetDialogFragment {

    public int spanCount;
    public String header;
    public boolean expanded;
    public ArrayList<ItemKey> actions;
    public View rootView;
    public TextView headerView;
    public RecyclerView recyclerView;
    public ActionListener actionListener;
    public ReplyReceiverAdapter adapter;

    /**
     * Does nothing until onCreateView has assigned headerView, and onCreateView calls it right
     * after the lookup, so a header set earlier still appears.
     */
    public final void updateHeader() {
        if (headerView == null) return;
        // The list layout gets a 12sp header and the grid layout a 14sp one; for example,
        // spanCount 3 takes the else branch and gets 14sp.
        if (spanCount <= 1) {
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            headerView.setGravity(8388627);
        } else {
            headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            headerView.setGravity(17);
        }
        headerView.setText(header);
        // A null or empty header hides the view with GONE, so it takes up no space above the
        // actions.
        headerView.setVisibility(TextUtils.isEmpty(header) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void a0(Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        B0();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(G(), app.R.layout.dialog_action_bottom_sheet, null);
        headerView = (TextView) rootView.findViewById(app.R.id.dialog_action_bottom_sheet__text_view_header);
        recyclerView = (RecyclerView) rootView.findViewById(app.R.id.dialog_action_bottom_sheet__recycler_view_actions);
        updateHeader();
        RecyclerView rv = recyclerView;
        if (rv != null) {
            // A spanCount of 0 or 1 both give a linear list; a spanCount of 4 gives a four-column
            // grid.
            if (spanCount <= 1) rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
            else rv.setLayoutManager(new GridLayoutManager(rv.getContext(), spanCount));
            rv.setHasFixedSize(true);
        }
        adapter = new ReplyReceiverAdapter(5, this);
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogShowListener(this, 6));
        return dialog;
    }

    @Override
    public final void e0() {
        Dialog dialog;
        // When a dialog exists and M() is true, its dismiss message is cleared before the
        // superclass call, so a later dismissal sends no message.
        if ((dialog = getDialog()) != null && M()) dialog.setDismissMessage(null);
        super.e0();
    }
}
