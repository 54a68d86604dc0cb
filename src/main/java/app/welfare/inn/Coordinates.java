package app.welfare.inn;

import java.io.Serializable;

/**
 * Mutable holder for a calculated inn request cost: the request it was calculated for, the total
 * cost and the personnel's share.
 */
public final class Coordinates implements Serializable {
    public double cost;
    public double personnelPercentCost;
    public String innRequestEncGuid;
}
