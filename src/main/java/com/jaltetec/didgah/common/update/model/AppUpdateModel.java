package com.jaltetec.didgah.common.update.model;

import java.util.List;

/**
 * The update feed's answer: titles, the lowest version that must update, the releases and the
 * download links.
 */
public class AppUpdateModel
{
    public String TitleFA;
    public String TitleEN;
    public String DescriptionFA;
    public String DescriptionEN;
    public int MinForceUpdateVersion;
    public List<ReleaseModel> Releases;
    public List<DownloadModel> Downloads;
}
