package app.changeshift;

import java.io.Serializable;

/**
 * مدل نوع شیفت
 */
public final class ShiftItem implements Serializable {

    /**
     * The class is Serializable, so every field must stay serializable.
     */
    public String code;

    public String title;

    /**
     * توضیحات شیفت
     */
    public String description;
}
