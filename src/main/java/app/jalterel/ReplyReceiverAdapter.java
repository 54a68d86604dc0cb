/*
 * Supplies RecyclerView rows for seven list kinds, chosen once by an integer view type. Receiver
 * groups come from five reply fragments (view types 0, 2, 3, 4 and any other value), onboarding
 * pages are view type 1, and bottom-sheet actions are view type 5. onCreateViewHolder,
 * onBindViewHolder and getItemCount each switch on the same fixed viewType and cast data to match.
 * They read the fragment's public list directly, so the row count and the bound items come from
 * one list. Receiver rows show to, cc and bcc names plus a description, hide each empty line with
 * its icon, and attach listeners for the remove button and for the whole row.
 */
package app.jalterel;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.datastore.preferences.protobuf.f_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.common.onboarding.OnBoardingClickListener;
import com.jaltetec.didgah.common.onboarding.OnBoardingItem;
import com.jaltetec.didgah.common.onboarding.OnBoardingViewHolder;
import com.jaltetec.didgah.ess.R;

import app.ui.binding.OnBoardingItemBinding;

import app.leave2.LeaveReceiver;
import app.leave2.ReceiverClickListener;
import app.leave2.ReceiverViewHolder;
import app.leave2.WorkflowLeaveReplyFragment;

import app.mission.MissionReplyFragment;
import app.mission.ReceiverItemClickListener;
import app.mission.ReceiverViewHolder2;

import app.attachment.ActionBottomSheetFragment;
import app.attachment.ActionViewHolder;
import app.attachment.ItemKey;

import app.extrawork3.ExtraWorkReplyFragment;

import remotework.RemoteWorkReplyFragment;

import res.LayoutRes;
import util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * getItemViewType is not overridden, so RecyclerView treats every row as the same type and may
 * reuse any holder for any position of this adapter.
 */
