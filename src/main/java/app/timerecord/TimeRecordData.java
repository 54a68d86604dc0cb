package app.timerecord;

/**
 * One time record to save: the fix's coordinates and rounded-up accuracy in metres, and the
 * connected Wi-Fi access point (empty when there is none).
 */
public final class TimeRecordData {

    public float latitude;
    public float longitude;
    public String wifiSsid;
    public int accuracyDistance;
}
