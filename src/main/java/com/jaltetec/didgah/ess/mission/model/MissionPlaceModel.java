/*
 * Converts a mission place entry into a MissionPlacesLoader, keeping its identifier and title.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.MissionPlacesLoader;

import util.Exchangeable;

public class MissionPlaceModel implements Exchangeable {

    public String encMissionPlaceGuid;
    public String Code;
    public String Title;

    /**
     * Only the guid and Title are copied; Code stays on the model and the arguments are ignored.
     */
    @Override
    public MissionPlacesLoader exchange(Object... objs) {
        MissionPlacesLoader missionPlace = new MissionPlacesLoader();

        missionPlace.placeId = this.encMissionPlaceGuid;
        missionPlace.placeName = this.Title;

        return missionPlace;
    }

}
