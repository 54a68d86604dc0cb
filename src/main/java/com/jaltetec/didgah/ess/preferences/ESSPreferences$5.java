/*
 * Gson TypeToken giving ArrayList<ReceiverChip> for item conversion in
 * loadRequestLeaveReplyReceiverCards.
 */
package com.jaltetec.didgah.ess.preferences;

import com.google.gson.reflect.TypeToken;

import leave.ReceiverChip;

import java.util.ArrayList;

class ESSPreferences$5 extends TypeToken<ArrayList<ReceiverChip>> {
    public ESSPreferences$5() {
    }
}
