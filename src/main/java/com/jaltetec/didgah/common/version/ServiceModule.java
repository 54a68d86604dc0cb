package com.jaltetec.didgah.common.version;

/**
 * The time-keeping service as the time-keeper controllers name it (see ServiceType).
 */
public enum ServiceModule {
    TIME_KEEPER
}
