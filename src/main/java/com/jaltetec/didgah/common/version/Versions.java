package com.jaltetec.didgah.common.version;

/**
 * The server versions ("VYYYYMMDD", oldest first) this app supports, per service.
 */
public class Versions {

    public String[] kernelVersions;
    public String[] commonVersions;
    public String[] personalSystemVersions;
    public String[] timeKeeperVersions;
    public String[] assessmentVersions;
    public String[] payrollVersions;
    public String[] welfareVersions;
    public String[] inventoryVersions;
}
