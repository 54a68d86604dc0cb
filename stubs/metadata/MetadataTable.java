package metadata;

/**
 * Stand-in: emoji2's package-private flatbuffer table over the font's emoji metadata (buffer,
 * object position, vtable), reached only from UiCompat.readMetadataTable, which nothing in the app
 * calls.
 */
public class MetadataTable {
    public Object buffer;
    public int bufferPosition;
    public int vtableStart;
    public int vtableSize;
}
