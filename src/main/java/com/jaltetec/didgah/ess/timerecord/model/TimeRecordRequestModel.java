/*
 * Holds a Wi-Fi SSID, a latitude, a longitude and an accuracy distance for one request.
 */
package com.jaltetec.didgah.ess.timerecord.model;

public class TimeRecordRequestModel {

    public String WifiSSID;
    public float LatitudePoint;
    public float LongitudePoint;
    public int AccuracyDistance;
}
