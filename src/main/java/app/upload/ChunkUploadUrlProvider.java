/*
 * Upload provider for chunked uploads. It reports isChunkUpload as true and points at the
 * chunkUpload endpoint under the common file-upload path, and both overrides are final.
 */
package app.upload;

import com.jaltetec.didgah.common.version.ServiceUrls;

public class ChunkUploadUrlProvider extends BaseUploadUrlProvider
{
    @Override
    public final boolean isChunkUpload()
    {
        return true;
    }

    @Override
    public final String getUploadUrl()
    {
        return ServiceUrls.commonUrl + "/file/upload/chunkUpload";
    }
}
