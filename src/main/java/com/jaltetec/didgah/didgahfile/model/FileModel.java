/*
 * Holds one file's metadata in public fields and turns itself into a FileItem through exchange,
 * whose first parameter must be an AttachmentType.
 */
package com.jaltetec.didgah.didgahfile.model;

import app.file.AttachmentType;
import app.file.FileItem;

import util.Exchangeable;

public class FileModel implements Exchangeable {

    public String fileName;

    public String encID;

    public long fileSize;

    public int age;

    public String modificationDate;

    public String guid;

    @Override
    public FileItem exchange(Object... parameters) {
        return FileItem.create(this, (AttachmentType) parameters[0]);
    }
}
