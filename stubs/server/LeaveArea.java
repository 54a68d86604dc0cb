// Part of the HR server replacement (see HrServer): the leave paths, the first full area.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

final class LeaveArea implements Area
{
    static final String AREA = "Leave";
    static final int DAILY = 1, HOURLY = 2, SHIFT_BASE = 3;
    /** A leave state's RequestStatus: 0 sends on to receivers, 1 approves, 2 denies. */
    static final int SEND = 0, APPROVE = 1, DENY = 2;
    /** The personnel system's questions the leave screens ask with yes/no. */
    static final int TIME_RECORDS_EXIST = 28, NEXT_YEAR = 27, USES_NEXT_YEAR_REMAINING = 22, DATE_LOCKED = 37;
    /** Send type of the older form that approves without a workflow. */
    static final int SEND_DIRECT_FINAL_APPROVE = 2;
    /** Receiver staff types: the one who decides, a copy, a hidden copy. */
    static final int TO = 1, CC = 2, BCC = 4;

    private Store store;

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        server.on("GET", "/Configuration/LeaveTypes", call -> store.seedArray("leaveTypes"));
        server.on("GET", "/Configuration/AvailableLeaveTypes", call -> availableTypes(call));
        server.on("GET", "/Configuration/LeaveState", call -> store.seedArray("leaveStates"));
        server.on("GET", "/Configuration/Status", call -> store.seedArray("leaveStatuses"));

        server.on("GET", "/Leave/InitializeRequest", this::initialize);
        server.on("POST", "/Leave/ValidateRequest", call -> {
            validate(call, call.json().getAsJsonObject());
            return "";
        });
        server.on("POST", "/Leave/ResumeRequest", this::resume);
        server.on("PUT", "/Leave/Save", this::save);
        server.on("GET", "/Leave/Leave/RecevierList", call -> receivers(ownerStaff(call, call.q("encOwnerGuid"))));
        server.on("GET", "/Leave/Reply", this::replyForm);
        server.on("POST", "/Leave/Reply", this::reply);
        server.on("POST", "/Leave/FinalDecide", call -> {
            if (!(boolean) reply(call).get("Completed"))
                throw Reply.error(400, 33, "Choose a receiver");
            return "";
        });
        server.on("*", "/Leave/SetLeaveStateToDeniedOfLockedAndTeminateFlow", this::terminate);
        server.on("*", "/Leave/SetLeaveStateToDeniedOfLockedAndTerminateFlow", this::terminate);
        server.on("GET", "/Leave/get", call -> info(call, find(call.q("encWorkflowInstanceNodeGuid") != null ? call.q("encWorkflowInstanceNodeGuid") : call.q("encLeaveID"))));
        server.on("GET", "/Leave/OpenAlert", call -> info(call, find(call.q("encRecordGuid") != null ? call.q("encRecordGuid") : call.q("encReferenceID"))));

        server.on("GET", "/Leave/ConfirmExistTimeRecords", call -> {
            int records = timeRecords(call);
            return confirm(records > 0, TIME_RECORDS_EXIST, records, "There are time records in this period. Send the leave anyway?");
        });
        server.on("GET", "/Leave/ConfirmLeaveRequestForNextYear", call -> confirm(pastThisWorkingYear(date(call.requireQ("endDate")).toLocalDate()), NEXT_YEAR, null, "The leave runs into next year. Send it anyway?"));
        server.on("GET", "/Leave/ConfirmIsDateAvailableForRequestConfirmation", call -> confirm(!inOpenPeriod(date(call.requireQ("startDate"))), DATE_LOCKED, null, "The leave falls in a closed working period. Deny it and end its flow?"));
        server.on("GET", "/Leave/duration", call -> String.valueOf(length(call.q("encLeaveTypeID"), call.requireQ("startDate"), call.requireQ("endDate")).get("LengthDays")));
        server.on("POST", "/Leave/Duration", call -> {
            JsonObject m = call.json().getAsJsonObject();
            Map<String, Object> days = length(Store.str(m, "LeaveTypeID"), Store.str(m, "startDate"), Store.str(m, "endDate"));
            days.put("LengthMinutes", 0); // asked for daily leave only
            return days;
        });
        server.on("POST", "/Leave/RemainingInfo", call -> remaining(call, Store.str(call.json().getAsJsonObject(), "LeaveTypeID")));
        server.on("POST", "/Leave/ConfirmUseFromPreusableRemaining", call -> confirm(needsNextYear(call), USES_NEXT_YEAR_REMAINING, null, "The leave uses next year's remaining. Send it anyway?"));
        // an alert names a request of any area by its id
        server.on("GET", "/alert/alert/markasread", call -> markRead(call, store.item(call.requireQ("encAlertID"))));
        server.on("POST", "/Leave/Leave/GetShiftBaseLeaveInfo", this::shiftBased);

