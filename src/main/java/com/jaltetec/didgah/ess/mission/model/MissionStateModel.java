/*
 * Turns a selectable mission state into a MissionState.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.MissionState;

import util.Exchangeable;

public class MissionStateModel implements Exchangeable {
    public String encGuid;
    public String Title;
    public String CommandCaption;

    @Override
    public MissionState exchange(Object... objs) {

        // Title fills code and CommandCaption fills title, so the state's displayed title is the
        // command caption.
        MissionState missionState = new MissionState();
        missionState.guid = encGuid;
        missionState.code = Title;
        missionState.title = CommandCaption;

        return missionState;
    }

}
