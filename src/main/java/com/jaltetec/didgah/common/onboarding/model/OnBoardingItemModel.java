/*
 * Mirrors the JSON shape of an onboarding entry, holding Farsi and English text side by side, and
 * turns itself into an OnBoardingItem that keeps the text for one language.
 */
package com.jaltetec.didgah.common.onboarding.model;

import android.content.Context;

import com.jaltetec.didgah.common.onboarding.OnBoardingItem;

import access.AccessContext;

import util.Exchangeable;

public class OnBoardingItemModel implements Exchangeable {
    public String TitleFA;

    public String TitleEN;
    public String DescriptionFA;
    public String DescriptionEN;
    public int Priority;
    public String Image;
    public boolean HasLink;
    public int VersionNumber;
    public int SubscriptionType;

    @Override
    public OnBoardingItem exchange(Object... objects) {

        // objects[0] must be a Context and objects[1] a Boolean; any other shape fails with a cast
        // exception.
        Context context = (Context) objects[0];
        boolean isFarsi = (boolean) objects[1];

        OnBoardingItem newInstance = new OnBoardingItem();

        newInstance.versionNumber = this.VersionNumber;

        newInstance.title = isFarsi ? this.TitleFA : this.TitleEN;
        newInstance.description = isFarsi ? this.DescriptionFA : this.DescriptionEN;

        if (this.Image != null) {
            // getIdentifier returns 0 when nothing matches, so a failed drawable lookup falls
            // through to a mipmap lookup; if both miss, or Image is null, imageResId stays 0.
            newInstance.imageResId = context.getResources().getIdentifier(this.Image, "drawable", context.getPackageName());
            if (newInstance.imageResId == 0)
                newInstance.imageResId = context.getResources().getIdentifier(this.Image, "mipmap", context.getPackageName());
        }

        newInstance.priority = this.Priority;
        newInstance.hasLink = this.HasLink;
        newInstance.subscriptionType = AccessContext.get(this.SubscriptionType, AccessContext.BASE);

        return newInstance;
    }
}
