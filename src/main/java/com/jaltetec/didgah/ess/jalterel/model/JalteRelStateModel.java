/*
 * Carries one state's encGuid, Title and CommandCaption. exchange ignores its args and copies
 * these three values into a new JalteRelStateStore as stateId, stateName and stateDescription.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import util.Exchangeable;

import app.commutelog.JalteRelStateStore;

public class JalteRelStateModel implements Exchangeable {

    public String encGuid;
    public String Title;
    public String CommandCaption;

    @Override
    public JalteRelStateStore exchange(Object... args) {

        JalteRelStateStore stateStore = new JalteRelStateStore();
        stateStore.stateId = encGuid;
        stateStore.stateName = Title;
        stateStore.stateDescription = CommandCaption;
        return stateStore;
    }
}
