package app.model;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltetec.didgah.common.BaseApplication;
import com.google.android.gms.internal.measurement.c5_2;

import base.ViewFinder;
import app.configcache.ExceptionForwarder;
import app.text.MatchMetadata;
import app.text.TextMatchCallback;

import db.JsonParser;

import storage.crypto.CipherType;
import storage.crypto.EncryptTask;

public final class SettingsStore implements TextMatchCallback {
    public final int type;

    public String prefsName;

    public SettingsStore(int type) {
        this.type = type;
    }

    /**
     * @param prefsName The name of the shared preferences to be used <i>(can be null)</i>
     */
    public SettingsStore(@Nullable String prefsName, int type) {
        this.type = type;
        this.prefsName = prefsName;
    }

    /**
     * @param applicationContext The application context
     * @return An instance of SharedPreferences
     */
    public SharedPreferences getPreferences(@NonNull Context applicationContext) {
        // A null or empty name falls back to the default shared preferences, so stores without a
        // name all share one file.
        if (TextUtils.isEmpty(prefsName))
            return PreferenceManager.getDefaultSharedPreferences(applicationContext);
        else
            return applicationContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Encrypts the value and saves it to preferences
     *
     * @param applicationContext The application context
     * @param key                The key to save the value as
     * @param value              The value to save
     *                           <code>null</code> to delete the key
     * @param exceptionListener  The listener to get the exception in case there is any
     */
    public void saveEncrypted(int encryptVersion, @NonNull Application applicationContext, String key, @Nullable Object value, @Nullable ViewFinder exceptionListener) {
        // A null context is ignored silently even though it is marked non-null.
        if (applicationContext == null)
            return;

        // Serialize to a JSON string if value isn't null
        String json = value == null ? null : new JsonParser().toJson(value);

        // If value is null then save null and return
        if (json == null) {
            // Storing null removes the key, so a null value deletes rather than encrypts.
            putString2(applicationContext, key, null);
            return;
        }

        // create a cipher by AES Algorithm
        c5_2 aesCipher = c5_2.C(CipherType.AES);
        // EncryptTask below gets the context cast to BaseApplication, so any other Application
        // subclass throws ClassCastException here.
        ExceptionForwarder exForwarder = new ExceptionForwarder(this, applicationContext, key, exceptionListener);

        // Encrypt the JSON string and save it to preferences
        new EncryptTask(aesCipher, (BaseApplication) applicationContext, exForwarder, encryptVersion, applicationContext, json, exForwarder, encryptVersion).start();
    }

    /**
     * Saves the value to preferences
     *
     * @param applicationContext The application context
     * @param key                The key to save the value as
     * @param value              The value to save
     *                           <code>null</code> to delete the key
     */
    public void putString2(@NonNull Context applicationContext, String key, @Nullable String value) {
        if (applicationContext == null)
            return;

        // commit() writes synchronously and blocks the calling thread; its success result is
        // ignored.
        getPreferences(applicationContext).edit().putString(key, value).commit();
    }

    /**
     * Saves the value to preferences
     *
     * @param applicationContext The application context
     * @param key                The key to save the value as
     * @param value              The value to save
     *                           <code>null</code> to delete the key
     */
    public void putObject(@NonNull Context applicationContext, String key, @Nullable Object value) {
        if (applicationContext == null)
            return;

        // A null value becomes a null string, which removes the key.
        String json = value == null ? null : new JsonParser().toJson(value);

        putString2(applicationContext, key, json);
    }

    /**
     * Saves the value to preferences
     *
     * @param applicationContext The application context
     * @param key                The key to save the value as
     * @param value              The value to save
     */
    public void putInt2(int value, @NonNull Context applicationContext, String key) {
        if (applicationContext == null)
            return;

        getPreferences(applicationContext).edit().putInt(key, value).commit();
    }

    @Override
    public boolean filter(CharSequence hash, int i, int i1, MatchMetadata hashKeys) {
        // On a match the low two flag bits are kept, the rest cleared and bit 0x4 set, e.g. flags
        // 11 (0b1011) becomes 7 (0b0111), and false is returned; otherwise flags stay unchanged.
        if (TextUtils.equals(hash.subSequence(i, i1), prefsName)) {
            hashKeys.flags = (hashKeys.flags & 0x3)|4;
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Object getResult() {
        return this;
    }

    @Override
    public String toString() {
        // Only type 14 has its own text, e.g. a name "settings" gives "<settings>" and a null name
        // "<null>".
        switch (this.type) {
            case 14:
                return "<" + this.prefsName + ">";
            default:
                return super.toString();
        }
    }
}
