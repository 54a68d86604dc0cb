/*
 * A serializable inn request receipt whose public fields callers set directly; its identity is
 * encGuid alone, with two null guids comparing equal and hashing to 0.
 */
package app.welfare.inn;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class InnRequestReceipt implements Serializable {
    @Nullable
    public String encGuid;
    @Nullable
    public String innRequestEncGuid;
    @Nullable
    public String number;
    public long date;
    /**
     * Boxed so that an absent amount is null rather than 0.
     */
    @Nullable
    public Double amount;
    @Nullable
    public String description;
    @Nullable
    public BankAccountItem bankAccount;
    @Nullable
    public List attachments;
    @Nullable
    public ArrayList fileEncIds;

    @Override
    public boolean equals(Object other) {
        return other instanceof InnRequestReceipt ? TextUtils.equals(this.encGuid, ((InnRequestReceipt) other).encGuid) : false;
    }

    @Override
    public int hashCode() {
        return this.encGuid == null ? 0 : this.encGuid.hashCode();
    }
}
