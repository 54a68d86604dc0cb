package com.jaltetec.didgah.common.account;

import java.util.HashMap;

import access.AccessContext;
import core.AppConfig;

/**
 * The account's "availableModules" data (JSON): the subscription each app of the family runs
 * under. An app missing from it runs under BASE.
 */
public class AvailableMobileModulesHolder {

    public HashMap<AppConfig, AccessContext> subscriptionTypes;
}
