/*
 * Applies a choice from a list dialog to a MissionDetailFragment. Kind 0 records the clicked index
 * as the signature and shows its title. Other kinds record it as the state, show its title, and
 * call updateDecideCard(true) when the approve button is still disabled.
 */
package app.mission;

import android.content.DialogInterface;

import com.jaltetec.didgah.common.signature.Signature;

public final class OptionSelectListener implements DialogInterface.OnClickListener {

	public final int kind;
	public final MissionDetailFragment fragment;

	public OptionSelectListener(MissionDetailFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			switch (kind) {
				case 0:
					fragment.selectedSignatureIndex = which;
					fragment.signatureNameText.setText(fragment.signatures.get(which).title);
					dialog.dismiss();
					return;
				default:
					fragment.selectedStateIndex = which;
					fragment.decideText.setText(fragment.missionStates.get(which).title);
					dialog.dismiss();
					if (!fragment.approveButton.isEnabled())
						fragment.updateDecideCard(true);
					return;
			}
	}
}
