/*
 * Background task that turns a cached encrypted copy of a file into the shared temp file, then
 * tells a listener whether it can be opened. doInBackground passes the cached file to the AES
 * cipher helper, writes the returned bytes to the owner's temp file and records that file in
 * decryptedFile. onPostExecute reads that field: a file means completion, and null makes the task
 * fall back to downloading through the owner with the same listener and password or PIN.
 */
package app.file;

import android.app.Application;

import app.work.DranoBexListener;

import com.jaltetec.didgah.common.BaseApplication;
import com.google.android.gms.internal.measurement.c5_2;

import tasks.BaseAsyncTask;

import logging.AppLogger;

import storage.crypto.CipherType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

public final class DecryptFileTask extends BaseAsyncTask {
    /**
     * Stays null when the application is null or any caught exception occurs, which makes
     * onPostExecute start a fresh download.
     */
    public File decryptedFile;

    public final PdfAwareFile owner;
    public final Application application;
    public final File encryptedFile;
    public final String passwordOrPin;
    public final DranoBexListener callback;

    /**
     * One listener object may fill both logListener and callback, as PdfAwareFile.getExistingFile
     * passes it.
     */
    public DecryptFileTask(PdfAwareFile owner,
                    BaseApplication baseApp,
                    DranoBexListener logListener,
                    Application application,
                    File encryptedFile,
                    DranoBexListener callback,
                    String passwordOrPin) {
        super(baseApp, logListener, 0);
        this.owner = owner;
        this.application = application;
        this.encryptedFile = encryptedFile;
        this.callback = callback;
        this.passwordOrPin = passwordOrPin;
    }

    @Override
    public final void doInBackground() {
        File decryptedFile = null;
        PdfAwareFile owner = this.owner;
        File encryptedFile = this.encryptedFile;
        Application application = this.application;

        // Without an application nothing is read and decryptedFile ends up null.
        if (application != null) {
            try {
                // The whole result is held in memory as one byte array before anything is written.
                byte[] decryptedBytes = c5_2.C(CipherType.AES).t(application, encryptedFile);
                // Passing true empties the temp directory first, so only this output remains
                // there.
                File tempFile = owner.getTempFile(application, true);
                // The stream is closed even if write fails; that IOException lands in the catch
                // below and the temp file is not recorded.
                try (FileOutputStream stream = new FileOutputStream(tempFile)) {
                    stream.write(decryptedBytes);
                }
                decryptedFile = tempFile;
            } catch(NoSuchPaddingException | NoSuchAlgorithmException | UnrecoverableKeyException | CertificateException | NoSuchProviderException | KeyStoreException | InvalidAlgorithmParameterException | InvalidKeyException | IOException exception) {
                // Failures are logged under a fixed tag and swallowed; the null result is the only
                // signal passed on.
                AppLogger.getInstance().logException("BodyFile.getDecryptedFile()", exception);
            }
        }
        this.decryptedFile = decryptedFile;
    }

    @Override
    public final void onPostExecute() {
        File file = this.decryptedFile;
        if (file != null) {
            this.callback.onDownloadCompleted();
        } else {
            // decryption failed, fetch the file again
            this.callback.onDownloadStarted();
            // The listener is told a download started before the owner's download call, which
            // receives the same listener and passwordOrPin.
            this.owner.download(this.application, this.callback, this.passwordOrPin);
        }
    }
}
