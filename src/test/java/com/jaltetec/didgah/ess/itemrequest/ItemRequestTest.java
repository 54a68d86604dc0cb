/*
 * Drives ItemRequestActivity and its fragments under Robolectric against a local HrServer seeded
 * with defaultSeed, then reads the server's store to see what was sent. signIn replaces the
 * device's only account and grants the standard subscription, and open builds the activity and
 * waits until the view model's state has loaded. Helpers walk the screens in the order the app
 * needs: mainInfo fills the main form, addItem adds rows on the items screen, and
 * confirmAndForward decides and opens the receivers screen. settle(done) advances the main
 * looper's clock and real time together, so that background replies and delayed main-thread work
 * both finish. The rule tests at the end check refusals through toasts and a row removal straight
 * on the fragment and view model.
 */
package com.jaltetec.didgah.ess.itemrequest;

import server.FirstStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jaltetec.didgah.common.BaseApplication;
import com.jaltetec.didgah.chipsview.PersonSuggestionAdapter;
import com.jaltetec.didgah.chipsview.TokenCompleteTextView;
import com.jaltetec.didgah.customrecyclerview.emptyrecyclerview.EmptyRecyclerView;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.itemrequest.model.ItemModel;
import com.jaltetec.didgah.ess.shift.ShiftActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.itemrequest.binding.ListItemItemBindingBase;
import app.itemrequest.ui.DailyPersonnelWorkCircumstancesFragment;
import app.itemrequest.ui.LoadState;
import app.mission.MissionDetailFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.HrServer;
import server.Screens;
import server.Store;
import shortcut.CommonShortcutManager;
import signin.CompanionSignIn;
import util.ListUtils;

