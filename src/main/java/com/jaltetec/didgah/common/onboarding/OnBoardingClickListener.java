/*
 * Routes clicks for many unrelated screens through one listener. The integer kind chosen at
 * construction picks a switch branch, and target is cast to the type that branch expects. The
 * branches cover leaving onboarding, saving item-request receivers, starting an installment
 * calculation, showing tooltips and year pickers, submitting and validating shift changes, decree
 * actions, attachment actions, voice recording, keyboard focus, list retry and toolbar navigation.
 * Many branches check that the owning fragment still has an activity and return silently when it
 * does not. Kinds 2 to 4 do nothing, and any kind outside 0 to 19 treats target as a
 * ToolbarNavigationState.
 */
package com.jaltetec.didgah.common.onboarding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.b0_2;
import androidx.core.content.FileProvider;
import androidx.fragment.app.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import res.DrawableRes;
import res.ResStrings;

import app.jalterel.ApiRequestTask;

import com.jaltetec.didgah.common.ui.CustomEditText;
import com.jaltetec.didgah.customrecyclerview.CustomRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestTask;
import com.jaltetec.didgah.ess.itemrequest.DialogButtonListener;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestViewModel2;
import com.jaltetec.didgah.ess.itemrequest.ReceiverDialogFragment;
import com.jaltetec.didgah.ess.itemrequest.ReceiverItem;
import com.jaltetec.didgah.ess.itemrequest.ReceiverToken;
import com.jaltetec.didgah.ess.itemrequest.RecipientType;
import com.jaltetec.didgah.ess.shift.ShiftActivity;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.changeshift.ChoiceHolder;
import app.welfare.inn.InnPlaceAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.changeshift.ErrorInfo;

import app.validation.ValidationRequest;

import app.approval.DecreeActionDialog;
import app.approval.DecreeBatchAction;

import app.changeshift.ChangeShiftRequestDaysFragment;
import app.changeshift.IncorrectPatternFragment;
import app.changeshift.ShiftChangeTask;
import app.changeshift.ShiftDayAdapter;
import app.changeshift.ShiftDayFragment;
import app.changeshift.ShiftDayViewHolder;
import app.changeshift.ShiftDayViewHolder2;
import app.changeshift.ShiftItem;

import app.changeshift.ShiftValidationTask;
import app.changeshift.WorkShiftChangeRequestBuilder;
import app.changeshift.WorkShiftChangeRequestPayload;

import app.attachment.ActionBottomSheetFragment;
import app.attachment.ItemKey;
import app.attachment.ActionListener;
import app.attachment.ActionViewHolder;
import app.attachment.InputDialogFragment;
import app.attachment.ListDialogFragment;
import app.attachment.VoiceRecorderFragment;

import app.loan.CalculateTotalInstallmentsDialogFragment;
import app.loan.CalculatorCallbacks;

import app.model.PaymentType;
import app.model.WorkingPeriodOption;

import editor.CKEditorController;

import payroll.calculation.PayrollArchiveSearchFragment;

import app.dialog.DialogClickListener;

import app.compat2.UiCompat;

import util.ListUtils;

import app.itemrequest.ui.DailyPersonnelWorkCircumstancesFragment;

import datepicker.DatePickerDialog;
import datepicker.DefaultDatePickerFormatter;

import calendar.JalaliDateFormatter;
import persiancalendar.CalendarType;
import provider.ProviderContract;

import app.cartable.CartableDispatcher;

import app.network.handler.ProgressMode;

import com.google.android.material.bottomsheet.BottomSheetDialog;



import leave.LeaveCreateBaseFragment;

import recyclerlisteners.RetryListener;

import app.toolbar.ToolbarNavigationState;

