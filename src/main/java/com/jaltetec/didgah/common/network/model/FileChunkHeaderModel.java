package com.jaltetec.didgah.common.network.model;

/**
 * Sent as JSON in the ChunkDetails header of each chunk of an upload.
 */
public class FileChunkHeaderModel
{
    public String RandomFileName;
    public String RealFileName;
    public int ChunkSize;
    public int Part;
    public boolean IsLastChunk;
}
