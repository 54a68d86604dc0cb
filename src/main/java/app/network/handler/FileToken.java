/*
 * Serializable copy of a server file-token model, holding the configuration token, its type and a
 * size limit in kilobytes.
 */
package app.network.handler;

import com.jaltetec.didgah.common.network.model.FileTokenModel;

import java.io.Serializable;

public final class FileToken implements Serializable
{
    public final String token;
    public final FileTokenType type;
    public final int maxSizeKb;

    public FileToken(FileTokenModel fileTokenModel)
    {
        this.token = fileTokenModel.ConfigurationToken;
        // FileTokenType.get returns null for an unknown TokenType, so type can be null.
        this.type = FileTokenType.get(fileTokenModel.TokenType);
        this.maxSizeKb = fileTokenModel.MaxSizeKb;
    }

    public String getAttachmentToken()
    {
        // Only ATTACHMENT tokens are returned; BODY_FILE or unknown types give null.
        if (type == FileTokenType.ATTACHMENT)
        {
            return token;
        }
        return null;
    }
}
