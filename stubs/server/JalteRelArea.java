// Part of the HR server replacement (see HrServer): the forgotten-log and time-record paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

/**
 * Forgotten logs (requests for commute times the clock missed): the states, creating a request
 * (initialize, validate, resume, save with receivers), its detail, the decisions (reply, final
 * decide, the closed-period question and denying a locked one), the receiver list and the
 * folders. Also registering a time record by location.
 */
final class JalteRelArea implements Area
{
    static final String AREA = "JalteRel";
    /** A state's status: 0 sends on to receivers, 1 approves, 2 denies. */
    static final int SEND = 0, APPROVE = 1, DENY = 2;
    static final int TO = 1, CC = 2, BCC = 4;
    static final int MAX_TIMES = 6;
    /**
     * The time keeper's closed-period question: the create screen answers yes by resuming the
     * request, the detail by denying it and ending its flow.
     */
    static final int DATE_LOCKED = 21;

    private Store store;

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        server.on("GET", "/JalteRel/JalteRel/JalteRelStates", call -> seed("states"));
        server.on("GET", "/JalteRel/JalteRel/InitializeRequest", this::initialize);
        server.on("POST", "/JalteRel/JalteRel/ValidateRequest", call -> {
            validate(call, call.json().getAsJsonObject(), true);
            return "";
        });
        server.on("POST", "/JalteRel/JalteRel/ResumeRequest", call -> send(call, true));
        server.on("*", "/JalteRel/JalteRel/Save", call -> send(call, false));
        server.on("GET", "/JalteRel/JalteRel/ReceiverList", call -> receivers(owner(call, call.q("encOwnerID"))));
        server.on("GET", "/JalteRel/JalteRel/Get", call -> info(call, store.find(AREA, call.q("encWorkflowInstanceNodeGuid"))));
        server.on("GET", "/JalteRel/JalteRel/OpenAlert", call -> info(call, store.find(AREA, call.q("encRecordGuid"))));
        server.on("POST", "/JalteRel/JalteRel/ConfirmIsDateAvailableForRequestConfirmation", this::confirmOpen);
        server.on("*", "/JalteRel/JalteRel/SetJalteRelStateToDeniedOfLockedAndTeminateFlow", this::terminate);
        server.on("POST", "/JalteRel/JalteRel/Reply", call -> reply(call, false));
        server.on("PUT", "/JalteRel/JalteRel/FinalDecide", call -> {
            reply(call, true);
            return "";
        });
        server.on("POST", "/TimeRecord/TimeRecord/Save", this::timeRecord);
        CoreArea.folderPaths(server, store, AREA, this::row);
    }

    private JsonArray seed(String name)
    {
        return store.seed.getAsJsonObject("jalteRel").getAsJsonArray(name);
    }

    private JsonObject state(String guid) throws Reply
    {
        for (JsonElement s : seed("states"))
            if (s.getAsJsonObject().get("encGuid").getAsString().equals(guid))
                return s.getAsJsonObject();
        throw Reply.error(400, 19, "Unknown forgotten log state " + guid);
    }

    /** The first of the user's staffs granted the time keeper command, or a 403. */
    private String granted(Call call, String command) throws Reply
    {
        for (String id : call.session.staffIds())
        {
            JsonArray codes = store.staffs.get(id).getAsJsonObject("access").getAsJsonArray("TimeKeeper");
            if (codes != null)
                for (JsonElement c : codes)
                    if (c.getAsString().equals(command))
                        return id;
        }
        throw Reply.error(403, 22, "No access to " + command);
    }

    private String owner(Call call, String asked) throws Reply
    {
        if (asked == null || asked.isEmpty())
            return granted(call, "SendJalteRel");
        if (!call.session.staffIds().contains(asked))
            throw Reply.error(403, 22, "Not your staff");
        return asked;
    }

    /** JalteRelReceiverModel list: the owner's managers decide; every other staff may get a copy. */
    private List<Object> receivers(String owner)
    {
        Set<String> deciders = new LinkedHashSet<>();
        JsonArray managers = store.staffs.get(owner).getAsJsonArray("managers");
        if (managers != null)
            for (JsonElement m : managers)
                deciders.add(m.getAsString());
        List<Object> list = new ArrayList<>();
        for (String id : store.staffs.keySet())
            if (!id.equals(owner))
            {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("encStaffID", id);
                r.put("StaffTitle", Store.str(store.staffs.get(id), "fullName") + " (" + Store.str(store.staffs.get(id), "title") + ")");
                r.put("AvailableForReceiverStaffTypes", deciders.contains(id) ? TO | CC | BCC : CC | BCC);
                r.put("ReceiverStaffType", deciders.contains(id) ? TO : CC);
                list.add(r);
            }
        return list;
    }

    /** The receivers a model names, by staff type; each must be a staff. */
    private Map<String, Integer> chosen(JsonObject m) throws Reply
    {
        Map<String, Integer> chosen = new LinkedHashMap<>();
        JsonElement list = m.get("Receivers");
        if (list != null && list.isJsonArray())
            for (JsonElement r : list.getAsJsonArray())
            {
                String id = Store.str(r.getAsJsonObject(), "encStaffID");
                if (!store.staffs.containsKey(id))
                    throw Reply.error(400, 19, "Unknown receiver " + id);
                chosen.put(id, r.getAsJsonObject().has("ReceiverStaffType") ? r.getAsJsonObject().get("ReceiverStaffType").getAsInt() : TO);
            }
        return chosen;
    }

    /** Sends the request on to the chosen TO receivers; false when there is none. */
    private boolean sendTo(Item item, String from, Map<String, Integer> chosen, String comment, String stateTitle)
    {
        List<String> to = new ArrayList<>();
        chosen.forEach((id, type) -> {
            if (type == TO)
                to.add(id);
        });
        if (to.isEmpty())
            return false;
        store.send(item, from, to, comment, stateTitle);
        return true;
    }

    /** JalteRelReplyModel: completed, or the receivers to choose from. */
    private Map<String, Object> replyModel(boolean completed, String owner)
    {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Completed", completed);
        r.put("ShowForwardCommand", false);
        r.put("ShowCommentBox", !completed);
        r.put("ReceiversType", completed ? 0 : TO | CC | BCC);
        r.put("AllowedReceivers", completed ? null : receivers(owner));
        r.put("PageTitle", "JalteRelRequest");
        return r;
    }

    // ---- creating a forgotten log

    private Map<String, Object> initialize(Call call) throws Reply
    {
        Item draft = store.create(AREA, granted(call, "SendJalteRel"), new JsonObject());
        List<String> sendStates = new ArrayList<>();
        for (JsonElement s : seed("states"))
            if (s.getAsJsonObject().get("status").getAsInt() == SEND)
                sendStates.add(s.getAsJsonObject().get("encGuid").getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("PageTitle", "JalteRelRequest");
        m.put("encSelectableStateGuids", sendStates);
        m.put("encWorkflowInstanceGuid", draft.guid);
        m.put("encWorkflowInstanceNodeGuid", draft.nodeGuid);
        m.put("IsAdhoc", false);
        return m;
    }

    /**
     * The caller's draft the model names, validated: its state and commute times must hold; a time in
     * a closed working period is asked about when ask (the form's check, before resuming).
     */
    private Item validate(Call call, JsonObject m, boolean ask) throws Reply
    {
        Item item = store.find(AREA, Store.str(m, "encWorkflowInstanceGuid"));
        if (item == null || item.state != Store.State.DRAFT || !call.session.staffIds().contains(item.requester))
            throw Reply.error(400, 44, "No such forgotten log draft");
        if (state(Store.str(m, "encStateGuid")).get("status").getAsInt() != SEND)
            throw Reply.error(400, 19, "A request can only be sent on");
        List<LocalDateTime> times = times(m);
        if (times.isEmpty())
            throw Reply.error(400, 42, "Add at least one commute time");
        if (times.size() > MAX_TIMES)
            throw Reply.error(400, Reply.TIME_KEEPER, 24, "At most " + MAX_TIMES + " commute times");
        Set<LocalDateTime> recorded = new LinkedHashSet<>();
        JsonArray records = call.session.user.getAsJsonArray("timeRecords");
        if (records != null)
            for (JsonElement r : records)
                recorded.add(LeaveArea.date(r.getAsString()));
        for (Item other : store.items.values())
            if (other != item && other.area.equals(AREA) && other.requester.equals(item.requester)
                    && (other.state == Store.State.PENDING || other.state == Store.State.APPROVED))
                recorded.addAll(times(other.data));
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        for (LocalDateTime t : times)
        {
            if (t.isAfter(now))
                throw Reply.error(400, Reply.TIME_KEEPER, 3, "A commute time is in the future: " + t);
            if (recorded.contains(t))
                throw Reply.error(400, Reply.TIME_KEEPER, 26, "This commute time is already recorded or requested: " + t);
        }
        for (LocalDateTime t : times)
            if (ask && !openPeriod(t))
                throw Reply.question(Reply.TIME_KEEPER, DATE_LOCKED, null, "A commute time falls in a closed working period: " + t + ". Send the request anyway?");
        return item;
    }

    /** The model's commute times; duplicates are refused. */
    private static List<LocalDateTime> times(JsonObject m) throws Reply
    {
        List<LocalDateTime> list = new ArrayList<>();
        JsonElement a = m.get("JalteRelTimes");
        if (a != null && a.isJsonArray())
            for (JsonElement e : a.getAsJsonArray())
            {
                LocalDateTime t = LeaveArea.date(e.getAsString());
                if (list.contains(t))
                    throw Reply.error(400, Reply.TIME_KEEPER, 25, "The same commute time is given twice: " + t);
                list.add(t);
            }
        return list;
    }

    private boolean openPeriod(LocalDateTime t)
    {
        for (JsonElement p : store.seedArray("workingPeriods"))
        {
            JsonObject o = p.getAsJsonObject();
            if (!t.toLocalDate().isBefore(Store.parseDate(Store.str(o, "StartDate")).toLocalDate())
                    && !t.toLocalDate().isAfter(Store.parseDate(Store.str(o, "EndDate")).toLocalDate()))
                return !o.get("Closed").getAsBoolean();
        }
        return false;
    }

    /**
     * Resume (from the form) or save (from the receiver screen): validates the request on its
     * draft and sends it to the chosen receivers; without a deciding receiver the receivers to
     * choose from are returned (resume) or the request is refused (save).
     */
    private Object send(Call call, boolean resume) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = validate(call, m, false);
        item.data = m;
        boolean sent = sendTo(item, item.requester, chosen(m), Store.str(m, "Comments"), Store.str(state(Store.str(m, "encStateGuid")), "Title"));
        if (resume)
            return replyModel(sent, item.requester);
        if (!sent)
            throw Reply.error(400, 33, "Choose the receiver who decides");
        return "";
    }

    // ---- deciding

    private Item pending(String id) throws Reply
    {
        Item item = store.find(AREA, id);
        if (item == null)
            throw Reply.error(404, 30, "No such forgotten log");
        if (item.state != Store.State.PENDING)
            throw Reply.error(409, 20, "This forgotten log is already decided");
        return item;
    }

    private String acting(Call call, Item item) throws Reply
    {
        for (String s : call.session.staffIds())
            if (item.receivers.contains(s))
                return s;
        throw Reply.error(403, 34, "This forgotten log does not wait for you");
    }

    /**
     * A decision of a staff the request waits for: approve or deny ends it. Sending on needs the
     * receivers: a reply without final returns them to choose from, a final decide sends to the
     * chosen ones (at least one who decides).
     */
    private Map<String, Object> reply(Call call, boolean fin) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = pending(Store.str(m, "encWorkflowInstanceNodeGuid") != null ? Store.str(m, "encWorkflowInstanceNodeGuid") : Store.str(m, "encJalteRelGuid"));
        String by = acting(call, item);
        JsonObject state = state(Store.str(m, "encStateGuid"));
        int status = state.get("status").getAsInt();
        if (status != SEND)
            store.decide(item, by, status == APPROVE ? Store.State.APPROVED : Store.State.DENIED, Store.str(m, "Comments"), Store.str(state, "Title"));
        else if (!fin)
            return replyModel(false, by);
        else if (!sendTo(item, by, chosen(m), Store.str(m, "Comments"), Store.str(state, "Title")))
            throw Reply.error(400, 33, "Choose the receiver who decides");
        return replyModel(true, by);
    }

    /** "" when every commute time lies in an open working period; otherwise the locked-period question. */
    private Object confirmOpen(Call call) throws Reply
    {
        for (LocalDateTime t : times(call.json().getAsJsonObject()))
            if (!openPeriod(t))
                throw Reply.question(Reply.TIME_KEEPER, DATE_LOCKED, null, "A commute time falls in a closed working period. Deny the request and end its flow?");
        return "";
    }

    private Object terminate(Call call) throws Reply
    {
        Item item = pending(call.requireQ("encJalteRelGuid"));
        store.decide(item, acting(call, item), Store.State.DENIED, null, "Denied: closed working period");
        return "";
    }

    // ---- reading

    /** The guid of the first state with the status the request stands at. */
    private String currentState(Item item)
    {
        int status = item.state == Store.State.APPROVED ? APPROVE : item.state == Store.State.DENIED ? DENY : SEND;
        for (JsonElement s : seed("states"))
            if (s.getAsJsonObject().get("status").getAsInt() == status)
                return s.getAsJsonObject().get("encGuid").getAsString();
        return null;
    }

    /** JalteRelInfoModel, for one of the user's staffs the request involves; the waiting one may decide. */
    private Map<String, Object> info(Call call, Item item) throws Reply
    {
        List<String> mine = call.session.staffIds();
        if (item == null || item.state == Store.State.DRAFT || mine.stream().noneMatch(item::involves))
            throw Reply.error(404, 30, "No such forgotten log");
        boolean waiting = item.state == Store.State.PENDING && mine.stream().anyMatch(item.receivers::contains);
        if (waiting)
            item.viewedBy.addAll(mine);
        JsonObject d = item.data;
        JsonObject requester = store.staffs.get(item.requester);
        List<String> states = new ArrayList<>();
        if (waiting)
            for (JsonElement s : seed("states"))
                states.add(s.getAsJsonObject().get("encGuid").getAsString());
        List<Object> flow = new ArrayList<>();
        for (Store.Flow f : item.flow)
        {
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("StaffFullName", Store.str(store.staffs.get(f.to), "fullName"));
            fm.put("OwnerComment", Store.str(d, "Comments"));
            fm.put("Comment", f.comment);
            fm.put("ReceiverStaffType", f.to.equals(item.requester) ? 0 : TO);
            fm.put("Date", f.date);
            flow.add(fm);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("JalteRelTimes", d.get("JalteRelTimes"));
        m.put("DemandDate", item.created);
        m.put("Comments", Store.str(d, "Comments"));
        m.put("PersonnelFullName", Store.str(requester, "fullName"));
        m.put("encPersonnelBaseID", Store.str(requester, "personnelId"));
        m.put("encJalteRelGuid", item.guid);
        m.put("encOwnerID", item.requester);
        m.put("ReceiversType", waiting ? TO | CC | BCC : 0);
        m.put("AllowedReceivers", waiting ? receivers(mine.stream().filter(item.receivers::contains).findFirst().get()) : null);
        m.put("PassedFlow", flow);
        m.put("encStateGuid", currentState(item));
        m.put("encWorkflowInstanceNodeGuid", item.nodeGuid);
        m.put("PageTitle", "JalteRelDetail");
        m.put("encSelectableStateGuids", states);
        m.put("ShowCommentBox", waiting);
        m.put("ShowForwardCommand", false);
        m.put("ShowForwardCommentBox", waiting);
        m.put("IsCorrection", false);
        m.put("IsAdhoc", d.has("IsAdhoc") && d.get("IsAdhoc").getAsBoolean());
        return m;
    }

    /** JalteRelItemModel: one row of a forgotten-log folder. */
    private Object row(Item item, Store.Folder folder)
    {
        Store.Flow last = item.flow.isEmpty() ? null : item.flow.get(item.flow.size() - 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("encWorkflowInstanceNodeGuid", item.nodeGuid);
        m.put("Viewed", folder != Store.Folder.INCOMING || item.viewedBy.containsAll(item.receivers));
        m.put("JalteRelRequestType", 0);
        m.put("SenderTitle", last == null ? null : Store.str(store.staffs.get(last.from), "title"));
        m.put("RequesterTitle", Store.str(store.staffs.get(item.requester), "fullName"));
        m.put("ReceiveDate", last == null ? item.created : last.date);
        m.put("ArchiveDate", item.decided);
        m.put("ForwardDate", last == null ? null : last.date);
        m.put("ForwardReceiver", last == null ? null : Store.str(store.staffs.get(last.to), "title"));
        return m;
    }

    // ---- time records

    /**
     * Registers the caller's presence now when the fix is accurate enough and lies within one of
     * the registration places; the record then counts like a clocked one.
     */
    private Object timeRecord(Call call) throws Reply
    {
        granted(call, "RegisterTimeRecordByLatitudeANDLongitudePoint");
        JsonObject m = call.json().getAsJsonObject();
        JsonObject rules = store.seed.getAsJsonObject("timeRecord");
        if (!m.has("AccuracyDistance") || m.get("AccuracyDistance").getAsInt() > rules.get("maxAccuracy").getAsInt())
            throw Reply.error(400, Reply.TIME_KEEPER, 12, "The location is not accurate enough");
        double lat = m.get("LatitudePoint").getAsDouble(), lng = m.get("LongitudePoint").getAsDouble();
        boolean inside = false;
        for (JsonElement p : rules.getAsJsonArray("places"))
        {
            JsonObject o = p.getAsJsonObject();
            inside |= metres(lat, lng, o.get("lat").getAsDouble(), o.get("lng").getAsDouble()) <= o.get("radius").getAsDouble();
        }
        if (!inside)
            throw Reply.error(400, Reply.TIME_KEEPER, 13, "This location is not a registration place");
        if (!call.session.user.has("timeRecords"))
            call.session.user.add("timeRecords", new JsonArray());
        call.session.user.getAsJsonArray("timeRecords").add(LocalDateTime.now(ZoneOffset.UTC).withSecond(0).withNano(0).toString());
        return "";
    }

    /** Distance between two points on the earth, in metres (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2)
    {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
