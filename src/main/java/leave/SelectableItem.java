/*
 * Mutable holder that pairs a text label with an integer index.
 */
package leave;

public final class SelectableItem
{
    public String label;
    public int index;

    public SelectableItem()
    {
    }
}
