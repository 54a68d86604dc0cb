// Part of the HR server replacement (see HrServer): sign-in, session, cached-data validation,
// configuration, cartable folders, the update check, and the refused licence requests.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.HrServer.Call;
import server.HrServer.Reply;

final class CoreArea implements Area
{
    @Override
    public void register(HrServer server, Store store)
    {
        server.onOpen("POST", "/mobile/authentication/SignIn", call -> signIn(store, call));
        server.on("POST", "/mobile/authentication/ClearSessionAbandonFlag", call -> {
            call.session.abandoned = false;
            return "";
        });
        server.on("POST", "/mobile/Validator/ValidateCachedData", call -> outdatedHeaders(store, call));

        server.on("GET", "/Configuration/Configuration/userStaffs", call -> cached(store, "userStaffs", staffModels(store, call)));
        server.on("GET", "/Configuration/Configuration/staffGroups", call -> cached(store, "staffGroups", staffGroups(store, call)));
        server.on("GET", "/Configuration/Configuration/availableSoftwares", call -> cached(store, "availableSoftwares", store.seedArray("softwares")));
        server.on("GET", "/Configuration/Configuration/priorities", call -> cached(store, "priorities", store.seedArray("priorities")));
        server.on("GET", "/Configuration/Configuration/hotKeys", call -> cached(store, "hotKeys", store.seedArray("hotKeys")));
        server.on("GET", "/Configuration/Configuration/fileTypesValidationInfo", call -> cached(store, "fileTypesValidationInfo", store.seed.get("fileTypes")));
        server.on("GET", "/Configuration/Configuration/signature", call -> cached(store, "signature", byStaff(store, call, "signatures")));
        server.on("GET", "/Configuration/Configuration/AccessCodes", call -> cached(store, "AccessCodes:" + module(call), accessCodes(store, call, false)));
        server.on("GET", "/Configuration/Configuration/commands", call -> cached(store, "commands:" + module(call), accessCodes(store, call, true)));
        server.on("GET", "/Folder/Folder", call -> folders(store, call));

        server.onOpen("GET", "/wp-content/apps/api/android/v2/versions", call -> newerReleases(store, call));
    }

    /** Licence rule: trial registration and standard-version requests are always refused. */
    static final Pattern LICENCE_REQUEST = Pattern.compile("(?i).*/[^/]*(trial|standardversion)[^/]*$");

    private static Object signIn(Store store, Call call) throws Reply
    {
        JsonObject body = call.json().isJsonObject() ? call.json().getAsJsonObject() : new JsonObject();
        Store.Session s = store.signIn(Store.str(body, "UserName"), Store.str(body, "Password"));
        if (s == null)
            throw Reply.error(403, 7, "Wrong user name or password");
        JsonObject account = store.seed.getAsJsonObject("account").deepCopy();
        account.addProperty("displayName", Store.str(s.user, "displayName"));
        return Reply.json(account).header("Set-Cookie", HrServer.SESSION_COOKIE + "=" + s.id + "; path=/; HttpOnly");
    }

    /** The header a cached datum carries: its key and the configuration version it was made at. */
    static String header(Store store, String key)
    {
        return key + "@" + store.configVersion;
    }

