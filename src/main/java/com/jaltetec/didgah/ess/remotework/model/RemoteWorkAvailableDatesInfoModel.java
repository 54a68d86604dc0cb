/*
 * Pairs an encrypted personnel base id with its remote-work time strings, as plain public fields
 * with no behavior.
 */
package com.jaltetec.didgah.ess.remotework.model;

import java.util.List;

public class RemoteWorkAvailableDatesInfoModel
{
    @SuppressWarnings("CanBeFinal")
    public String encPersonnelBaseID;

    @SuppressWarnings("CanBeFinal")
    public List<String> RemoteWorkTimes;
}
