package app.welfare.inn;

import java.io.Serializable;

/**
 * Serializable holder of a field together with two state flags.
 */
public final class ReceiptState implements Serializable
{

    /**
     * Nothing here ties selected to enabled; both default to false.
     */
    public FieldName item;
    public boolean selected;
    public boolean enabled;
}
