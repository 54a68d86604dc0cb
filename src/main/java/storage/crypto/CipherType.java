/*
 * Algorithm names whose name() strings feed cipher and key lookups.
 */
package storage.crypto;

public enum CipherType {
    RSA,
    AES,
}
