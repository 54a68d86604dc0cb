/*
 * Wraps a file model as a shareable file whose upload is refused: uploadFile always throws
 * UnsupportedOperationException, and everything else is inherited from ShareableFile.
 */
package app.file;

import android.content.Context;

import com.jaltetec.didgah.didgahfile.model.FileModel;

public final class AttachmentRemovable extends ShareableFile {

    public AttachmentRemovable(FileModel file) {
        super(file);
    }

    @Override
    public final long uploadFile(Context context, String filePath, String uploadPath) {
        throw new UnsupportedOperationException("This method is not supported in this file type");
    }
}
