package com.jaltetec.didgah.common.version;

/**
 * The products whose cartables and controllers the app builds; the names are those of ServiceType.
 */
public enum ProductType {
    PERSONNEL_SYSTEM, TIME_KEEPER, ASSESSMENT
}
