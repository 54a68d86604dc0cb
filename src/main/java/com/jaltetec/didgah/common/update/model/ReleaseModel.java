/*
 * Converts one release entry into an AppUpdateRelease. It picks the Persian or English change list
 * by the default locale and marks the release visible only when it is newer than the installed
 * version.
 */
package com.jaltetec.didgah.common.update.model;

import java.util.List;
import java.util.Locale;

import app.update.AppUpdateRelease;

import util.Exchangeable;
import util.ListUtils;

public class ReleaseModel implements Exchangeable
{
    public int VersionNumber;
    public String ReleaseDate;
    public List<String> ChangeSetFA;
    public List<String> ChangeSetEN;

    @Override
    public AppUpdateRelease exchange(Object... objects)
    {
        // objects[0] must be an Integer; a missing argument or one of another type throws.
        int currentVersionCode = (int) objects[0];

        AppUpdateRelease appUpdateRelease = new AppUpdateRelease();

        appUpdateRelease.versionCode = VersionNumber;
        appUpdateRelease.releaseDate = ListUtils.parseDate(ReleaseDate, "ChangeSet()");
        appUpdateRelease.changes = Locale.getDefault().equals(new Locale("fa", "IRN")) ? ChangeSetFA : ChangeSetEN;
        // For example, 42 against 41 is visible, while 41 against 41 is not.
        appUpdateRelease.visible = VersionNumber > currentVersionCode;

        return appUpdateRelease;
    }
}
