package payroll;

import java.util.ArrayList;

/**
 * A year that has salary calculations, offered in the archive search's year picker. Equal by
 * value; shown as the year.
 */
public final class ConfigValue {

    /** The years last reported with the working-period data, oldest first. */
    public static ArrayList<ConfigValue> years = new ArrayList<>();

    public final int value;

    public ConfigValue(int value) {
        this.value = value;
    }

    /** One entry per year, in the server's order; null gives an empty list. */
    public static ArrayList<ConfigValue> fromIntegers(Integer[] values) {
        ArrayList<ConfigValue> list = new ArrayList<>();
        if (values != null)
            for (Integer v : values)
                if (v != null)
                    list.add(new ConfigValue(v));
        return list;
    }

    public static void setYears(Integer[] values) {
        years = fromIntegers(values);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ConfigValue && ((ConfigValue) obj).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
