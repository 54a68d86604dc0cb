/*
 * Serializable onboarding entry with title and description in one language, resolved image id,
 * sort priority, link flag and version.
 */
package com.jaltetec.didgah.common.onboarding;

import access.AccessContext;

import java.io.Serializable;

public final class OnBoardingItem implements Serializable {
    public String title;
    public String description;
    public int priority;
    public int imageResId;
    public boolean hasLink;
    public int versionNumber;
    public AccessContext subscriptionType;
}
