/*
 * Gson TypeToken whose Type, ArrayList<MissionReceiverChip>, converts receivers in
 * loadDecideMissionReplyReceiverCards.
 */
package com.jaltetec.didgah.ess.preferences;

import app.mission.MissionReceiverChip;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ESSPreferences$2 extends TypeToken<ArrayList<MissionReceiverChip>> {
    public ESSPreferences$2() {
    }
}
