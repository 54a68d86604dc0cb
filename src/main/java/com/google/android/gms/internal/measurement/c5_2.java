package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import error.ErrorInfo;
import storage.crypto.AesEncryptor;
import storage.crypto.CipherType;
import storage.crypto.RsaEncryptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Collections;

import javax.crypto.BadPaddingException;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * The app's cipher base (AesEncryptor, RsaEncryptor, made by C), its shortcut helper and the smart
 * file save callback, under the shrunk name their users import. Only the cipher subclasses
 * implement the cipher operations; a callback overrides the events it takes.
 */
public class c5_2 {

    public static c5_2 C(CipherType type) {
        return type == CipherType.RSA ? new RsaEncryptor() : new AesEncryptor();
    }

    /** Disables the launcher shortcut; a pinned copy then shows message when tapped. */
    public static void T(Context context, ShortcutInfo shortcut, String message) {
        if (Build.VERSION.SDK_INT >= 25) {
            context.getSystemService(ShortcutManager.class).disableShortcuts(Collections.singletonList(shortcut.getId()), message);
        }
    }

    /** Decrypts cipherText. */
    public byte[] o(Context context, byte[] cipherText) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        throw new UnsupportedOperationException("Not a cipher");
    }

    /** Encrypts plainText. */
    public byte[] x(Context context, byte[] plainText) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        throw new UnsupportedOperationException("Not a cipher");
    }

    /** Decrypts a whole file. */
    public byte[] t(Context context, File file) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException, NoSuchPaddingException {
        throw new UnsupportedOperationException("Not a cipher");
    }

    /** Opens a stream that encrypts into file. */
    public CipherOutputStream B(Context context, File file) throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        throw new UnsupportedOperationException("Not a cipher");
    }

    /** The smart file content was saved (or not). */
    public void N(Boolean saved) {
    }

    public void onExceptionOccurred(int requestCode, ErrorInfo errorInfo) {
    }
}
