/*
 * Serializable holder for one inn request's data, so it can travel in intents and bundles as one
 * object. The inn is a LocationChip, dates are plain longs, and both lists are untyped, so readers
 * must cast their elements themselves.
 */
package app.welfare.inn;

import app.model.RequestType;
import welfare.SpecialDay;
import welfare.Vehicle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class InnRequest implements Serializable {
    public String encGuid;
    public LocationChip inn;
    public String phoneNumber;
    public long entryDate;
    public long exitDate;
    public String vehicleNumber;
    public String encWorkflowInstanceGuid;
    public Vehicle vehicle;
    public boolean requesterPresence;
    public boolean isCostCalculation;
    public String encWorkflowInstanceNodeGuid;
    public Coordinates calculatedCost;
    public SpecialDay specialDay;
    public RequestType requestType;
    public ArrayList relatedPersons;
    public List places;
}
