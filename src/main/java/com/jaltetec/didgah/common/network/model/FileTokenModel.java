/*
 * Holds a token type, a configuration token and a maximum size, and exchange ignores its arguments
 * and returns a FileToken built from this model.
 */
package com.jaltetec.didgah.common.network.model;

import app.network.handler.FileToken;

import util.Exchangeable;

public class FileTokenModel implements Exchangeable {

    public int TokenType;

    public String ConfigurationToken;

    public int MaxSizeKb;

    @Override
    public FileToken exchange(Object... objects) {
        return new FileToken(this);
    }
}
