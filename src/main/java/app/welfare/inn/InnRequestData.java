package app.welfare.inn;

/**
 * This is a plain holder of public fields, with no checks or defaults beyond Java's.
 */
public final class InnRequestData
{
    public Place placeInfo;

    public ReceiverGroup requestDetail;

    public long startTime;
    public long endTime;

    public long createdTime;
    public long updatedTime;

    public int version;

    public Department owner;

    public int status;
}
