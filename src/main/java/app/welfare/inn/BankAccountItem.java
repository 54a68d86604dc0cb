/*
 * Wraps a bank account model as a serializable list entry whose text is its title and whose
 * identity is its guid alone. An entry built from a title only has a null guid, so all such
 * entries are equal to one another and all hash to zero.
 */
package app.welfare.inn;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jaltetec.didgah.ess.welfare.model.BankAccountModel;

import java.io.Serializable;

public final class BankAccountItem implements Serializable {

    public final String encGuid;
    public final String title;

    public BankAccountItem(@NonNull BankAccountModel bankAccountModel) {
        this.encGuid = bankAccountModel.EncGuid;
        this.title = bankAccountModel.Title;
    }

    public BankAccountItem(String title) {
        this.encGuid = null;
        this.title = title;
    }

    @Override
    public String toString() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BankAccountItem && TextUtils.equals(this.encGuid, ((BankAccountItem) o).encGuid);
    }

    @Override
    public int hashCode() {
        return this.encGuid == null ? 0 : this.encGuid.hashCode();
    }

}
