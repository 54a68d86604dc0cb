package com.jaltetec.didgah.common.configuration;

import java.io.Serializable;
import java.util.List;

/**
 * The file extensions the server accepts and refuses as attachments.
 */
public class FileTypeValidationInfo implements Serializable {

    public List<String> validFileTypes;
    public List<String> invalidFileTypes;
}
