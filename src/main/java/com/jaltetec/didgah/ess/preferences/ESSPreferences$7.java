/*
 * Gson TypeToken whose Type, ArrayList<RemoteWorkReceiver>, converts receivers in
 * loadRequestRemoteWorkReplyReceiverCards.
 */
package com.jaltetec.didgah.ess.preferences;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import remotework.RemoteWorkReceiver;

class ESSPreferences$7 extends TypeToken<ArrayList<RemoteWorkReceiver>> {
    public ESSPreferences$7() {
    }
}
