/*
 * Maps the numeric token types sent by the server to enum values: 1 for body files and 2 for
 * attachments.
 */
package app.network.handler;

public enum FileTokenType
{
    BODY_FILE(1),
    ATTACHMENT(2);

    public final int value;

    FileTokenType(int tokenType)
    {
        this.value = tokenType;
    }

    public static FileTokenType get(int value)
    {
        // Linear search over values(); any number other than 1 or 2 returns null rather than
        // throwing.
        for (FileTokenType uploadable : FileTokenType.values())
        {
            if (uploadable.value == value)
            {
                return uploadable;
            }
        }
        return null;
    }
}
