/*
 * A selectable remote-work state with a command caption, a title and an encrypted guid. exchange
 * ignores its arguments and maps encGuid to stateId, Title to stateCode and CommandCaption to
 * stateName in a new RemoteWorkState.
 */
package com.jaltetec.didgah.ess.remotework.model;

import remotework.RemoteWorkState;

import util.Exchangeable;

public class RemoteWorkStateModel implements Exchangeable<RemoteWorkState>
{
    @SuppressWarnings("CanBeFinal")
    public String CommandCaption;

    @SuppressWarnings("CanBeFinal")
    public String Title;

    @SuppressWarnings("CanBeFinal")
    public String encGuid;

    @SuppressWarnings("NullableProblems")
    @Override
    public RemoteWorkState exchange(Object... exchangeWith)
    {
        RemoteWorkState office = new RemoteWorkState();
        office.stateId = this.encGuid;
        office.stateCode = this.Title;
        office.stateName = this.CommandCaption;
        return office;
    }
}
