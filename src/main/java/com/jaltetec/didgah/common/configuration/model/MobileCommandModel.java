/*
 * Holds a mobile command's id, key and subscription type. It converts itself into a MobileCommand
 * by passing itself to that class's constructor, and exchange ignores its parameters.
 */
package com.jaltetec.didgah.common.configuration.model;

import com.jaltetec.didgah.common.configuration.MobileCommand;

import util.Exchangeable;

public class MobileCommandModel implements Exchangeable
{
    public int Id;
    public String Key;
    public int SubscriptionType;

    public MobileCommandModel(int id, String key, int subscriptionType)
    {
        Id = id;
        Key = key;
        SubscriptionType = subscriptionType;
    }

    @Override
    public MobileCommand exchange(Object... parameter)
    {
        return new MobileCommand(this);
    }
}
