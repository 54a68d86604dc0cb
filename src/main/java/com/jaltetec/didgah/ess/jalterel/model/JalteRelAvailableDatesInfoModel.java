/*
 * Data holder pairing a list of time strings with encPersonnelBaseID.
 */
package com.jaltetec.didgah.ess.jalterel.model;

import java.util.List;

public class JalteRelAvailableDatesInfoModel {

    public List<String> JalteRelTimes;

    public String encPersonnelBaseID;
}
