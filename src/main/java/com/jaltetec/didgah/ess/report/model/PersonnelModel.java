/*
 * Maps a personnel entry onto a SingleChipToken. exchange copies encPersonnelBaseID into tokenId
 * and FullName into displayText, ignores its parameters and builds a new token on every call.
 */
package com.jaltetec.didgah.ess.report.model;

import app.report.SingleChipToken;

import util.Exchangeable;

@SuppressWarnings("CanBeFinal")
public class PersonnelModel implements Exchangeable {

    public String encPersonnelBaseID;
    public String FullName;

    @Override
    public SingleChipToken exchange(Object... parameters) {
        final SingleChipToken token = new SingleChipToken();
        token.tokenId = encPersonnelBaseID;
        token.displayText = FullName;
        return token;
    }
}
