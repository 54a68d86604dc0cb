package app.data;

/**
 * Three loaded parts kept together; the item request keeps its workflow info, access settings and
 * full request here.
 */
public final class DataTriple {
    public Object first;
    public Object second;
    public Object third;
}
