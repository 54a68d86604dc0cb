/*
 * A JSON-parsed signature record whose exchange ignores its arguments and returns a new Signature
 * built from its fields.
 */
package com.jaltetec.didgah.common.signature.model;

import com.jaltetec.didgah.common.signature.Signature;

import util.Exchangeable;

public class SignatureModel implements Exchangeable
{
    public String encSignID;
    public String title;
    public String EncSignGuid;

    @Override
    public Signature exchange(Object... data)
    {
        return new Signature(this);
    }
}
