// Part of the HR server replacement (see HrServer): the remote-work and extra-work paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

/**
 * Remote work (the time keeper's) and extra work (the personnel system's) share one flow: a draft
 * from InitializeRequest, validated, resumed and saved with receivers; then each receiver replies
 * with a state that sends it on, approves or denies it. Both name their fields differently on the
 * wire, so each path reads and writes its own names.
 */
final class WorkRequestArea implements Area
{
    static final String REMOTE = "RemoteWork", EXTRA = "ExtraWork";
    static final int SEND = 0, APPROVE = 1, DENY = 2;
    static final int DAILY = 1, HOURLY = 2;
    /** The yes/no questions: the time keeper's code 32, the personnel system's code 37. */
    static final int REMOTE_QUESTION = 32, EXTRA_QUESTION = 37;
    /** To, copy and blind copy receivers are all allowed. */
    static final int ALL_RECEIVER_TYPES = 7;

    private Store store;

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        String r = "/RemoteWork/RemoteWork/";
        server.on("GET", r + "RemoteWorkStates", call -> states(REMOTE));
        server.on("GET", r + "InitializeRequest", call -> initialize(call, REMOTE));
        server.on("POST", r + "ValidateRequest", call -> {
            validateRemote(call, call.json().getAsJsonObject(), true);
            return "";
        });
        server.on("POST", r + "ResumeRequest", call -> resume(call, REMOTE));
        server.on("POST", r + "Save", call -> save(call, REMOTE));
        server.on("GET", r + "Get", call -> remoteInfo(call, find(REMOTE, call.requireQ("encWorkflowInstanceNodeGuid"))));
        server.on("GET", r + "OpenAlert", call -> remoteInfo(call, find(REMOTE, call.requireQ("encRecordGuid"))));
        server.on("PUT", r + "ConfirmIsDateAvailableForRequestConfirmation", call -> {
            JsonObject m = call.json().getAsJsonObject();
            for (JsonElement t : array(m, "RemoteWorkTimes"))
                if (!inOpenPeriod(date(t.getAsString()).toLocalDate()))
                    return Reply.question(Reply.TIME_KEEPER, REMOTE_QUESTION, null, "The remote work falls in a closed working period. Deny it and end its flow?");
            return "";
        });
        server.on("GET", r + "SetRemoteWorkStateToDeniedOfLockedAndTeminateFlow", call -> terminate(call, find(REMOTE, call.requireQ("encRemoteWorkGuid"))));
        server.on("PUT", r + "Reply", call -> reply(call, REMOTE));
        server.on("PUT", r + "FinalDecide", call -> finalDecide(call, REMOTE));
        CoreArea.folderPaths(server, store, REMOTE, (item, folder) -> row(item, folder, REMOTE));

