/*
 * Runs each welfare inn job through the activities the app starts, against the server replacement,
 * using the form, picker, request and receipt helpers inherited from WelfareTestSupport. The tests
 * cover sending an inn request and its computed cost, showing images and adding a place, adding a
 * related person, listing, adding and deleting bank receipts, keeping a receipt's attachment
 * across a restored screen, and filtering the inn archive by status. Most checks read both the
 * widgets on screen and the Store items the server keeps, so a screen change that never reaches
 * the server fails them. archiveRows keeps only the TimedItem rows of a cartable's list, which is
 * how the archive test counts and finds its rows.
 */
package app.welfare.inn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptDetailActivity;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptEditActivity;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptsActivity;
import com.jaltetec.didgah.ess.welfare.inn.InnRequestCreateActivity;
import com.jaltetec.didgah.ess.welfare.inn.RelatedPersonCreateActivity;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cartable.CartableFragment;
import cartable.CartableType;
import server.Screens;
import server.Store;
import util.ListUtils;

/** One test per welfare job, each through the screens the app starts, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class WelfareJobsTest extends WelfareTestSupport
{
    @Test
    public void createInnRequest() throws Exception
    {
        InnRequestCreateFragment f = filledForm();
        // The vehicles list holds one entry more than the two vehicles counted, hence the size
        // minus one.
        assertEquals(2, f.vehicles.size() - 1);
        // Picks the first related person into the chip group, which is identified by its view id.
        pick(f, f.relatedPersonChips.getId(), f.relatedPersons.get(0));
        f.emergencyPhoneEdit.setText("09120000000");
        shadowOf(f.getActivity()).clickMenuItem(R.id.menu_fragment_inn_request_create__item_send_inn_request);
        settle();

        assertEquals(f.getString(R.string.fragment_inn_request_create__operation_successful), ShadowToast.getTextOfLatestToast());
        List<Store.Item> pending = requests(Store.State.PENDING);
        // Takes the last pending request as the one just sent.
        Store.Item sent = pending.get(pending.size() - 1);
        // The sent request carries the inn, the phone and the picked person, each read back from
        // the stored data.
        assertEquals("inn1", Store.str(sent.data, "InnEncGuid"));
        assertEquals("09120000000", Store.str(sent.data, "PhoneNumber"));
        assertEquals("rp1", sent.data.getAsJsonArray("RelatedPersonsEncGuid").get(0).getAsString());
        // three nights for two persons at 500000 each
        assertEquals(3000000, sent.data.get("Cost").getAsDouble(), 0.1);
    }

    @Test
    public void innImagesAndAddPlace() throws Exception
    {
        InnRequestCreateFragment f = filledForm();
        shadowOf(f.getActivity()).clickMenuItem(R.id.menu_fragment_inn_request_create__item_inn_images);
        settle();
        // The images dialog is found by its tag after the menu item is pressed and settled, and
        // holds one image.
        InnImagesDialogFragment images = (InnImagesDialogFragment) f.getParentFragmentManager().findFragmentByTag("tag_show_inn_images_dialog");
        assertEquals(1, images.images.size());

        // Before the add there are two place entries; the new place is then expected as the first
        // adapter item.
        assertEquals(2, f.innPlaces.size());
        f.addPlaceText.performClick();
        settle();
        AddInnPlaceDialogFragment add = (AddInnPlaceDialogFragment) f.getParentFragmentManager().findFragmentByTag("tag_add_inn_place_dialog");
        // Calls the spinner's selection listener directly with position 1 instead of waiting for a
        // selection event.
        add.innPlaceTypeSpinner.getOnItemSelectedListener().onItemSelected(add.innPlaceTypeSpinner, null, 1, 1);
        add.countEditText.setText("1");
        add.dialog4.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The added place has type pl2 and a count of 1.
        InnPlaceParameter place = (InnPlaceParameter) f.placesAdapter.items.get(0);
        assertEquals("pl2", place.placeType.encGuid);
        assertEquals(1, place.count);
        // Once a place has been added, the link's text changes to the add-another wording.
        assertEquals(f.getString(R.string.fragment_inn_request_create__add_another_place), f.addPlaceText.getText().toString());
    }

    @Test
    public void addRelatedPerson() throws Exception
    {
        RelatedPersonCreateActivity a = launch(RelatedPersonCreateActivity.class, new Intent());
        RelatedPersonCreateFragment f = a.personFragment;
        f.firstNameEdit.setText("Mina");
        f.lastNameEdit.setText("Karimi");
        f.ssnEdit.setText("0098765432");
        f.familyRelationText.performClick();
        // Picks row 2 in the family-relation list that the click opened.
        choose(2);
        shadowOf(a).clickMenuItem(R.id.menu_fragment_related_person_create__item_send_inn_request);
        settle();

        // The extra is read under its key exactly as written, trailing space included.
        ArrayList persons = (ArrayList) shadowOf(a).getResultIntent().getSerializableExtra("key_new_related_person ");
        // The newest person is the last one in the returned list.
        PersonChip added = (PersonChip) persons.get(persons.size() - 1);
        assertEquals("Mina", added.firstName);
        assertEquals("fr2", added.familyRelation.encId);
    }

    @Test
    public void bankReceiptsListAndDetail() throws Exception
    {
        BankReceiptsActivity a = launch(BankReceiptsActivity.class, new Intent().putExtra("key_inn_request_enc_guid", approvedRequest()));
        BankReceiptsFragment f = a.receiptsFragment;
        assertEquals(1, f.receipts.size());
        // The single receipt's row is found by its adapter position, and clicking it starts the
        // detail screen for a result.
        BankReceiptViewHolder row = (BankReceiptViewHolder) f.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Welfare fund account", row.bankAccountText.getText().toString());
        row.itemView.performClick();

        // The started intent is launched again through launch, so it goes through the same parcel
        // round trip.
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        BankReceiptDetailActivity d = launch(BankReceiptDetailActivity.class, detail);
        BankReceiptDetailFragment df = (BankReceiptDetailFragment) d.getSupportFragmentManager().findFragmentByTag("tag_fragment_receipt_detail");
        // The receipt number is expected in the digits that ListUtils.localizeDigits produces.
        assertEquals(ListUtils.localizeDigits("5501"), df.receiptNoText.getText().toString());
        assertEquals("Welfare fund account", df.bankAccountText.getText().toString());
    }

    @Test
    public void addAndDeleteBankReceipt() throws Exception
    {
        String request = approvedRequest();
        InnRequestBankReceipt blank = new InnRequestBankReceipt();
        blank.innRequestEncGuid = request;
        // A blank receipt tied only to the request is opened as new.
        BankReceiptEditActivity e = launch(BankReceiptEditActivity.class,
                new Intent().putExtra("key_is_new_bank_receipt", true).putExtra("key_bank_receipt", blank));
        BankReceiptEditFragment ef = e.editFragment;
        ef.bankAccountTextView.performClick();
        // Row 2 of the account list is the account stored as ba2 below.
        choose(2);
        ef.numberEditText.setText("7700");
        ef.amountEditText.setText("250000");
        shadowOf(e).clickMenuItem(R.id.menu_fragment_bank_receipt_edit__item_save);
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        Store.Item stored = server.store.find("InnRequest", request);
        // The new receipt is stored second, at index 1, after the receipt the approved request
        // already had.
        assertEquals("7700", Store.str(receipt(stored, 1), "Number"));
        assertEquals("ba2", Store.str(receipt(stored, 1).getAsJsonObject("BankAccount"), "EncGuid"));

        BankReceiptsActivity a = launch(BankReceiptsActivity.class, new Intent().putExtra("key_inn_request_enc_guid", request));
        assertEquals(2, a.receiptsFragment.receipts.size());
        ((BankReceiptViewHolder) a.receiptsFragment.recyclerView.findViewHolderForAdapterPosition(1)).itemView.performClick();
        BankReceiptDetailActivity d = launch(BankReceiptDetailActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
        // Menu item id 1 opens the delete confirmation, which is found by its tag.
        shadowOf(d).clickMenuItem(1);
        settle();
        DialogFragment confirm = (DialogFragment) d.getSupportFragmentManager().findFragmentByTag("tag_delete_bank_receipt_confirm_dialog");
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        // Deleting leaves one receipt, and the one that remains is the original 5501.
        assertEquals(1, stored.data.getAsJsonArray("BankReceipts").size());
        assertEquals("5501", Store.str(receipt(stored, 0), "Number"));
    }

    @Test
    public void restoredReceiptEditKeepsItsAttachment() throws Exception
    {
        String request = approvedRequest();
        Store.Item stored = server.store.find("InnRequest", request);
        // Stores a small file on the server and lists it in the first receipt's attachments before
        // the receipt list loads.
        Store.StoredFile slip = server.store.keep("slip.pdf", "application/pdf", new byte[] { 1, 2, 3 });
        JsonObject file = new JsonObject();
        file.addProperty("fileName", slip.name);
        file.addProperty("encID", slip.id);
        file.addProperty("fileSize", 3);
        file.addProperty("guid", slip.id);
        receipt(stored, 0).getAsJsonArray("Attachments").add(file);
        BankReceiptsActivity a = launch(BankReceiptsActivity.class, new Intent().putExtra("key_inn_request_enc_guid", request));
        // The edit intent carries the receipt exactly as the list received it, attachment
        // included.
        Intent edit = new Intent(app, BankReceiptEditActivity.class).putExtra("key_is_new_bank_receipt", false)
                .putExtra("key_bank_receipt", (InnRequestBankReceipt) a.receiptsFragment.receipts.get(0));

        // The screen rebuilt from its saved state, as after the process was let go, then saved unchanged.
        BankReceiptEditActivity e = Screens.restartedFromSavedState(BankReceiptEditActivity.class, edit);
        shadowOf(e).clickMenuItem(R.id.menu_fragment_bank_receipt_edit__item_save);
        settle();

        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
        // After the restored save, the attachment is still there, once, with its original id.
        assertEquals(1, receipt(stored, 0).getAsJsonArray("Attachments").size());
        assertEquals(slip.id, Store.str(receipt(stored, 0).getAsJsonArray("Attachments").get(0).getAsJsonObject(), "encID"));
    }

    @Test
    public void innArchiveFilteredByStatus() throws Exception
    {
        MainActivity main = launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        main.openCartable(CartableType.PERSONAL_INN_REQUEST_ARCHIVE);
        settle();
        CartableFragment cartable = (CartableFragment) main.currentFragment;
        // With no filter, the archive shows two rows.
        assertEquals(2, archiveRows(cartable).size());

        // Approved first, then pending: each search sent from the status picker, its one row drawn.
        InnRequestViewFragment search = cartable.innRequestSearchState;
        for (String status : List.of("Approved", "Pending"))
        {
            shadowOf(main).clickMenuItem(R.id.menu_fragment_cartable__item_all);
            settle();
            search.selectionLabel.performClick();
            // Takes the index of the status with that title; it stays -1 if none matches, and the
            // last match wins if titles repeat.
            int index = -1;
            for (int i = 0; i < search.selectionItems.size(); i++)
                if (status.equals(((NamedItem) search.selectionItems.get(i)).title))
                    index = i;
            choose(index);
            // The label shows the chosen status before the search is sent.
            assertEquals(status, search.selectionLabel.getText().toString());
            shadowOf(main).clickMenuItem(R.id.menu_fragment_cartable__item_all);
            settle();

            List<TimedItem> rows = archiveRows(cartable);
            assertEquals(1, rows.size());
            assertEquals(status, rows.get(0).description);
            RecyclerView list = cartable.itemsRecyclerView.getRecyclerView();
            // Looks up the row's adapter position, because the list can hold entries other than
            // TimedItem rows.
            int position = cartable.itemsRecyclerView.getItems().indexOf(rows.get(0));
            InnRequestArchiveViewHolder row = (InnRequestArchiveViewHolder) list.findViewHolderForAdapterPosition(position);
            assertEquals(status, row.statusText.getText().toString());
        }
    }

    /**
     * Returns an empty list when the cartable has no items yet, otherwise only its TimedItem
     * entries in list order.
     */
    static List<TimedItem> archiveRows(CartableFragment cartable)
    {
        List<TimedItem> rows = new ArrayList<>();
        if (cartable.itemsRecyclerView.getItems() != null)
            for (Object o : cartable.itemsRecyclerView.getItems())
                if (o instanceof TimedItem)
                    rows.add((TimedItem) o);
        return rows;
    }
}
