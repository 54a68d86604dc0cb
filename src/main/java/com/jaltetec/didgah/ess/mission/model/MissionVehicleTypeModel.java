/*
 * Converts a vehicle type entry into a MissionVehicleType with its identifier, title and active
 * flag.
 */
package com.jaltetec.didgah.ess.mission.model;

import app.mission.MissionVehicleType;

import util.Exchangeable;

public class MissionVehicleTypeModel implements Exchangeable {

    public String encMissionVehicleTypeGuid;
    public String Title;
    public boolean Active;

    /**
     * This is a straight copy of three fields, and the arguments are ignored.
     */
    @Override
    public MissionVehicleType exchange(Object... objs) {
        MissionVehicleType vehicleType = new MissionVehicleType();

        vehicleType.guid = this.encMissionVehicleTypeGuid;
        vehicleType.title = this.Title;
        vehicleType.active = this.Active;

        return vehicleType;
    }
}
