package welfare;

import java.io.Serializable;

public final class Vehicle implements Serializable {
    public String encGuid;
    public String title;

    /**
     * Lists and spinners display the title, which returns null when title is null.
     */
    @Override
    public String toString() {
        return this.title;
    }
}