public final class OnBoardingClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick, and it must be paired with a target of the type that branch
     * casts to, or the click throws ClassCastException.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on, cast without a check, so a null target throws in every
     * branch except the no-op kinds 2 to 4.
     */
    public final Object target;

    /**
     * Stores both values unchanged, and nothing checks that kind and target agree.
     */
    public OnBoardingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every branch returns when its work ends, so no kind falls through into the next case.
     */
    @Override
    public final void onClick(View view) {

        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            case 0: {
                {

                    OnBoardingFragment fragment = (OnBoardingFragment) target;
                    // A fragment with no activity has nothing to start from or finish, so the
                    // click is ignored.
                    if (fragment.getActivity() != null) {

                        FragmentActivity activity = fragment.getActivity();
                        // Starts MainActivity and finishes the hosting activity, so onboarding
                        // does not stay in the task behind it.
                        fragment.startActivity(new Intent(activity, MainActivity.class));
                        fragment.getActivity().finish();
                    }
                }
                return;
            }
            case 1: {
                {

                    ReceiverDialogFragment fragment = (ReceiverDialogFragment) target;
                    ReceiverItem receiverItem;
                    // receiverItem stays null when the fragment has no activity or no receiver was
                    // selected, and the second case also shows a toast.
                    if (fragment.getActivity() != null) {

                        ArrayList selectedReceivers = fragment.collectReceivers();
                        if (!selectedReceivers.isEmpty()) {
                            // The trimmed comment text becomes the new item's title, alongside the
                            // selected receivers as its entries.
                            String description = ((CustomEditText) fragment.views.commentInput).getStringText().trim();
                            receiverItem = new ReceiverItem();
                            receiverItem.entries = selectedReceivers;
                            receiverItem.title = description;
                        } else {
                            Toast.makeText(fragment.getActivity(),
                                    R.string.dialog_fragment_add_remote_work_receiver__no_receiver_selected,
                                    Toast.LENGTH_SHORT).show();
                            receiverItem = null;
                        }
                    } else {
                        receiverItem = null;
                    }
                    if (receiverItem == null) {
                        return;
                    }

                    // Conflict checks run only against receivers the fragment already holds, and a
                    // null or empty list skips straight to saving.
                    if (fragment.getActivity() != null && !ListUtils.isNullOrEmpty(fragment.receivers)) {

                        ArrayList repetitiveReceivers = new ArrayList<>();
                        for (ReceiverToken receiver : receiverItem.entries) {

                            RecipientType type = receiver.recipientType;
                            // A CC or BCC receiver counts as repetitive when an existing receiver
                            // has the same staff guid and the same recipient type. For example,
                            // adding staff X as CC when X is already CC is flagged, while adding X
                            // as BCC is not.
                            if (type == RecipientType.CC || type == RecipientType.BCC) {
                                for (Object existingItem : fragment.receivers) {
                                    ReceiverToken existing = (ReceiverToken) existingItem;
                                    if (receiver.staffGuid.equals(existing.staffGuid) && receiver.recipientType == existing.recipientType) {
                                        repetitiveReceivers.add(receiver);
                                    }
                                }
                                continue;
                            }
                            // Any existing TO receiver blocks a new TO receiver. A dialog states
                            // that rule and the whole save is abandoned, even if the other entries
                            // had no conflict.
                            if (type == RecipientType.TO) {
                                for (Object existingItem : fragment.receivers) {
                                    // only one TO receiver may exist
                                    if (((ReceiverToken) existingItem).recipientType == RecipientType.TO) {
                                        ListDialogFragment dialog = new ListDialogFragment();
                                        dialog.message = fragment.getString(R.string.dialog_fragment_item_request_receiver__dialog_multiple_to_receivers_message);
                                        dialog.messageRes = 0;
                                        dialog.negativeText = fragment.getString(R.string.dialog_fragment_item_request_receiver__dialog_multiple_to_receivers_button_negative);
                                        dialog.negativeListener = new DialogButtonListener(fragment, 1);
                                        dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_receivers");
                                        return;
                                    }
                                }
                            }
                        }

                        // Repetitive receivers are reported together: the message, then a blank
                        // line, then one display name per line. Nothing is saved in this case.
                        if (!repetitiveReceivers.isEmpty()) {
                            ListDialogFragment dialog = new ListDialogFragment();
                            StringBuilder message = new StringBuilder()
                                    .append(fragment.getString(R.string.dialog_fragment_item_request_receiver__dialog_repetitive_receivers_message));
                            StringBuilder titles = new StringBuilder("\n");
                            for (Object item : repetitiveReceivers) {
                                titles.append("\n");
                                titles.append(((ReceiverToken) item).displayName);
                            }
                            dialog.message = message.append(titles.toString()).toString();
                            dialog.messageRes = 0;
                            dialog.positiveText = fragment.getString(R.string.dialog__positive_button_title_ok);
                            dialog.positiveListener = null;
                            dialog.show(fragment.getActivity().getSupportFragmentManager(), "tag_dialog_receivers");
                            return;
                        }
                    }

                    // Saving changes the view model's visibleItems list in place. When editing,
                    // the first item equal to editingReceiver takes the new entries and title.
                    // Otherwise the new item is appended.
                    ItemRequestViewModel2 viewModel = fragment.viewModel;
                    ReceiverItem editingItem = fragment.editingReceiver;
                    ArrayList receiverItems = viewModel.visibleItems;
                    if (editingItem != null) {
                        for (Object item : receiverItems) {
                            ReceiverItem existingItem = (ReceiverItem) item;
                            // If no item equals the edited one, the loop ends with no change, yet
                            // the result below is still posted.
                            if (existingItem.equals(editingItem)) {
                                existingItem.entries = receiverItem.entries;
                                existingItem.title = receiverItem.title;
                                break;
                            }
                        }
                    } else {
                        receiverItems.add(receiverItem);
                    }
                    // The parent fragment manager gets a result under the request key, so whatever
                    // listens on that key learns the list changed. Then input focus is cleared and
                    // the dialog dismissed.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("key_code_add_or_Edit_item_receivers", true);
                    fragment.getParentFragmentManager().setFragmentResult("request_code_add_or_Edit_item_receivers", bundle);
                    fragment.clearFocusedInput();
                    fragment.dialog.dismiss();
                    return;
                }

            }
            // Kinds 2, 3 and 4 are accepted but do nothing.
            case 2:
            case 3:
            case 4:
                return;
            case 5: {
                {

                    CalculateTotalInstallmentsDialogFragment fragment = (CalculateTotalInstallmentsDialogFragment) target;
                    if (fragment.getActivity() != null) {

                        // The previous result is cleared and the progress indicator shown, with
                        // the scroll view moved to the bottom, before the request task starts.
                        fragment.resultTextView.setText("");
                        fragment.progressIndicator.setVisibility(View.VISIBLE);
                        fragment.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        FragmentActivity activity = fragment.getActivity();
                        CalculatorCallbacks callback = fragment.callbacks;
                        // selectedYear is held as a string and must parse as an int, or
                        // NumberFormatException is thrown here before any request is built.
                        int typeId = Integer.parseInt(fragment.selectedYear);
                        WorkingPeriodOption installmentType = fragment.selectedWorkingPeriod;
                        PaymentType installmentInfo = fragment.selectedPaymentType;
                        // The parsed year, the working period and the payment type are placed on
                        // the request that the task is started with, together with the fragment's
                        // callbacks.
                        b0_2 request = new b0_2();
                        request.a = typeId;
                        request.b = installmentType;
                        request.c = installmentInfo;
                        new ItemRequestTask(activity, activity, request, callback, 20).start();
                    }
                }
                return;
            }
            case 6: {
                {

                    Fragment fragment = (CKEditorController) target;
                    if (fragment.getActivity() != null) {

                        // The editor tooltip is shown as a message dialog that closes on an
                        // outside touch. Its only button, labelled with the return string, has no
                        // listener attached.
                        ListDialogFragment dialog = new ListDialogFragment();
                        dialog.messageRes = ResStrings.fragment_ckeditor_dialog_tooltip_message;
                        dialog.message = null;
                        dialog.cancelableOnTouchOutside = true;
                        dialog.positiveText = fragment.getString(ResStrings.dialog__negative_button_title_return);
                        dialog.positiveListener = null;
                        dialog.show(fragment.getActivity().getSupportFragmentManager(), "");
                    }
                }
                return;
            }
            case 7: {
                {

                    PayrollArchiveSearchFragment fragment = (PayrollArchiveSearchFragment) target;
                    // Attachment is checked on the host fragment, because the dialog, its adapter
                    // and its theme all come from the host's activity.
                    if (fragment.host.getActivity() != null) {

                        // The keyboard is hidden from the clicked view before the year picker
                        // appears.
                        ListUtils.hideKeyboard(view);
                        FragmentActivity activity = fragment.host.getActivity();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.fragment_cartable_payroll_calculation_archive_search__calculation_year);
                        FragmentActivity activity1 = fragment.host.getActivity();
                        int theme = UiCompat.getAlertDialogThemeId(fragment.host.getActivity());
                        // The list shows fragment.results with selectedYear used as the checked
                        // index, and a choice is handled by a DialogClickListener bound to the
                        // fragment.
                        builder.setSingleChoiceItems(new ArrayAdapter<>(activity1, theme, fragment.results),
                                fragment.selectedYear, new DialogClickListener(20, fragment));
                        builder.create().show();
                    }
                }
                return;
            }
            case 8: {
                {

                    DailyPersonnelWorkCircumstancesFragment fragment = (DailyPersonnelWorkCircumstancesFragment) target;
                    if (fragment.getActivity() != null) {

                        // Asks the view model to load again using the current activity.
                        fragment.viewModel.load(fragment.getActivity());
                    }
                }
                return;
            }
            case 9: {
                {

                    ShiftActivity activity = (ShiftActivity) target;
                    // Fields are read in UTC rather than the device zone, so the picker opens on
                    // the UTC year, month and day of viewModel.selectedDate.
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.setTimeInMillis(activity.viewModel.selectedDate);
                    // Calendar.MONTH is zero-based and passed as is. The formatter is Jalali when
                    // the app's calendar type is Jalali, and the default one otherwise.
                    DatePickerDialog dialog = DatePickerDialog.newInstance(activity, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                            ProviderContract.getCalendarType(activity) == CalendarType.JALALI ? new JalaliDateFormatter() : new DefaultDatePickerFormatter());
                    dialog.okText = activity.getString(R.string.date_time_picker_dialog__ok);
                    dialog.cancelText = activity.getString(R.string.date_time_picker_dialog__cancel);
                    dialog.show(activity.getSupportFragmentManager(), "tag_date_picker_dialog");
                }
                return;
            }
            case 10: {
                {

                    DecreeActionDialog actionDialog = (DecreeActionDialog) target;
                    if (actionDialog.getActivity() != null) {

                        // The keyboard is hidden first. When the decree's signatures include the
                        // SIGN batch action, the work goes through a biometric prompt. Otherwise
                        // the decree is submitted directly with a null argument.
                        ListUtils.hideSoftKeyboard(actionDialog.getActivity());
                        if (DecreeBatchAction.contains(DecreeBatchAction.SIGN, actionDialog.decree.signatures)) {
                            // The shared dispatcher is created on first use and reused by later
                            // clicks.
                            if (CartableDispatcher.instance == null) {
                                CartableDispatcher.instance = new CartableDispatcher(0);
                            }
                            CartableDispatcher.instance.showBiometricPrompt(actionDialog, actionDialog.getActivity());
                        } else {
                            actionDialog.submitDecree(null);
                        }
                    }
                }
                return;
            }
            case 11: {
                {

                    ShiftDayViewHolder holder = (ShiftDayViewHolder) target;
                    ShiftDayAdapter adapter = holder.adapter;
                    // The adapter position indexes adapter.items and must be valid, or get throws.
                    int position = holder.getBindingAdapterPosition();
                    ChoiceHolder personnelShiftInfo = (ChoiceHolder) adapter.items.get(position);

                    // Only in applicant mode does a click flip the item's selection and mirror it
                    // on the checkbox.
                    if (adapter.isApplicantMode) {

                        personnelShiftInfo.selected = !personnelShiftInfo.selected;
                        ((MaterialCheckBox) holder.binding.pendingQueue).setChecked(personnelShiftInfo.selected);
                    }

                    ChangeShiftRequestDaysFragment fragment = adapter.listener;
                    if (fragment != null && fragment.getActivity() != null && personnelShiftInfo != null) {

                        // With a substitute, the click builds a request from the view model and
                        // sends it with the row position as the last argument. If no request can
                        // be built, the item's shiftChanged flag is cleared, the row redrawn, and
                        // both the pending request and the validation result reset.
                        if (fragment.viewModel.withSubstitute) {

                            WorkShiftChangeRequestBuilder builder = fragment.viewModel.buildRequest();
                            if (builder != null) {

                                FragmentActivity activity = fragment.getActivity();
                                new ApiRequestTask(activity, ProgressMode.DISMISS_AUTOMATICALLY, activity, builder, fragment.submitResultCallback, position).start();
                            } else {
                                personnelShiftInfo.shiftChanged = false;
                                fragment.adapter.notifyItemChanged(position);
                                fragment.viewModel.pendingRequest = null;
                                fragment.viewModel.validateResult = null;
                            }
                        } else {
                            // Without a substitute, a ShiftDayFragment is created with this item
                            // serialized into its arguments and given to a transaction on the
                            // change-shift container under the fragment_shift_day tag.
                            Fragment shiftDayFragment = new ShiftDayFragment();

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_personnel_shift_info", personnelShiftInfo);
                            shiftDayFragment.setArguments(bundle);
                            a_2 transaction = new a_2(fragment.getActivity().getSupportFragmentManager());
                            transaction.j(R.id.activity_change_shift__frame_layout_container, shiftDayFragment, "fragment_shift_day");
                            transaction.c("fragment_shift_day");
                            transaction.e(false);
                        }
                    }
                }
                return;
            }
            case 12: {
                {

                    ChangeShiftRequestDaysFragment fragment = (ChangeShiftRequestDaysFragment) target;
                    ListUtils.hideSoftKeyboard(fragment.getActivity());
                    if (fragment.getActivity() != null) {

                        boolean isSubstitute = fragment.viewModel.withSubstitute;
                        boolean hasShift = false;
                        // A day counts as changed when it is selected in substitute mode, or has
                        // an alternative shift otherwise. Any such day without a current shift
                        // aborts with a toast. For example, in substitute mode a selected day with
                        // a current shift sets hasShift, while an unselected day is skipped
                        // whatever its shifts.
                        for (Object item : fragment.viewModel.shiftDays) {

                            ChoiceHolder info = (ChoiceHolder) item;
                            if ((isSubstitute && info.selected) ||
                                    (!isSubstitute && info.alternativeShift != null)) {

                                if (info.currentShift == null) {

                                    Toast.makeText(fragment.getActivity(),
                                            fragment.getString(R.string.fragment_change_shift_request_days__error_send_empty_shift),
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }

                                hasShift = true;
                            }
                        }

                        // When no day changed at all, a different toast is shown and nothing is
                        // sent.
                        if (!hasShift) {

                            Toast.makeText(fragment.getActivity(),
                                    R.string.fragment_change_shift_request_days__none_change_shift,
                                    Toast.LENGTH_LONG).show();
                            return;
                        }

                        // A validation result that still holds error items blocks sending, and the
                        // formatted errors are listed in a dialog after two line breaks.
                        ErrorInfo errorModel = fragment.viewModel.validateResult;
                        if (errorModel != null && !errorModel.errorItems.isEmpty()) {

                            if (fragment.getActivity() == null) {
                                return;
                            }
                            ListDialogFragment dialog = new ListDialogFragment();
                            dialog.message = fragment.getActivity().getResources()
                                    .getString(R.string.fragment_change_shift_request_days__error_send,
                                            "\n\n" + fragment.formatErrors(errorModel.errorItems));
                            dialog.messageRes = 0;
                            dialog.positiveText = fragment.getString(R.string.ok);
                            dialog.positiveListener = null;
                            dialog.cancelableOnTouchOutside = true;
                            dialog.show(fragment.getActivity().getSupportFragmentManager(), "send_dialog_tag");
                            return;
                        }

                        if (fragment.getActivity() == null) {
                            return;
                        }
                        // The description is the trimmed field text, or null when the field has no
                        // text, and it overwrites the pending request's description.
                        String Description = ((CustomEditText) fragment.binding.descriptionEditText).getText() != null
                                ? ((CustomEditText) fragment.binding.descriptionEditText).getText().toString().trim() : null;
                        ValidationRequest payload = null;
                        WorkShiftChangeRequestBuilder builder = fragment.viewModel.pendingRequest;
                        if (builder != null) {
                            builder.description = Description;
                        }
                        if (builder != null) {
                            // The validation payload copies four fields from the pending request,
                            // including the description just set. With no pending request, payload
                            // stays null and the click ends silently.
                            payload = new ValidationRequest(builder.encSubstitutePersonnelBaseId, builder.description, builder.shiftCodes, builder.isSubstitute);
                        }
                        if (payload == null) {
                            return;
                        }
                        FragmentActivity activity = fragment.getActivity();
                        new ShiftValidationTask(activity, ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, activity, payload, fragment.submitResultCallback, 0).start();
                    }
                }
                return;
            }
            case 13: {
                {

                    ShiftDayViewHolder2 holder = (ShiftDayViewHolder2) target;
                    // Checked positions in shiftNames are one ahead of fragment.shifts. A match at
                    // shifts index 2 checks item 3, and no match, or no alternative shift, checks
                    // item 0.
                    int selectedShiftItemIndex = 0;
                    int position = holder.c();
                    InnPlaceAdapter adapter = holder.adapter;
                    ChoiceHolder personnel = (ChoiceHolder) adapter.items.get(position);
                    IncorrectPatternFragment fragment = (IncorrectPatternFragment) adapter.source;
                    if (fragment != null && fragment.getActivity() != null && fragment.shifts != null) {

                        if (personnel.alternativeShift != null) {
                            for (int i = 0; i < fragment.shifts.size(); i++) {
                                // The alternative shift's guid is compared with each shift item's
                                // description field, and TextUtils.equals treats two nulls as
                                // equal.
                                if (TextUtils.equals(personnel.alternativeShift.shiftGuid, ((ShiftItem) fragment.shifts.get(i)).description)) {
                                    selectedShiftItemIndex = i + 1;
                                    break;
                                }
                            }
                        }
                        FragmentActivity activity = fragment.getActivity();
                        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                        // The chosen entry goes to a welfare DialogClickListener that is given the
                        // fragment, the personnel item and its position.
                        dialog.setSingleChoiceItems(fragment.shiftNames, selectedShiftItemIndex, new app.welfare.inn.DialogClickListener(fragment, personnel, position, 1));
                        dialog.show();
                    }
                }
                return;
            }
            case 14: {
                {

                    IncorrectPatternFragment fragment = (IncorrectPatternFragment) target;
                    if (fragment.getActivity() != null) {

                        // Every shift in the view model's list needs an alternative shift, and the
                        // first one without it stops the click with a toast before anything is
                        // sent. A null list sends nothing.
                        ArrayList<ChoiceHolder> shifts = fragment.shiftListViewModel.shifts;
                        List<WorkShiftChangeRequestPayload> applicantShifts = new ArrayList<>();
                        if (shifts != null) {

                            for (ChoiceHolder shift : shifts) {

                                if (shift.alternativeShift == null) {
                                    Toast.makeText(fragment.getActivity(),
                                            fragment.getString(R.string.fragment_incorrect_pattern__error_empty_applicant_shift),
                                            Toast.LENGTH_LONG).show();
                                    return;
                                }

                                applicantShifts.add(shift.toModel(true));
                            }

                            // Without a pending request nothing is sent. Otherwise a fresh request
                            // copies the workflow, state, substitute and description fields from
                            // the pending one.
                            WorkShiftChangeRequestBuilder oldBuilder = fragment.requestViewModel.pendingRequest;
                            if (oldBuilder == null) return;
                            WorkShiftChangeRequestBuilder newBuilder = new WorkShiftChangeRequestBuilder();
                            newBuilder.encWorkflowInstanceGuid = oldBuilder.encWorkflowInstanceGuid;
                            newBuilder.encWorkflowInstanceNodeGuid = oldBuilder.encWorkflowInstanceNodeGuid;
                            newBuilder.encStateGuid = oldBuilder.encStateGuid;
                            newBuilder.isSubstitute = oldBuilder.isSubstitute;
                            newBuilder.encSubstitutePersonnelBaseId = oldBuilder.encSubstitutePersonnelBaseId;
                            newBuilder.description = oldBuilder.description;
                            newBuilder.shiftCodes = new ArrayList<>();
                            newBuilder.shiftCodes.addAll(applicantShifts);
                            if (oldBuilder.shiftCodes != null) {

                                for (Object item : oldBuilder.shiftCodes) {

                                    WorkShiftChangeRequestPayload requestPayload = (WorkShiftChangeRequestPayload) item;
                                    // contains relies on WorkShiftChangeRequestPayload.equals, so
                                    // old codes equal to a new one are skipped. For example, new
                                    // [A, B] and old [B, C] give [A, B, C], with the applicant's
                                    // codes first.
                                    if (!newBuilder.shiftCodes.contains(requestPayload)) {
                                        newBuilder.shiftCodes.add(requestPayload);
                                    }
                                }
                            }

                            FragmentActivity activity = fragment.getActivity();
                            // The change task is started with the merged request and the
                            // fragment's result listener.
                            new ShiftChangeTask(activity, ProgressMode.DISMISS_AUTOMATICALLY_ONLY_ON_ERROR, activity, newBuilder, fragment.resultListener, 0).start();
                        }
                    }
                }
                return;
            }
            case 15: {
                {

                    ActionViewHolder actionViewHolder = (ActionViewHolder) target;
                    ActionBottomSheetFragment attachmentFragment = actionViewHolder.owner;

                    Dialog dialog = attachmentFragment.getDialog();
                    if (dialog instanceof BottomSheetDialog) {
                        BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
                        boolean hideable = sheetDialog.getBehavior().isHideable();
                    }
                    attachmentFragment.G0(false, false);
                    ActionListener fragment = attachmentFragment.actionListener;
                    // With no listener the click only closes the sheet.
                    if (fragment != null) {
                        // The holder's adapter position picks which of the sheet's actions is
                        // handed to the listener.
                        fragment.onActionSelected(attachmentFragment.actions.get(actionViewHolder.getBindingAdapterPosition()));
                    }
                }
                return;
            }
            case 16: {
                {

                    InputDialogFragment fragment = (InputDialogFragment) target;
                    // Only input that passes validateInput closes the dialog, and invalid input
                    // leaves it open with nothing reported here.
                    if (fragment.validateInput(fragment.getInputText())) {

                        ListUtils.hideKeyboard(fragment.editText);

                        LeaveCreateBaseFragment callback = fragment.validator;
						if (callback != null) {
							// The text is parsed again as an int, so validateInput must accept
							// only numeric text within int range, or parseInt throws.
							callback.onShiftCountChanged(Integer.parseInt(fragment.getInputText()), true);
						}
                        fragment.dialog.dismiss();
                    }
                }
                return;
            }
            case 17: {
                {

                    VoiceRecorderFragment fragment = (VoiceRecorderFragment) target;
                    // The recording flag picks the branch: true stops and returns the file, false
                    // sets up and starts a new recorder.
                    if (fragment.recording) {

                        if (fragment.getActivity() == null || !fragment.recording) {
                            return;
                        }

                        // The timer stops first, then the recorder is stopped and released, and
                        // its reference is cleared so the next start builds a fresh MediaRecorder.
                        fragment.timer.stop();
                        fragment.recorder.stop();
                        fragment.recorder.release();
                        fragment.recorder = null;
                        fragment.recordButton.setImageResource(DrawableRes.ic_voice_record_start);
                        fragment.recording = false;

                        /*
                         * Add Return Path to Intent*/
                        Intent intent = new Intent();
                        // The FileProvider authority is the package name plus the launching
                        // intent's key_authority_suffix extra, or .didgahfile.fileprovider when
                        // that extra is absent. It must match a provider the app declares, or
                        // getUriForFile throws IllegalArgumentException.
                        String authorities = fragment.getActivity().getPackageName() +
                                (fragment.getActivity().getIntent().hasExtra("key_authority_suffix")
                                        ? fragment.getActivity().getIntent().getStringExtra("key_authority_suffix")
                                        : ".didgahfile.fileprovider");
                        intent.setData(FileProvider.getUriForFile(fragment.getActivity(), authorities, fragment.outputFile));
                        // The file's length in bytes travels with the content uri, and the
                        // activity then finishes with RESULT_OK.
                        intent.putExtra("key_voice_recorded_file_size", fragment.outputFile.length());
                        /*
                         * Finish Activity with return Path
                         * */
                        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                        fragment.getActivity().finish();
                    } else {
                        if (fragment.getActivity() == null) {
                            return;
                        }

                        // The recorder exists before the output file is created, so an IOException
                        // can release it; that failure ends the click with a toast and recording
                        // stays false.
                        fragment.recorder = new MediaRecorder();
                        try {
                            fragment.createOutputFile();
                        } catch (IOException anyError) {
                            fragment.recorder.release();
                            fragment.recorder = null;
                            Toast.makeText(fragment.getActivity(), ResStrings.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Records mono microphone audio as AAC in an ADTS stream, at 44100 samples
                        // per second and 192000 bits per second.
                        fragment.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        fragment.recorder.setOutputFile(fragment.outputFile.getPath());
                        fragment.recorder.setAudioChannels(1);
                        fragment.recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                        fragment.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                        fragment.recorder.setAudioSamplingRate(44100);
                        fragment.recorder.setAudioEncodingBitRate(192000);

                        // If prepare or start fails, the recorder is released and a toast is
                        // shown; isRecording stays false, so the next click tries to start again.
                        try {
                            fragment.recorder.prepare();
                            fragment.recorder.start();
                            fragment.recordButton.setImageResource(DrawableRes.ic_voice_record_stop);
                            fragment.timer.start();
                            // The chronometer base is set to the current elapsed realtime right
                            // after it starts, so the shown time counts from zero.
                            fragment.timer.setBase(SystemClock.elapsedRealtime());
                            fragment.recording = true;
                        } catch (Exception e) {
                            fragment.recorder.release();
                            fragment.recorder = null;
                            Toast.makeText(fragment.getActivity(), ResStrings.fragment_voice_recorder__error_start_recorder_voice, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                return;
            }
            case 18: {
                {

                    View v = (View) target;
                    // Focus is requested before the keyboard is shown, so the keyboard opens for
                    // this view.
                    v.requestFocus();
                    ListUtils.showKeyboard(v);
                }
                return;
            }
            case 19: {
                {

                    CustomRecyclerView customRecyclerView = (CustomRecyclerView) target;
                    RetryListener retryListener = customRecyclerView.retryListener;
                    // With no retry listener set, the click does nothing.
                    if (retryListener == null)
                        return;
                    retryListener.onRetry();
                }
                return;
            }
            // Every other kind, negative ones included, casts target to ToolbarNavigationState and
            // calls onNavigate.
            default: {
                {

                    ((ToolbarNavigationState) target).onNavigate();
                    return;
                }
            }
        }
    }
}
