package com.jaltetec.didgah.ess.preferences;

import app.jalterel.JalteRelReceiverChip;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type token that keeps ArrayList<JalteRelReceiverChip> past generic erasure.
 */
class ESSPreferences$4 extends TypeToken<ArrayList<JalteRelReceiverChip>> {
    public ESSPreferences$4() {
    }
}
