/*
 * Holds one request record's place, detail, start and end times, timestamps, version, owner and
 * status.
 */
package app.welfare.inn;

public final class InnRequestData
{
    public SimpleLocationChip placeInfo;

    public NamedItem requestDetail;

    public long startTime;
    public long endTime;

    public long createdTime;
    public long updatedTime;

    public int version;

    public SelectionStatus owner;

    public int status;
}
