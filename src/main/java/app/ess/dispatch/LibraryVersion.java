/*
 * Immutable pair of a library name and a version string, compared and hashed on both fields so it
 * can sit in a set.
 */
package app.ess.dispatch;

public final class LibraryVersion
{
    public final String libraryName;
    public final String version;

    public LibraryVersion(String libraryName, String version)
    {
        this.libraryName = libraryName;
        // Only version is null-checked; a null libraryName is accepted here but makes hashCode
        // throw.
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion that = (LibraryVersion) obj;
            return (this.libraryName.equals(that.libraryName)) && (this.version.equals(that.version));
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        int h = 1;
        // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, so after
        // the name step h equals 1000003 ^ the name's hash.
        h *= 1000003;
        h ^= libraryName.hashCode();
        h *= 1000003;
        h ^= version.hashCode();
        return h;
    }

    @Override
    public final String toString()
    {
        return "LibraryVersion{" + "libraryName=" + libraryName + ", version=" + version + "}";
    }
}
