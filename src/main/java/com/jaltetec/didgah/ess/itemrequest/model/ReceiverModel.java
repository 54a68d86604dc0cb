/*
 * Staff receiver entry used in workflow requests and replies, convertible to a ReceiverToken.
 */
package com.jaltetec.didgah.ess.itemrequest.model;

import com.jaltetec.didgah.ess.itemrequest.RecipientType;
import com.jaltetec.didgah.ess.itemrequest.ReceiverToken;

import util.Exchangeable;

public class ReceiverModel implements Exchangeable
{
    public String StaffGuid;

    public int OwningType;

    public String StaffTitle;

    public String Comments;

    /**
     * Copies StaffGuid and StaffTitle, maps the integer OwningType through RecipientType.get, and
     * leaves Comments out of the token.
     */
    @Override
    public ReceiverToken exchange(Object... args)
    {
        ReceiverToken token = new ReceiverToken();
        token.staffGuid = this.StaffGuid;
        token.recipientType = RecipientType.get(this.OwningType);
        token.displayName = this.StaffTitle;
        return token;
    }
}
