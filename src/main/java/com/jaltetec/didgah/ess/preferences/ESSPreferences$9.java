/*
 * Gson TypeToken giving ArrayList<ReceiverToken> for converting entries in
 * loadDecideItemRequestReplyReceiverCards.
 */
package com.jaltetec.didgah.ess.preferences;

import com.jaltetec.didgah.ess.itemrequest.ReceiverToken;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ESSPreferences$9 extends TypeToken<ArrayList<ReceiverToken>> {
    public ESSPreferences$9() {
    }
}
