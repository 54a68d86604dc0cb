/*
 * Holds the item request screen's state and loads it in stages. load, loadDetails, loadRequestData
 * and loadSignatures each check what the current ItemRequestState already has. Each then either
 * moves on to the next stage or starts a background task whose callback is built from this view
 * model and the same arguments. Other methods read the same state, with filterOptions checked
 * first, to answer read-only, access and recipient questions, and filterVisibleItems builds the
 * receiver list from saved cards. getState must be called before any loader, because every loader
 * returns at once while state is null.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.ViewModel;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.ess.preferences.ESSPreferenceUtils;

import access.AccessContext;
import app.access.PersonnelConfiguration;
import app.data.DataTriple;
import app.dialog.MultiRequestTask;
import util.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ItemRequestViewModel2 extends ViewModel {

    /**
     * Fixed at construction. In create mode ItemRequestTask is never started and isReadOnly always
     * returns false.
     */
    public final boolean isCreateMode;
    public final AccessContext accessParam;

    public a0_2 state;

    public final ArrayList allItems = new ArrayList<>();
    /**
     * Receivers for the reply screen, rebuilt in place by filterVisibleItems; the list object
     * itself never changes.
     */
    public final ArrayList<ReceiverItem> visibleItems = new ArrayList<>();

    public boolean isRefreshing;
    public TextSelection statusFilter;
    public ItemRequestOptions filterOptions;

    /**
     * The loaders here only clear it, when create mode reuses a new request already kept in the
     * state.
     */
    public boolean pendingRefresh;

    /** Details removed at this step; they are sent, marked deleted, with the reply. */
    public final ArrayList removedItems = new ArrayList<>();
    /** Set once the attachments list has its adapter. */
    public boolean fileAdapterSet;

    public ItemRequestViewModel2(boolean createMode, AccessContext access) {
        isCreateMode = createMode;
        accessParam = access;
    }

    /**
     * Stage one: outside create mode, a state without items first fetches base data with
     * MultiRequestTask type 1. Otherwise the chain continues with loadDetails and the state's
     * items, which can be null in create mode.
     */
    public final void load(Application app, PersonnelConfiguration config, String sourceKey)
    {
        if(state == null)
            return;
        ItemRequestState current = (ItemRequestState) state.getValue();
        if(current == null)
            return;
        List items = current.items;
        if(items == null && !isCreateMode)
        {
            // A new default state replaces the current one unless the current one is marked
            // loading; the same rule comes before every task start below.
            if(!current.loading)
                state.setValue(new ItemRequestState());
            new MultiRequestTask(
                    app, app, new ItemRequestExceptionCallback(this, app, config, sourceKey),
                    1
            ).start();
            return;
        }
        loadDetails(app, config, items, sourceKey);
    }

    public final void filterVisibleItems(Context context, ArrayList list)
    {
        // An empty input returns before visibleItems is cleared, so the previous receivers stay.
        if(ListUtils.isNullOrEmpty(list))
            return;
        ReceiverItem[] cardArray = ESSPreferenceUtils.loadDecideItemRequestReplyReceiverCards(context);
        // Saved cards count only when the array is non-empty and its first card has entries;
        // otherwise the list is emptied below and nothing is added.
        List cards = cardArray == null || cardArray.length == 0 || cardArray[0].entries == null
                ? new ArrayList()
                : Arrays.asList(cardArray);

        ArrayList<ReceiverItem> result = visibleItems;

        result.clear();

        if(ListUtils.isNullOrEmpty(cards))
            return;

        // bit 1: TO, bit 2: CC, bit 4: BCC
        int flags = getRecipientFlags();

        for(int i = 0, cardCount = cards.size(); i < cardCount; i++)
        {
            ReceiverItem card = (ReceiverItem) cards.get(i);
            ArrayList visibleCards = new ArrayList();

            if(ListUtils.isNullOrEmpty(card.entries))
                continue;
            for(int j = 0, size = card.entries.size(); j < size; j++)
            {
                ReceiverToken entry1 = card.entries.get(j);
                // For example, with flags 3 (TO and CC), a card holding a TO, a CC and a BCC
                // entry, all contained in list, keeps the TO and CC entries. With flags 0, every
                // card ends up skipped.
                switch(entry1.recipientType)
                {
                    case TO:
                        if(list.contains(entry1) && (flags & 1) == 1)
                            visibleCards.add(entry1);
                        break;
                    case CC:
                        if(list.contains(entry1) && (flags & 2) == 2)
                            visibleCards.add(entry1);
                        break;
                    case BCC:
                        if(list.contains(entry1) && (flags & 4) == 4)
                            visibleCards.add(entry1);
                        break;
                }
            }
            // Cards with no surviving entry are left out. Kept cards are the saved objects
            // themselves, and their entries and title are overwritten here.
            if(!visibleCards.isEmpty())
            {
                card.entries = visibleCards;
                card.title = "";
                result.add(card);
            }
        }
    }

    public final boolean isReadOnly()
    {
        // Outside create mode, the request is read-only when it has no selectable workflow states,
        // when canApprove is true, or when access is denied. For example, a request with states,
        // no forward command and access is editable.
        return !isCreateMode && (!hasFlowProcess() || canApprove() || !Configuration.AccessResult.hasAccess(checkAccess()));
    }

    public final boolean hasFlowProcess()
    {
        // True only when the workflow info in data.first lists at least one selectable state guid;
        // a missing state, value, data or first gives false.
        if(state != null && state.getValue() != null && ((ItemRequestState) state.getValue()).data != null && ((ItemRequestState) state.getValue()).data.first != null)
            return !ListUtils.isNullOrEmpty(((WorkflowRequestInfo) ((ItemRequestState) state.getValue()).data.first).selectableStateGuids);
        else
            return false;
    }

    public final void loadDetails(Application app, PersonnelConfiguration config, List items, String sourceKey)
    {
        if(state == null)
            return;
        ItemRequestState current = (ItemRequestState) state.getValue();
        if(current == null)
            return;
        // Stage two: cached priorities let the chain go straight to loadRequestData, which
        // receives them in its recipients parameter. Otherwise MultiRequestTask type 3 runs with
        // SwitchableExceptionCallback mode 0.
        if(current.priorities != null)
            loadRequestData(app, config, items, sourceKey, current.priorities);
        else
        {
            if(!current.loading)
                state.setValue(new ItemRequestState());
            new MultiRequestTask(
                    app, app, new SwitchableExceptionCallback(this, app, config, items, sourceKey, 0),
                    3
            ).start();
        }
    }

    public final void loadSignatures(Application app, PersonnelConfiguration config, DataTriple dataSource,
                                List items, List recipients)
    {
        // proceed sig loading if not previously retrieved
        if(state != null && state.getValue() != null && ((ItemRequestState) state.getValue()).loadedList == null)
        {
            // notify data preparation
            if(state != null && state.getValue() != null && !((ItemRequestState) state.getValue()).loading)
                state.setValue(new ItemRequestState());
            // Signatures are requested only while the state has no loadedList, so once it is
            // filled later calls do nothing. The callback gets the data triple, the items and the
            // recipients.
            Signature.getSignatures(
                    5, app,
                    new ItemRequestLoadCallback(this, config, recipients, dataSource, items)
            );
        }
    }

    public final void loadRequestData(Application app, PersonnelConfiguration config, List items, String sourceKey,
                                 List recipients)
    {
        if(state == null)
            return;

        // try to use in-mem items
        if(isCreateMode)
        {
            ItemRequestState reportStatus = (ItemRequestState) state.getValue();
            if(reportStatus == null)
                return;
            // A reused request yields a new state built from the configuration, that request and
            // the recipients, and no task starts; without one, MultiRequestTask type 2 runs.
            if(reportStatus.newRequest != null)
            {
                state.setValue(
                        new ItemRequestState(
                                config,
                                reportStatus.newRequest,
                                recipients
                        )
                );
                pendingRefresh = false;
                return;
            }
            if(!reportStatus.loading)
                state.setValue(new ItemRequestState());
            new MultiRequestTask(
                    app,
                    app,
                    new ExceptionReportCallback(
                            this, config, recipients
                    ),
                    2
            ).start();
            return;
        }

        // load the request itself when it is not available yet
        ItemRequestState status = (ItemRequestState) state.getValue();
        if(status == null)
            return;
        // Outside create mode, existing data skips the fetch and goes to loadSignatures. Without
        // data, ItemRequestTask loads the request named by sourceKey with
        // SwitchableExceptionCallback mode 1.
        if(status.data != null)
            loadSignatures(app, config, status.data, items, recipients);
        else
        {
            if(!status.loading)
                state.setValue(new ItemRequestState());
            new ItemRequestTask(
                    app,
                    sourceKey,
                    app,
                    new SwitchableExceptionCallback(
                            this,
                            app,
                            config, items, recipients,
                            1
                    )
            ).start();
        }
    }

    /**
     * Returns the recipient-type mask used by filterVisibleItems, or 0 when neither source is
     * available, which leaves every receiver hidden.
     */
    public final int getRecipientFlags()
    {
        if(filterOptions != null)
            return filterOptions.receiversType;

        else if(state != null && state.getValue() != null && ((ItemRequestState) state.getValue()).data != null && ((ItemRequestState) state.getValue()).data.first != null)
            return ((WorkflowRequestInfo) ((ItemRequestState) state.getValue()).data.first).receiversType;

        else
            return 0;
    }

    /**
     * Follows the same order as getRecipientFlags: filterOptions.showForwardCommand first, then
     * the workflow info, and false when neither exists.
     */
    public final boolean canApprove()
    {
        if(filterOptions != null)
            return filterOptions.showForwardCommand;
        else
            return state != null && state.getValue() != null && ((ItemRequestState) state.getValue()).data != null && ((ItemRequestState) state.getValue()).data.first != null && ((WorkflowRequestInfo) ((ItemRequestState) state.getValue()).data.first).showForwardCommand;
    }

    public final PriorityItem getPriority(int index)
    {
        // Returns null while the state or its priorities are missing; an index outside the list
        // throws IndexOutOfBoundsException from List.get.
        return this.state != null && this.state.getValue() != null && ((ItemRequestState) state.getValue()).priorities != null ? (PriorityItem) ((ItemRequestState) this.state.getValue()).priorities.get(index) : null;
    }

    public final TextSelection getStatusFilter()
    {
        if(statusFilter == null)
            statusFilter = new TextSelection();
        return statusFilter;
    }

    public final MutableLiveData<ItemRequestState> getState()
    {
        // Creates state holding a default ItemRequestState on the first call and returns the same
        // object afterwards.
        if(state == null)
            state = new a0_2(new ItemRequestState());
        return (MutableLiveData) state;
    }

    public final Configuration.AccessResult checkAccess()
    {
        if(state != null && accessParam != null)
        {
            ItemRequestState reportStatus = (ItemRequestState) state.getValue();
            // Access is denied when there is no state, no access context, no current value or no
            // configuration; otherwise the configuration checks ApplyItemRequest against
            // accessParam.
            return reportStatus != null && reportStatus.configuration != null
                    ? reportStatus.configuration.checkApplyItemRequest(accessParam)
                    : Configuration.AccessResult.HAS_NOT_ACCESS;
        }
        else
            return Configuration.AccessResult.HAS_NOT_ACCESS;
    }
}
