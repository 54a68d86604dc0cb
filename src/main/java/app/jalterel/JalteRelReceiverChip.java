/*
 * Holds one receiver as a single-select chip labelled by its staff title. `exchange` converts it
 * field by field into a `JalteRelReceiverModel`, and a copy constructor duplicates all five
 * fields. Equality depends on the staff id and title only.
 */
package app.jalterel;

import com.jaltetec.didgah.chipsview.ChipToken;
import com.jaltetec.didgah.chipsview.SelectMode;
import com.jaltetec.didgah.ess.jalterel.model.JalteRelReceiverModel;

import util.Exchangeable;

/**
 * Chip for one forgotten-log receiver, convertible to and from JalteRelReceiverModel.
 */
public final class JalteRelReceiverChip extends ChipToken implements Exchangeable {
    public int availableStaffTypes;
    public String comments;
    public String encStaffId;
    public int receiverStaffType;
    public String staffTitle;

    public JalteRelReceiverChip() {
    }

    /**
     * Copies the five receiver fields; nothing inherited from `ChipToken` is set here.
     */
    public JalteRelReceiverChip(JalteRelReceiverChip chip) {
        encStaffId = chip.encStaffId;
        staffTitle = chip.staffTitle;
        availableStaffTypes = chip.availableStaffTypes;
        receiverStaffType = chip.receiverStaffType;
        comments = chip.comments;
    }

    @Override
    public final SelectMode getMode() {
        return SelectMode.SINGLE;
    }

    @Override
    public final String getLabel() {
        return staffTitle;
    }

    /**
     * `availableStaffTypes`, `receiverStaffType` and `comments` are not compared, so chips
     * differing only in those are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        // Compares this chip's encStaffId and staffTitle; null values are equal only to null.
        return obj instanceof JalteRelReceiverChip
                && (encStaffId == null ? ((JalteRelReceiverChip) obj).encStaffId == null
                        : encStaffId.equals(((JalteRelReceiverChip) obj).encStaffId))
                && (staffTitle == null ? ((JalteRelReceiverChip) obj).staffTitle == null
                        : staffTitle.equals(((JalteRelReceiverChip) obj).staffTitle));
    }

    @Override
    public final Object exchange(Object[] objArr) {
        JalteRelReceiverModel jalteRelReceiverModel = new JalteRelReceiverModel();
        jalteRelReceiverModel.encStaffID = encStaffId;
        jalteRelReceiverModel.StaffTitle = staffTitle;
        jalteRelReceiverModel.AvailableForReceiverStaffTypes = availableStaffTypes;
        jalteRelReceiverModel.ReceiverStaffType = receiverStaffType;
        jalteRelReceiverModel.Comments = comments;
        return jalteRelReceiverModel;
    }
}