        CoreArea.folderPaths(server, store, AREA, this::row);
    }

    /** "" when the check passes; otherwise the personnel system's question the app asks the user (28 shows returnValue). */
    static String confirm(boolean ask, int code, Object returnValue, String message) throws Reply
    {
        if (!ask)
            return "";
        throw Reply.question(Reply.PERSONNEL, code, returnValue, message);
    }

    /** The leave type a model names: its LeaveType object (either casing) or its LeaveTypeID. */
    private static String typeId(JsonObject m)
    {
        for (String key : new String[] { "LeaveType", "leaveType" })
            if (m.get(key) != null && m.get(key).isJsonObject())
                return Store.str(m.getAsJsonObject(key), "LeaveTypeID");
        return Store.str(m, "LeaveTypeID");
    }

    private static String comments(JsonObject m)
    {
        return Store.str(m, "Comments") != null ? Store.str(m, "Comments") : Store.str(m, "comments");
    }

    private String markRead(Call call, Item item) throws Reply
    {
        if (item == null || call.session.staffIds().stream().noneMatch(item::involves))
            throw Reply.error(404, 30, "No such alert");
        item.viewedBy.addAll(call.session.staffIds());
        return "";
    }

    // ---- configuration

    private JsonObject leaveType(String id) throws Reply
    {
        for (JsonElement t : store.seedArray("leaveTypes"))
            if (t.getAsJsonObject().get("LeaveTypeID").getAsString().equals(id) || t.getAsJsonObject().get("encLeaveTypeID").getAsString().equals(id))
                return t.getAsJsonObject();
        throw Reply.error(400, Reply.PERSONNEL, 6, "Unknown leave type " + id);
    }

    private JsonArray availableTypes(Call call)
    {
        JsonArray ids = new JsonArray();
        JsonObject quota = call.session.user.getAsJsonObject("leaveQuota");
        for (JsonElement t : store.seedArray("leaveTypes"))
        {
            JsonObject type = t.getAsJsonObject();
            if (type.get("Active").getAsBoolean() && quota.has(type.get("LeaveTypeID").getAsString()))
                ids.add(type.get("LeaveTypeID"));
        }
        return ids;
    }

    private JsonObject state(String guid, int id) throws Reply
    {
        for (JsonElement s : store.seedArray("leaveStates"))
        {
            JsonObject o = s.getAsJsonObject();
            if (o.get("Guid").getAsString().equals(guid) || (guid == null && o.get("ID").getAsInt() == id))
                return o;
        }
        throw Reply.error(400, Reply.PERSONNEL, 23, "Unknown leave state");
    }

    // ---- staffs and receivers

    private String defaultStaff(Call call)
    {
        for (String id : call.session.staffIds())
            if (store.staffs.get(id).has("isDefault") && store.staffs.get(id).get("isDefault").getAsBoolean())
                return id;
        return call.session.staffIds().get(0);
    }

    private String ownerStaff(Call call, String asked) throws Reply
    {
        if (asked == null || asked.isEmpty() || asked.equals("null")) // the app writes an unknown staff as "null"
            return defaultStaff(call);
        if (!call.session.staffIds().contains(asked))
            throw Reply.error(403, 22, "Not your staff");
        return asked;
    }

    /** LeaveReceiverModel list: the staffs the owner's requests go to. */
    private List<Object> receivers(String owner)
    {
        List<Object> list = new ArrayList<>();
        JsonArray managers = store.staffs.get(owner).getAsJsonArray("managers");
        if (managers != null)
            for (JsonElement m : managers)
                list.add(receiver(m.getAsString(), null));
        return list;
    }

    private Map<String, Object> receiver(String staffId, String comment)
    {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("encStaffID", staffId);
        r.put("StaffGuid", staffId);
        r.put("StaffTitle", Store.str(store.staffs.get(staffId), "title"));
        r.put("ReceiverStaffType", 1);
        r.put("AvailableForReceiverStaffTypes", 3);
        r.put("Comments", comment);
        r.put("AvailableForStandardLeaveTypeAndDurationType", 0);
        return r;
    }

    /** The staffs a request names as deciding receivers (its copies aside), each of which must exist. */
    private List<String> chosenReceivers(JsonObject model) throws Reply
    {
        List<String> ids = new ArrayList<>();
        JsonElement list = model.get("Receivers");
        if (list != null && list.isJsonArray())
            for (JsonElement r : list.getAsJsonArray())
            {
                JsonObject o = r.getAsJsonObject();
                String id = receiverId(o);
                if (!store.staffs.containsKey(id))
                    throw Reply.error(400, Reply.PERSONNEL, 20, "Unknown receiver " + id);
                if (copyType(o) == TO)
                    ids.add(id);
            }
        JsonElement one = model.get("Receiver");
        if (ids.isEmpty() && one != null && one.isJsonObject())
            ids.add(Store.str(one.getAsJsonObject(), "encStaffID"));
        return ids;
    }

    private static String receiverId(JsonObject receiver)
    {
        return Store.str(receiver, "encStaffID") != null ? Store.str(receiver, "encStaffID") : Store.str(receiver, "StaffGuid");
    }

    /** A chosen receiver's type: CC or BCC for a copy, TO for any other. */
    private static int copyType(JsonObject receiver)
    {
        int type = receiver.has("ReceiverStaffType") ? receiver.get("ReceiverStaffType").getAsInt() : TO;
        return type == CC || type == BCC ? type : TO;
    }

    /** Sends the request on to its deciding receivers; the copies the model names are noted in its flow. */
    private void send(Item item, String from, List<String> to, JsonObject model, String comment, String stateTitle)
    {
        store.send(item, from, to, comment, stateTitle);
        JsonElement list = model.get("Receivers");
        if (list != null && list.isJsonArray())
            for (JsonElement r : list.getAsJsonArray())
            {
                int type = copyType(r.getAsJsonObject());
                if (type != TO)
                    store.copy(item, from, receiverId(r.getAsJsonObject()), type, comment, stateTitle);
            }
    }

    // ---- creating a leave

    private Map<String, Object> initialize(Call call)
    {
        Item draft = store.create(AREA, defaultStaff(call), new JsonObject());
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("TokenType", 2);
        token.put("ConfigurationToken", draft.guid);
        token.put("MaxSizeKb", 5120);
        List<String> sendStates = new ArrayList<>();
        for (JsonElement s : store.seedArray("leaveStates"))
            if (s.getAsJsonObject().get("RequestStatus").getAsInt() == SEND)
                sendStates.add(s.getAsJsonObject().get("Guid").getAsString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("FileToken", token);
        m.put("SelectableStateGuids", sendStates);
        m.put("WorkflowInstanceGuid", draft.guid);
        m.put("WorkflowInstanceNodeGuid", draft.nodeGuid);
        m.put("PageTitle", "LeaveRequest");
        m.put("IsAdhoc", false);
        return m;
    }

    /** Rejects a request whose type, dates or length don't hold, with the reason. */
    private void validate(Call call, JsonObject m) throws Reply
    {
        String typeId = typeId(m);
        if (typeId == null)
            throw Reply.error(400, 42, "Choose a leave type");
        leaveType(typeId);
        LocalDateTime start = Store.parseDate(Store.str(m, "StartDate"));
        LocalDateTime end = Store.parseDate(Store.str(m, "EndDate"));
        if (start == null || end == null)
            throw Reply.error(400, 42, "Start and end dates are needed");
        if (end.isBefore(start))
            throw Reply.error(400, Reply.PERSONNEL, 3, "The leave ends before it starts");
        int durationType = m.has("DurationType") ? m.get("DurationType").getAsInt() : DAILY;
        Map<String, Object> left = remaining(call, typeId);
        Map<String, Object> asked = length(typeId, Store.str(m, "StartDate"), Store.str(m, "EndDate"));
        boolean hourly = durationType == HOURLY;
        int want = (int) asked.get(hourly ? "LengthMinutes" : "LengthDays");
        int have = hourly ? (int) left.get("UsableMins") + (int) left.get("UsableDays") * leaveType(typeId).get("DayWorkMinutes").getAsInt()
                : (int) left.get("UsableDays");
        if (want > have)
            throw Reply.error(400, Reply.PERSONNEL, 5, "Not enough leave left: " + have + (hourly ? " minutes" : " days"));
    }

    /** Both casings of the type and the comment the app sends, under the names the rest reads. */
    private static JsonObject normalize(JsonObject m)
    {
        if (!(m.get("LeaveType") != null && m.get("LeaveType").isJsonObject()) && m.get("leaveType") != null && m.get("leaveType").isJsonObject())
            m.add("LeaveType", m.get("leaveType"));
        if (Store.str(m, "Comments") == null && Store.str(m, "comments") != null)
            m.addProperty("Comments", Store.str(m, "comments"));
        return m;
    }

    /** The caller's draft the model names by RecordGuid or WorkflowInstanceGuid, or null. */
    private Item draft(Call call, JsonObject m)
    {
        Item item = find(Store.str(m, "RecordGuid") != null ? Store.str(m, "RecordGuid") : Store.str(m, "WorkflowInstanceGuid"));
        return item != null && item.state == Store.State.DRAFT && call.session.staffIds().contains(item.requester) ? item : null;
    }

    /** Stores the request on its draft; it is sent once receivers are chosen. */
    private Map<String, Object> resume(Call call) throws Reply
    {
        JsonObject m = normalize(call.json().getAsJsonObject());
        Item item = draft(call, m);
        if (item == null)
            throw Reply.error(400, 44, "No such leave draft");
        validate(call, m);
        item.data = m;
        List<String> to = chosenReceivers(m);
        if (!to.isEmpty())
            send(item, item.requester, to, m, Store.str(m, "Comments"), "Sent");
        return replyModel(item.id, to.isEmpty(), to.isEmpty() ? receivers(item.requester) : List.of());
    }

    /**
     * Sends a request with its receivers: a workflow draft (by RecordGuid) or, in the older form, a
     * new request to the chosen receiver, to the managers (automatic) or approved at once.
     */
    private Object save(Call call) throws Reply
    {
        JsonObject m = normalize(call.json().getAsJsonObject());
        validate(call, m);
        List<String> to = chosenReceivers(m);
        Item item = draft(call, m);
        if (item == null)
            item = store.create(AREA, defaultStaff(call), m);
        item.data = m;
        if (m.has("SendType") && m.get("SendType").getAsInt() == SEND_DIRECT_FINAL_APPROVE && Store.str(m, "WorkflowInstanceGuid") == null)
        {
            store.send(item, item.requester, List.of(item.requester), Store.str(m, "Comments"), "Sent");
            store.decide(item, item.requester, Store.State.APPROVED, Store.str(m, "Comments"), "Approved");
            return replyModel(item.id, false, List.of());
        }
        if (to.isEmpty() && Store.str(m, "WorkflowInstanceGuid") == null)
            for (Object r : receivers(item.requester))
                to.add((String) ((Map<?, ?>) r).get("encStaffID"));
        if (to.isEmpty())
            return replyModel(item.id, true, receivers(item.requester));
        send(item, item.requester, to, m, Store.str(m, "Comments"), "Sent");
        return replyModel(item.id, false, List.of());
    }

    private Map<String, Object> replyModel(String recordId, boolean needsReceivers, List<Object> allowed)
    {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("RecordGuid", recordId);
        r.put("Completed", !needsReceivers);
        r.put("ShowCommentBox", true);
        r.put("AllowedReceivers", allowed);
        r.put("ReceiversType", needsReceivers ? 3 : 0);
        r.put("ShowForwardCommand", needsReceivers);
        r.put("PageTitle", "LeaveRequest");
        r.put("ShowNextReceiver", false);
        r.put("SaveReturnValue", null);
        return r;
    }

    // ---- deciding

    /** The form for a chosen state: whether receivers are needed, and which. */
    private Map<String, Object> replyForm(Call call) throws Reply
    {
        JsonObject state = state(null, call.intQ("stateID", -1));
        boolean send = state.get("RequestStatus").getAsInt() == SEND;
        Map<String, Object> r = replyModel(null, send, send ? receivers(defaultStaff(call)) : List.of());
        r.put("Completed", false);
        return r;
    }

    /**
     * Sends a draft on, or records the decision of one of the staffs it waits for. A sending state
     * without receivers is answered with the receivers to choose from, and nothing changes.
     */
    private Map<String, Object> reply(Call call) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = null;
        for (String key : new String[] { "WorkflowInstanceNodeGuid", "LeaveGuid", "encLeaveID", "RecordGuid" })
            if (item == null)
                item = find(Store.str(m, key));
        if (item == null)
            throw Reply.error(404, 30, "No such leave");
        JsonObject state = state(Store.str(m, "StateGuid"), m.has("StateID") ? m.get("StateID").getAsInt() : -1);
        int status = state.get("RequestStatus").getAsInt();
        String comment = Store.str(m, "Comments");
        String title = state.get("Title").getAsString();
        if (item.state == Store.State.DRAFT)
        {
            if (!call.session.staffIds().contains(item.requester) || status != SEND)
                throw Reply.error(403, 22, "Only its requester sends a leave");
        }
        else if (item.state != Store.State.PENDING)
            throw Reply.error(409, Reply.PERSONNEL, 16, "This leave is already decided");
        String by = actingStaff(call, item);
        if (status == SEND)
        {
            List<String> to = chosenReceivers(m);
            if (to.isEmpty())
                return replyModel(item.id, true, receivers(by));
            send(item, by, to, m, comment, title);
        }
        else
            store.decide(item, by, status == APPROVE ? Store.State.APPROVED : Store.State.DENIED, comment, title);
        return replyModel(item.id, false, List.of());
    }

    private String actingStaff(Call call, Item item) throws Reply
    {
        if (item.state == Store.State.DRAFT)
            return item.requester;
        for (String s : call.session.staffIds())
            if (item.receivers.contains(s))
                return s;
        throw Reply.error(403, 34, "This leave does not wait for you");
    }

    private Object terminate(Call call) throws Reply
    {
        Item item = find(call.q("encLeaveID") != null ? call.q("encLeaveID") : call.q("encLeaveGuid"));
        if (item == null)
            throw Reply.error(404, 30, "No such leave");
        if (item.state != Store.State.PENDING)
            throw Reply.error(409, Reply.PERSONNEL, 16, "This leave is already decided");
        store.decide(item, actingStaff(call, item), Store.State.DENIED, null, "Denied: locked period");
        return "";
    }

    // ---- reading

    private Item find(String id)
    {
        return store.find(AREA, id);
    }

    /** LeaveInfoModel, seen by one of the user's staffs; opening it marks it read. */
    private Map<String, Object> info(Call call, Item item) throws Reply
    {
        List<String> mine = call.session.staffIds();
        if (item == null || item.state == Store.State.DRAFT || mine.stream().noneMatch(item::involves))
            throw Reply.error(404, 30, "No such leave");
        boolean waiting = item.state == Store.State.PENDING && mine.stream().anyMatch(item.receivers::contains);
        if (waiting)
            item.viewedBy.addAll(mine);
        JsonObject d = item.data;
        JsonObject type = d.get("LeaveType") != null && d.get("LeaveType").isJsonObject() ? d.getAsJsonObject("LeaveType") : new JsonObject();
        Map<String, Object> len = length(Store.str(type, "LeaveTypeID"), Store.str(d, "StartDate"), Store.str(d, "EndDate"));
        JsonObject requester = store.staffs.get(item.requester);
        List<String> states = new ArrayList<>();
        int stateIds = 0;
        String current = null;
        for (JsonElement s : store.seedArray("leaveStates"))
        {
            JsonObject o = s.getAsJsonObject();
            if (waiting)
            {
                states.add(o.get("Guid").getAsString());
                stateIds |= o.get("ID").getAsInt();
            }
            if (current == null && o.get("RequestStatus").getAsInt() == item.state.ordinal() - 1)
                current = o.get("Guid").getAsString();
        }
        List<Object> flow = new ArrayList<>();
        for (Store.Flow f : item.flow)
        {
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("encFlowID", item.id + "." + flow.size());
            fm.put("StaffFullName", Store.str(store.staffs.get(f.to), "fullName"));
            // a decision back to the requester shows as a receiver's step
            fm.put("ReceiverStaffType", Math.max(f.receiverType, TO));
            fm.put("Date", f.date);
            fm.put("Comment", f.comment);
            fm.put("OwnerComment", Store.str(d, "Comments"));
            fm.put("StateTitle", f.stateTitle);
            flow.add(fm);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("encOwnerID", item.requester);
        m.put("encLeaveID", item.id);
        m.put("encRegisterarStaffID", item.requester);
        m.put("IsAdhoc", false);
        m.put("IsCorrection", false);
        m.put("StateGuid", current);
        m.put("SelectableStateGuids", states);
        m.put("SelectableStateIDs", stateIds);
        m.put("WorkflowInstanceNodeGuid", item.nodeGuid);
        m.put("LeaveGuid", item.guid);
        m.put("Guid", item.guid);
        m.put("PersonnelBaseID", Store.str(requester, "personnelId"));
        m.put("encPersonnelBaseID", Store.str(requester, "personnelId"));
        m.put("OwnerGuid", item.requester);
        m.put("PersonnelFullName", Store.str(requester, "fullName"));
        m.put("StartDate", Store.str(d, "StartDate"));
        m.put("EndDate", Store.str(d, "EndDate"));
        m.put("DemandDate", item.created);
        m.put("Status", item.state.ordinal() - 1);
        m.put("DurationType", d.has("DurationType") ? d.get("DurationType").getAsInt() : DAILY);
        m.put("LengthMinutes", d.has("DurationType") && d.get("DurationType").getAsInt() == HOURLY ? len.get("LengthMinutes") : 0);
        m.put("LengthDays", len.get("LengthDays"));
        m.put("LeaveTypeID", Store.str(type, "LeaveTypeID"));
        m.put("encLeaveTypeID", Store.str(type, "encLeaveTypeID"));
        m.put("Comments", Store.str(d, "Comments"));
        m.put("PageTitle", Store.str(type, "Title"));
        m.put("AllowedReceivers", waiting ? receivers(mine.stream().filter(item.receivers::contains).findFirst().get()) : List.of());
        m.put("ReceiversType", 0);
        m.put("ShowCommentBox", waiting);
        m.put("ShowForwardCommand", false);
        m.put("ShowForwardCommentBox", waiting);
        m.put("PassedFlow", flow);
        m.put("Attachments", attachments(d));
        m.put("ShiftCount", d.has("ShiftCount") ? d.get("ShiftCount").getAsInt() : 0);
        return m;
    }

    /** FileModel list of the uploaded files the request names. */
    private List<Object> attachments(JsonObject d)
    {
        List<Object> list = new ArrayList<>();
        JsonElement a = d.get("Attachments");
        if (a != null && a.isJsonArray())
            for (JsonElement id : a.getAsJsonArray())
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

    /** LeaveItemModel: one row of a leave folder, dated by its last step that was not a copy. */
    private Object row(Item item, Store.Folder folder)
    {
        JsonObject d = item.data;
        JsonObject type = d.get("LeaveType") != null && d.get("LeaveType").isJsonObject() ? d.getAsJsonObject("LeaveType") : new JsonObject();
        Store.Flow last = item.lastStep();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("encLeaveID", item.id);
        m.put("WorkflowInstanceNodeGuid", item.nodeGuid);
        m.put("SenderTitle", last == null ? null : Store.str(store.staffs.get(last.from), "title"));
        m.put("ReceiverTitle", last == null ? null : Store.str(store.staffs.get(last.to), "title"));
        m.put("RequesterTitle", Store.str(store.staffs.get(item.requester), "fullName"));
        m.put("ForwardDate", last == null ? null : last.date);
        m.put("DemandDate", item.created);
        m.put("ReceiveDate", last == null ? null : last.date);
        m.put("ForwardedDate", last == null ? null : last.date);
        m.put("ForwardReceiver", last == null ? null : Store.str(store.staffs.get(last.to), "title"));
        m.put("ArchiveDate", item.decided);
        m.put("encLeaveTypeID", Store.str(type, "encLeaveTypeID"));
        m.put("Viewed", folder != Store.Folder.INCOMING || item.viewedBy.containsAll(item.receivers));
        m.put("RequestType", d.has("DurationType") ? d.get("DurationType").getAsInt() : DAILY);
        m.put("LeaveRequestType", type.has("StandardLeaveType") ? type.get("StandardLeaveType").getAsInt() : 0);
        return m;
    }

    // ---- lengths and what is left

    static LocalDateTime date(String text) throws Reply
    {
        LocalDateTime d = Store.parseDate(text);
        if (d == null)
            throw Reply.error(400, 19, "Not a date: " + text);
        return d;
    }

    /** LeaveRemainingModel for a span: whole days (inclusive), or minutes within the span. */
    private Map<String, Object> length(String typeId, String from, String to) throws Reply
    {
        LocalDateTime start = date(from);
        LocalDateTime end = date(to);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LengthDays", (int) ChronoUnit.DAYS.between(start.toLocalDate(), end.toLocalDate()) + 1);
        m.put("LengthMinutes", (int) Duration.between(start, end).toMinutes());
        m.put("SpecialDays", 0);
        return m;
    }

    /** LeaveRemainingInfoModel: the user's quota for the type less the leaves pending or approved. */
    private Map<String, Object> remaining(Call call, String typeId) throws Reply
    {
        JsonObject type = leaveType(typeId);
        JsonObject quota = call.session.user.getAsJsonObject("leaveQuota").getAsJsonObject(type.get("LeaveTypeID").getAsString());
        int days = quota == null ? 0 : quota.get("days").getAsInt();
        int mins = quota == null ? 0 : quota.get("mins").getAsInt();
        int nextDays = quota == null || !quota.has("nextYearDays") ? 0 : quota.get("nextYearDays").getAsInt();
        for (Item i : store.items.values())
        {
            JsonObject t = i.data.get("LeaveType") != null && i.data.get("LeaveType").isJsonObject() ? i.data.getAsJsonObject("LeaveType") : null;
            if (!i.area.equals(AREA) || t == null || !type.get("LeaveTypeID").getAsString().equals(Store.str(t, "LeaveTypeID"))
                    || !call.session.staffIds().contains(i.requester) || (i.state != Store.State.PENDING && i.state != Store.State.APPROVED))
                continue;
            Map<String, Object> len = length(typeId, Store.str(i.data, "StartDate"), Store.str(i.data, "EndDate"));
            if (i.data.has("DurationType") && i.data.get("DurationType").getAsInt() == HOURLY)
                mins -= (int) len.get("LengthMinutes");
            else
                days -= (int) len.get("LengthDays");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LeaveTypeID", type.get("LeaveTypeID").getAsString());
        m.put("encLeaveTypeID", type.get("encLeaveTypeID").getAsString());
        m.put("CurrentDays", days);
        m.put("CurrentMins", mins);
        m.put("NextYearUsableDays", nextDays);
        m.put("NextYearUsableMins", 0);
        m.put("UsableDays", days + nextDays);
        m.put("UsableMins", mins);
        m.put("SavingDays", 0);
        m.put("SavingMins", 0);
        m.put("YearLimitRemainingDays", days);
        m.put("YearLimitRemainingMins", mins);
        m.put("PredefinedRemaining", false);
        return m;
    }

    /** Whether the asked length goes past this year's remaining into next year's. */
    private boolean needsNextYear(Call call) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Map<String, Object> left = remaining(call, typeId(m));
        Map<String, Object> asked = length(typeId(m), Store.str(m, "StartDate"), Store.str(m, "EndDate"));
        return (int) asked.get("LengthDays") > (int) left.get("CurrentDays");
    }

    /** ShiftBaseLeaveModel: a shift-based leave lasts one day per shift. */
    private Map<String, Object> shiftBased(Call call) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        JsonObject type = leaveType(Store.str(m, "LeaveTypeId"));
        int shifts = m.get("ShiftCount").getAsInt();
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("RealEndDate", date(Store.str(m, "StartDate")).plusDays(Math.max(0, shifts - 1)).toLocalDate().toString());
        r.put("LengthDays", shifts);
        r.put("LengthMins", shifts * type.get("DayWorkMinutes").getAsInt());
        return r;
    }

    /** The user's time records between startDate and endDate. */
    private int timeRecords(Call call) throws Reply
    {
        int n = 0;
        LocalDateTime start = date(call.requireQ("startDate"));
        LocalDateTime end = date(call.requireQ("endDate"));
        JsonArray records = call.session.user.getAsJsonArray("timeRecords");
        if (records != null)
            for (JsonElement r : records)
            {
                LocalDateTime t = date(r.getAsString());
                if (!t.isBefore(start) && !t.isAfter(end.toLocalDate().atTime(23, 59)))
                    n++;
            }
        return n;
    }

    /** The working period (a Persian year) that holds the day, or null. */
    private JsonObject workingPeriod(LocalDate day) throws Reply
    {
        for (JsonElement p : store.seedArray("workingPeriods"))
        {
            JsonObject o = p.getAsJsonObject();
            LocalDate from = date(Store.str(o, "StartDate")).toLocalDate();
            LocalDate to = date(Store.str(o, "EndDate")).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to))
                return o;
        }
        return null;
    }

    /** Whether the date falls in a working period that is still open. */
    private boolean inOpenPeriod(LocalDateTime day) throws Reply
    {
        JsonObject period = workingPeriod(day.toLocalDate());
        return period != null && !period.get("Closed").getAsBoolean();
    }

    /** Whether the day lies past the working year that holds today. */
    private boolean pastThisWorkingYear(LocalDate day) throws Reply
    {
        JsonObject period = workingPeriod(LocalDate.now());
        return period != null && day.isAfter(date(Store.str(period, "EndDate")).toLocalDate());
    }
}
