// Stand-in for the HR web server the app talks to: a small working replacement on 127.0.0.1 (JDK
// HttpServer), with its data in memory, seeded from one JSON file (seed.json beside this file).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * The shell: sessions, routing and replies. Paths are matched by their tail (case-insensitive),
 * after the service prefix (/api/didgah/core/kernel, /HumanResources/PersonnelSystem/Version/N, ...),
 * so a handler answers under whichever service base the app builds. Areas add their paths in
 * {@link #areas}; they share one {@link Store}.
 */
public final class HrServer
{
    /** Every area, registered in this one place; each server has its own. */
    final Area[] areas = { new CoreArea(), new FileArea(), new SmartFileArea(), new LeaveArea(), new MissionArea(), new ItemRequestArea(), new WelfareArea(), new ShiftArea(), new JalteRelArea(), new WorkRequestArea(), new PayrollArea(), new DecreeArea(), new DranoBexArea() };

    static final String SESSION_COOKIE = "SessionId";
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final Store store;
    /** Each request served, "METHOD /path status", in order: what a test reads of the app's calls. */
    public final List<String> served = new CopyOnWriteArrayList<>();
    private final HttpServer http;
    /** Handlers by path tail (lower case), then by method. */
    private final Map<String, Map<String, Route>> routes = new LinkedHashMap<>();

    public HrServer(Path seedFile) throws IOException
    {
        store = new Store(seedFile);
        for (Area area : areas)
            area.register(this, store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "hr-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
    }

    /** The seed beside this file, from the project directory. */
    public static Path defaultSeed()
    {
        return Paths.get(System.getProperty("server.seed", "stubs/server/seed.json"));
    }

    public HrServer start()
    {
        http.start();
        return this;
    }

    public void stop()
    {
        http.stop(0);
    }

    /** host:port, as the account's serverName holds it. */
    public String hostAndPort()
    {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public String origin()
    {
        return "http://" + hostAndPort();
    }

    public interface Handler
    {
        Object handle(Call call) throws Reply;
    }

    private static final class Route
    {
        final Handler handler;
        final boolean open;

        Route(Handler handler, boolean open)
        {
            this.handler = handler;
            this.open = open;
        }
    }

    /** A path that needs a signed-in session; method "GET", "POST" or "*" (any). */
    public void on(String method, String tail, Handler handler)
    {
        routes.computeIfAbsent(tail.toLowerCase(Locale.ROOT), k -> new HashMap<>()).put(method, new Route(handler, false));
    }

    /** The handler a tail has for a method, so an area can take one service's calls and pass on the rest. */
    Handler handler(String method, String tail)
    {
        Map<String, Route> byMethod = routes.get(tail.toLowerCase(Locale.ROOT));
        return byMethod == null || !byMethod.containsKey(method) ? call -> {
            throw Reply.error(404, 2, "No such path: " + call.exchange.getRequestURI().getPath());
        } : byMethod.get(method).handler;
    }

    /** A path answered without a session (sign-in, update check). */
    public void onOpen(String method, String tail, Handler handler)
    {
        routes.computeIfAbsent(tail.toLowerCase(Locale.ROOT), k -> new HashMap<>()).put(method, new Route(handler, true));
    }

    /** The handlers of the longest tail the path ends with. */
    private Map<String, Route> find(String path)
    {
        String p = path.toLowerCase(Locale.ROOT);
        Map<String, Route> best = null;
        int bestLength = -1;
        for (Map.Entry<String, Map<String, Route>> e : routes.entrySet())
        {
            String tail = e.getKey();
            if (p.endsWith(tail) && tail.length() > bestLength)
            {
                best = e.getValue();
                bestLength = tail.length();
            }
        }
        return best;
    }

    private void serve(HttpExchange ex) throws IOException
    {
        Reply reply;
        try
        {
            reply = dispatch(ex);
        }
        catch (Reply r)
        {
            reply = r;
        }
        catch (RuntimeException e)
        {
            reply = Reply.error(500, 1, "Server failure: " + e);
        }
        served.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " " + reply.status);
        if (Boolean.getBoolean("server.trace"))
            System.out.println("server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
        reply.send(ex);
    }

    private Reply dispatch(HttpExchange ex) throws IOException, Reply
    {
        String path = ex.getRequestURI().getRawPath();
        if (CoreArea.LICENCE_REQUEST.matcher(path).matches())
            throw Reply.error(403, 9, "Trial registration and standard-version requests are refused");
        Map<String, Route> byMethod = find(path);
        if (byMethod == null)
            throw Reply.error(404, 2, "No such path: " + path);
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        Route route = byMethod.getOrDefault(method, byMethod.get("*"));
        if (route == null)
            throw Reply.error(405, 3, method + " is not allowed on " + path);
        Call call = new Call(ex, readAll(ex.getRequestBody()));
        if (!route.open)
        {
            call.session = store.session(call.cookie(SESSION_COOKIE));
            if (call.session == null)
                return new Reply(401, "text/plain", "Session expired".getBytes(StandardCharsets.UTF_8));
            if (call.session.abandoned && !path.toLowerCase(Locale.ROOT).endsWith("/clearsessionabandonflag"))
                return Reply.error(409, 4, "Configuration changed").header("ClearCache", "true");
        }
        Object result = route.handler.handle(call);
        if (result instanceof Reply)
            return (Reply) result;
        if (result instanceof String)
            return Reply.text((String) result);
        return Reply.json(result);
    }

    static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** One request: its query, body and session. */
    public static final class Call
    {
        public final HttpExchange exchange;
        public final byte[] body;
        public final Map<String, String> query = new HashMap<>();
        public Store.Session session;

        Call(HttpExchange exchange, byte[] body)
        {
            this.exchange = exchange;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null)
                for (String pair : raw.split("&"))
                {
                    int eq = pair.indexOf('=');
                    if (eq > 0)
                        query.put(pair.substring(0, eq).toLowerCase(Locale.ROOT), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
        }

        /** A query value by name, case-insensitive; null when absent. */
        public String q(String name)
        {
            return query.get(name.toLowerCase(Locale.ROOT));
        }

        public String requireQ(String name) throws Reply
        {
            String v = q(name);
            if (v == null || v.isEmpty())
                throw Reply.error(400, 5, "Missing parameter " + name);
            return v;
        }

        public int intQ(String name, int fallback)
        {
            try
            {
                return Integer.parseInt(q(name));
            }
            catch (RuntimeException e)
            {
                return fallback;
            }
        }

        public String text()
        {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The JSON body; a JSON null for an empty body. */
        public JsonElement json() throws Reply
        {
            try
            {
                return JsonParser.parseString(body.length == 0 ? "null" : text());
            }
            catch (RuntimeException e)
            {
                throw Reply.error(400, 6, "Body is not JSON");
            }
        }

        public String header(String name)
        {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String cookie(String name)
        {
            List<String> all = exchange.getRequestHeaders().get("Cookie");
            if (all != null)
                for (String line : all)
                    for (String part : line.split(";"))
                    {
                        String[] kv = part.trim().split("=", 2);
                        if (kv.length == 2 && kv[0].equals(name))
                            return kv[1];
                    }
            return null;
        }
    }

    /** A reply with status, type and extra headers; thrown for errors. */
    public static final class Reply extends Exception
    {
        final int status;
        final String type;
        final byte[] body;
        final List<String[]> headers = new ArrayList<>();

        public Reply(int status, String type, byte[] body)
        {
            this(status, type, body, null);
        }

        private Reply(int status, String type, byte[] body, String message)
        {
            super(message, null, false, false);
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(Object value)
        {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(String value)
        {
            return new Reply(200, "text/plain; charset=utf-8", value.getBytes(StandardCharsets.UTF_8));
        }

        /** The reference softwares the app picks an error's message by (app.error, app.ess.error ServerErrorHandler). */
        public static final String GENERAL = "00000000-0000-0000-0000-000000000000", COMMON = "B90F03A0-5B3B-4027-B9EC-247C2D6DDAAC",
                PERSONNEL = "66944D9C-31F4-4594-9407-4E1F64C079D9", TIME_KEEPER = "0E80338A-135F-4F89-B9AE-85B2EE582656",
                PAYROLL = "B2DFD9EC-776F-4169-80FD-0888BF7DE601", ASSESSMENT = "5EC0FE5F-D347-4C6E-B5BD-40DE25DF38AE",
                WELFARE = "97906B66-EF66-4A12-95BB-EA7EE4E5CACE";
        /** ServerError.type: a refusal, or a question the screen asks with yes/no. */
        static final int REFUSAL = 0, QUESTION = 1;

        /** A general error. General codes 10-14, 23 and 25 sign the user out (in a sign-in), 16 and 39 offer the standard version. */
        public static Reply error(int status, int code, String message)
        {
            return error(status, GENERAL, code, null, message);
        }

        public static Reply error(int status, String software, int code, String message)
        {
            return error(status, software, code, null, message);
        }

        /** An error whose message in the app shows returnValue (a number or a text). */
        public static Reply error(int status, String software, int code, Object returnValue, String message)
        {
            return body(status, REFUSAL, software, code, returnValue, message);
        }

        /** A question the screen asks with yes/no; its answer is the app's next request. */
        public static Reply question(String software, int code, Object returnValue, String message)
        {
            return body(400, QUESTION, software, code, returnValue, message);
        }

        /** The body the app parses into AsyncOperationException.ServerError; the message is kept here only. */
        private static Reply body(int status, int type, String software, int code, Object returnValue, String message)
        {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", type);
            m.put("returnValue", returnValue);
            m.put("referenceCode", code);
            m.put("referenceSoftwareGuid", software);
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(m).getBytes(StandardCharsets.UTF_8), message);
        }

        public Reply header(String name, String value)
        {
            headers.add(new String[] { name, value });
            return this;
        }

        void send(HttpExchange ex) throws IOException
        {
            ex.getResponseHeaders().set("Content-Type", type);
            for (String[] h : headers)
                ex.getResponseHeaders().add(h[0], h[1]);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody())
            {
                out.write(body);
            }
        }
    }

    /** Runs the server alone: java ... server.HrServer [seed.json]. */
    public static void main(String[] args) throws Exception
    {
        HrServer server = new HrServer(args.length > 0 ? Paths.get(args[0]) : defaultSeed()).start();
        System.out.println("HR server replacement at " + server.origin());
    }
}
