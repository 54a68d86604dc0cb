package com.jaltetec.didgah.common.preferences;

/**
 * The header the server gives a cached datum: its version key, and whether the client must check
 * it with the server on each start (frequentlyCheck). Two headers are equal when their keys are.
 */
public class ClientCacheDataHeader {

    public String header;
    public boolean frequentlyCheck;

    public ClientCacheDataHeader(String header, boolean frequentlyCheck) {
        this.header = header;
        this.frequentlyCheck = frequentlyCheck;
    }

    public ClientCacheDataHeader(String header) {
        this(header, false);
    }

    /**
     * What mobile/Validator/ValidateCachedData receives for this header: its key.
     */
    public String getModel() {
        return header;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ClientCacheDataHeader && java.util.Objects.equals(header, ((ClientCacheDataHeader) other).header);
    }

    @Override
    public int hashCode() {
        return header == null ? 0 : header.hashCode();
    }
}
