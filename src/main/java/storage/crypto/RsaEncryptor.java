/*
 * Encrypts and decrypts short byte arrays with an RSA key pair held in the Android keystore under
 * the alias "key". Both byte-array methods load the keystore, create the pair on first use through
 * generateKeyPair and read the entry again. They then use the private key to decrypt or the
 * certificate's public key to encrypt, with PKCS#1 padding. The file-based methods are not
 * supported and throw UnsupportedOperationException.
 */
package storage.crypto;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import com.google.android.gms.internal.measurement.c5_2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

public final class RsaEncryptor extends c5_2 {

    /**
     * Fixed validity window for the certificate that the keystore issues with the generated pair.
     */
    public static final Date validFrom = new GregorianCalendar(2015, 0, 1).getTime();
    public static final Date validUntil = new GregorianCalendar(2045, 0, 1).getTime();

    public static void generateKeyPair(Context ctx) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        // the default locale is switched to en-US while the key pair is generated and restored afterwards
        final Locale locale = Locale.getDefault();
        try {
            Locale.setDefault(new Locale(Locale.ENGLISH.getLanguage(), Locale.US.getCountry()));

            // The alias given here is the one o and x look up, and the subject and serial number
            // end up in the pair's certificate.
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(ctx)
                    .setAlias("key")
                    .setSubject(new X500Principal("CN=key"))
                    .setSerialNumber(BigInteger.valueOf(1337))
                    .setStartDate(validFrom)
                    .setEndDate(validUntil)
                    .build();

            // Generating through the AndroidKeyStore provider stores the pair in the keystore, so
            // the returned pair is not kept; callers read it back by alias.
            KeyPairGenerator kpGenerator = KeyPairGenerator.getInstance(CipherType.RSA.name(), "AndroidKeyStore");
            kpGenerator.initialize(spec);
            kpGenerator.generateKeyPair();
        } finally {
            // Runs even when generation throws, so the caller's locale is restored in every case.
            Locale.setDefault(locale);
        }
    }

    @Override
    public byte[] o(Context context, byte[] cipherText)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException {

        Cipher output = Cipher.getInstance(CipherType.RSA.name() + "/NONE/PKCS1Padding");

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before entries can be read; null means no load parameters.
        keyStore.load(null);
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("key", null);

        // A missing entry means no pair exists yet; it is generated and then read again under the
        // same alias.
        if (privateKeyEntry == null) {
            generateKeyPair(context);
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("key", null);
        }

        PrivateKey privateKey = privateKeyEntry != null ? privateKeyEntry.getPrivateKey() : null;
        output.init(Cipher.DECRYPT_MODE, privateKey);

        // The cipher stream decrypts as it reads and finishes the RSA block when the input runs
        // out, so each byte is collected until read returns -1 and then copied into an array.
        CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(cipherText), output);
        ArrayList<Byte> values = new ArrayList<>();
        int nextByte;
        while ((nextByte = cipherInputStream.read()) != -1) {
            values.add((byte) nextByte);
        }

        byte[] bytes = new byte[values.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = values.get(i);
        }

        return bytes;
    }

    @Override
    public byte[] x(Context context, byte[] plainText)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException {

        Cipher input = Cipher.getInstance(CipherType.RSA.name() + "/NONE/PKCS1Padding");

        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("key", null);

        if (privateKeyEntry == null) {
            generateKeyPair(context);
            privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry("key", null);
        }

        // The public key comes from the certificate stored with the private key entry.
        PublicKey publicKey = privateKeyEntry != null ? privateKeyEntry.getCertificate().getPublicKey() : null;
        // PKCS#1 padding caps the input at the modulus length in bytes minus 11, so a 2048-bit key
        // accepts at most 245 bytes.
        input.init(Cipher.ENCRYPT_MODE, publicKey);

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        CipherOutputStream cipherOutputStream = new CipherOutputStream(outputStream, input);
        cipherOutputStream.write(plainText);
        // Closing the stream finishes the cipher, which writes the encrypted block to outputStream
        // before it is read.
        cipherOutputStream.close();

        return outputStream.toByteArray();
    }

    /**
     * File reading is not supported here; the call throws.
     */
    @Override
    public byte[] t(Context context, File file) {
        throw new UnsupportedOperationException("This operation cannot be done with RSAEncryptor");
    }

    @Override
    public CipherOutputStream B(Context context, File file) {
        throw new UnsupportedOperationException("This operation cannot be done with RSAEncryptor");
    }

}
