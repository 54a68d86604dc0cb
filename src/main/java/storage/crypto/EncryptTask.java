/*
 * Encrypts a string on a background task and stores the result as Base64. doInBackground encodes
 * the text as UTF-8, passes it through the encryptor's x with the application context and
 * Base64-encodes the cipher text. onPostExecute then writes that string through the pref object's
 * owner under its key. The string field is filled only by doInBackground, so onPostExecute depends
 * on it having run first.
 */
package storage.crypto;

import android.app.Application;
import android.util.Base64;

import app.configcache.ExceptionForwarder;
import com.jaltetec.didgah.common.BaseApplication;
import com.google.android.gms.internal.measurement.c5_2;

import tasks.BaseAsyncTask;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class EncryptTask extends BaseAsyncTask {
    public final String plainValue;
    public final ExceptionForwarder store;
    public final c5_2 encryptor;
    public final Application application;
    public String encryptedValue;

    /**
     * The store argument goes to the base task, while pref becomes the store field that receives
     * the result.
     */
    public EncryptTask(c5_2 encryptor, BaseApplication app, ExceptionForwarder store, int timeout, Application application, String value, ExceptionForwarder pref, int range) {
        super(app, store, timeout);
        this.encryptor = encryptor;
        this.application = application;
        this.plainValue = value;
        this.store = pref;
    }

    @Override
    public final void doInBackground() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] plainText = plainValue.getBytes(StandardCharsets.UTF_8);
        byte[] cipherText = encryptor.x(application, plainText);
        // Base64.DEFAULT wraps output lines at 76 characters and ends with a newline, so the
        // stored string can contain line breaks.
        encryptedValue = Base64.encodeToString(cipherText, Base64.DEFAULT);
    }

    @Override
    public final void onPostExecute() {
        String key = encryptedValue;
        ExceptionForwarder decryptedPrefs = store;

        // Stores the Base64 text through the owner's putString2, using the application and key
        // held by the same object.
        decryptedPrefs.owner.putString2(decryptedPrefs.application, decryptedPrefs.key, key);
    }
}
