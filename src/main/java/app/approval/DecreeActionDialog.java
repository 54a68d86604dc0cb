/*
 * Shows a dialog where the user picks what to do with one decree (one of its listed actions, refer
 * to sender, or refer to previous), can pick a signature and add a comment, then sends the choice
 * to the server. H0 builds the dialog from the DecreeItem passed in the arguments.
 * updateConfirmEnabled and getSelectedSignature decide whether the positive button is enabled.
 * cancel validates the choice and calls submitDecree, which starts an ApiCallback whose results
 * arrive at decreeCallback; on success that adapter notifies actionListener. The spinner position
 * is written by m0 and read back by H0 when the dialog is recreated.
 */
package app.approval;

import android.content.DialogInterface;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.cartable.Cancelable;
import app.dranobex.ApiCallback;
import app.dranobex.RadioCheckedListener;
import app.ess.error.ServerErrorMessageResolver;
import app.jalterel.DialogShowListener;
import app.mission.MissionDataCallback;

import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.ess.itemrequest.ItemRequestCheckedChangeListener;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.List;

public class DecreeActionDialog extends androidx.fragment.app.o_2 implements Cancelable {
    /**
     * Spinner position used when there is no saved state to restore.
     */
    public static final int DEFAULT_SELECTION = 0;

    public DecreeItem decree;
    /**
     * Read from saved state in H0 under the same key that m0 writes; stays 0 otherwise.
     */
    public int selectedSignatureIndex = 0;
    /**
     * Signatures behind the spinner; getSelectedSignature treats null or an empty list as no
     * selection.
     */
    public List<Signature> signatures;

    public RadioGroup actionRadioGroup;
    public RadioButton actionRadioButton;
    public View actionView;
    public TextView signatureLabel;
    public TextView validActionsLabel;
    public EditText commentEdit;
    public ImageView signatureImage;
    public Spinner signatureSpinner;
    public CircularProgressIndicator progressBar;

    public AlertDialog alertDialog;
    /**
     * Told through onActionCompleted once the server accepts the submission; the callback calls it
     * without a null check, so it must be set before submitDecree runs.
     */
    public DecreeActionListener actionListener;

    public final ServerErrorMessageResolver requestHelper = new ServerErrorMessageResolver();

    /**
     * Kind 0 routes the success and error results of submitDecree's request back to this dialog.
     */
    public final DecreeCallbackAdapter decreeCallback = new DecreeCallbackAdapter(0, this);
    public final MissionDataCallback refreshCallback = new MissionDataCallback(1, this);

    @Override
    public final Dialog H0(Bundle bundle) {
        var builder = new AlertDialog.Builder(t0());

        View inflate = View.inflate(E(), com.jaltetec.didgah.ess.R.layout.fragment_decree_action, null);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // The decree comes in under "key_decree", and everything below reads it.
            decree = (DecreeItem) arguments.getSerializable("key_decree");
        }

        selectedSignatureIndex = bundle == null ? DEFAULT_SELECTION : bundle.getInt("key_last_selected_signature_index", 0);

