package app.welfare.inn;

import java.io.Serializable;

public final class NamedItem2 implements Serializable {
    public String id;
    public String name;

    /**
     * Lists and spinners display the name, which returns null when name is null.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
