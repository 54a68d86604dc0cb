// Stand-in server's in-memory data (part of the HR server replacement, see HrServer): the seed,
// sessions, the requests of every area with their flow, and uploaded files.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store
{
    public final JsonObject seed;
    public final Map<String, JsonObject> staffs = new LinkedHashMap<>();
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, Item> items = new LinkedHashMap<>();
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    /** Bumped when the configuration changes; clients then validate their cached headers anew. */
    public int configVersion = 1;

    Store(Path seedFile) throws IOException
    {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("staffs"))
            staffs.put(str(e.getAsJsonObject(), "encId"), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users"))
            users.put(str(e.getAsJsonObject(), "userName"), e.getAsJsonObject());
    }

    public static String str(JsonObject o, String name)
    {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static String newId()
    {
        return UUID.randomUUID().toString();
    }

    public JsonArray seedArray(String name)
    {
        JsonArray a = seed.getAsJsonArray(name);
        return a == null ? new JsonArray() : a;
    }

    // ---- sessions

    public static final class Session
    {
        public final String id;
        public final JsonObject user;
        public volatile boolean abandoned;

        Session(String id, JsonObject user)
        {
            this.id = id;
            this.user = user;
        }

        /** The encIds of the user's staffs (posts). */
        public List<String> staffIds()
        {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : user.getAsJsonArray("staffs"))
                ids.add(e.getAsString());
            return ids;
        }
    }

    /** A new session for the user, or null when name or password is wrong. */
    public Session signIn(String userName, String password)
    {
        JsonObject user = userName == null ? null : users.get(userName);
        if (user == null || !str(user, "password").equals(password))
            return null;
        Session s = new Session(newId(), user);
        sessions.put(s.id, s);
        return s;
    }

    public Session session(String id)
    {
        return id == null ? null : sessions.get(id);
    }

    /** Ends every session, as the real server does when its sessions time out. */
    public void expireSessions()
    {
        sessions.clear();
    }

    /** Marks the configuration changed: each session must clear its cache and its abandon flag. */
    public void changeConfiguration()
    {
        configVersion++;
        for (Session s : sessions.values())
            s.abandoned = true;
    }

    // ---- requests of every area, with their flow

    public enum State { DRAFT, PENDING, APPROVED, DENIED }

    public static final class Flow
    {
        public final String from;
        public final String to;
        public final String date;
        public final String comment;
        public final String stateTitle;
        /** The receiver's part: 1 decides next, 2 a copy, 4 a hidden copy; 0 for a decision back to the requester. */
        public final int receiverType;

        Flow(String from, String to, String date, String comment, String stateTitle, int receiverType)
        {
            this.from = from;
            this.to = to;
            this.date = date;
            this.comment = comment;
            this.stateTitle = stateTitle;
            this.receiverType = receiverType;
        }
    }

    /** One request (a leave, a mission, ...): the model the app sent, its requester and its flow. */
    public static final class Item
    {
        public final String area;
        public final String id = newId();
        public final String guid = newId();
        public String nodeGuid = newId();
        public final String requester;
        public final String created = now();
        public State state = State.DRAFT;
        public String decided;
        public JsonObject data;
        /** Staffs whose decision is awaited, and staffs that decided and sent it on. */
        public final Set<String> receivers = new LinkedHashSet<>();
        public final Set<String> handledBy = new LinkedHashSet<>();
        public final Set<String> viewedBy = new LinkedHashSet<>();
        public final List<Flow> flow = new ArrayList<>();

        Item(String area, String requester, JsonObject data)
        {
            this.area = area;
            this.requester = requester;
            this.data = data;
        }

        /** The last step that was not a copy: a receiver's, or the decision back to the requester; null before any. */
        public Flow lastStep()
        {
            Flow last = null;
            for (Flow f : flow)
                if (f.receiverType <= 1)
                    last = f;
            return last;
        }

        public boolean involves(String staff)
        {
            return requester.equals(staff) || receivers.contains(staff) || handledBy.contains(staff);
        }
    }

    public synchronized Item create(String area, String requesterStaff, JsonObject data)
    {
        Item item = new Item(area, requesterStaff, data);
        items.put(item.id, item);
        return item;
    }

    public synchronized Item item(String id)
    {
        return items.get(id);
    }

    /** Finds a request by any of its ids (id, guid or current node guid). */
    public synchronized Item find(String area, String anyId)
    {
        if (anyId == null)
            return null;
        for (Item i : items.values())
            if (i.area.equals(area) && (anyId.equals(i.id) || anyId.equals(i.guid) || anyId.equals(i.nodeGuid)))
                return i;
        return null;
    }

    /** Sends the request on from one staff to others: they find it in their incoming folder. */
    public synchronized void send(Item item, String from, Collection<String> to, String comment, String stateTitle)
    {
        if (item.state == State.DRAFT)
            item.state = State.PENDING;
        else
        {
            item.receivers.remove(from);
            item.handledBy.add(from);
        }
        item.receivers.addAll(to);
        item.nodeGuid = newId();
        for (String t : to)
            item.flow.add(new Flow(from, t, now(), comment, stateTitle, 1));
    }

    /** Notes a copy (type 2, or 4 hidden) of a step for a staff who does not decide: it stays out of every folder. */
    public synchronized void copy(Item item, String from, String to, int type, String comment, String stateTitle)
    {
        item.flow.add(new Flow(from, to, now(), comment, stateTitle, type));
    }

    /** A final decision: the request leaves every incoming folder and is archived. */
    public synchronized void decide(Item item, String by, State state, String comment, String stateTitle)
    {
        item.receivers.remove(by);
        item.handledBy.add(by);
        item.receivers.clear();
        item.state = state;
        item.decided = now();
        item.flow.add(new Flow(by, item.requester, item.decided, comment, stateTitle, 0));
    }

    /** The folders of a cartable, as the app names them. */
    public enum Folder { INCOMING, OUTGOING, FORWARDED, ARCHIVED, EXPIRED }

    public synchronized List<Item> cartable(String area, Collection<String> staffIds, Folder folder)
    {
        List<Item> list = new ArrayList<>();
        for (Item i : items.values())
        {
            if (!i.area.equals(area) || i.state == State.DRAFT)
                continue;
            boolean pending = i.state == State.PENDING;
            boolean match = false;
            for (String s : staffIds)
            {
                switch (folder)
                {
                    case INCOMING: match |= pending && i.receivers.contains(s); break;
                    case OUTGOING: match |= pending && i.requester.equals(s); break;
                    case FORWARDED: match |= pending && i.handledBy.contains(s); break;
                    case ARCHIVED: match |= !pending && i.involves(s); break;
                    case EXPIRED: match |= pending && i.receivers.contains(s) && isPast(i); break;
                }
            }
            if (match)
                list.add(i);
        }
        java.util.Collections.reverse(list);
        return list;
    }

    /** A pending request whose start date passed before anyone decided. */
    static boolean isPast(Item i)
    {
        LocalDateTime start = parseDate(str(i.data, "StartDate"));
        return start != null && start.toLocalDate().isBefore(LocalDateTime.now().toLocalDate());
    }

    // ---- uploaded files

    public static final class StoredFile
    {
        public final String id = newId();
        public final String name;
        public final String type;
        /** Replaced when a smart file is edited (SmartFileArea). */
        public volatile byte[] content;

        StoredFile(String name, String type, byte[] content)
        {
            this.name = name;
            this.type = type;
            this.content = content;
        }
    }

    public StoredFile keep(String name, String type, byte[] content)
    {
        StoredFile f = new StoredFile(name, type, content);
        files.put(f.id, f);
        return f;
    }

    // ---- dates: the app sends "yyyy/MM/dd", "yyyy-MM-dd" or either with a time

    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2}):(\\d{2}))?");

    public static LocalDateTime parseDate(String text)
    {
        if (text == null)
            return null;
        Matcher m = DATE.matcher(text);
        if (!m.find())
            return null;
        int hour = m.group(4) == null ? 0 : Integer.parseInt(m.group(4));
        int minute = m.group(5) == null ? 0 : Integer.parseInt(m.group(5));
        return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), hour, minute);
    }

    public static String now()
    {
        return LocalDateTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME);
    }
}
