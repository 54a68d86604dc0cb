/*
 * Request body for saving an inn request: inn and vehicle, string entry and exit dates, requester
 * presence, phone, related persons by encrypted guid, and InnPlaceModel places. It also carries
 * two costs, state and workflow guids, and the IsCostCalculation flag.
 */
package com.jaltetec.didgah.ess.welfare.model;

import java.util.List;

public class SaveInnRequestModel {

    public String EncGuid;
    public String InnEncGuid;
    public String VehicleEncGuid;
    public String VehicleNumber;
    public String EntryDate;
    public String ExitDate;
    public boolean RequesterPresence;
    public String SpecialDayEncGuid;
    public String PhoneNumber;
    public List<String> RelatedPersonsEncGuid;
    public List<InnPlaceModel> Places;
    public int RequestType;
    public double Cost;
    public double PersonnelPercentCost;
    public String EncStateGuid;
    public String EncWorkflowInstanceGuid;
    public String EncWorkflowInstanceNodeGuid;
    public boolean IsCostCalculation;
}
