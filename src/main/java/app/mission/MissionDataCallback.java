/*
 * Receives the result of a signature list load and routes it by kind. Kind 0 casts owner to a
 * MissionDetailFragment, and any other kind casts it to a DecreeActionDialog. For the dialog it
 * stores the list, switches between a fixed label and a spinner, and fills the spinner. For the
 * fragment it appends the signatures behind a leading none entry and then continues loading.
 * Errors follow the same split to each owner's own error display.
 */
package app.mission;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.jaltetec.didgah.common.signature.Signature;
import com.jaltetec.didgah.ess.R;

import java.util.ArrayList;
import java.util.List;

import app.approval.DecreeActionDialog;
import app.approval.DecreeBatchAction;
import app.approval.PickerAdapter;
import error.ErrorInfo;
import app.decree.signature.SignatureListCallback;

public final class MissionDataCallback implements SignatureListCallback {
	public final int kind;
	public final Fragment owner;

	public MissionDataCallback(int kind, Fragment owner) {
		this.kind = kind;
		this.owner = owner;
	}

	@Override
	public void setSignatures(List response) {
		switch (kind) {
			case 0:  setSignatures((MissionDetailFragment) owner, response);
				return;
			default: setSignatures((DecreeActionDialog) owner, response);
		}
	}

	private void setSignatures(DecreeActionDialog dialog, List signatures) {

		dialog.signatures = signatures;

		// Exactly one signature shows only the label. Zero or several show only the spinner.
		if (dialog.signatures != null) {
			dialog.signatureLabel.setVisibility(dialog.signatures.size() == 1 ? View.VISIBLE : View.GONE);
			dialog.signatureSpinner.setVisibility(dialog.signatures.size() == 1 ? View.GONE : View.VISIBLE);
		}

		// The spinner is filled only when E() is non-null, DecreeBatchAction.contains finds SIGN
		// in the decree's signatures, and at least one signature arrived. showControls runs in
		// every case.
		if (dialog.E() != null && DecreeBatchAction.contains(DecreeBatchAction.SIGN, dialog.decree.signatures) && dialog.signatures != null && !dialog.signatures.isEmpty()) {
			final String[] items;

			if (dialog.signatures.size() == 1) {
				items = new String[] {};
				dialog.signatureLabel.setText(dialog.signatures.get(0).title);
			} else {
				// First entry stands for "no signature"
				items = new String[dialog.signatures.size() + 1];
				items[0] = dialog.N(R.string.fragment_decree_action__none);
				// Example: three signatures give a four-item array, with none at index 0 and the
				// titles at 1 to 3, so every title sits one position after its signature.
				for (int i = 0; i < dialog.signatures.size(); i++)
					items[i + 1] = dialog.signatures.get(i).title;
			}

			final ArrayAdapter adapter = new PickerAdapter(dialog.E(), items);

			adapter.addAll(items);

			dialog.signatureSpinner.setAdapter(adapter);
			// Restores the dialog's stored selectedSignatureIndex as a position within items.
			dialog.signatureSpinner.setSelection(dialog.selectedSignatureIndex);


			dialog.signatureSpinner.setOnItemSelectedListener(new androidx.appcompat.widget.u1_2(5, dialog));
		}

		dialog.showControls();
	}

	private void setSignatures(MissionDetailFragment fragment, List response) {
		final ArrayList signatures = fragment.signatures;

		if (fragment.E() != null) {
			// An empty response adds nothing, not even the none entry. Otherwise the none entry
			// goes first and the response follows. Each call appends to the fragment's existing
			// list.
			if (!response.isEmpty()) {
				signatures.add(new Signature(null, fragment.N(R.string.fragment_mission_detail__signature_none)));
				signatures.addAll(response);
			}

			// A mission with a target organization loads organizations
			// first; otherwise the fragment refreshes directly.
			if (!TextUtils.isEmpty(fragment.mission.targetOrganizationGuid))
				TargetOrganizationChip.loadTargetOrganizations(5, fragment.E(), fragment.replyHandler);
			else
				MissionDetailFragment.refreshFromAlert(fragment);
		}
	}

	@Override
	public void onExceptionOccurred(int errorTag, ErrorInfo errorInfo) {
		switch (kind) {
			case 0:  onExceptionOccurred((MissionDetailFragment) owner, errorTag, errorInfo);
				return;
			default: onExceptionOccurred((DecreeActionDialog) owner, errorTag, errorInfo);
		}
	}

	private void onExceptionOccurred(DecreeActionDialog dialog, int tag, ErrorInfo errorInfo) {
		dialog.requestHelper.showError(dialog.E(), errorInfo, "eSignatureCallback.onExceptionOccurred():" + tag);
	}

	private void onExceptionOccurred(MissionDetailFragment fragment, int errorTag, ErrorInfo errorInfo) {
		// The progress dialog is closed before the error is shown.
		fragment.dismissProgress();
		fragment.fileDownloadHandler.showError((fragment.E()), errorInfo,
			"mission_detail_fragment_tag$SignatureCallback.onExceptionOccurred()");
	}
}
