/*
 * Converts one download entry into an AppUpdateDownload by copying the URL; the name is ProviderFA
 * only when the default locale equals fa/IRN, otherwise ProviderEN.
 */
package com.jaltetec.didgah.common.update.model;

import java.util.Locale;

import app.update.AppUpdateDownload;

import util.Exchangeable;

public class DownloadModel implements Exchangeable
{
    public String Url;
    public String ProviderFA;
    public String ProviderEN;

    @Override
    public AppUpdateDownload exchange(Object... objects)
    {
        AppUpdateDownload appUpdateDownload = new AppUpdateDownload();

        appUpdateDownload.url = Url;
        appUpdateDownload.name = Locale.getDefault().equals(new Locale("fa", "IRN")) ? ProviderFA : ProviderEN;

        return appUpdateDownload;
    }
}