        this.actionRadioGroup = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__radio_group_root);
        this.actionRadioButton = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__radio_button_actions);
        this.actionView = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__view_actions);
        this.signatureLabel = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__label_signature);
        this.validActionsLabel = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__label_text_view_valid_actions);
        this.commentEdit = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__text_edit_action_comment);
        this.signatureImage = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__image_view_signature);
        this.signatureSpinner = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__spinner_signature);
        this.progressBar = inflate.findViewById(com.jaltetec.didgah.ess.R.id.fragment_decree_action__progress_bar);

        // When the decree has approval items, their action titles become a bulleted list and the
        // actions radio is wired up. For example, two items give "• A\n• B"; trim removes the
        // trailing newline.
        if (decree.signatures != null && !decree.signatures.isEmpty()) {
            var actions = new StringBuilder();
            for (Object item : decree.signatures) {
                actions.append("• " + N(((ApprovalItem) item).action.getTitleResource()) + "\n");
            }
            validActionsLabel.setText(actions.toString().trim());
            actionRadioButton.setOnCheckedChangeListener(new ItemRequestCheckedChangeListener(3, this));
        } else {
            // With no actions to offer, refer to sender is preselected and the actions option is
            // hidden so it cannot be chosen.
            actionRadioGroup.check(com.jaltetec.didgah.ess.R.id.fragment_decree_action__radio_button_refer_to_sender);
            actionView.setVisibility(View.GONE);
            actionRadioButton.setVisibility(View.GONE);
        }

        // The signature image and spinner appear only when one of the decree's actions is SIGN;
        // the signature label stays hidden either way.
        boolean hasSignature = DecreeBatchAction.contains(DecreeBatchAction.SIGN, decree.signatures);
        signatureImage.setVisibility(hasSignature ? View.VISIBLE : View.GONE);
        signatureSpinner.setVisibility(hasSignature ? View.VISIBLE : View.GONE);
        signatureLabel.setVisibility(View.GONE);

        actionRadioGroup.setOnCheckedChangeListener(new RadioCheckedListener(3, this));

        builder.setView(inflate);
        builder.setTitle(com.jaltetec.didgah.ess.R.string.fragment_decree_action__decree_action);
        builder.setPositiveButton(com.jaltetec.didgah.ess.R.string.fragment_decree_action__ok, null);
        builder.setNegativeButton(com.jaltetec.didgah.ess.R.string.fragment_decree_action__cancel, null);

        alertDialog = builder.create();

        // On recreation the controls are shown at once, instead of waiting behind the progress bar
        // for showControls.
        if (bundle != null) {
            progressBar.hide();
            actionRadioGroup.setVisibility(View.VISIBLE);
        }

        // The show listener is attached after create, because AlertDialog buttons exist only once
        // the dialog has been shown.
        alertDialog.setOnShowListener(new DialogShowListener(this, 5));
        alertDialog.setCanceledOnTouchOutside(false);

        return alertDialog;
    }

    /**
     * Enables OK unless all of these hold: the decree has approval items, the actions radio is
     * checked, SIGN is among the items and no signature is selected. For example, with refer to
     * sender checked, OK is enabled even without a signature.
     */
    public final void updateConfirmEnabled() {
        boolean isEnabled = decree.signatures == null || decree.signatures.isEmpty()
            || actionRadioGroup.getCheckedRadioButtonId() != com.jaltetec.didgah.ess.R.id.fragment_decree_action__radio_button_actions
            || !DecreeBatchAction.contains(DecreeBatchAction.SIGN, decree.signatures)
            || getSelectedSignature() != null;

        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(isEnabled);
    }

    /**
     * Builds the request from the decree guid, the comment text, the chosen signature's encSignId
     * (null when there is none) and the refer type of the checked radio, then starts it with
     * decreeCallback as receiver. Returns without sending when E() is null.
     */
    public final void submitDecree(Signature signature) {
        if (E() == null) return;

        var request = new androidx.fragment.app.g_2();
        request.p = decree.guid;
        request.q = commentEdit.getText().toString();
        request.r = signature == null ? null : signature.encSignId;

        // If no radio matches, s is not assigned here.
        if (actionRadioGroup.getCheckedRadioButtonId() == com.jaltetec.didgah.ess.R.id.fragment_decree_action__radio_button_actions) {
            request.s = DecreeReferType.NOUN;
        } else if (actionRadioGroup.getCheckedRadioButtonId() == com.jaltetec.didgah.ess.R.id.fragment_decree_action__radio_button_refer_to_sender) {
            request.s = DecreeReferType.SENDER;
        } else if (actionRadioGroup.getCheckedRadioButtonId() == com.jaltetec.didgah.ess.R.id.fragment_decree_action__radio_button_refer_to_previous) {
            request.s = DecreeReferType.PREVIOUS;
        }

        FragmentActivity activity = E();
        new ApiCallback(activity, activity, request, decreeCallback, 7).start();
    }

    /**
     * Maps the spinner to the signatures list. A single signature is returned whatever the spinner
     * shows. Otherwise spinner position p maps to index p - 1, so position 0 yields null, and with
     * three signatures position 2 yields the second one.
     */
    public final Signature getSelectedSignature() {
        if (signatures == null || signatures.isEmpty()) {
            return null;
        }

        int index = signatures.size() == 1 ? 0 : signatureSpinner.getSelectedItemPosition() - 1;
        if (index < 0) {
            return null;
        }

        return signatures.get(index);
    }

    /**
     * Refreshes the enabled state of OK, then shows the controls behind the progress bar and both
     * dialog buttons; does nothing when E() is null.
     */
    public final void showControls() {
        if (E() == null) return;
        updateConfirmEnabled();
        progressBar.hide();
        actionRadioGroup.setVisibility(View.VISIBLE);
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
    }

    @Override
    public final void a0(Bundle bundle) {
        super.a0(bundle);
        B0();
    }

    @Override
    public final void e0() {
        Dialog dialog = this.getDialog();
        if (dialog != null && M()) {
            dialog.setDismissMessage(null);
        }
        super.e0();
    }

    @Override
    public final void m0(Bundle bundle) {
        super.m0(bundle);
        // Saves the raw spinner position, which H0 reads back into selectedSignatureIndex.
        bundle.putInt("key_last_selected_signature_index", signatureSpinner.getSelectedItemPosition());
    }

    /**
     * Validates and submits rather than closing. When the actions radio is checked, SIGN is among
     * the actions and no signature is picked, a toast asks for one and nothing is sent; otherwise
     * submitDecree runs with the selection, which may be null.
     */
    @Override
    public final void cancel() {
        if (E() == null) {
            return;
        }

        final Signature selectedSignature = getSelectedSignature();
        if (actionRadioButton.isChecked()
            && DecreeBatchAction.contains(DecreeBatchAction.SIGN, decree.signatures) && selectedSignature == null) {
            Toast.makeText(E(), com.jaltetec.didgah.ess.R.string.fragment_decree_action__please_select_a_signature, Toast.LENGTH_SHORT).show();
            return;
        }

        submitDecree(selectedSignature);
    }
}
