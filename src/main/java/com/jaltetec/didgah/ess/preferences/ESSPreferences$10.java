/*
 * Gson TypeToken supplying ArrayList<ExtraWorkReceiverToken> as the Type for item conversion in
 * loadRequestExtraWorkReplyReceiverCards.
 */
package com.jaltetec.didgah.ess.preferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.extrawork3.ExtraWorkReceiverToken;

class ESSPreferences$10 extends TypeToken<ArrayList<ExtraWorkReceiverToken>> {
    public ESSPreferences$10() {
    }
}