    /** ClientCachedDataModel: the header, whether to check it each start, and the data. */
    static Map<String, Object> cached(Store store, String key, Object data)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Header", header(store, key));
        m.put("FrequentlyCheck", true);
        m.put("Data", data);
        return m;
    }

    /** The headers the client sent that no longer match: their data must be loaded again. */
    private static String[] outdatedHeaders(Store store, Call call) throws Reply
    {
        JsonElement body = call.json();
        List<String> outdated = new ArrayList<>();
        if (body.isJsonArray())
            for (JsonElement e : body.getAsJsonArray())
            {
                String h = e.isJsonPrimitive() ? e.getAsString() : firstString(e.getAsJsonObject());
                if (h != null && !h.endsWith("@" + store.configVersion))
                    outdated.add(h);
            }
        return outdated.toArray(new String[0]);
    }

    private static String firstString(JsonObject o)
    {
        for (Map.Entry<String, JsonElement> e : o.entrySet())
            if (e.getValue().isJsonPrimitive())
                return e.getValue().getAsString();
        return null;
    }

    /** The service a path belongs to, e.g. PersonnelSystem or TimeKeeper. */
    static String module(Call call)
    {
        Matcher m = Pattern.compile("(?i)/api/didgah/(?:core|HumanResources|Logistics)/([^/]+)").matcher(call.exchange.getRequestURI().getPath());
        return m.find() ? m.group(1) : "kernel";
    }

    private static JsonArray staffModels(Store store, Call call)
    {
        JsonArray list = new JsonArray();
        for (String id : call.session.staffIds())
        {
            JsonObject staff = store.staffs.get(id);
            JsonObject m = new JsonObject();
            m.addProperty("encId", id);
            m.addProperty("title", Store.str(staff, "title"));
            m.addProperty("isDefaultStaff", staff.has("isDefault") && staff.get("isDefault").getAsBoolean());
            list.add(m);
        }
        return list;
    }

    private static JsonArray staffGroups(Store store, Call call)
    {
        JsonArray list = new JsonArray();
        List<String> groups = new ArrayList<>();
        for (String id : call.session.staffIds())
            groups.add(Store.str(store.staffs.get(id), "group"));
        for (JsonElement g : store.seedArray("staffGroups"))
            if (groups.contains(Store.str(g.getAsJsonObject(), "encID")))
                list.add(g);
        return list;
    }

    /** A list the seed holds per staff, joined for the user's staffs. */
    private static JsonArray byStaff(Store store, Call call, String name)
    {
        JsonArray list = new JsonArray();
        for (String id : call.session.staffIds())
        {
            JsonArray a = store.staffs.get(id).getAsJsonArray(name);
            if (a != null)
                list.addAll(a);
        }
        return list;
    }

    /**
     * What the signed-in user may do in the path's service, over all the user's staffs: command ids,
     * or commands (Id, Key, SubscriptionType from the seed's command table).
     */
    private static JsonArray accessCodes(Store store, Call call, boolean asCommands)
    {
        String module = module(call).toLowerCase(Locale.ROOT);
        JsonObject table = store.seed.getAsJsonObject("commands");
        Set<String> keys = new LinkedHashSet<>();
        for (String id : call.session.staffIds())
            for (Map.Entry<String, JsonElement> e : store.staffs.get(id).getAsJsonObject("access").entrySet())
                if (e.getKey().toLowerCase(Locale.ROOT).equals(module))
                    for (JsonElement key : e.getValue().getAsJsonArray())
                        keys.add(key.getAsString());
        JsonArray codes = new JsonArray();
        for (String key : keys)
        {
            JsonObject row = table.getAsJsonObject(key);
            int commandId = row == null ? 0 : row.get("Id").getAsInt();
            if (!asCommands)
            {
                codes.add(commandId);
                continue;
            }
            JsonObject c = new JsonObject();
            c.addProperty("Id", commandId);
            c.addProperty("Key", key);
            c.addProperty("SubscriptionType", row == null ? 0 : row.get("SubscriptionType").getAsInt());
            codes.add(c);
        }
        return codes;
    }

    // ---- cartable folders

    /** One cartable area: its folder flags per kind, in Store.Folder order, and its root flag. */
    static final class Cartable
    {
        final String area;
        final String title;
        final int root;
        final int[] flags;

        Cartable(String area, String title, int root, int... flags)
        {
            this.area = area;
            this.title = title;
            this.root = root;
            this.flags = flags;
        }
    }

    /** The flag scheme the app reads per service (FolderModel.exchange). */
    static final Cartable[] PERSONNEL = {
            new Cartable("Leave", "Leave", 1, 2, 3, 4, 11, 12),
            new Cartable("Mission", "Mission", 5, 6, 7, 8, 9, 10),
            new Cartable("ExtraWork", "Extra work", 13, 14, 15, 16, 17, 18) };
    static final Cartable[] TIME_KEEPER = {
            new Cartable("JalteRel", "Forgotten log", 1, 2, 3, 4, 5, 6),
            new Cartable("RemoteWork", "Remote work", 7, 8, 9, 10, 11, 12) };

    /** FolderListModel: the folders over all the user's staffs, then each staff's own. */
    private static Map<String, Object> folders(Store store, Call call)
    {
        Cartable[] cartables = module(call).equalsIgnoreCase("TimeKeeper") ? TIME_KEEPER : PERSONNEL;
        List<String> staffIds = call.session.staffIds();
        List<Object> staffFolders = new ArrayList<>();
        for (String id : staffIds)
        {
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("encStaffID", id);
            s.put("Title", Store.str(store.staffs.get(id), "title"));
            s.put("SubFolders", folderTree(store, cartables, id, List.of(id)));
            staffFolders.add(s);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UserFolders", folderTree(store, cartables, "*", staffIds));
        m.put("Staffs", staffFolders);
        return m;
    }

    private static List<Object> folderTree(Store store, Cartable[] cartables, String owner, List<String> staffIds)
    {
        List<Object> roots = new ArrayList<>();
        for (Cartable c : cartables)
        {
            List<Object> subs = new ArrayList<>();
            int unreadTotal = 0;
            for (Store.Folder f : Store.Folder.values())
            {
                int unread = 0;
                for (Store.Item i : store.cartable(c.area, staffIds, f))
                    if (f == Store.Folder.INCOMING && !i.viewedBy.containsAll(i.receivers))
                        unread++;
                unreadTotal += unread;
                subs.add(folder(owner + "." + c.area + "." + f, title(f), c.flags[f.ordinal()], unread, List.of()));
            }
            roots.add(folder(owner + "." + c.area, c.title, c.root, unreadTotal, subs));
        }
        return roots;
    }

    private static String title(Store.Folder f)
    {
        String n = f.name().toLowerCase(Locale.ROOT);
        return Character.toUpperCase(n.charAt(0)) + n.substring(1);
    }

    private static Map<String, Object> folder(String id, String title, int flag, int unread, List<Object> subs)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("encFolderID", id);
        m.put("Title", title);
        m.put("Flag", flag);
        m.put("UnreadCount", unread);
        m.put("SubFolders", subs);
        return m;
    }

    /**
     * Adds an area's folder lists, /Folder/{area}/{Incoming,...}?encFolderID=&pageNo=&pageSize=:
     * the requests in that folder of the staffs the folder id names, a page at a time, each turned
     * into the area's list model by row.
     */
    static void folderPaths(HrServer server, Store store, String area, BiFunction<Store.Item, Store.Folder, Object> row)
    {
        for (Store.Folder f : Store.Folder.values())
            server.on("GET", "/Folder/" + area + "/" + title(f), call -> {
                String[] parts = call.requireQ("encFolderID").split("\\.");
                List<String> staffIds = parts[0].equals("*") ? call.session.staffIds() : List.of(parts[0]);
                if (!call.session.staffIds().containsAll(staffIds))
                    throw Reply.error(403, 8, "Not your folder");
                int size = Math.max(1, call.intQ("pageSize", 20));
                int page = Math.max(1, call.intQ("pageNo", 1));
                List<Store.Item> all = store.cartable(area, staffIds, f);
                List<Object> rows = new ArrayList<>();
                for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
                    rows.add(row.apply(all.get(i), f));
                return rows;
            });
    }

    // ---- update check

    /** AppUpdateModel with only the releases newer than the version the app runs. */
    private static JsonObject newerReleases(Store store, Call call)
    {
        JsonObject update = store.seed.getAsJsonObject("update").deepCopy();
        int current = call.intQ("CurrentVersionNumber", 0);
        JsonArray newer = new JsonArray();
        for (JsonElement r : update.getAsJsonArray("Releases"))
            if (r.getAsJsonObject().get("VersionNumber").getAsInt() > current)
                newer.add(r);
        update.add("Releases", newer);
        return update;
    }
}
