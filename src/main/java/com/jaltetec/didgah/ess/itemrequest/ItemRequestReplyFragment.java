/*
 * Shows the receivers of a request reply and sends the reply. onCreateView makes the
 * EmptyRecyclerView root and binding. onViewCreated then fetches ItemRequestViewModel2 from the
 * activity's ViewModelStore, after which setupRecyclerView wraps its visibleItems in a type 0
 * ItemRequestAdapter. The options menu enables Done and Add from the view model's recipient flags
 * and the entries of the visible receivers. In j0, Add opens ReceiverDialogFragment, and Done
 * gathers the step record, the chosen state, the workflow node and every receiver token into
 * arguments, then starts ItemRequestTask with onResult as its callback.
 */
package com.jaltetec.didgah.ess.itemrequest;

import android.os.Bundle;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.ViewModelProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import app.attachment.BaseLifecycleFragment;
import app.callbacks.ComponentCallback;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.R;
import app.ess.dispatch.ViewCallbackAdapter;
import app.ess.error.ServerErrorMessageResolver;
import app.data.DataTriple;
import app.network.handler.ProgressMode;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import validation.Checks;
import remotework.ModeDispatcher;

import java.util.ArrayList;
import java.util.List;

public class ItemRequestReplyFragment extends BaseLifecycleFragment {

    public final ServerErrorMessageResolver helper = new ServerErrorMessageResolver();

    /**
     * Set in onViewCreated from the activity's store. setupRecyclerView, the options menu and j0
     * all read it, so they must run after that.
     */
    public ItemRequestViewModel2 viewModel;

    /**
     * Passed to ItemRequestTask as the callback for the sent reply.
     */
    public final ItemRequestCallback onResult = new ItemRequestCallback(this, 3);

    /**
     * Created by setupRecyclerView over the view model's visibleItems list.
     */
    public ItemRequestAdapter adapter;

    /**
     * Built in onCreateView. Its target is the EmptyRecyclerView that forms the root view.
     */
    public ModeDispatcher binding;

    /**
     * Sets up the {@link ItemRequestAdapter} which displays the list of receivers.
     */
    public final void setupRecyclerView() {

        // When E() returns null, no adapter is made and the list stays empty.
        if (this.E() == null)
            return;
        // Passes visibleItems itself, so the adapter and the view model share one list.
        this.adapter = new ItemRequestAdapter(
                0,
                this.viewModel.visibleItems,
                new ViewCallbackAdapter(20, this)
        );


        final EmptyRecyclerView recyclerView = (EmptyRecyclerView) this.binding.target;

        // The adapter is set on the inner RecyclerView returned by getRecyclerView, not on the
        // EmptyRecyclerView.
        recyclerView.getRecyclerView().setAdapter(this.adapter);

    }

    /**
     * Shows {@link ReceiverDialogFragment} in order to add or edit {@link ReceiverItem}.
     *
     * @param receiverItem the {@link ReceiverItem} to edit or <code>null</code> to add.
     */
    public final void showReceiverDialog(final ReceiverItem receiverItem) {

        final ReceiverDialogFragment receiverDialogFragment = new ReceiverDialogFragment();
        // With no arguments the dialog opens empty for adding. An edit passes the item, which is
        // Serializable, under key_editing_receiver.
        if (receiverItem != null) {
            final Bundle args = new Bundle();
            args.putSerializable("key_editing_receiver", receiverItem);
            receiverDialogFragment.y0(args);
        }
        receiverDialogFragment.J0(this.K(), "fragment_add_item_request_receiver_tag");
    }

    /// Lifecycle ///

    @Override
    public void a0(final Bundle savedInstanceState) {
        super.a0(savedInstanceState);
        this.z0();
        // Listens for results under request_code_add_or_Edit_item_receivers, with this fragment as
        // the lifecycle owner.
        this.K().setFragmentResultListener("request_code_add_or_Edit_item_receivers", this, new ComponentCallback(3, this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_item_request_reply, container, false);
        if (rootView == null)
            throw new NullPointerException("rootView");
        // The layout root must be an EmptyRecyclerView, or the cast throws. The same view serves
        // as both arguments of ModeDispatcher.
        final EmptyRecyclerView recyclerView = (EmptyRecyclerView) rootView;
        this.binding = new ModeDispatcher(recyclerView, recyclerView);
        return recyclerView;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        t0().setTitle(R.string.fragment_item_request_reply__title);
        ComponentActivity activity = this.t0();

        // Create mode is false when there are no arguments or the key is missing, since
        // Bundle.getBoolean defaults to false.
        final boolean isCreateMode = this.getArguments() != null && this.getArguments().getBoolean("key_create_mode");

        BaseApplication baseApplication = (BaseApplication) t0().getApplication();
        // The factory takes the create-mode flag and the application's currentPage.
        // ViewModelProvider uses it only when the store has no instance under the key yet, so a
        // view model created earlier keeps the values it was first made with.
        androidx.appcompat.app.t0_2 factory = new androidx.appcompat.app.t0_2(isCreateMode, baseApplication.currentPage);
        ViewModelStore vmStore = activity.getViewModelStore();
        CreationExtras extras = activity.getDefaultViewModelCreationExtras();
        Checks.checkNotNull(vmStore, "store");
        ViewModelProvider provider = new ViewModelProvider(vmStore, factory, extras);
        KClass classRef = Reflection.getOrCreateKotlinClass(ItemRequestViewModel2.class);
        String qualifiedName = classRef.getQualifiedName();
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        // The key matches the default key that ViewModelProvider.get(Class) builds. Any other user
        // of the same activity store therefore gets this same instance.
        this.viewModel = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), ItemRequestViewModel2.class);

