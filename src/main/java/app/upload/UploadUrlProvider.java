/*
 * Non-chunked provider that changes only the endpoint, to "/file/upload/upload", and keeps
 * isChunkUpload false.
 */
package app.upload;

import com.jaltetec.didgah.common.version.ServiceUrls;

public class UploadUrlProvider extends BaseUploadUrlProvider
{
    @Override
    public String getUploadUrl()
    {
        return ServiceUrls.commonUrl + "/file/upload/upload";
    }
}
