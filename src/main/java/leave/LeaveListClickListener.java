/*
 * Opens one of three dialogs from the leave-create fragment when a view is clicked, chosen by
 * kind: 0 shows the remaining leave, 1 shows a single-choice list of duration types, and any other
 * value shows the hot-key list. Each branch reads its data from the fragment and does nothing when
 * the fragment has no activity.
 */
package leave;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.attachment.ListDialogFragment;
import app.dialog.DialogClickListener;
import app.dialog.DialogItemClickListener;
import com.jaltetec.didgah.ess.R;
import text.StringUtils;
import util.ListUtils;

import java.util.ArrayList;

public final class LeaveListClickListener implements View.OnClickListener {

    public final int kind;
    public final LeaveCreateBaseFragment fragment;

    public LeaveListClickListener(LeaveCreateBaseFragment leaveCreateBaseFragment, int i) {
        this.kind = i;
        this.fragment = leaveCreateBaseFragment;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {

                LeaveCreateBaseFragment fragment = this.fragment;
                if (fragment.getActivity() != null) {
                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                    listDialogFragment.title = fragment.getString(R.string.fragment_leave_create__leave_remaining_info);
                    listDialogFragment.titleRes = 0;
                    LeaveRemainingData leaveRemainingData = fragment.remainingFormatter;
                    FragmentActivity activity = fragment.getActivity();
                    // The message is three formatDuration lines, for usable, saved and next-year
                    // usable days and minutes, separated by blank lines. It falls back to an empty
                    // string when there is no activity.
                    listDialogFragment.message = activity == null ? "" : StringUtils.toBuilder(StringUtils.concat(StringUtils.toBuilder(StringUtils.concat("" + LeaveRemainingData.formatDuration(activity, leaveRemainingData.usableDays, leaveRemainingData.usableMins, activity.getString(R.string.fragment_leave_create__usable)), "\n\n")).append(LeaveRemainingData.formatDuration(activity, leaveRemainingData.savingDays, leaveRemainingData.savingMins, activity.getString(R.string.fragment_leave_create__saved))).toString(), "\n\n")).append(LeaveRemainingData.formatDuration(activity, leaveRemainingData.nextYearUsableDays, leaveRemainingData.nextYearUsableMins, activity.getString(R.string.fragment_leave_create__next_year_usable))).toString();
                    listDialogFragment.messageRes = 0;
                    listDialogFragment.cancelableOnTouchOutside = true;
                    listDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "leave_remaining_info_dialog_tag");
                }
                return;
            }
            case 1: {

                LeaveCreateBaseFragment fragment = this.fragment;
                // attachments holds LeaveDurationType entries. The titles are built in the same
                // order, so a chosen index maps back to this list.
                ArrayList<LeaveDurationType> strings = fragment.attachments;
                if (fragment.getActivity() != null) {
                    String[] titles = new String[strings.size()];
                    for (int i = 0; i < strings.size(); i++) {
                        titles[i] = strings.get(i).getTitle(fragment.getActivity());
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    // durationTypeValue is the index checked when the list opens. The choice goes
                    // to a DialogClickListener built with this fragment.
                    builder.setSingleChoiceItems(titles, fragment.durationTypeValue, new DialogClickListener(6, fragment));
                    builder.show();
                }
                return;
            }
            default: {
                LeaveCreateBaseFragment fragment = this.fragment;
                // hotKeys is copied to an array before the activity check. The same array goes to
                // the listener, so a clicked position maps back to its hot-key string.
                String[] items = (String[]) fragment.hotKeys.toArray(new String[0]);
                if (fragment.getActivity() != null) {
                    ListUtils.prepareForDialog(fragment.getActivity());
                    ListDialogFragment listDialogFragment = new ListDialogFragment();
                    listDialogFragment.setItems(items, new DialogItemClickListener(2, fragment, items));
                    listDialogFragment.showDividers = true;
                    listDialogFragment.cancelableOnTouchOutside = true;
                    listDialogFragment.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_select_hot_key");
                }
                return;
            }
        }
    }

}
