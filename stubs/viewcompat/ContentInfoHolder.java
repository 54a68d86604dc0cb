package viewcompat;

/** Stand-in: ContentInfoCompat around its package-private Compat (see ContentInfoAccess). */
public final class ContentInfoHolder {
    public final ContentInfoAccess compat;

    public ContentInfoHolder(ContentInfoAccess compat) {
        this.compat = compat;
    }
}
