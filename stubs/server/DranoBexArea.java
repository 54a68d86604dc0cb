// Part of the HR server replacement (see HrServer): the assessment service's effective events
// (DranoBex): configuration lists, related goals, save, archive search, detail and delete.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

final class DranoBexArea implements Area
{
    static final String AREA = "DranoBex";
    /** EffectiveType as the app sends it: Polarity's order. */
    static final int NEGATIVE = 0, POSITIVE = 1, BOTH = 2;

    private Store store;
    private JsonObject seed;

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        this.seed = store.seed.getAsJsonObject("assessment");
        server.on("GET", "/DranoBex/Configuration/GetAssesseeType", call -> Map.of("Type", seed.get("assesseeType").getAsInt()));
        server.on("GET", "/DranoBex/Configuration/GetEventImportances", call -> seed.getAsJsonArray("importances"));
        server.on("GET", "/DranoBex/Configuration/GetPeriods", call -> seed.getAsJsonArray("periods"));
        server.on("GET", "/Staff/Staff/GetStaffs", call -> staffs());
        server.on("POST", "/Personnel/Personnel/GetPersonnel", this::personnel);
        server.on("POST", "/DranoBex/DranoBex/GetRelatedGoals", this::relatedGoals);
        server.on("POST", "/DranoBex/DranoBex/Initialize", call -> {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("TokenType", 2);
            token.put("ConfigurationToken", Store.newId());
            token.put("MaxSizeKb", 5120);
            return Map.of("FileToken", token);
        });
        server.on("POST", "/DranoBex/DranoBex/SaveDranoBex", this::save);
        server.on("POST", "/DranoBex/DranoBex/GetEffectiveEvents", this::search);
        server.on("POST", "/DranoBex/DranoBex/GetDranoBexDetail", call -> detail(call, visible(call, body(call))));
        server.on("POST", "/DranoBex/DranoBex/DeleteDranoBex", this::delete);
    }

    private static JsonObject body(Call call) throws Reply
    {
        JsonElement b = call.json();
        if (!b.isJsonObject())
            throw Reply.error(400, 6, "Body is not a JSON object");
        return b.getAsJsonObject();
    }

    private static boolean flag(JsonObject o, String name)
    {
        return o.has(name) && !o.get(name).isJsonNull() && o.get(name).getAsBoolean();
    }

    private static boolean empty(String s)
    {
        return s == null || s.trim().isEmpty();
    }

    /** The user's first staff granted the assessment command, or null. */
    private String staffWith(Call call, String command)
    {
        for (String id : call.session.staffIds())
        {
            JsonObject access = store.staffs.get(id).getAsJsonObject("access");
            JsonArray keys = access == null ? null : access.getAsJsonArray("Assessment");
            if (keys != null)
                for (JsonElement k : keys)
                    if (k.getAsString().equals(command))
                        return id;
        }
        return null;
    }

    private String require(Call call, String command) throws Reply
    {
        String staff = staffWith(call, command);
        if (staff == null)
            throw Reply.error(403, 8, "No access to " + command);
        return staff;
    }

    private static JsonObject byGuid(JsonArray list, String key, String guid)
    {
        if (guid != null)
            for (JsonElement e : list)
                if (guid.equals(Store.str(e.getAsJsonObject(), key)))
                    return e.getAsJsonObject();
        return null;
    }

    // ---- lists

    private List<Object> staffs()
    {
        List<Object> list = new ArrayList<>();
        for (JsonObject s : store.staffs.values())
            list.add(Map.of("Id", Store.str(s, "encId"), "Title", Store.str(s, "title")));
        return list;
    }

    /** The people whose name or personnel number holds the keyword, once each. */
    private List<Object> personnel(Call call) throws Reply
    {
        String keyword = Store.str(body(call), "keyword");
        String k = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        Map<String, Object> found = new LinkedHashMap<>();
        for (JsonObject s : store.staffs.values())
        {
            String id = Store.str(s, "personnelId");
            String name = Store.str(s, "fullName");
            if (found.containsKey(id) || !(name.toLowerCase(Locale.ROOT).contains(k) || id.contains(k)))
                continue;
            found.put(id, Map.of("Id", id, "Title", name, "FullName", name, "PersonnelNo", id));
        }
        return new ArrayList<>(found.values());
    }

    private String personnelTitle(String personnelId)
    {
        for (JsonObject s : store.staffs.values())
            if (personnelId != null && personnelId.equals(Store.str(s, "personnelId")))
                return Store.str(s, "fullName");
        return null;
    }

    /** The goals of the period set for the assessee: the user (personal), a personnel or a staff. */
    private List<Object> relatedGoals(Call call) throws Reply
    {
        JsonObject b = body(call);
        String personnel = Store.str(b, "PersonnelBaseID");
        String staff = Store.str(b, "StaffID");
        if (flag(b, "IsPersonal"))
        {
            personnel = Store.str(store.staffs.get(call.session.staffIds().get(0)), "personnelId");
            staff = null;
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("relatedGoals"))
        {
            JsonObject g = e.getAsJsonObject();
            boolean forAssessee = personnel != null ? personnel.equals(Store.str(g, "PersonnelBaseID")) : staff != null && staff.equals(Store.str(g, "StaffID"));
            if (forAssessee && Store.str(g, "PeriodGuid").equals(Store.str(b, "PeriodGuid")))
                list.add(Map.of("Guid", Store.str(g, "Guid"), "Description", Store.str(g, "Description")));
        }
        return list;
    }

    // ---- save

    /**
     * Saves a new event, or the creator's edit of one, whose assessee stays as recorded; replies
     * with its guid (a JSON string).
     */
    private Reply save(Call call) throws Reply
    {
        JsonObject b = body(call);
        Item edited = null;
        if (!empty(Store.str(b, "Guid")))
        {
            edited = store.find(AREA, Store.str(b, "Guid"));
            if (edited == null)
                throw Reply.error(404, Reply.ASSESSMENT, 12, "No such effective event");
            if (!call.session.staffIds().contains(edited.requester))
                throw Reply.error(403, 22, "Only its creator edits an event");
            for (String name : new String[] { "IsPersonal", "PersonnelBaseID", "StaffID" })
                b.add(name, edited.data.get(name));
        }
        boolean personal = flag(b, "IsPersonal");
        String creator = require(call, personal ? "SavePersonalDranoBex" : "SavePublicDranoBex");
        if (empty(Store.str(b, "Title")))
            throw Reply.error(400, 5, "The event needs a title");
        JsonObject period = byGuid(seed.getAsJsonArray("periods"), "Guid", Store.str(b, "PeriodGuid"));
        if (period == null)
            throw Reply.error(400, 19, "Unknown evaluation period");
        int type = b.has("EffectiveType") ? b.get("EffectiveType").getAsInt() : -1;
        if (type != NEGATIVE && type != POSITIVE)
            throw Reply.error(400, 40, "An event is either positive or negative");
        LocalDateTime occur = Store.parseDate(Store.str(b, "OccurDate"));
        if (occur == null || occur.isAfter(LocalDateTime.now()))
            throw Reply.error(400, 40, "The event cannot occur in the future");
        if (personal)
        {
            b.addProperty("PersonnelBaseID", Store.str(store.staffs.get(creator), "personnelId"));
            b.add("StaffID", null);
        }
        else if (empty(Store.str(b, "PersonnelBaseID")) == empty(Store.str(b, "StaffID")))
            throw Reply.error(400, 5, "Choose one personnel or one staff");
        else if (!empty(Store.str(b, "StaffID")) && !store.staffs.containsKey(Store.str(b, "StaffID")))
            throw Reply.error(400, 19, "Unknown staff");
        else if (!empty(Store.str(b, "PersonnelBaseID")) && personnelTitle(Store.str(b, "PersonnelBaseID")) == null)
            throw Reply.error(400, 19, "Unknown personnel");
        String goal = Store.str(b, "RelatedGoalGuid");
        JsonObject g = byGuid(seed.getAsJsonArray("relatedGoals"), "Guid", goal);
        if (goal != null && (g == null || !Store.str(g, "PeriodGuid").equals(Store.str(period, "Guid"))))
            throw Reply.error(400, 40, "The related goal is not one of the period's");
        if (b.has("EventImportanceGuid") && !b.get("EventImportanceGuid").isJsonNull()
                && byGuid(seed.getAsJsonArray("importances"), "Guid", Store.str(b, "EventImportanceGuid")) == null)
            throw Reply.error(400, 19, "Unknown event importance");

        JsonArray files = new JsonArray();
        for (String list : new String[] { "EncFileIDs", "Attachments" })
            if (b.has(list) && b.get(list).isJsonArray())
                for (JsonElement f : b.getAsJsonArray(list))
                    if (store.files.containsKey(f.getAsString()))
                        files.add(f.getAsString());
        b.add("Files", files);

        if (edited == null)
            return Reply.json(store.create(AREA, creator, b).guid);
        edited.data = b;
        return Reply.json(edited.guid);
    }

    // ---- archive

    /**
     * A page of the events the user may see: personal ones about the user, or (public) the ones the
     * user's staffs recorded about others, narrowed by the search's fields.
     */
    private List<Object> search(Call call) throws Reply
    {
        JsonObject b = body(call);
        boolean personal = flag(b, "IsPersonal");
        require(call, personal ? "GetPersonalEffectiveEvents" : "GetPublicEffectiveEvents");
        List<String> mine = call.session.staffIds();
        String myPersonnel = Store.str(store.staffs.get(mine.get(0)), "personnelId");
        int type = b.has("EffectiveType") ? b.get("EffectiveType").getAsInt() : BOTH;
        LocalDateTime from = Store.parseDate(Store.str(b, "FromOccurDate"));
        LocalDateTime to = Store.parseDate(Store.str(b, "ToOccurDate"));
        String title = Store.str(b, "Title");
        List<Item> found = new ArrayList<>();
        for (Item item : store.items.values())
        {
            if (!item.area.equals(AREA))
                continue;
            JsonObject d = item.data;
            boolean match = personal
                    ? flag(d, "IsPersonal") && myPersonnel.equals(Store.str(d, "PersonnelBaseID"))
                    : !flag(d, "IsPersonal") && mine.contains(item.requester);
            LocalDateTime occur = Store.parseDate(Store.str(d, "OccurDate"));
            match &= same(b, d, "StaffID") && same(b, d, "PersonnelBaseID") && same(b, d, "PeriodGuid")
                    && same(b, d, "EventImportanceGuid") && same(b, d, "RelatedGoalGuid")
                    && (type == BOTH || type == d.get("EffectiveType").getAsInt())
                    && (empty(title) || Store.str(d, "Title").toLowerCase(Locale.ROOT).contains(title.trim().toLowerCase(Locale.ROOT)))
                    && (from == null || !occur.toLocalDate().isBefore(from.toLocalDate()))
                    && (to == null || !occur.toLocalDate().isAfter(to.toLocalDate()));
            if (match)
                found.add(item);
        }
        found.sort((x, y) -> Store.parseDate(Store.str(y.data, "OccurDate")).compareTo(Store.parseDate(Store.str(x.data, "OccurDate"))));
        int size = Math.max(1, call.intQ("pageSize", 20));
        int page = Math.max(1, call.intQ("pageNo", 1));
        boolean canDelete = staffWith(call, "DeleteDranoBex") != null;
        boolean canEdit = staffWith(call, personal ? "SavePersonalDranoBex" : "SavePublicDranoBex") != null;
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++)
        {
            Item item = found.get(i);
            JsonObject d = item.data;
            boolean own = mine.contains(item.requester);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Guid", item.guid);
            m.put("Title", Store.str(d, "Title"));
            m.put("OccurDate", Store.str(d, "OccurDate"));
            m.put("CreatorTitle", Store.str(store.staffs.get(item.requester), "title"));
            m.put("AssesseeTitle", assessee(d));
            m.put("EffectiveType", d.get("EffectiveType").getAsInt());
            m.put("HasAttachment", files(d).size() > 0);
            m.put("IsDeletable", own && canDelete);
            m.put("IsEditable", own && canEdit);
            rows.add(m);
        }
        return rows;
    }

    /** A filter the search leaves empty matches every event. */
    private static boolean same(JsonObject search, JsonObject event, String name)
    {
        String wanted = Store.str(search, name);
        return empty(wanted) || wanted.equals(Store.str(event, name));
    }

    /** The ids of the files kept with an event. */
    private static JsonArray files(JsonObject d)
    {
        return d.has("Files") ? d.getAsJsonArray("Files") : new JsonArray();
    }

    private String assessee(JsonObject d)
    {
        String staff = Store.str(d, "StaffID");
        return staff != null ? Store.str(store.staffs.get(staff), "title") : personnelTitle(Store.str(d, "PersonnelBaseID"));
    }

    // ---- detail and delete

    /** The event, if the user recorded it or it is about the user. */
    private Item visible(Call call, JsonObject b) throws Reply
    {
        require(call, "GetDranoBexDetail");
        Item item = store.find(AREA, Store.str(b, "DranoBexGuid"));
        if (item == null)
            throw Reply.error(404, Reply.ASSESSMENT, 12, "No such effective event");
        String myPersonnel = Store.str(store.staffs.get(call.session.staffIds().get(0)), "personnelId");
        if (!call.session.staffIds().contains(item.requester) && !myPersonnel.equals(Store.str(item.data, "PersonnelBaseID")))
            throw Reply.error(403, 8, "Not your effective event");
        return item;
    }

    private Map<String, Object> detail(Call call, Item item)
    {
        JsonObject d = item.data;
        JsonObject period = byGuid(seed.getAsJsonArray("periods"), "Guid", Store.str(d, "PeriodGuid"));
        JsonObject importance = byGuid(seed.getAsJsonArray("importances"), "Guid", Store.str(d, "EventImportanceGuid"));
        JsonObject goal = byGuid(seed.getAsJsonArray("relatedGoals"), "Guid", Store.str(d, "RelatedGoalGuid"));
        String staff = Store.str(d, "StaffID");
        List<Object> files = new ArrayList<>();
        for (JsonElement id : files(d))
        {
            Store.StoredFile f = store.files.get(id.getAsString());
            if (f != null)
                files.add(Map.of("fileName", f.name, "encID", f.id, "fileSize", f.content.length, "guid", f.id));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Guid", item.guid);
        m.put("Title", Store.str(d, "Title"));
        m.put("Description", Store.str(d, "Description"));
        m.put("CreationDate", item.created);
        m.put("OccurDate", Store.str(d, "OccurDate"));
        m.put("Attachments", files);
        m.put("StaffID", staff);
        m.put("StaffTitle", staff == null ? null : Store.str(store.staffs.get(staff), "title"));
        m.put("PersonnelBaseID", Store.str(d, "PersonnelBaseID"));
        m.put("PersonnelTitle", personnelTitle(Store.str(d, "PersonnelBaseID")));
        m.put("RelatedGoalGuid", Store.str(d, "RelatedGoalGuid"));
        m.put("RelatedGoalTitle", goal == null ? null : Store.str(goal, "Description"));
        m.put("EffectiveType", d.get("EffectiveType").getAsInt());
        m.put("IsPersonal", flag(d, "IsPersonal"));
        m.put("PeriodGuid", Store.str(d, "PeriodGuid"));
        m.put("PeriodTitle", period == null ? null : Store.str(period, "Title"));
        m.put("EventImportanceGuid", Store.str(d, "EventImportanceGuid"));
        m.put("EventImportanceTitle", importance == null ? null : Store.str(importance, "Title"));
        return m;
    }

    private Reply delete(Call call) throws Reply
    {
        require(call, "DeleteDranoBex");
        Item item = visible(call, body(call));
        if (!call.session.staffIds().contains(item.requester))
            throw Reply.error(403, 22, "Only its creator deletes an event");
        synchronized (store)
        {
            store.items.remove(item.id);
        }
        return Reply.json(item.guid);
    }
}
