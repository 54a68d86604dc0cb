/*
 * Wraps image data as a string and, on exchange, hands that string unchanged to a new NameHolder's
 * value field; args are ignored.
 */
package com.jaltetec.didgah.ess.welfare.model;

import app.welfare.inn.NameHolder;

import util.Exchangeable;

public class InnImageModel implements Exchangeable {

    public String Data;

    @Override
    public NameHolder exchange(Object... args) {
        NameHolder image = new NameHolder();
        image.value = Data;
        return image;
    }
}
