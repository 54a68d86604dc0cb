/*
 * Maps a state row to an ExtraWorkStateCache by copying Guid and Title and putting CommandCaption
 * into value. params is ignored, and each call builds a new cache object.
 */
package com.jaltetec.didgah.ess.extrawork.model;

import app.extrawork.ExtraWorkStateCache;

import util.Exchangeable;

public class ExtraWorkStateModel implements Exchangeable<ExtraWorkStateCache> {

    public String Guid;
    public String Title;
    public String CommandCaption;

    @Override
    public ExtraWorkStateCache exchange(Object... params) {
        ExtraWorkStateCache leaveStateCache = new ExtraWorkStateCache();
        leaveStateCache.guid = this.Guid;
        leaveStateCache.title = this.Title;
        leaveStateCache.value = this.CommandCaption;

        return leaveStateCache;
    }
}
