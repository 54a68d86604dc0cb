package app.mission;

import com.jaltetec.didgah.ess.mission.model.MissionVehicleModel;

import java.io.Serializable;

import util.Exchangeable;

public final class MissionVehicle implements Serializable, Exchangeable {
	public int distance;
	public int totalDrivingPrice;
	public String guid;
	public String title;
	public boolean hasCost;


	/**
	 * The argument is not used. title is not copied into the model, so only type, price flag,
	 * distance and price are sent.
	 */
	@Override
	public Object exchange(Object[] param) {

		final MissionVehicleModel model = new MissionVehicleModel();
		model.encMissionVehicleTypeGuid = guid;
		model.IncludeDrivingPrice = hasCost;
		model.Distance = distance;
		model.TotalDrivingPrice = totalDrivingPrice;
		return model;
	}
}
