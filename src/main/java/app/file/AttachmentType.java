/*
 * Lists the five kinds of file a record can carry: body files and attachments, with removable and
 * uploadable variants.
 */
package app.file;

public enum AttachmentType {
    BODY_FILE,
    ATTACHMENT,
    ATTACHMENT_REMOVABLE,
    BODY_FILE_REMOVABLE,
    ATTACHMENT_UPLOADABLE
}
