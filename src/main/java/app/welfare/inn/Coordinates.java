package app.welfare.inn;

/**
 * Mutable holder for a latitude and longitude pair and its display label.
 */
public final class Coordinates {
    public double latitude;
    public double longitude;
    public String label;
}
