/*
 * Encrypts and decrypts with AES under a 16-byte key built from a string that KeyProvider returns
 * for the context. The byte-array methods feed the input through the cipher one block at a time
 * with update and finish with doFinal. The file read method streams through a CipherInputStream,
 * and the write method hands back an encrypting stream over the file. Each call builds a new
 * cipher and key, so no state is kept between calls.
 */
package storage.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.c5_2;

import accounts.KeyProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor extends c5_2 {

    // the key is the first 16 bytes of the stored string, zero-padded when shorter
    public static SecretKeySpec createAesKey(Context context) {
        String password = KeyProvider.getKeyString(context);
        // Returns null when KeyProvider yields null or an empty string.
        if (TextUtils.isEmpty(password)) {
            return null;
        }

        // getBytes uses the default charset, so a non-ASCII character takes several of the 16 key
        // bytes; a 20-byte string keeps bytes 0 to 15, and a 5-byte string is followed by 11
        // zeros.
        byte[] bytes = password.getBytes();
        byte[] aesKey = new byte[16];
        System.arraycopy(bytes, 0, aesKey, 0, Math.min(bytes.length, 16));

        return new SecretKeySpec(aesKey, CipherType.AES.name());
    }

    @Override
    public byte[] o(Context context, byte[] cipherText)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(CipherType.AES.name());
        cipher.init(Cipher.DECRYPT_MODE, createAesKey(context));

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        final int blockSize = cipher.getBlockSize();
        // With a 16-byte block and 40 input bytes, blockCount is 2 and lastBlockSize is 8: two
        // update calls, then doFinal over bytes 32 to 39; with 32 bytes the loop covers everything
        // and the no-argument doFinal completes the operation.
        final int blockCount = cipherText.length / blockSize;
        final int lastBlockSize = cipherText.length % blockSize;

        byte[] temp;
        for (int i = 0; i < blockCount; i++) {
            temp = cipher.update(cipherText, i * blockSize, blockSize);
            // update can return null when it has no output ready yet, so only real output is
            // written.
            if (temp != null) {
                outputStream.write(temp);
            }
        }
        if (cipherText.length % cipher.getBlockSize() > 0) {
            temp = cipher.doFinal(cipherText, blockCount * blockSize, lastBlockSize);
            outputStream.write(temp);
        } else {
            temp = cipher.doFinal();
            outputStream.write(temp);
        }

        return outputStream.toByteArray();
    }

    @Override
    public byte[] x(Context context, byte[] plainText)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(CipherType.AES.name());
        cipher.init(Cipher.ENCRYPT_MODE, createAesKey(context));

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        final int blockSize = cipher.getBlockSize();
        // Same block split as decryption: 20 plain bytes give one update of 16 and a doFinal over
        // the last 4.
        final int blockCount = plainText.length / blockSize;
        final int lastBlockSize = plainText.length % blockSize;

        byte[] temp;
        for (int i = 0; i < blockCount; i++) {
            temp = cipher.update(plainText, i * blockSize, blockSize);
            if (temp != null) {
                outputStream.write(temp);
            }
        }
        if (plainText.length % cipher.getBlockSize() > 0) {
            temp = cipher.doFinal(plainText, blockCount * blockSize, lastBlockSize);
            outputStream.write(temp);
        } else {
            temp = cipher.doFinal();
            outputStream.write(temp);
        }

        return outputStream.toByteArray();
    }

    @Override
    public byte[] t(Context context, File file)
            throws IOException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(CipherType.AES.name());
        cipher.init(Cipher.DECRYPT_MODE, createAesKey(context));

        CipherInputStream inputStream = new CipherInputStream(new FileInputStream(file), cipher);

        // The file length sizes the buffer and bounds the loop; copyOf trims the buffer to the
        // bytes actually read, for example 20 out of 32.
        int length = (int) file.length();
        byte[] bytes = new byte[length];
        int read = 0;
        try {
            // the padding makes the file longer than the plain text, so reading stops at its end
            for (int b; read < length && (b = inputStream.read()) != -1; read++) {
                bytes[read] = (byte) b;
            }
        } finally {
            inputStream.close();
        }
        return java.util.Arrays.copyOf(bytes, read);
    }

    /**
     * The caller owns the returned stream and must close it, since closing a CipherOutputStream is
     * what writes the final block.
     */
    @Override
    public CipherOutputStream B(Context context, File file)
            throws FileNotFoundException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance(CipherType.AES.name());
        cipher.init(Cipher.ENCRYPT_MODE, createAesKey(context));

        return new CipherOutputStream(new FileOutputStream(file), cipher);
    }
}