/**
 * The item request jobs, run from ItemRequestActivity against the server replacement: create a
 * request, open it in the workflow, send it on to a receiver, search items, the launcher shortcut.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemRequestTest
{
    private HrServer server;
    private Application app;

    /**
     * A fresh server for each test, so requests from one test never show in another's store. The
     * update origin property is pointed at a local address.
     */
    @Before
    public void startServer() throws Exception
    {
        server = new HrServer(HrServer.defaultSeed()).start();
        System.setProperty("didgah.update.origin", "http://127.0.0.1:9");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer()
    {
        server.stop();
    }

    /**
     * Signs in as user, with the paid subscription the item request commands need. The device
     * holds one account: the one signed in before is removed first.
     */
    private void signIn(String user) throws Exception
    {
        // Removes accounts left by an earlier signIn, so the one just signed in is the only
        // account of the type.
        AccountManager accounts = AccountManager.get(app);
        for (Account old : accounts.getAccountsByType(CompanionSignIn.ACCOUNT_TYPE))
            accounts.removeAccountExplicitly(old);
        Account account = CompanionSignIn.signIn(app, server.hostAndPort(), user, user + "-pass");
        FirstStart.after(app);
        // Grants the standard subscription, which the item request commands need.
        AccountManager.get(app).setUserData(account, "availableModules", "{\"subscriptionTypes\":{\"ESS\":\"STANDARD\"}}");
        // The app's start reads the account's subscription (BaseActivity.onCreate does it after the
        // signature check, which returns early under Robolectric).
        ((BaseApplication) app).initAnalytics(false);
    }

    /**
     * Runs up to 200 rounds of 25 ms, about five seconds on both clocks, stopping early once done
     * holds. A final idle() runs anything due at that moment. With a condition that never holds,
     * such as () -> false, it always waits all 200 rounds.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException
    {
        // The main looper's clock moves on too: replies shown under a progress dialog are handled
        // 500 ms after they come in.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ItemRequestActivity open(Intent intent) throws InterruptedException
    {
        ActivityController<ItemRequestActivity> controller = Robolectric.buildActivity(ItemRequestActivity.class, intent).setup();
        ItemRequestActivity activity = controller.get();
        // The state is null until the view model exists, and loading stays true until the server's
        // reply has been handled.
        settle(() -> state(activity) != null && !state(activity).loading);
        return activity;
    }

    private static ItemRequestState state(ItemRequestActivity activity)
    {
        // Returns null while mViewModel has not been created yet.
        return activity.mViewModel == null ? null : activity.mViewModel.getState().getValue();
    }

    private static Fragment fragment(ItemRequestActivity activity, String tag)
    {
        // Carries out pending fragment transactions first, so that a fragment committed
        // asynchronously can already be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Types into a search field, lets the server's reply fill the suggestion list the field shows
     * and taps the row with the label.
     */
    private static void pick(TokenCompleteTextView field, String typed, String label) throws Exception
    {
        // Focusing the field and typing starts the search. The wait lasts until the popup shows at
        // least one suggestion.
        field.requestFocus();
        field.getText().append(typed);
        settle(() -> field.isPopupShowing() && field.getAdapter().getCount() > 0);
        // The suggestion list sits in AutoCompleteTextView's private mPopup field, which is read
        // through reflection.
        java.lang.reflect.Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListView list = ((ListPopupWindow) popup.get(field)).getListView();
        List<String> labels = new ArrayList<>();
        // Builds each row's view to read its name and clicks the row whose name matches. All names
        // are kept so that a failed assertion shows what was offered.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
        {
            View row = list.getAdapter().getView(i, null, list);
            labels.add(((TextView) row.findViewById(R.id.name)).getText().toString());
            if (labels.get(i).equals(label))
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
        }
        assertTrue(labels.toString(), labels.contains(label));
        settle(() -> !field.getTokens().isEmpty());
        assertEquals(label, field.getTokens().get(0).getLabel());
    }

    /** The seed's item with the guid, as the item search hands it on. */
    private ItemChip item(String guid)
    {
        // Looks the guid up in the seed's item list and converts the entry through
        // ItemModel.exchange. It returns null when no item has that guid.
        for (com.google.gson.JsonElement e : server.store.seed.getAsJsonObject("itemRequest").getAsJsonArray("items"))
            if (Store.str(e.getAsJsonObject(), "ItemGuid").equals(guid))
                return new com.google.gson.Gson().fromJson(e, ItemModel.class).exchange();
        return null;
    }

    private static Intent createIntent(Application app)
    {
        return new Intent(app, ItemRequestActivity.class).putExtra("key_create_mode", true);
    }

    /** Fills the main info form for the flow process and goes on to the items screen. */
    private ItemRequestItemsFragment mainInfo(ItemRequestActivity activity, String subject, String flowProcess) throws Exception
    {
        ItemRequestMainInfoFragment main = (ItemRequestMainInfoFragment) fragment(activity, "tag_fragment_item_request");
        main.binding.subjectText.setText(subject);
        main.binding.descriptionText.setText("For the new office");
        // Types the first two letters of the flow process, for example "IT" for "IT equipment",
        // then picks the full label.
        pick(main.binding.storeChips, flowProcess.substring(0, 2), flowProcess);
        pick(main.binding.costCenterChips, "Head", "Head office");
        // Submitting goes on to the items screen. The lookup returns null when the form was
        // refused and that screen never opened, which the empty-subject test relies on.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_item_request_main_info__submit));
        return (ItemRequestItemsFragment) fragment(activity, "tag_fragment_item_question_items_fragment");
    }

    /** Adds one item with an amount through the item screen. */
    private void addItem(ItemRequestActivity activity, ItemChip item, String amount) throws InterruptedException
    {
        ItemRequestItemsFragment items = (ItemRequestItemsFragment) fragment(activity, "tag_fragment_item_question_items_fragment");
        items.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_item_request_items__add_item));
        ItemDetailFragment detail = (ItemDetailFragment) fragment(activity, "tag_fragment_add_or_edit_item");
        detail.binding.unitsChips.addToken(item);
        // The amount is only set once the detail has resolved the chosen item.
        settle(() -> detail.detail.item != null);
        detail.binding.inputEditText.setText(amount);
        // j0 receives the save menu item. Pending transactions are then run so that the items
        // screen is current again for the next call.
        detail.j0(new RoboMenuItem(R.id.menu_fragment_add_or_edit_item__save));
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    private List<Store.Item> sentRequests()
    {
        // Collects every stored item in the "ItemRequest" area, in the store's own order.
        List<Store.Item> sent = new ArrayList<>();
        for (Store.Item item : server.store.items.values())
            if (item.area.equals("ItemRequest"))
                sent.add(item);
        return sent;
    }

    private Store.Item createRequest() throws Exception
    {
        return createRequest(new ArrayList<>());
    }

    private Store.Item sentRequest()
    {
        return sentRequests().isEmpty() ? null : sentRequests().get(0);
    }

    /**
     * Creates a request as sara for 24.5 m of network cable and 2 laptops; it waits in her
     * manager's (st3) cartable. Returns the amounts its items list showed.
     */
    private Store.Item createRequest(List<String> shownAmounts) throws Exception
    {
        // The snapshot taken before lets a test call this twice and get back only the request
        // created by this call.
        List<Store.Item> before = sentRequests();
        signIn("sara");
        ItemRequestActivity activity = open(createIntent(app));
        mainInfo(activity, "Network for the new office", "IT equipment");
        addItem(activity, item("it3"), "24.5");
        addItem(activity, item("it4"), "2");
        ItemRequestItemsFragment items = (ItemRequestItemsFragment) fragment(activity, "tag_fragment_item_question_items_fragment");
        // Only rows that are drawn are read. Their status text holds the amount each row shows.
        for (RecyclerView.ViewHolder row : Screens.drawnRows(((EmptyRecyclerView) items.binding.recyclerView).getRecyclerView()))
            shownAmounts.add(((ItemRequestViewHolder) row).binding.statusText.getText().toString());
        items.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_item_request_items__send));
        // Sending is done once the store holds one more request than before.
        settle(() -> sentRequests().size() > before.size());
        List<Store.Item> after = sentRequests();
        after.removeAll(before);
        return after.get(0);
    }

    // ---- the jobs

    @Test
    public void createSendsTheRequestToTheManager() throws Exception
    {
        // The amounts shown go through ListUtils.toDisplayText, so the expected values are
        // formatted the same way.
        List<String> shown = new ArrayList<>();
        Store.Item sent = createRequest(shown);
        assertEquals(List.of(ListUtils.toDisplayText("24.5"), ListUtils.toDisplayText("2")), shown);
        assertNotNull(sent);
        assertEquals("Network for the new office", Store.str(sent.data, "Subject"));
        // The flow process picked as "IT equipment" is stored as fp2, and the cost center "Head
        // office" as cc1.
        assertEquals("fp2", Store.str(sent.data, "FlowProcessGuid"));
        assertEquals("cc1", Store.str(sent.data, "CostCenterGuid"));
        // the transferee the form starts with: the requester's own post
        assertEquals("st1", Store.str(sent.data.getAsJsonObject("Transferee"), "Guid"));
        JsonObject row = sent.data.getAsJsonArray("ItemRequestDetailSaveModels").get(0).getAsJsonObject();
        assertEquals("it3", Store.str(row, "ItemGuid"));
        assertEquals(24.5, row.get("Value").getAsDouble(), 0);
        assertTrue(sent.receivers.contains("st3"));
        // The request is the only item in st3's incoming item-request cartable.
        assertEquals(List.of(sent), server.store.cartable("ItemRequest", List.of("st3"), Store.Folder.INCOMING));
    }

    @Test
    public void openLoadsTheWorkflowRequestForItsReceiver() throws Exception
    {
        Store.Item sent = createRequest();
        signIn("reza");
        // The receiver opens the request by the node guid of the sent item, with create mode off.
        ItemRequestActivity activity = open(new Intent(app, ItemRequestActivity.class)
                .putExtra("key_create_mode", false).putExtra("key_item_request_reference_guid", sent.nodeGuid));
        ItemRequestState state = state(activity);
        assertNull(state.error);
        // data.third holds the full request with its two item rows.
        ItemRequestFull request = (ItemRequestFull) state.data.third;
        assertEquals("Network for the new office", request.subject);
        assertEquals(2, request.details.size());
        // Reza has a manager above him: he may confirm and send on, or reject.
        List<String> states = new ArrayList<>();
        // The decision options are StringPair entries, and their guids are compared in order.
        for (Object s : state.filteredItems)
            states.add(((StringPair) s).guid);
        assertEquals(List.of("is-send", "is-reject"), states);
    }

    /**
     * Opens the request as its receiver, adds the rows given (item guid, amount), confirms it and
     * goes on to the receivers screen.
     */
    private ItemRequestReplyFragment confirmAndForward(ItemRequestActivity activity, String... added) throws InterruptedException
    {
        // Submits the loaded main info to reach the items screen. added is read in (guid, amount)
        // pairs, so an odd count would go past its end.
        ItemRequestMainInfoFragment main = (ItemRequestMainInfoFragment) fragment(activity, "tag_fragment_item_request");
        main.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_item_request_main_info__submit));
        for (int i = 0; i < added.length; i += 2)
            addItem(activity, item(added[i]), added[i + 1]);
        ItemRequestItemsFragment items = (ItemRequestItemsFragment) fragment(activity, "tag_fragment_item_question_items_fragment");
        // Clicking index 0 picks the first decision option, and sendRequest then sends the
        // decision.
        items.selectStateCallback.onClick(new androidx.appcompat.app.AlertDialog.Builder(activity).create(), 0);
        items.sendRequest(state(activity), false);
        // filterOptions arrives with the server's reply and must allow forwarding before the
        // action button is pressed.
        settle(() -> activity.mViewModel.filterOptions != null);
        assertTrue(activity.mViewModel.filterOptions.showForwardCommand);
        ((View) items.binding.actionButton).performClick();
        return (ItemRequestReplyFragment) fragment(activity, "tag_fragment_add_or_edit_item");
    }

    /** The texts of each receiver card that the receivers screen lays out. */
    private static List<String> cardTexts(ItemRequestReplyFragment reply)
    {
        // Each card gives four texts, read in the order of the four bound views.
        List<String> texts = new ArrayList<>();
        for (RecyclerView.ViewHolder card : Screens.drawnRows(((EmptyRecyclerView) reply.binding.target).getRecyclerView()))
        {
            ListItemItemBindingBase row = ((ReceiverViewHolder) card).binding;
            for (TextView text : List.of(row.firstBoundView, row.secondBoundView, row.thirdBoundView, row.fourthBoundView))
                texts.add(text.getText().toString());
        }
        return texts;
    }

    private ItemRequestActivity openAsReceiver(Store.Item sent) throws InterruptedException
    {
        return open(new Intent(app, ItemRequestActivity.class)
                .putExtra("key_create_mode", false).putExtra("key_item_request_reference_guid", sent.nodeGuid));
    }

    @Test
    public void confirmedRequestIsSentOnToTheChosenReceiver() throws Exception
    {
        // Two requests are made before signing in as the receiver, so that the second one can show
        // the receiver remembered from the first.
        Store.Item sent = createRequest();
        Store.Item next = createRequest();
        signIn("reza");
        ItemRequestActivity activity = openAsReceiver(sent);

        // Forward opens the receivers screen; a card with the allowed receiver as To is added.
        ItemRequestReplyFragment reply = confirmAndForward(activity, "it3", "10");
        // showReceiverDialog(null) opens an empty receiver dialog, and the first allowed receiver
        // becomes its To token.
        reply.showReceiverDialog(null);
        ReceiverDialogFragment dialog = (ReceiverDialogFragment) fragment(activity, "fragment_add_item_request_receiver_tag");
        ReceiverToken to = (ReceiverToken) activity.mViewModel.filterOptions.allowedReceivers.get(0);
        ((TokenCompleteTextView) dialog.views.recipientsInputTo).addToken(to);
        ((EditText) dialog.views.commentInput).setText("Please approve");
        settle(() -> !((TokenCompleteTextView) dialog.views.recipientsInputTo).getTokens().isEmpty());
        // The positive button adds the card, which appears as a visible item in the view model.
        dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(() -> !activity.mViewModel.visibleItems.isEmpty());
        // Done sends the request on, and the activity finishing marks the end of the reply.
        reply.j0(new RoboMenuItem(R.id.fragment_item_request_reply__done));
        settle(activity::isFinishing);

        // The request now waits for st4 and no longer for st3, with the dialog's comment on its
        // last flow step.
        assertTrue(sent.receivers.contains("st4"));
        assertFalse(sent.receivers.contains("st3"));
        assertEquals("Please approve", sent.flow.get(sent.flow.size() - 1).comment);
        // the row added while deciding is approved for its amount
        List<Double> approved = new ArrayList<>();
        // Only the row added while deciding has a value of 10, unlike the 24.5 and 2 created
        // earlier, so its ApprovedValue is the one checked.
        for (com.google.gson.JsonElement row : sent.data.getAsJsonArray("ItemRequestDetailSaveModels"))
            if (row.getAsJsonObject().get("Value").getAsDouble() == 10)
                approved.add(row.getAsJsonObject().get("ApprovedValue").getAsDouble());
        assertEquals(List.of(10.0), approved);

        // the next request's receivers screen offers the receiver chosen the first time (the
        // card's comment starts empty)
        ItemRequestActivity second = openAsReceiver(next);
        ItemRequestReplyFragment nextReply = confirmAndForward(second);
        // One card whose first three texts are empty and whose last is the remembered receiver's
        // label.
        assertEquals(List.of("", "", "", to.getLabel()), cardTexts(nextReply));
        nextReply.j0(new RoboMenuItem(R.id.fragment_item_request_reply__done));
        settle(second::isFinishing);
        assertTrue(next.receivers.contains("st4"));
        assertFalse(next.receivers.contains("st3"));
    }

    @Test
    public void itemSearchFindsTheFlowProcessItems() throws Exception
    {
        signIn("sara");
        ItemRequestActivity activity = open(createIntent(app));
        ItemRequestItemsFragment items = mainInfo(activity, "Pens", "Office supplies");
        items.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_item_request_items__add_item));
        ItemDetailFragment detail = (ItemDetailFragment) fragment(activity, "tag_fragment_add_or_edit_item");
        detail.binding.unitsChips.setText("pen");
        // The search listener is called directly after setting the text. found is the adapter's
        // own list, which the reply fills in place.
        detail.binding.unitsChips.tokenListener.onSearchChanged("pen");
        List found = ((PersonSuggestionAdapter) detail.binding.unitsChips.getAdapter()).items;
        settle(() -> !found.isEmpty());
        assertEquals(1, found.size());
        assertEquals("Ballpoint pen", ((ItemChip) found.get(0)).title);
    }

    @Test
    public void shortcutOpensANewItemRequest() throws Exception
    {
        signIn("sara");
        // The shortcut's intent opens the activity in create mode with a new request whose
        // applicant is the signed-in user.
        Intent shortcut = CommonShortcutManager.createShortcutInfo(app, "shortcut_id_create_item_request").intent;
        ItemRequestActivity activity = open(shortcut);
        assertTrue(activity.mCreateMode);
        assertNotNull(state(activity).newRequest);
        assertEquals("Sara Karimi", state(activity).newRequest.applicant);
    }

    /** Lays a list out so that its adapter binds the rows; returns the text of each row's view id. */
    private static List<String> rowTexts(RecyclerView list, int id)
    {
        // Measures and lays the list out at 1000 by 4000 so that it creates and binds its
        // children. Only children laid out are read, and a hidden text view gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
        {
            TextView text = list.getChildAt(i).findViewById(id);
            texts.add(text.getVisibility() == View.VISIBLE ? text.getText().toString() : null);
        }
        return texts;
    }

    @Test
    public void weeklyShiftPageShowsTheDailyWorkCircumstances() throws Exception
    {
        signIn("sara");
        // the drawer's shift entry starts ShiftActivity; its pager opens on the week of today
        ShiftActivity activity = Robolectric.buildActivity(ShiftActivity.class, new Intent(app, ShiftActivity.class)).setup().get();
        DailyPersonnelWorkCircumstancesFragment[] page = new DailyPersonnelWorkCircumstancesFragment[1];
        settle(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof DailyPersonnelWorkCircumstancesFragment && f.isResumed())
                    page[0] = (DailyPersonnelWorkCircumstancesFragment) f;
            return page[0] != null && !((LoadState) page[0].viewModel.state.d()).loading;
        });
        LoadState state = (LoadState) page[0].viewModel.state.d();
        assertNull(state.error);
        // sara's seven-day cycle starts on a week's first day: every week reads the same
        RecyclerView days = (RecyclerView) page[0].binding.mainView;
        // The seven rows of a week follow the seeded cycle in order. Row 4, the fifth day, carries
        // the title Night.
        assertEquals(List.of("M", "M", "E", "E", "N", "O", "O"),
                rowTexts(days, R.id.list_item_daily_personnel_work_circumstance__text_view_shift_code));
        assertEquals("Night", rowTexts(days, R.id.list_item_daily_personnel_work_circumstance__text_view_title).get(4));
        // The info view stays hidden when the page has its data.
        assertEquals(View.GONE, ((View) page[0].binding.infoView).getVisibility());
    }

    @Test
    public void missionDetailShowsTheRequestsHistory() throws Exception
    {
        // Builds a mission in the store directly, with the seed's first mission type and dates
        // three and four days ahead, and sends it from st1 to st3 with a comment.
        JsonObject mission = new JsonObject();
        mission.add("MissionType", server.store.seed.getAsJsonObject("mission").getAsJsonArray("types").get(0));
        mission.addProperty("StartDate", java.time.LocalDate.now().plusDays(3).toString());
        mission.addProperty("EndDate", java.time.LocalDate.now().plusDays(4).toString());
        mission.addProperty("MissionSubject", "Plant inspection");
        mission.addProperty("encMissionPlaceSourceGuid", "mp1");
        mission.addProperty("encMissionPlaceDestinationGuid", "mp2");
        Store.Item sent = server.store.create("Mission", "st1", mission);
        server.store.send(sent, "st1", List.of("st3"), "Please confirm", "Sent");
        signIn("reza");
        // a cartable row opens its detail under this tag; the history is its second tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Waits all 200 rounds so that the main screen finishes loading before the detail is
        // added.
        settle(() -> false);
        MissionDetailFragment detail = MissionDetailFragment.newInstance(sent.nodeGuid, null, null, false);
        // The detail is added under the tag a cartable row uses. The wait lasts until its history
        // adapter has rows.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail, "fragment_detail_tag").commitNow();
        settle(() -> detail.historyAdapter != null && detail.historyAdapter.getItemCount() > 0);

        RecyclerView history = detail.historyTabView.findViewById(R.id.fragment_mission_detail__recycler_view_mission_history);
        assertEquals(List.of("Receiver: Reza Ahmadi"), rowTexts(history, R.id.list_item_history__text_view_title));
        assertEquals(List.of("Please confirm"), rowTexts(history, R.id.list_item_history__text_view_comment));
        // the mission had no comment of its own
        assertEquals(Arrays.asList((String) null), rowTexts(history, R.id.list_item_history__text_view_owner_comment));
        assertFalse(rowTexts(history, R.id.list_item_history__text_view_date).get(0).isEmpty());
    }

    // ---- the rules

    @Test
    public void anEmptySubjectIsRefused() throws Exception
    {
        // A subject of spaces counts as empty: the items screen never opens, and the toast gives
        // the empty-subject message.
        signIn("sara");
        ItemRequestActivity activity = open(createIntent(app));
        ItemRequestItemsFragment items = mainInfo(activity, "   ", "Office supplies");
        assertNull(items);
        assertEquals(activity.getString(R.string.menu_fragment_item_request_main_info__empty_subject), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRequestWithoutItemsIsNotSent() throws Exception
    {
        signIn("sara");
        ItemRequestActivity activity = open(createIntent(app));
        ItemRequestItemsFragment items = mainInfo(activity, "Nothing yet", "Office supplies");
        items.onOptionsItemSelected(new RoboMenuItem(R.id.menu_fragment_item_request_items__send));
        // Waits the full settle time, so a send, had it gone out, would have reached the store
        // before the check.
        settle(() -> false);
        assertEquals(activity.getString(R.string.fragment_item_request_items__error_empty_items), ShadowToast.getTextOfLatestToast());
        assertNull(sentRequest());
    }

    @Test
    public void anItemNeedsAnAmount() throws Exception
    {
        signIn("sara");
        ItemRequestActivity activity = open(createIntent(app));
        mainInfo(activity, "Paper", "Office supplies");
        // An empty amount is refused with a toast, and the new request stays without any rows.
        addItem(activity, item("it1"), "");
        assertEquals(activity.getString(R.string.fragment_add_or_edit_item__empty_value), ShadowToast.getTextOfLatestToast());
        assertTrue(state(activity).newRequest.details == null || state(activity).newRequest.details.isEmpty());
    }

    @Test
    public void onlyTheReceiverMayOpenTheRequest() throws Exception
    {
        Store.Item sent = createRequest();
        // A user who is not the request's receiver gets an error state and no data.
        signIn("nima");
        ItemRequestActivity activity = open(new Intent(app, ItemRequestActivity.class)
                .putExtra("key_create_mode", false).putExtra("key_item_request_reference_guid", sent.nodeGuid));
        assertNotNull(state(activity).error);
        assertNull(state(activity).data);
    }

    @Test
    public void removingALoadedItemSendsItMarkedDeleted() throws Exception
    {
        // Runs without a server. Removing the unchanged row at index 0 through removeItemCallback
        // takes it off the adapter's list, marks it DELETED and adds it to the view model's
        // removedItems.
        ItemRequestDetail loaded = new ItemRequestDetail();
        loaded.guid = "d1";
        loaded.objectState = ObjectState.UNCHANGED;
        ItemRequestViewModel2 model = new ItemRequestViewModel2(false, null);
        ArrayList<ItemRequestDetail> rows = new ArrayList<>(List.of(loaded));
        ItemRequestItemsFragment fragment = new ItemRequestItemsFragment();
        fragment.viewModel = model;
        fragment.itemsAdapter = new ItemRequestItemsAdapter(rows, false, true, false, null);
        fragment.removedItemIndex = 0;
        fragment.removeItemCallback.onClick(null, 0);
        assertTrue(rows.isEmpty());
        assertEquals(ObjectState.DELETED, loaded.objectState);
        assertEquals(List.of(loaded), model.removedItems);
    }
}
