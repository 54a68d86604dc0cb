/*
 * Decrypts a stored Base64 value on a background task and hands the text back with its slot.
 * doInBackground decodes the Base64, runs it through the decryptor's o with the application
 * context and reads the result as UTF-8. onPostExecute then passes that string and the slot to
 * preferences.callback.deliverResult. The string field is filled only by doInBackground, so
 * onPostExecute depends on it having run first.
 */
package storage.crypto;

import android.app.Application;
import android.util.Base64;

import app.configcache.CacheExceptionForwarder;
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

public final class DecryptTask extends BaseAsyncTask {
    public final String cipherValue;
    public final CacheExceptionForwarder preferences;
    public final c5_2 decryptor;
    public final Application application;
    public String decryptedValue;
    public final int slot;

    /**
     * app, store and timeout go to the base task; range is kept as slot and returned alongside the
     * decrypted result.
     */
    public DecryptTask(c5_2 decryptor, BaseApplication app, CacheExceptionForwarder store, int timeout, Application application, String value, CacheExceptionForwarder pref, int range) {
        super(app, store, timeout);
        this.decryptor = decryptor;
        this.application = application;
        this.cipherValue = value;
        this.preferences = pref;
        this.slot = range;
    }

    @Override
    public final void doInBackground() throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Base64.DEFAULT decoding skips line breaks, such as those the DEFAULT encoder in
        // EncryptTask inserts.
        byte[] cipherText = Base64.decode(cipherValue, Base64.DEFAULT);
        byte[] plainText = decryptor.o(application, cipherText);
        decryptedValue = new String(plainText, StandardCharsets.UTF_8);
    }

    @Override
    public final void onPostExecute() {
        String value = decryptedValue;

        preferences.callback.deliverResult(value, slot);
    }
}
