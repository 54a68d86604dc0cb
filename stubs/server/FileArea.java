// Part of the HR server replacement (see HrServer): file upload (whole or in chunks) and download.
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.HrServer.Call;
import server.HrServer.Reply;

final class FileArea implements Area
{
    /** Chunked uploads in progress, by the random file name beginChunkUpload gave. */
    private final Map<String, ByteArrayOutputStream> chunks = new ConcurrentHashMap<>();

    @Override
    public void register(HrServer server, Store store)
    {
        HrServer.Handler upload = call -> {
            List<String> ids = new ArrayList<>();
            for (Part p : parts(call))
                ids.add(store.keep(p.name, p.type, p.content).id);
            if (ids.isEmpty())
                throw Reply.error(400, Reply.COMMON, 1, "No file sent");
            return URLEncoder.encode(String.join(",", ids), StandardCharsets.UTF_8);
        };
        server.on("POST", "/file/upload", upload);
        server.on("POST", "/file/upload/upload", upload);
        server.on("GET", "/file/upload/beginChunkUpload", call -> {
            String name = Store.newId();
            chunks.put(name, new ByteArrayOutputStream());
            return Reply.json(name);
        });
        server.on("POST", "/file/upload/chunkUpload", call -> {
            JsonObject details = HrServer.GSON.fromJson(call.header("ChunkDetails"), JsonObject.class);
            ByteArrayOutputStream sofar = details == null ? null : chunks.get(Store.str(details, "RandomFileName"));
            List<Part> parts = parts(call);
            if (sofar == null || parts.isEmpty())
                throw Reply.error(400, Reply.COMMON, 7, "Unknown chunk upload");
            sofar.writeBytes(parts.get(0).content);
            if (!details.get("IsLastChunk").getAsBoolean())
                return new Reply(206, "text/plain", new byte[0]);
            chunks.remove(Store.str(details, "RandomFileName"));
            return URLEncoder.encode(store.keep(parts.get(0).name, parts.get(0).type, sofar.toByteArray()).id, StandardCharsets.UTF_8);
        });
        server.on("GET", "/file/download/download", call -> download(store, call));
        server.on("GET", "/file/download/downloadPdfFile", call -> download(store, call));
    }

    private static Reply download(Store store, Call call) throws Reply
    {
        Store.StoredFile f = store.files.get(call.requireQ("encFileID"));
        if (f == null)
            throw Reply.error(404, Reply.COMMON, 3, "No such file");
        return new Reply(200, f.type == null ? "application/octet-stream" : f.type, f.content)
                .header("Content-Disposition", "attachment; filename=\"" + URLEncoder.encode(f.name, StandardCharsets.UTF_8) + "\"");
    }

    static final class Part
    {
        String name;
        String type;
        byte[] content;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?i)Content-Type:\\s*(\\S+)");

    /** The files of a multipart body; a part's headers end at the first blank line (LF or CRLF). */
    static List<Part> parts(Call call) throws Reply
    {
        String contentType = call.header("Content-Type");
        Matcher b = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!b.find())
            throw Reply.error(400, Reply.COMMON, 1, "Not a multipart body");
        byte[] body = call.body;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int at = indexOf(body, delimiter, 0);
        while (at >= 0)
        {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
                break;
            int next = indexOf(body, delimiter, start);
            if (next < 0)
                break;
            int headerEnd = Math.min(found(indexOf(body, "\r\n\r\n".getBytes(), start), 4), found(indexOf(body, "\n\r\n".getBytes(), start), 3));
            if (headerEnd < next)
            {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.ISO_8859_1);
                Matcher n = FILENAME.matcher(headers);
                Matcher t = TYPE.matcher(headers);
                Part p = new Part();
                p.name = n.find() ? URLDecoder.decode(n.group(1), StandardCharsets.UTF_8) : "file";
                p.type = t.find() && !t.group(1).equals("*/*") ? t.group(1) : null;
                int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
                p.content = java.util.Arrays.copyOfRange(body, headerEnd, Math.max(headerEnd, end));
                parts.add(p);
            }
            at = next;
        }
        return parts;
    }

    private static int found(int index, int length)
    {
        return index < 0 ? Integer.MAX_VALUE : index + length;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from)
    {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++)
        {
            for (int j = 0; j < pattern.length; j++)
                if (data[i + j] != pattern[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
