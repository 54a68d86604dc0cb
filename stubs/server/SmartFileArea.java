// Part of the HR server replacement (see HrServer): smart (HTML) files kept in the Store, and the editor script.
package server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import server.HrServer.Call;
import server.HrServer.Reply;

final class SmartFileArea implements Area
{
    /**
     * The editor script the app's editor page loads: a contenteditable editor with the calls the
     * page makes (ClassicEditor.create, setData, getData), and htmlDocx.asBlob giving the HTML itself.
     */
    static final String EDITOR_SCRIPT = """
            (function () {
              function ClassicEditor(element) {
                this.element = element;
                element.contentEditable = 'true';
                element.style.minHeight = '100vh';
              }
              ClassicEditor.prototype.setData = function (html) { this.element.innerHTML = html; };
              ClassicEditor.prototype.getData = function () { return this.element.innerHTML; };
              ClassicEditor.create = function (element, config) { return Promise.resolve(new ClassicEditor(element)); };
              ClassicEditor.smartEditorConfig = {};
              window.ClassicEditor = ClassicEditor;
              window.htmlDocx = { asBlob: function (html) { return new Blob([html], { type: 'text/html' }); } };
            })();
            """;

    @Override
    public void register(HrServer server, Store store)
    {
        server.on("GET", "/File/SmartFile/GetSmartHtmlContent", call -> Reply.json(new String(file(store, call).content, StandardCharsets.UTF_8)));
        server.on("POST", "/File/SmartFile/SetSmartHtmlContent", call -> {
            Store.StoredFile f = file(store, call);
            JsonElement body = call.json();
            if (!body.isJsonPrimitive())
                throw Reply.error(400, Reply.COMMON, 1, "No content sent");
            f.content = html(body.getAsString());
            return Reply.json(true);
        });
        server.onOpen("GET", "/kernel/core/staticfile/GetCKEditor",
                call -> new Reply(200, "application/javascript; charset=utf-8", EDITOR_SCRIPT.getBytes(StandardCharsets.UTF_8)));
    }

    private static Store.StoredFile file(Store store, Call call) throws Reply
    {
        Store.StoredFile f = store.files.get(call.requireQ("encFileID"));
        if (f == null)
            throw Reply.error(404, Reply.COMMON, 3, "No such file");
        return f;
    }

    /** The editor page's output: the document as a base64 data URL (FileReader.readAsDataURL). */
    static byte[] html(String output) throws Reply
    {
        int comma = output.indexOf(',');
        if (!output.startsWith("data:") || comma < 0 || !output.substring(0, comma).endsWith(";base64"))
            throw Reply.error(400, 6, "Content is not a base64 data URL");
        try
        {
            return Base64.getDecoder().decode(output.substring(comma + 1));
        }
        catch (IllegalArgumentException e)
        {
            throw Reply.error(400, 6, "Content is not a base64 data URL");
        }
    }
}