        String e = "/ExtraWork/ExtraWork/";
        server.on("GET", "/ExtraWork/Configuration/ExtraWorkStates", call -> states(EXTRA));
        server.on("GET", e + "InitializeRequest", call -> initialize(call, EXTRA));
        server.on("POST", e + "ValidateRequest", call -> {
            validateExtra(call, call.json().getAsJsonObject());
            return "";
        });
        server.on("POST", e + "ResumeRequest", call -> resume(call, EXTRA));
        server.on("POST", e + "Save", call -> save(call, EXTRA));
        server.on("GET", e + "receiverlist", call -> receivers(owner(call, call.q("encOwnerGuid"))));
        server.on("GET", e + "Get", call -> extraInfo(call, find(EXTRA, call.requireQ("encWorkflowInstanceNodeGuid"))));
        server.on("GET", e + "OpenAlert", call -> extraInfo(call, find(EXTRA, call.requireQ("encRecordGuid"))));
        server.on("GET", e + "ConfirmIsDateAvailableForRequestConfirmation", call ->
                inOpenPeriod(date(call.requireQ("startDate")).toLocalDate()) ? ""
                        : Reply.question(Reply.PERSONNEL, EXTRA_QUESTION, null, "The extra work falls in a closed working period. Deny it and end its flow?"));
        server.on("GET", e + "SetExtraWorkStateToDeniedOfLockedAndTerminateFlow", call -> terminate(call, find(EXTRA, call.requireQ("encExtraWorkGuid"))));
        server.on("POST", e + "Reply", call -> reply(call, EXTRA));
        server.on("POST", e + "FinalDecide", call -> finalDecide(call, EXTRA));
        CoreArea.folderPaths(server, store, EXTRA, (item, folder) -> row(item, folder, EXTRA));
    }

    private static boolean remote(String area)
    {
        return area.equals(REMOTE);
    }

    /** A wire field: remote work's names carry an "enc" prefix for ids. */
    private static String key(String area, String name)
    {
        return remote(area) && (name.endsWith("Guid") || name.endsWith("ID")) ? "enc" + name : name;
    }

    private static JsonArray array(JsonObject m, String name)
    {
        JsonElement e = m.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static LocalDateTime date(String text) throws Reply
    {
        LocalDateTime d = Store.parseDate(text);
        if (d == null)
            throw Reply.error(400, 19, "Not a date: " + text);
        return d;
    }

    // ---- states, staffs and receivers

    private JsonArray stateSeed(String area)
    {
        return store.seed.getAsJsonObject(remote(area) ? "remoteWork" : "extraWork").getAsJsonArray("states");
    }

    /** The state models as the app reads them (without the server's Status). */
    private List<Object> states(String area)
    {
        List<Object> list = new ArrayList<>();
        for (JsonElement s : stateSeed(area))
        {
            JsonObject o = s.getAsJsonObject().deepCopy();
            o.remove("Status");
            list.add(o);
        }
        return list;
    }

    private JsonObject state(String area, String guid) throws Reply
    {
        for (JsonElement s : stateSeed(area))
            if (s.getAsJsonObject().get(key(area, "Guid")).getAsString().equals(guid))
                return s.getAsJsonObject();
        throw Reply.error(400, 19, "Choose a state");
    }

    /** The guids of the states with the status, or of every state for a negative status. */
    private List<String> stateGuids(String area, int status)
    {
        List<String> ids = new ArrayList<>();
        for (JsonElement s : stateSeed(area))
            if (status < 0 || s.getAsJsonObject().get("Status").getAsInt() == status)
                ids.add(s.getAsJsonObject().get(key(area, "Guid")).getAsString());
        return ids;
    }

    private String defaultStaff(Call call)
    {
        for (String id : call.session.staffIds())
            if (store.staffs.get(id).has("isDefault") && store.staffs.get(id).get("isDefault").getAsBoolean())
                return id;
        return call.session.staffIds().get(0);
    }

    private String owner(Call call, String asked) throws Reply
    {
        if (asked == null || asked.isEmpty())
            return defaultStaff(call);
        if (!call.session.staffIds().contains(asked))
            throw Reply.error(403, 22, "Not your staff");
        return asked;
    }

    /** The receiver models (both areas' id names) of the staffs the owner's requests go to. */
    private List<Object> receivers(String owner)
    {
        List<Object> list = new ArrayList<>();
        JsonArray managers = store.staffs.get(owner).getAsJsonArray("managers");
        if (managers != null)
            for (JsonElement m : managers)
            {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("encStaffID", m.getAsString());
                r.put("StaffGuid", m.getAsString());
                r.put("StaffTitle", Store.str(store.staffs.get(m.getAsString()), "title"));
                r.put("AvailableForReceiverStaffTypes", ALL_RECEIVER_TYPES);
                r.put("ReceiverStaffType", 1);
                list.add(r);
            }
        return list;
    }

    /** The chosen receivers' staffs; each must exist, and one of them must decide (type 1). */
    private List<String> chosenReceivers(JsonObject m) throws Reply
    {
        List<String> ids = new ArrayList<>();
        boolean decider = false;
        for (JsonElement r : array(m, "Receivers"))
        {
            JsonObject o = r.getAsJsonObject();
            String id = Store.str(o, "encStaffID") != null ? Store.str(o, "encStaffID") : Store.str(o, "StaffGuid");
            if (!store.staffs.containsKey(id))
                throw Reply.error(400, 19, "Unknown receiver " + id);
            decider |= o.has("ReceiverStaffType") && o.get("ReceiverStaffType").getAsInt() == 1;
            if (!ids.contains(id))
                ids.add(id);
        }
        if (!ids.isEmpty() && !decider)
            throw Reply.error(400, 33, "Choose the receiver who decides");
        return ids;
    }

    private Map<String, Object> replyModel(String area, Item item, boolean completed, List<Object> receivers)
    {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("PageTitle", remote(area) ? "RemoteWorkRequest" : "ExtraWorkRequest");
        r.put("ShowForwardCommand", false);
        r.put("ShowCommentBox", true);
        r.put("ReceiversType", ALL_RECEIVER_TYPES);
        r.put("AllowedReceivers", receivers);
        r.put("Completed", completed);
        r.put("RecordGuid", item.guid);
        r.put("SaveReturnValue", item.nodeGuid);
        return r;
    }

    // ---- creating a request

    private Map<String, Object> initialize(Call call, String area)
    {
        Item draft = store.create(area, defaultStaff(call), new JsonObject());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key(area, "WorkflowInstanceGuid"), draft.guid);
        m.put(key(area, "WorkflowInstanceNodeGuid"), draft.nodeGuid);
        m.put(remote(area) ? "encSelectableStateGuids" : "SelectableStateGuids", stateGuids(area, SEND));
        m.put("PageTitle", remote(area) ? "RemoteWorkRequest" : "ExtraWorkRequest");
        if (!remote(area))
        {
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("TokenType", 2);
            token.put("ConfigurationToken", draft.guid);
            token.put("MaxSizeKb", 5120);
            m.put("FileToken", token);
            m.put("IsAdhoc", false);
        }
        return m;
    }

    /** The caller's draft a request names by its workflow instance (or record) guid. */
    private Item draft(Call call, String area, JsonObject m) throws Reply
    {
        String id = Store.str(m, "RecordGuid") != null ? Store.str(m, "RecordGuid") : Store.str(m, key(area, "WorkflowInstanceGuid"));
        Item item = store.find(area, id);
        if (item == null || item.state != Store.State.DRAFT || !call.session.staffIds().contains(item.requester))
            throw Reply.error(400, 44, "No such draft");
        return item;
    }

    /**
     * Remote work days: at least one, no two the same, with a sending state. A day in a closed
     * working period or with time records (the user came in) is asked about when askAboutRecords.
     */
    private void validateRemote(Call call, JsonObject m, boolean askAboutRecords) throws Reply
    {
        JsonArray times = array(m, "RemoteWorkTimes");
        if (times.size() == 0)
            throw Reply.error(400, 42, "Add at least one remote work time");
        Set<LocalDateTime> seen = new HashSet<>();
        for (JsonElement t : times)
        {
            LocalDateTime d = date(t.getAsString());
            if (!seen.add(d))
                throw Reply.error(400, Reply.TIME_KEEPER, 27, "The same time is listed twice");
        }
        if (state(REMOTE, Store.str(m, "encStateGuid")).get("Status").getAsInt() != SEND)
            throw Reply.error(400, 19, "Choose a state that sends the request");
        if (askAboutRecords)
            for (LocalDateTime d : seen)
                if (!inOpenPeriod(d.toLocalDate()))
                    throw Reply.question(Reply.TIME_KEEPER, REMOTE_QUESTION, null, "The day " + d.toLocalDate() + " is in a closed working period. Send the remote work anyway?");
        if (askAboutRecords)
            for (JsonElement r : array(call.session.user, "timeRecords"))
                for (LocalDateTime d : seen)
                    if (date(r.getAsString()).toLocalDate().equals(d.toLocalDate()))
                        throw Reply.question(Reply.TIME_KEEPER, REMOTE_QUESTION, null, "You have time records on " + d.toLocalDate() + ". Send the remote work anyway?");
    }

    /**
     * Extra work: start no later than end, a duration for hourly work, an open working period,
     * and no overlap with the requester's other pending or approved extra work.
     */
    private void validateExtra(Call call, JsonObject m) throws Reply
    {
        LocalDateTime start = date(Store.str(m, "StartDate"));
        LocalDateTime end = date(Store.str(m, "EndDate"));
        boolean hourly = m.has("DurationType") && m.get("DurationType").getAsInt() == HOURLY;
        if (end.isBefore(start))
            throw Reply.error(400, Reply.PERSONNEL, 3, "The extra work ends before it starts");
        if (hourly && !end.isAfter(start))
            throw Reply.error(400, Reply.PERSONNEL, 11, "The extra work has no duration");
        if (!inOpenPeriod(start.toLocalDate()) || !inOpenPeriod(end.toLocalDate()))
            throw Reply.error(400, Reply.PERSONNEL, 90, "The extra work is in a closed working period");
        if (state(EXTRA, Store.str(m, "StateGuid")).get("Status").getAsInt() != SEND)
            throw Reply.error(400, Reply.PERSONNEL, 23, "Choose a state that sends the request");
        for (Item i : store.items.values())
            if (i.area.equals(EXTRA) && (i.state == Store.State.PENDING || i.state == Store.State.APPROVED)
                    && call.session.staffIds().contains(i.requester)
                    && !date(Store.str(i.data, "StartDate")).isAfter(end) && !date(Store.str(i.data, "EndDate")).isBefore(start))
                throw Reply.error(400, Reply.PERSONNEL, 40, "Another extra work request covers this time");
    }

    /** Stores the request on its draft; it goes on once receivers are chosen. */
    private Map<String, Object> resume(Call call, String area) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = draft(call, area, m);
        if (remote(area))
        {
            validateRemote(call, m, false);
            JsonArray times = array(m, "RemoteWorkTimes");
            m.addProperty("StartDate", times.get(0).getAsString());
        }
        else
            validateExtra(call, m);
        item.data = m;
        List<String> to = chosenReceivers(m);
        if (!to.isEmpty())
            store.send(item, item.requester, to, Store.str(m, "Comments"), "Sent");
        return replyModel(area, item, !to.isEmpty(), to.isEmpty() ? receivers(item.requester) : List.of());
    }

    /** Sends the resumed draft to the chosen receivers. */
    private String save(Call call, String area) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = draft(call, area, m);
        if (item.data.size() == 0)
            throw Reply.error(400, 44, "Resume the request first");
        List<String> to = chosenReceivers(m);
        if (to.isEmpty())
            throw Reply.error(400, 33, "Choose a receiver");
        item.data.add("Receivers", m.get("Receivers"));
        store.send(item, item.requester, to, Store.str(item.data, "Comments"), "Sent");
        return "";
    }

    // ---- deciding

    private Item find(String area, String id)
    {
        return store.find(area, id);
    }

    private String actingStaff(Call call, Item item) throws Reply
    {
        for (String s : call.session.staffIds())
            if (item.receivers.contains(s))
                return s;
        throw Reply.error(403, 34, "This request does not wait for you");
    }

    /**
     * Records one receiver's decision: a sending state goes on to the chosen receivers (or answers
     * with the receivers to choose from), approve and deny end the flow.
     */
    private Map<String, Object> reply(Call call, String area) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = find(area, Store.str(m, key(area, "WorkflowInstanceNodeGuid")));
        if (item == null)
            item = find(area, Store.str(m, remote(area) ? "encRemoteWorkGuid" : "ExtraWorkGuid"));
        if (item == null)
            throw Reply.error(404, 30, "No such request");
        if (item.state != Store.State.PENDING)
            throw Reply.error(409, 20, "This request is already decided");
        String by = actingStaff(call, item);
        JsonObject state = state(area, Store.str(m, key(area, "StateGuid")));
        String title = state.get("Title").getAsString();
        int status = state.get("Status").getAsInt();
        if (status == SEND)
        {
            List<String> to = chosenReceivers(m);
            if (to.isEmpty())
                return replyModel(area, item, false, receivers(by));
            store.send(item, by, to, Store.str(m, "Comments"), title);
        }
        else
            store.decide(item, by, status == APPROVE ? Store.State.APPROVED : Store.State.DENIED, Store.str(m, "Comments"), title);
        return replyModel(area, item, true, List.of());
    }

    private String finalDecide(Call call, String area) throws Reply
    {
        if (!(boolean) reply(call, area).get("Completed"))
            throw Reply.error(400, 33, "Choose a receiver");
        return "";
    }

    private String terminate(Call call, Item item) throws Reply
    {
        if (item == null)
            throw Reply.error(404, 30, "No such request");
        if (item.state != Store.State.PENDING)
            throw Reply.error(409, 20, "This request is already decided");
        store.decide(item, actingStaff(call, item), Store.State.DENIED, null, "Denied: locked period");
        return "";
    }

    // ---- reading

    /** The fields both info models share, seen by one of the user's staffs. */
    private Map<String, Object> info(Call call, Item item, String area) throws Reply
    {
        List<String> mine = call.session.staffIds();
        if (item == null || item.state == Store.State.DRAFT || mine.stream().noneMatch(item::involves))
            throw Reply.error(404, 30, "No such request");
        boolean waiting = item.state == Store.State.PENDING && mine.stream().anyMatch(item.receivers::contains);
        if (waiting)
            item.viewedBy.addAll(mine);
        JsonObject requester = store.staffs.get(item.requester);
        String current = stateGuids(area, item.state == Store.State.APPROVED ? APPROVE : item.state == Store.State.DENIED ? DENY : SEND).get(0);
        List<Object> flow = new ArrayList<>();
        for (Store.Flow f : item.flow)
        {
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("StaffFullName", Store.str(store.staffs.get(f.from), "fullName"));
            fm.put("OwnerComment", Store.str(item.data, "Comments"));
            fm.put("Comment", f.comment);
            fm.put("ReceiverStaffType", 1);
            fm.put("Date", f.date);
            flow.add(fm);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("PageTitle", remote(area) ? "RemoteWorkDetail" : "ExtraWorkDetail");
        m.put(key(area, "WorkflowInstanceNodeGuid"), item.nodeGuid);
        m.put(key(area, "PersonnelBaseID"), Store.str(requester, "personnelId"));
        m.put("PersonnelFullName", Store.str(requester, "fullName"));
        m.put("DemandDate", item.created);
        m.put("Comments", Store.str(item.data, "Comments"));
        m.put(key(area, "StateGuid"), current);
        m.put("IsCorrection", false);
        m.put("PassedFlow", flow);
        m.put(remote(area) ? "encSelectableStateGuids" : "SelectableStateGuids", waiting ? stateGuids(area, -1) : List.of());
        m.put("ShowCommentBox", waiting);
        m.put("ShowForwardCommand", false);
        m.put("ShowForwardCommentBox", waiting);
        m.put("ReceiversType", ALL_RECEIVER_TYPES);
        m.put("AllowedReceivers", waiting ? receivers(actingStaff(call, item)) : List.of());
        return m;
    }

    private Map<String, Object> remoteInfo(Call call, Item item) throws Reply
    {
        Map<String, Object> m = info(call, item, REMOTE);
        m.put("encRemoteWorkGuid", item.guid);
        m.put("RemoteWorkTimes", array(item.data, "RemoteWorkTimes"));
        return m;
    }

    private Map<String, Object> extraInfo(Call call, Item item) throws Reply
    {
        Map<String, Object> m = info(call, item, EXTRA);
        JsonObject d = item.data;
        LocalDateTime start = date(Store.str(d, "StartDate"));
        LocalDateTime end = date(Store.str(d, "EndDate"));
        m.put("ExtraWorkGuid", item.guid);
        m.put("OwnerGuid", item.requester);
        m.put("IsAdhoc", false);
        m.put("DurationType", d.has("DurationType") ? d.get("DurationType").getAsInt() : DAILY);
        m.put("StartDate", Store.str(d, "StartDate"));
        m.put("EndDate", Store.str(d, "EndDate"));
        m.put("LengthDays", (int) ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1);
        m.put("LengthMinutes", (int) Duration.between(start, end).toMinutes());
        m.put("Attachments", attachments(d));
        return m;
    }

    /** FileModel list of the uploaded files the request names. */
    private List<Object> attachments(JsonObject d)
    {
        List<Object> list = new ArrayList<>();
        for (JsonElement id : array(d, "Attachments"))
        {
            Store.StoredFile f = store.files.get(id.getAsString());
            if (f == null)
                continue;
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("fileName", f.name);
            fm.put("encID", f.id);
            fm.put("fileSize", f.content.length);
            fm.put("guid", f.id);
            list.add(fm);
        }
        return list;
    }

    /** One row of a remote-work or extra-work folder. */
    private Object row(Item item, Store.Folder folder, String area)
    {
        Store.Flow last = item.flow.isEmpty() ? null : item.flow.get(item.flow.size() - 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key(area, "WorkflowInstanceNodeGuid"), item.nodeGuid);
        m.put("SenderTitle", last == null ? null : Store.str(store.staffs.get(last.from), "title"));
        m.put("RequesterTitle", Store.str(store.staffs.get(item.requester), "fullName"));
        m.put("ForwardReceiver", last == null ? null : Store.str(store.staffs.get(last.to), "title"));
        m.put("ReceiveDate", last == null ? null : last.date);
        m.put("ForwardDate", last == null ? null : last.date);
        m.put("ArchiveDate", item.decided);
        m.put("Viewed", folder != Store.Folder.INCOMING || item.viewedBy.containsAll(item.receivers));
        m.put(remote(area) ? "RemoteWorkRequestType" : "RequestType", 0);
        return m;
    }

    /** Whether the day falls in a working period that is still open. */
    private boolean inOpenPeriod(LocalDate day) throws Reply
    {
        for (JsonElement p : store.seedArray("workingPeriods"))
        {
            JsonObject o = p.getAsJsonObject();
            if (!day.isBefore(date(Store.str(o, "StartDate")).toLocalDate()) && !day.isAfter(date(Store.str(o, "EndDate")).toLocalDate()))
                return !o.get("Closed").getAsBoolean();
        }
        return false;
    }
}
