/*
 * Exercises the inn-request, related-person and bank-receipt screens against the server
 * replacement started by WelfareTestSupport, and checks what ends up in the server's store. Each
 * test launches an activity through launch and drives it by menu clicks or button presses. It then
 * calls settle, so that server replies and posted work finish before it asserts on toasts, form
 * fields or the store's items. The cost tests share filledForm, which picks the first inn and a
 * three-night stay, and use requests(state) to tell drafts from pending requests. Counts assume
 * the seed: one pending request already exists, and the approved request already holds one
 * receipt.
 */
package app.welfare.inn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import com.jaltetec.didgah.common.configuration.Configuration;
import com.jaltetec.didgah.ess.R;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptDetailActivity;
import com.jaltetec.didgah.ess.welfare.inn.BankReceiptEditActivity;
import com.jaltetec.didgah.ess.welfare.inn.InnRequestCreateActivity;
import com.jaltetec.didgah.ess.welfare.inn.RelatedPersonCreateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import util.DecimalStyle;
import util.ListUtils;

/** The rules the welfare jobs rest on: required input, the cost draft, access to receipt actions. */
@RunWith(RobolectricTestRunner.class)
public class WelfareRulesTest extends WelfareTestSupport
{
    @Test
    public void anInnRequestWithoutAnInnIsNotSent() throws Exception
    {
        InnRequestCreateActivity a = launch(InnRequestCreateActivity.class, new Intent());
        // The phone is filled so that the inn is the only required input still missing, which
        // makes the inn toast the one expected.
        a.createFragment.emergencyPhoneEdit.setText("09120000000");
        shadowOf(a).clickMenuItem(R.id.menu_fragment_inn_request_create__item_send_inn_request);
        settle();

        assertEquals(a.getString(R.string.fragment_inn_request_create__inn_is_required), ShadowToast.getTextOfLatestToast());
        // Still only the seed's pending request, so the failed send created nothing on the server.
        assertEquals(1, requests(Store.State.PENDING).size());
    }

    @Test
    public void costCalculationKeepsADraftThatSendingSends() throws Exception
    {
        InnRequestCreateFragment f = filledForm();
        // Calculating the cost stores the form on the server as a draft and fills the cost fields
        // from the reply.
        f.calculateCostButton.performClick();
        settle();

        // three nights for the requester alone at 500000; the personnel pay 30 percent
        assertEquals(ListUtils.formatDecimal(1500000, DecimalStyle.NONE), f.costText.getText().toString());
        // The personnel share is 30 percent of 1500000, which is 450000.
        assertEquals(ListUtils.formatDecimal(450000, DecimalStyle.NONE), f.personnelCostText.getText().toString());
        assertEquals(1, requests(Store.State.DRAFT).size());
        // The draft is kept under the form's own encGuid, which the later send reuses.
        assertEquals(f.requestEntity.encGuid, requests(Store.State.DRAFT).get(0).guid);

        f.emergencyPhoneEdit.setText("09120000000");
        shadowOf(f.getActivity()).clickMenuItem(R.id.menu_fragment_inn_request_create__item_send_inn_request);
        settle();
        // Sending moves that same item from draft to pending; it is the second pending item, after
        // the seed's own.
        assertTrue(requests(Store.State.DRAFT).isEmpty());
        assertEquals(f.requestEntity.encGuid, requests(Store.State.PENDING).get(1).guid);
    }

    @Test
    public void aPersonRemovedAfterTheCostDraftIsNotSent() throws Exception
    {
        InnRequestCreateFragment f = filledForm();
        // Adds the first related person as a chip, the way the select-token screen's result would.
        pick(f, f.relatedPersonChips.getId(), f.relatedPersons.get(0));
        f.calculateCostButton.performClick();
        settle();
        assertEquals(1, requests(Store.State.DRAFT).get(0).data.getAsJsonArray("RelatedPersonsEncGuid").size());

        // Removing the chip after the draft must also drop the person from what is sent, so the
        // send is built from the current form and not from the stored draft.
        f.relatedPersonChips.removeToken(f.relatedPersonChips.getTokens().get(0));
        settle();
        f.emergencyPhoneEdit.setText("09120000000");
        shadowOf(f.getActivity()).clickMenuItem(R.id.menu_fragment_inn_request_create__item_send_inn_request);
        settle();

        Store.Item sent = server.store.find("InnRequest", f.requestEntity.encGuid);
        assertEquals(Store.State.PENDING, sent.state);
        // the requester alone for three nights, as the form now shows
        assertEquals(0, sent.data.getAsJsonArray("RelatedPersonsEncGuid").size());
        // Three nights for the requester alone at 500000 gives 1500000; the delta allows for
        // double rounding.
        assertEquals(1500000, sent.data.get("Cost").getAsDouble(), 0.1);
    }

    @Test
    public void aRelatedPersonNeedsTheRequiredFields() throws Exception
    {
        RelatedPersonCreateActivity a = launch(RelatedPersonCreateActivity.class, new Intent());
        // The first name is left empty, so the first-name check is the one that fires.
        a.personFragment.lastNameEdit.setText("Karimi");
        a.personFragment.ssnEdit.setText("0098765432");
        shadowOf(a).clickMenuItem(R.id.menu_fragment_related_person_create__item_send_inn_request);
        settle();

        assertEquals(a.getString(R.string.fragment_related_person_create__first_name_is_require), ShadowToast.getTextOfLatestToast());
        // No result intent, so the screen handed no person back to its caller.
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void aBankReceiptNeedsItsNumber() throws Exception
    {
        InnRequestBankReceipt blank = new InnRequestBankReceipt();
        blank.innRequestEncGuid = approvedRequest();
        BankReceiptEditActivity e = launch(BankReceiptEditActivity.class,
                new Intent().putExtra("key_is_new_bank_receipt", true).putExtra("key_bank_receipt", blank));
        // The account is set on the modification directly instead of being chosen through its
        // picker.
        e.editFragment.modification.bankAccount = (BankAccountItem) e.editFragment.bankAccounts.get(1);
        e.editFragment.amountEditText.setText("1000");
        shadowOf(e).clickMenuItem(R.id.menu_fragment_bank_receipt_edit__item_save);
        settle();

        assertEquals(e.getString(R.string.fragment_bank_receipt_edit__please_fill_number), ShadowToast.getTextOfLatestToast());
        // The approved request still holds only the receipt from the seed, so nothing was saved.
        assertEquals(1, server.store.find("InnRequest", blank.innRequestEncGuid).data.getAsJsonArray("BankReceipts").size());
    }

    @Test
    public void receiptActionsNeedEditAccess() throws Exception
    {
        InnRequestBankReceipt receipt = new InnRequestBankReceipt();
        receipt.encGuid = "br1";
        receipt.number = "5501";
        // Without edit access, the options menu has no item with id 1.
        Menu denied = shadowOf(launch(BankReceiptDetailActivity.class, new Intent().putExtra("key_bank_receipt", receipt)
                .putExtra("key_has_access_to_edit_bank_receipt", Configuration.AccessResult.HAS_NOT_ACCESS))).getOptionsMenu();
        assertNull(denied.findItem(1));
        Menu granted = shadowOf(launch(BankReceiptDetailActivity.class, new Intent().putExtra("key_bank_receipt", receipt)
                .putExtra("key_has_access_to_edit_bank_receipt", Configuration.AccessResult.HAS_FULL_ACCESS))).getOptionsMenu();
        // With full access, the menu offers both receipt actions.
        assertEquals(2, granted.size());
    }
}