public final class ReplyReceiverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds either the onboarding list (view type 1) or the fragment whose list backs the rows.
     * Each branch casts it to the class its view type expects, so a mismatch throws
     * ClassCastException at the first cast.
     */
    public final Object data;
    /**
     * Set once by a constructor and shared by every row, so one adapter instance never mixes
     * layouts.
     */
    public final int viewType;

    /**
     * Inflates the single row layout for the adapter's view type and stores the child views in the
     * holder's public fields, so binding does not search the view tree again.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Switches on the field, not the argument, which stays 0 because getItemViewType keeps its
        // default.
        switch (this.viewType) {
            case 0: {
                // The five lookups below must match the ids in this layout; a lookup that finds
                // nothing leaves its field null, and the bind step then calls setText or
                // setOnClickListener on it.
                View convertView = f_2.f(parent, R.layout.list_item_forgotten_log_reply_receiver, parent, false);
                JalteRelReceiverHolder jalteRelReceiverHolder = new JalteRelReceiverHolder(convertView);
                jalteRelReceiverHolder.receiverToText = convertView.findViewById(R.id.list_item_forgotten_log_reply_receiver__text_view_receiver_to);
                jalteRelReceiverHolder.receiverCcText = convertView.findViewById(R.id.list_item_forgotten_log_reply_receiver__text_view_receiver_cc);
                jalteRelReceiverHolder.receiverBccText = convertView.findViewById(R.id.list_item_forgotten_log_reply_receiver__text_view_receiver_bcc);
                jalteRelReceiverHolder.descriptionText = convertView.findViewById(R.id.list_item_forgotten_log_reply_receiver__text_view_description);
                jalteRelReceiverHolder.removeButton = convertView.findViewById(R.id.list_item_forgotten_log_reply_receiver__button_remove);
                return jalteRelReceiverHolder;
            }
            case 1: {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // The data-binding inflate returns the generated binding for the onboarding page;
                // the bind step later reaches it through holder.page.
                OnBoardingItemBinding mBinding = (OnBoardingItemBinding) databinding.DataBindingUtil.inflate(inflater, LayoutRes.list_item_on_boarding, parent, false);
                return new OnBoardingViewHolder(mBinding);
            }
            case 2: {
                // Same wiring as view type 0 with the leave layout. The generic first to fourth
                // fields carry to, cc, bcc and description, in that order.
                View convertView = f_2.f(parent, R.layout.list_item_leave_reply_receiver, parent, false);
                ReceiverViewHolder receiverViewHolder = new ReceiverViewHolder(convertView);
                receiverViewHolder.firstText = convertView.findViewById(R.id.list_item_leave_reply_receiver__text_view_receiver_to);
                receiverViewHolder.secondText = convertView.findViewById(R.id.list_item_leave_reply_receiver__text_view_receiver_cc);
                receiverViewHolder.thirdText = convertView.findViewById(R.id.list_item_leave_reply_receiver__text_view_receiver_bcc);
                receiverViewHolder.fourthText = convertView.findViewById(R.id.list_item_leave_reply_receiver__text_view_description);
                receiverViewHolder.actionButton = convertView.findViewById(R.id.list_item_leave_reply_receiver__button_remove);
                return receiverViewHolder;
            }
            case 3: {
                // For this layout titleText, detailText, statusText and dateText hold the to, cc,
                // bcc and description views, in that order.
                View convertView = f_2.f(parent, R.layout.list_item_mission_reply_receiver, parent, false);
                ReceiverViewHolder2 receiverViewHolder = new ReceiverViewHolder2(convertView);
                receiverViewHolder.titleText = convertView.findViewById(R.id.list_item_mission_reply_receiver__text_view_receiver_to);
                receiverViewHolder.detailText = convertView.findViewById(R.id.list_item_mission_reply_receiver__text_view_receiver_cc);
                receiverViewHolder.statusText = convertView.findViewById(R.id.list_item_mission_reply_receiver__text_view_receiver_bcc);
                receiverViewHolder.dateText = convertView.findViewById(R.id.list_item_mission_reply_receiver__text_view_description);
                receiverViewHolder.actionButton = convertView.findViewById(R.id.list_item_mission_reply_receiver__button_remove);
                return receiverViewHolder;
            }
            case 4: {
                // titleText, subtitleText, detailText and statusText hold the to, cc, bcc and
                // description views here, and actionButton holds the remove button.
                View convertView = f_2.f(parent, R.layout.list_item_remote_work_reply_receiver, parent, false);
                remotework.ReceiverViewHolder receiverViewHolder = new remotework.ReceiverViewHolder(convertView);
                receiverViewHolder.titleText = convertView.findViewById(R.id.list_item_remote_work_reply_receiver__text_view_receiver_to);
                receiverViewHolder.subtitleText = convertView.findViewById(R.id.list_item_remote_work_reply_receiver__text_view_receiver_cc);
                receiverViewHolder.detailText = convertView.findViewById(R.id.list_item_remote_work_reply_receiver__text_view_receiver_bcc);
                receiverViewHolder.statusText = convertView.findViewById(R.id.list_item_remote_work_reply_receiver__text_view_description);
                receiverViewHolder.actionButton = convertView.findViewById(R.id.list_item_remote_work_reply_receiver__button_remove);
                return receiverViewHolder;
            }
            case 5: {
                // Action rows take their inflater context and span count from the bottom-sheet
                // fragment, so view type 5 needs an ActionBottomSheetFragment in data.
                ActionBottomSheetFragment fragment = (ActionBottomSheetFragment) data;
                LayoutInflater inflater = LayoutInflater.from(fragment.G());
                // Example: a spanCount of 1 (or 0) picks the list layout, and a spanCount of 3
                // picks the grid layout.
                @androidx.annotation.LayoutRes
                int layout_id = fragment.spanCount <= 1 ? LayoutRes.list_item_action_list : LayoutRes.list_item_action_grid;
                View convertView = inflater.inflate(layout_id, parent, false);
                // Unlike the receiver holders, this holder is also given the fragment as well as
                // its view.
                return new ActionViewHolder(fragment, convertView);
            }
            default: {
                // Every viewType other than 0 to 5, negatives included, lands here and expects an
                // ExtraWorkReplyFragment.
                View convertView = f_2.f(parent, R.layout.list_item_extra_work_reply_receiver, parent, false);
                app.extrawork3.ReceiverViewHolder receiverViewHolder = new app.extrawork3.ReceiverViewHolder(convertView);
                receiverViewHolder.firstText = convertView.findViewById(R.id.list_item_extra_work_reply_receiver__text_view_receiver_to);
                receiverViewHolder.secondText = convertView.findViewById(R.id.list_item_extra_work_reply_receiver__text_view_receiver_cc);
                receiverViewHolder.thirdText = convertView.findViewById(R.id.list_item_extra_work_reply_receiver__text_view_receiver_bcc);
                receiverViewHolder.fourthText = convertView.findViewById(R.id.list_item_extra_work_reply_receiver__text_view_description);
                receiverViewHolder.actionButton = convertView.findViewById(R.id.list_item_extra_work_reply_receiver__button_remove);
                return receiverViewHolder;
            }
        }
    }

    /**
     * Fills a holder from the list behind the fixed view type. Receiver branches find their item
     * through the holder's own position, while the onboarding and action branches use the position
     * argument.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0: {
                final JalteRelReceiverHolder holder = (JalteRelReceiverHolder) viewHolder;
                final JalteRelReplyFragment fragment = (JalteRelReplyFragment) data;

                // This is the same list getItemCount sizes, so the index taken below stays within
                // the counted rows.
                final List<ReceiverGroup> receivers = fragment.receiverGroups;
                // getBindingAdapterPosition gives the holder's position within this adapter at
                // bind time.
                final int itemPosition = holder.getBindingAdapterPosition();
                final TextView toTxt = holder.receiverToText;
                final TextView cTxt = holder.receiverCcText;
                final TextView bTxt = holder.receiverBccText;
                final TextView description = holder.descriptionText;
                final View view = holder.itemView;


                // When a group has no receivers, the texts, alpha and listeners are left as they
                // were. The row keeps what a reused holder last showed, and the visibility checks
                // below act on that text.
                final ReceiverGroup receiverGroup = receivers.get(itemPosition);
                if (receiverGroup.receivers != null && !receiverGroup.receivers.isEmpty()) {

                    // receiver kinds: 1 = to, 2 = cc, 4 = bcc
                    toTxt.setText(JalteRelReplyFragment.getNamesOfType(fragment, receiverGroup.receivers, 1));
                    cTxt.setText(JalteRelReplyFragment.getNamesOfType(fragment, receiverGroup.receivers, 2));
                    bTxt.setText(JalteRelReplyFragment.getNamesOfType(fragment, receiverGroup.receivers, 4));
                    description.setText(receiverGroup.groupName);
                    // Alpha goes back to 1 for every populated row, so a holder reused from a row
                    // with other opacity shows fully opaque.
                    view.setAlpha(1f);

                    // Code 0 marks a press on the remove button and code 1 a press anywhere on the
                    // row; both listeners receive this adapter and the holder.
                    holder.removeButton.setOnClickListener(new ItemClickListener(this, holder, 0));
                    view.setOnClickListener(new ItemClickListener(this, holder, 1));

                }

                // These run after the texts are set. For example, when a group's cc and bcc names
                // come out as empty strings, only the to line, the description line and their
                // icons stay visible.
                toggleEmptyStateTwo(toTxt, view.findViewById(R.id.list_item_forgotten_log_reply_receiver__image_view_sender_to));
                toggleEmptyStateTwo(cTxt, view.findViewById(R.id.list_item_forgotten_log_reply_receiver__image_view_sender_cc));
                toggleEmptyStateTwo(bTxt, view.findViewById(R.id.list_item_forgotten_log_reply_receiver__image_view_sender_bcc));
                toggleEmptyStateTwo(description, view.findViewById(R.id.list_item_forgotten_log_reply_receiver__image_view_description));

                break;
            }
            case 1: {
                OnBoardingViewHolder holder = (OnBoardingViewHolder) viewHolder;
                List<OnBoardingItem> items = (List<OnBoardingItem>) data;
                // Indexes by the position argument, unlike the receiver branches.
                OnBoardingItem item = items.get(position);

                OnBoardingItemBinding page = holder.page;
                // item is assigned as a field, so the dirty bit is raised by hand while holding
                // the binding's monitor, and requestRebind then schedules the refresh.
                page.item = item;
                synchronized (page) {
                    page.dirtyFlags |= 1L;
                }
                page.requestRebind();
                // LinkMovementMethod makes links in the title respond to taps. Setting null for an
                // item without links clears a method left on a reused holder.
                holder.page.titleLabel.setMovementMethod(item.hasLink ? LinkMovementMethod.getInstance() : null);
                // Runs the pending binding at once, so the page shows its new item before layout
                // instead of on a later frame.
                holder.page.executePendingBindings();

                break;
            }
            case 2: {
                final ReceiverViewHolder holder = (ReceiverViewHolder) viewHolder;
                final WorkflowLeaveReplyFragment fragment = (WorkflowLeaveReplyFragment) data;

                // Leave receivers keep their entries in items and the description in receiverName.
                final List<LeaveReceiver> receivers = fragment.receivers;
                int itemPosition = holder.getBindingAdapterPosition();
                TextView toTxt = holder.firstText;
                TextView cTxt = holder.secondText;
                TextView bTxt = holder.thirdText;
                TextView description = holder.fourthText;
                View view = holder.itemView;

                LeaveReceiver receiver = receivers.get(itemPosition);
                // An empty or null items list skips the texts and listeners, just as in view type
                // 0.
                if (receiver.items != null && !receiver.items.isEmpty()) {
                    // receiver kinds: 1 = to, 2 = cc, 4 = bcc
                    toTxt.setText(WorkflowLeaveReplyFragment.joinReceiverNames(fragment, receiver.items, 1));
                    cTxt.setText(WorkflowLeaveReplyFragment.joinReceiverNames(fragment, receiver.items, 2));
                    bTxt.setText(WorkflowLeaveReplyFragment.joinReceiverNames(fragment, receiver.items, 4));
                    description.setText(receiver.receiverName);
                    view.setAlpha(1f);

                    // 0 is the remove button and 1 the whole row, as in view type 0.
                    holder.actionButton.setOnClickListener(new ReceiverClickListener(this, holder, 0));
                    view.setOnClickListener(new ReceiverClickListener(this, holder, 1));
                }
                // Visibility is decided from the text now in each view, including text left over
                // when the block above was skipped.
                toggleEmptyStateThree(toTxt, view.findViewById(R.id.list_item_leave_reply_receiver__image_view_sender_to));
                toggleEmptyStateThree(cTxt, view.findViewById(R.id.list_item_leave_reply_receiver__image_view_sender_cc));
                toggleEmptyStateThree(bTxt, view.findViewById(R.id.list_item_leave_reply_receiver__image_view_sender_bcc));
                toggleEmptyStateThree(description, view.findViewById(R.id.list_item_leave_reply_receiver__image_view_description));

                break;
            }
            case 3: {
                final ReceiverViewHolder2 holder = (ReceiverViewHolder2) viewHolder;
                final MissionReplyFragment fragment = (MissionReplyFragment) data;

                // Mission groups keep entries in receivers and the description in title.
                final List<app.mission.ReceiverGroup> receivers = fragment.receiverGroups;
                final int itemPosition = holder.getBindingAdapterPosition();
                final TextView toTxt = holder.titleText;
                final TextView cTxt = holder.detailText;
                final TextView bTxt = holder.statusText;
                final TextView description = holder.dateText;
                final View view = holder.itemView;

                final app.mission.ReceiverGroup receiverGroup = receivers.get(itemPosition);
                if (receiverGroup.receivers != null && !receiverGroup.receivers.isEmpty()) {

                    // receiver kinds: 1 = to, 2 = cc, 4 = bcc
                    toTxt.setText(MissionReplyFragment.joinTextByType(fragment, receiverGroup.receivers, 1));
                    cTxt.setText(MissionReplyFragment.joinTextByType(fragment, receiverGroup.receivers, 2));
                    bTxt.setText(MissionReplyFragment.joinTextByType(fragment, receiverGroup.receivers, 4));
                    description.setText(receiverGroup.title);
                    view.setAlpha(1f);

                    // 0 is the remove button and 1 the whole row.
                    holder.actionButton.setOnClickListener(new ReceiverItemClickListener(this, holder, 0));
                    view.setOnClickListener(new ReceiverItemClickListener(this, holder, 1));

                }

                // Hides each empty line together with its icon in the mission layout.
                toggleEmptyStateFour(toTxt, view.findViewById(R.id.list_item_mission_reply_receiver__image_view_sender_to));
                toggleEmptyStateFour(cTxt, view.findViewById(R.id.list_item_mission_reply_receiver__image_view_sender_cc));
                toggleEmptyStateFour(bTxt, view.findViewById(R.id.list_item_mission_reply_receiver__image_view_sender_bcc));
                toggleEmptyStateFour(description, view.findViewById(R.id.list_item_mission_reply_receiver__image_view_description));

                break;
            }
            case 4: {

                final remotework.ReceiverViewHolder holder = (remotework.ReceiverViewHolder) viewHolder;
                final RemoteWorkReplyFragment fragment = (RemoteWorkReplyFragment) data;

                final List<remotework.ReceiverGroup> receivers = fragment.receiverGroups;
                // The item index comes from holder.c(), not from the position argument.
                final int itemPosition = holder.c();
                final TextView toTxt = holder.titleText;
                final TextView cTxt = holder.subtitleText;
                final TextView bTxt = holder.detailText;
                final TextView description = holder.statusText;
                final View view = holder.itemView;


                // Remote-work groups keep entries in receivers and the description in title.
                final remotework.ReceiverGroup receiverGroup = receivers.get(itemPosition);
                if (receiverGroup.receivers != null && !receiverGroup.receivers.isEmpty()) {

                    // receiver kinds: 1 = to, 2 = cc, 4 = bcc
                    toTxt.setText(RemoteWorkReplyFragment.joinReceiverNames(fragment, receiverGroup.receivers, 1));
                    cTxt.setText(RemoteWorkReplyFragment.joinReceiverNames(fragment, receiverGroup.receivers, 2));
                    bTxt.setText(RemoteWorkReplyFragment.joinReceiverNames(fragment, receiverGroup.receivers, 4));
                    description.setText(receiverGroup.title);
                    view.setAlpha(1f);

                    // 0 is the remove button and 1 the whole row, using the remote-work listener
                    // class.
                    holder.actionButton.setOnClickListener(new remotework.ReceiverItemClickListener(this, holder, 0));
                    view.setOnClickListener(new remotework.ReceiverItemClickListener(this, holder, 1));

                }

                // Hides each empty line together with its icon in the remote-work layout.
                toggleEmptyStateFive(toTxt, view.findViewById(R.id.list_item_remote_work_reply_receiver__image_view_sender_to));
                toggleEmptyStateFive(cTxt, view.findViewById(R.id.list_item_remote_work_reply_receiver__image_view_sender_cc));
                toggleEmptyStateFive(bTxt, view.findViewById(R.id.list_item_remote_work_reply_receiver__image_view_sender_bcc));
                toggleEmptyStateFive(description, view.findViewById(R.id.list_item_remote_work_reply_receiver__image_view_description));

                break;
            }
            case 5: {
                final ActionViewHolder actionViewHolder = (ActionViewHolder) viewHolder;
                final ActionBottomSheetFragment fragment = (ActionBottomSheetFragment) data;

                // getItemCount returns 0 when actions is null, so this bind only runs while the
                // list exists.
                final ItemKey itemKey = fragment.actions.get(position);

                @DrawableRes
                int icon_id = itemKey.row;
                final ImageView icon_res = actionViewHolder.iconView;
                icon_res.setImageResource(icon_id);

                @StringRes
                int title_res_id = itemKey.column;
                final TextView title_view = actionViewHolder.titleView;
                title_view.setText(title_res_id);

                actionViewHolder.itemView.setOnClickListener(new OnBoardingClickListener(15, actionViewHolder));

                break;
            }
            default: {
                final app.extrawork3.ReceiverViewHolder holder = (app.extrawork3.ReceiverViewHolder) viewHolder;
                final ExtraWorkReplyFragment fragment = (ExtraWorkReplyFragment) data;

                // Extra-work groups keep entries in items and the description in name.
                final List<app.extrawork3.ReceiverGroup> receivers = fragment.receivers;
                // As in view type 4, the item index comes from holder.c().
                final int itemPosition = holder.c();
                final TextView toTxt = holder.firstText;
                final TextView cTxt = holder.secondText;
                final TextView bTxt = holder.thirdText;
                final TextView description = holder.fourthText;
                final View view = holder.itemView;

                final app.extrawork3.ReceiverGroup receiverGroup = receivers.get(itemPosition);
                // A null or empty items list skips the texts and listeners.
                if (receiverGroup.items != null && !receiverGroup.items.isEmpty()) {

                    // receiver kinds: 1 = to, 2 = cc, 4 = bcc
                    toTxt.setText(ExtraWorkReplyFragment.joinTextsOfType(fragment, receiverGroup.items, 1));
                    cTxt.setText(ExtraWorkReplyFragment.joinTextsOfType(fragment, receiverGroup.items, 2));
                    bTxt.setText(ExtraWorkReplyFragment.joinTextsOfType(fragment, receiverGroup.items, 4));
                    description.setText(receiverGroup.name);
                    view.setAlpha(1f);

                    // 0 is the remove button and 1 the whole row, using the extra-work listener
                    // class.
                    holder.actionButton.setOnClickListener(new app.extrawork3.ReceiverClickListener(this, holder, 0));
                    view.setOnClickListener(new app.extrawork3.ReceiverClickListener(this, holder, 1));

                }

                // Hides each empty line together with its icon in the extra-work layout.
                toggleEmptyStateOne(toTxt, view.findViewById(R.id.list_item_extra_work_reply_receiver__image_view_sender_to));
                toggleEmptyStateOne(cTxt, view.findViewById(R.id.list_item_extra_work_reply_receiver__image_view_sender_cc));
                toggleEmptyStateOne(bTxt, view.findViewById(R.id.list_item_extra_work_reply_receiver__image_view_sender_bcc));
                toggleEmptyStateOne(description, view.findViewById(R.id.list_item_extra_work_reply_receiver__image_view_description));

                break;
            }
        }
    }

    /**
     * View type 1 needs this constructor, because every view type 1 branch casts data to a List.
     */
    public ReplyReceiverAdapter(List<OnBoardingItem> items) {
        viewType = 1;
        this.data = items;
    }

    /**
     * data is the fragment itself, and viewType must match the class the branches cast to: 0
     * JalteRelReplyFragment, 2 WorkflowLeaveReplyFragment, 3 MissionReplyFragment, 4
     * RemoteWorkReplyFragment, 5 ActionBottomSheetFragment, any other value
     * ExtraWorkReplyFragment.
     */
    public ReplyReceiverAdapter(int viewType, Fragment fragment) {
        this.viewType = viewType;
        this.data = fragment;
    }

    /**
     * Sizes the same list that onBindViewHolder indexes. The receiver lists are read without a
     * null check, so each fragment's list must exist before RecyclerView asks for the count.
     */
    @Override
    public int getItemCount() {
        switch (viewType) {
            case 0: {
                return ((JalteRelReplyFragment) data).receiverGroups.size();
            }
            case 1: {
                List<OnBoardingItem> items = ((List<OnBoardingItem>) data);
                // Returns 0 whenever ListUtils.isEmpty reports the list empty, and otherwise its
                // size.
                return ListUtils.isEmpty(items) ? 0 : items.size();
            }
            case 2: {
                return ((WorkflowLeaveReplyFragment) data).receivers.size();
            }
            case 3: {
                return ((MissionReplyFragment) data).receiverGroups.size();
            }
            case 4: {
                return ((RemoteWorkReplyFragment) data).receiverGroups.size();
            }
            case 5: {
                ArrayList<ItemKey> actions1 = (((ActionBottomSheetFragment) data).actions);
                // A null action list counts as zero rows, so onBindViewHolder never runs for view
                // type 5 without actions.
                return actions1 != null ? actions1.size() : 0;
            }
            default: {
                return ((ExtraWorkReplyFragment) data).receivers.size();
            }
        }
    }

    // Hides the text together with its icon when the text is empty.
    public static void toggleEmptyStateOne(TextView target, View placeholder) {
        // length() counts the characters now in the view, so a lone space counts as filled and
        // keeps both views visible. GONE also frees the space in the layout. onBindViewHolder
        // calls this one only for the extra-work branch.
        boolean isEmpty = (target.length() == 0);
        target.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        placeholder.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as toggleEmptyStateOne; onBindViewHolder calls it only for view type 0.
     */
    public static void toggleEmptyStateTwo(TextView target, View placeholder) {
        boolean isEmpty = (target.length() == 0);
        target.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        placeholder.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as toggleEmptyStateOne; onBindViewHolder calls it only for view type 2.
     */
    public static void toggleEmptyStateThree(TextView target, View placeholder) {
        boolean isEmpty = (target.length() == 0);
        target.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        placeholder.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as toggleEmptyStateOne; onBindViewHolder calls it only for view type 3.
     */
    public static void toggleEmptyStateFour(TextView target, View placeholder) {
        boolean isEmpty = (target.length() == 0);
        target.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        placeholder.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Same rule as toggleEmptyStateOne; onBindViewHolder calls it only for view type 4.
     */
    public static void toggleEmptyStateFive(TextView target, View placeholder) {
        boolean isEmpty = (target.length() == 0);
        target.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        placeholder.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
