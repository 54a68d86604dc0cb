/*
 * Holds one bank receipt of an inn request as a serializable object built from the server's
 * InnRequestBankReceiptModel. The mapping constructor copies the text fields, turns the date
 * string into a long with ListUtils.parseDate, wraps the bank account and converts the attachment
 * models into an attachment file list. Equality and hashing use encGuid alone, so two receipts
 * with the same encGuid count as the same item in lists and sets.
 */
package app.welfare.inn;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.file.AttachmentType;
import com.jaltetec.didgah.didgahfile.model.FileModel;
import com.jaltetec.didgah.ess.welfare.model.BankAccountModel;
import com.jaltetec.didgah.ess.welfare.model.InnRequestBankReceiptModel;
import util.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class InnRequestBankReceipt implements Serializable {
    public static final int VERSION = 0;
    @Nullable
    public String encGuid;
    @Nullable
    public String innRequestEncGuid;
    @Nullable
    public String number;
    public long date;
    public double amount;
    @Nullable
    public String description;
    @Nullable
    public BankAccountItem bankAccount;
    @Nullable
    public ArrayList attachments;

    /**
     * The empty constructor leaves every field at its default: null references, a date of 0 and an
     * amount of 0.0.
     */
    public InnRequestBankReceipt() {
    }

    public InnRequestBankReceipt(@NonNull InnRequestBankReceiptModel livingReceptionRequestBankReceipt) {
        this.encGuid = livingReceptionRequestBankReceipt.EncGuid;
        this.innRequestEncGuid = livingReceptionRequestBankReceipt.InnRequestEncGuid;
        this.number = livingReceptionRequestBankReceipt.Number;
        this.date = ListUtils.parseDate(livingReceptionRequestBankReceipt.Date, "a0" + ".InnRequestBankReceipt():date");
        this.amount = livingReceptionRequestBankReceipt.Amount;
        this.description = livingReceptionRequestBankReceipt.Description;
        BankAccountModel bankAccount = livingReceptionRequestBankReceipt.BankAccount;
        // A null BankAccount in the model stays null here rather than producing an empty
        // BankAccountItem.
        this.bankAccount = bankAccount == null ? null : new BankAccountItem(bankAccount);
        List<FileModel> attachment = livingReceptionRequestBankReceipt.Attachments;
        this.attachments = ListUtils.toFileList(attachment, AttachmentType.ATTACHMENT);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InnRequestBankReceipt) {
            String first = this.encGuid;
            String second = ((InnRequestBankReceipt) obj).encGuid;
            // TextUtils.equals treats two null encGuids as equal, so two receipts without a guid
            // match each other.
            if (TextUtils.equals(first, second))
                return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Gives 0 for a null encGuid, which keeps it consistent with equals counting null guids as
        // equal.
        return this.encGuid == null ? 0 : this.encGuid.hashCode();
    }
}
