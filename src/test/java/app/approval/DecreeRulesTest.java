/*
 * Checks the guards around decree actions: the signature choice in the action dialog, a referral
 * that lowers the decree's step, the access check before any dialog opens, and the ranking in
 * ApprovalItem.resolveAccess. Two tests change a seeded staff record before signing in, ahead of
 * the screens reading that user. The last test calls resolveAccess directly and needs no screen.
 */
package app.approval;

import static com.jaltetec.didgah.common.configuration.Configuration.AccessResult.HAS_FULL_ACCESS;
import static com.jaltetec.didgah.common.configuration.Configuration.AccessResult.HAS_NOT_ACCESS;
import static com.jaltetec.didgah.common.configuration.Configuration.AccessResult.HAS_NOT_SUBSCRIPTION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cartable.CartableType;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.jaltetec.didgah.ess.MainActivity;
import com.jaltetec.didgah.ess.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

/**
 * The rules the decree jobs rest on: a signing action needs a chosen signature, a referral moves
 * the decree back along its chain, and each action of a decree needs its own access.
 */
@RunWith(RobolectricTestRunner.class)
public class DecreeRulesTest extends DecreeTestSupport
{
    @Test
    public void signingNeedsAChosenSignature() throws Exception
    {
        // A second signature for staff st3 gives reza two choices, so the dialog shows a spinner
        // instead of a label.
        JsonObject second = new JsonObject();
        second.addProperty("encSignID", "sg3b");
        second.addProperty("title", "Reza Ahmadi (finance)");
        second.addProperty("EncSignGuid", "sg3b");
        server.store.staffs.get("st3").getAsJsonArray("signatures").add(second);
        signIn("reza");
        MainActivity main = open(CartableType.DECREE);
        Store.Item sara = decree("p1001", "Yearly salary decree 1404");

        DecreeActionDialog dialog = tapAction(main, row(main, sara.guid));
        View ok = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, dialog.signatureSpinner.getVisibility());
        // With nothing chosen the OK button is disabled, yet performClick in confirm still reaches
        // its click handler, which answers with a toast and leaves the decree PENDING.
        assertFalse(ok.isEnabled());
        confirm(dialog);
        assertEquals(app.getString(R.string.fragment_decree_action__please_select_a_signature), ShadowToast.getTextOfLatestToast());
        assertEquals(Store.State.PENDING, sara.state);

        // Position 2 is selected and the listener invoked directly, so the dialog knows the choice
        // before confirm; it maps to sg3b, as the stored signature shows.
        dialog.signatureSpinner.setSelection(2);
        dialog.signatureSpinner.getOnItemSelectedListener().onItemSelected(dialog.signatureSpinner, null, 2, 2);
        assertTrue(ok.isEnabled());
        confirm(dialog);
        assertEquals(Store.State.APPROVED, sara.state);
        assertEquals("sg3b", Store.str(sara.data, "signature"));
    }

    @Test
    public void referToPreviousSendsTheDecreeBackOneStep() throws Exception
    {
        signIn("reza");
        MainActivity main = open(CartableType.DECREE);
        Store.Item sara = decree("p1001", "Yearly salary decree 1404");

        DecreeActionDialog dialog = tapAction(main, row(main, sara.guid));
        // Choosing refer to previous hides actionView.
        dialog.actionRadioGroup.check(R.id.fragment_decree_action__radio_button_refer_to_previous);
        assertEquals(View.GONE, dialog.actionView.getVisibility());
        dialog.commentEdit.setText("Check the base salary");
        confirm(dialog);

        // Referral moves the step back to 1 and adds st4 to the receivers, with the comment on the
        // newest flow entry.
        assertEquals(1, sara.data.get("step").getAsInt());
        assertTrue(sara.receivers.contains("st4"));
        assertEquals("Check the base salary", sara.flow.get(sara.flow.size() - 1).comment);
        assertNull(row(main, sara.guid));
    }

    @Test
    public void anActionWithoutItsAccessOpensNoDialog() throws Exception
    {
        // Removing DecreeApprove from st4's PersonnelSystem access before nima signs in takes that
        // action away from him.
        server.store.staffs.get("st4").getAsJsonObject("access").getAsJsonArray("PersonnelSystem").remove(new JsonPrimitive("DecreeApprove"));
        signIn("nima");
        MainActivity main = open(CartableType.DECREE);
        Store.Item reza = decree("p1002", "Yearly salary decree 1404");

        // tapAction returns null because no dialog is added under its tag, and the decree stays at
        // step 1.
        assertNull(tapAction(main, row(main, reza.guid)));
        assertEquals(1, reza.data.get("step").getAsInt());
    }

    /**
     * An ApprovalItem that carries only its batch action, which is all resolveAccess reads in
     * these cases.
     */
    private static ApprovalItem action(DecreeBatchAction a)
    {
        ApprovalItem item = new ApprovalItem();
        item.action = a;
        return item;
    }

    @Test
    public void aMissingAccessOutweighsAMissingSubscription()
    {
        ApprovalItem sign = action(DecreeBatchAction.SIGN);
        ApprovalItem approve = action(DecreeBatchAction.APPROVE);
        ApprovalItem refer = action(DecreeBatchAction.REFER);

        // A lone SIGN with full access in the first three results and a missing subscription in
        // the fourth resolves to HAS_NOT_SUBSCRIPTION.
        assertEquals(HAS_NOT_SUBSCRIPTION, ApprovalItem.resolveAccess(List.of(sign), HAS_FULL_ACCESS, HAS_FULL_ACCESS, HAS_FULL_ACCESS, HAS_NOT_SUBSCRIPTION));
        // Adding APPROVE while the first result is HAS_NOT_ACCESS gives HAS_NOT_ACCESS, even
        // though the subscription is still missing.
        assertEquals(HAS_NOT_ACCESS, ApprovalItem.resolveAccess(List.of(sign, approve), HAS_NOT_ACCESS, HAS_FULL_ACCESS, HAS_FULL_ACCESS, HAS_NOT_SUBSCRIPTION));
        // A lone REFER resolves to full access even when all four results deny it.
        assertEquals(HAS_FULL_ACCESS, ApprovalItem.resolveAccess(List.of(refer), HAS_NOT_ACCESS, HAS_NOT_ACCESS, HAS_NOT_ACCESS, HAS_NOT_ACCESS));
    }
}
