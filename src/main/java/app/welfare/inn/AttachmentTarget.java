package app.welfare.inn;

import app.network.handler.FileToken;

/**
 * Holds the file token whose settings apply to the receipt's attachments.
 */
public final class AttachmentTarget
{

    /**
     * May be null; the edit fragment checks it before reading type, size limit or token.
     */
    public FileToken item;
}
