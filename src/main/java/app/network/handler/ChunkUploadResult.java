package app.network.handler;

/**
 * Where a chunked upload stands: the bytes sent so far, the server's reply for the finished file,
 * or the error that stopped it.
 */
public final class ChunkUploadResult
{
    public long offset;
    public String result;
    public Exception error;

    public ChunkUploadResult()
    {
    }

    public ChunkUploadResult(long offset)
    {
        this.offset = offset;
    }

    public ChunkUploadResult(Exception error)
    {
        this.error = error;
    }
}
