/*
 * Wraps a single final reference that is supplied once, through the constructor.
 */
package timerecord;

public final class FragmentHolder
{
    public final androidx.fragment.app.g_2 fragment;

    public FragmentHolder(androidx.fragment.app.g_2 fragment)
    {
        this.fragment = fragment;
    }
}
