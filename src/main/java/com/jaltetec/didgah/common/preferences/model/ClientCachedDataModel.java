package com.jaltetec.didgah.common.preferences.model;

/**
 * A cached datum as the server sends it: its header, whether to check the header each start, and
 * the data itself (read into the concrete model by ClientCachedData).
 */
public class ClientCachedDataModel {

    public String Header;
    public boolean FrequentlyCheck;
    public Object Data;
}
