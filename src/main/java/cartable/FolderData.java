/*
 * Holds a folder name and an untyped list of its sub-folders.
 */
package cartable;

import java.util.ArrayList;

public final class FolderData
{
    public String name;
    public ArrayList folders;
}