        // Runs last, because it needs both viewModel and binding to be set.
        this.setupRecyclerView();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_item_request_reply, menu);

        final MenuItem doneMenuItem = menu.findItem(R.id.fragment_item_request_reply__done);
        final MenuItem menuItemAdd = menu.findItem(R.id.fragment_item_request_reply__item_add_receiver);

        boolean isEnableDoneMenuItem = true;

        boolean isAddMenuItemEnable = true;

        // Bit 1 of the recipient flags makes Done depend on at least one TO entry among the
        // visible receivers. For example, flags 1 with receivers holding no TO entries disables
        // Done.
        if ((this.viewModel.getRecipientFlags() & 1) == 1) {
            isEnableDoneMenuItem = false;
            for (ReceiverItem visibleItem : this.viewModel.visibleItems) {
                if (visibleItem.entries == null)
                    continue;
                for (ReceiverToken entry : visibleItem.entries) {
                    if (entry.recipientType == RecipientType.TO) {
                        isEnableDoneMenuItem = true;
                        break;
                    }
                }
                if (isEnableDoneMenuItem)
                    break;
            }
        }

        // Add is disabled only when Done is enabled and neither bit 2 nor bit 4 is set. Flags 0
        // disables Add, flags 2 or 4 keep it enabled, and a disabled Done always leaves Add
        // enabled.
        if (isEnableDoneMenuItem &&
                ((this.viewModel.getRecipientFlags() & 2) != 2) && ((this.viewModel.getRecipientFlags() & 4) != 4)) {
            isAddMenuItemEnable = false;
        }

        doneMenuItem.setEnabled(isEnableDoneMenuItem);
        menuItemAdd.setEnabled(isAddMenuItemEnable);
    }

    @Override
    public boolean j0(final MenuItem item) {
        // Add opens the empty dialog and returns false, and Done returns true whether or not
        // anything is sent. Any other item returns false.
        if (item.getItemId() == R.id.fragment_item_request_reply__item_add_receiver) {

            this.showReceiverDialog(null);
            return false;

        } else if (item.getItemId() == R.id.fragment_item_request_reply__done) {

            // With E() null, the selection is consumed and nothing is sent.
            if (E() == null)
                return true;

            // Build the reply arguments from the current request state and the visible receivers.
            final ItemRequestViewModel2 viewModel = this.viewModel;
            final ItemRequestState state = (ItemRequestState) viewModel.state.d();
            DataTriple request;
            final androidx.fragment.app.g_2 args;
            // A reply is built only when the state, its loaded workflow and the workflow step all
            // exist. Otherwise the menu item is consumed without sending.
            if (state != null && (request = state.data) != null && request.first != null) {
                final ItemRequestOptions selectedAction = viewModel.filterOptions;
                String actionId;
                // The record comes from the resumed step if there is one. Otherwise it is the
                // loaded request's guid, and "" when that is absent.
                if (selectedAction != null) {
                    actionId = selectedAction.recordGuid;
                } else {
                    final androidx.lifecycle.a0_2 stateData = viewModel.state;
                    actionId = stateData != null && stateData.d() != null && ((ItemRequestState) viewModel.state.d()).data != null
                            && ((ItemRequestState) viewModel.state.d()).data.third != null
                            ? ((ItemRequestFull) ((ItemRequestState) viewModel.state.d()).data.third).guid : "";
                }
                final ItemRequestState currentState = (ItemRequestState) viewModel.state.d();
                ArrayList actions;
                String actionName;
                // After a resumed step the state is the one just picked, and stateIndex must be a
                // valid position in the selectable states. Otherwise it is the request's own state.
                if (viewModel.filterOptions != null && currentState != null && (actions = currentState.filteredItems) != null) {
                    actionName = ((StringPair) actions.get(viewModel.getStatusFilter().stateIndex)).guid;
                } else if (currentState != null) {
                    final DataTriple currentRequest = currentState.data;
                    if (currentRequest != null) {
                        final ItemRequestFull detail = (ItemRequestFull) currentRequest.third;
                        if (detail != null) {
                            actionName = detail.state;
                        } else {
                            actionName = null;
                        }
                    } else {
                        actionName = null;
                    }
                } else {
                    actionName = null;
                }
                // data.first is non-null here by the outer check, and it is read again from the
                // current state.
                final String requestId = ((WorkflowRequestInfo) ((ItemRequestState) viewModel.state.d()).data.first).workflowInstanceNodeGuid;
                final ArrayList<ReceiverToken> tokens = new ArrayList<>();
                // Each receiver card's comment is written onto its own tokens in place, so the view
                // model's items are changed too.
                for (ReceiverItem receiverItem : viewModel.visibleItems) {
                    List<ReceiverToken> receiverTokens;
                    if (receiverItem.entries == null) {
                        receiverTokens = null;
                    } else {
                        for (ReceiverToken token : receiverItem.entries) {
                            token.comments = receiverItem.title;
                        }
                        receiverTokens = receiverItem.entries;
                    }
                    // Receivers with null entries add no tokens. The rest are appended in list
                    // order.
                    if (receiverTokens != null)
                        tokens.addAll(receiverTokens);
                }
                args = new androidx.fragment.app.g_2();
                args.p = actionId;
                args.q = actionName;
                args.r = requestId;
                args.s = tokens;
            } else {
                args = null;
            }
            if (args != null) {
                FragmentActivity context = E();

                // The task starts only when arguments were built, and it receives onResult as its
                // callback.
                new ItemRequestTask(context, ProgressMode.DISMISS_AUTOMATICALLY, context, args, this.onResult, 0).start();
            }
        } else {
            return false;
        }

        return true;
    }

}
