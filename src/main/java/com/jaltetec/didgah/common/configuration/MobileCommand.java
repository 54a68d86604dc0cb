package com.jaltetec.didgah.common.configuration;

import com.jaltetec.didgah.common.configuration.model.MobileCommandModel;

import java.io.Serializable;

import access.AccessContext;

/**
 * A command the server grants the user, with the subscription it needs (a STANDARD command is
 * refused under the BASE subscription).
 */
public class MobileCommand implements Serializable {

    public int id;
    public String key;
    public AccessContext subscriptionType;

    public MobileCommand(MobileCommandModel model) {
        id = model.Id;
        key = model.Key;
        subscriptionType = AccessContext.get(model.SubscriptionType, AccessContext.STANDARD);
    }
}
