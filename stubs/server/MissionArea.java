// Part of the HR server replacement (see HrServer): the mission paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

/**
 * Missions: the configuration lists, creating a request (initialize, validate, the time-record
 * question, resume, save with receivers), its detail, the decisions (reply, final decide, the
 * signature and closed-period questions, denying a locked one), the receiver list and the folders.
 */
final class MissionArea implements Area
{
    static final String AREA = "Mission";
    static final int DAILY = 1;
    /** A mission state's status: 0 sends on to receivers, 1 approves, 2 denies. */
    static final int SEND = 0, APPROVE = 1, DENY = 2;
    /** The personnel system's questions the mission screens answer with yes or no. */
    static final int TIME_RECORDS_EXIST = 28, NO_SIGNATURE = 36, DATE_LOCKED = 37;
    /** Receiver staff types: the one who decides, a copy, a hidden copy. */
    static final int TO = 1, CC = 2, BCC = 4;

    private Store store;

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        server.on("GET", "/Configuration/MissionTypes", call -> seed("types"));
        server.on("GET", "/Configuration/MissionState", call -> seed("states"));
        server.on("GET", "/Configuration/MissionPlaces", call -> seed("places"));
        server.on("GET", "/Configuration/MissionTargetOrganizations", call -> seed("targetOrganizations"));
        server.on("GET", "/Configuration/MissionVehicleType", call -> seed("vehicleTypes"));
        server.on("GET", "/Configuration/MissionSetting", call -> mission().getAsJsonObject("setting"));

        server.on("GET", "/Mission/InitializeRequest", this::initialize);
        server.on("POST", "/Mission/ValidateRequest", call -> {
            validate(call.json().getAsJsonObject());
            return "";
        });
        server.on("GET", "/Mission/ConfirmExistTimeRecords", call -> {
            int records = timeRecords(call);
            return LeaveArea.confirm(records > 0, TIME_RECORDS_EXIST, records, "There are time records in this period. Send the mission anyway?");
        });
        server.on("POST", "/Mission/ResumeRequest", call -> send(call, true));
        server.on("PUT", "/Mission/Save", call -> send(call, false));
        server.on("GET", "/Mission/ReceiverList", call -> receivers(owner(call, call.q("encOwnerID"))));

        server.on("GET", "/Mission/Get", call -> info(call, find(call.q("encWorkflowInstanceNodeGuid"))));
        server.on("GET", "/Mission/OpenAlert", call -> info(call, find(call.q("encRecordGuid"))));
        server.on("GET", "/Mission/ConfirmBeforApproveIfWeDontSelectSignature", call -> LeaveArea.confirm(
                Boolean.parseBoolean(call.q("needSignature")) && noSignature(call.q("encSignatureID")), NO_SIGNATURE, null,
                "No signature is chosen. Confirm the mission without a signature?"));
        server.on("GET", "/Mission/ConfirmIsDateAvailableForRequestConfirmation", call -> LeaveArea.confirm(
                !openPeriod(LeaveArea.date(call.requireQ("startDate")).toLocalDate()), DATE_LOCKED, null,
                "The mission falls in a closed working period. Deny it and end its flow?"));
        server.on("POST", "/Mission/Reply", this::reply);
        server.on("POST", "/Mission/FinalDecide", call -> {
            if (!(boolean) reply(call).get("Completed"))
                throw Reply.error(400, 33, "Choose the receiver who decides");
            return "";
        });
        server.on("*", "/Mission/SetMissionStateToDeniedOfLockedAndTeminateFlow", this::terminate);

        CoreArea.folderPaths(server, store, AREA, this::row);
    }

    private JsonObject mission()
    {
        return store.seed.getAsJsonObject("mission");
    }

    private JsonArray seed(String name)
    {
        return mission().getAsJsonArray(name);
    }

    private JsonObject byKey(String list, String key, String value, String what) throws Reply
    {
        for (JsonElement e : seed(list))
            if (value != null && value.equals(Store.str(e.getAsJsonObject(), key)))
                return e.getAsJsonObject();
        throw Reply.error(400, 40, "Unknown " + what + " " + value);
    }

    private Item find(String id)
    {
        return store.find(AREA, id);
    }

    private static boolean noSignature(String id)
    {
        return id == null || id.isEmpty() || id.equals("null");
    }

    // ---- staffs and receivers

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
        // a manager of the owner, who decides the owner's missions, may ask for the owner's receivers too
        JsonArray managers = store.staffs.containsKey(asked) ? store.staffs.get(asked).getAsJsonArray("managers") : null;
        if (!call.session.staffIds().contains(asked)
                && (managers == null || call.session.staffIds().stream().noneMatch(id -> managers.contains(new JsonPrimitive(id)))))
            throw Reply.error(403, 22, "Not your staff");
        return asked;
    }

    /** MissionReceiverModel list: the owner's managers decide; every other staff may get a copy. */
    private List<Object> receivers(String owner)
    {
        List<Object> list = new ArrayList<>();
        JsonArray managers = store.staffs.get(owner).getAsJsonArray("managers");
        List<String> deciders = new ArrayList<>();
        if (managers != null)
            for (JsonElement m : managers)
                deciders.add(m.getAsString());
        for (String id : store.staffs.keySet())
        {
            if (id.equals(owner))
                continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("encStaffID", id);
            r.put("StaffTitle", Store.str(store.staffs.get(id), "fullName") + " (" + Store.str(store.staffs.get(id), "title") + ")");
            r.put("AvailableForReceiverStaffTypes", deciders.contains(id) ? TO | CC | BCC : CC | BCC);
            r.put("AvailableForStandardMissionTypeAndDurationType", 0);
            r.put("ReceiverStaffType", deciders.contains(id) ? TO : CC);
            list.add(r);
        }
        return list;
    }

    /** The receivers a model names, by type; each must be a staff. */
    private Map<String, Integer> chosenReceivers(JsonObject m) throws Reply
    {
        Map<String, Integer> chosen = new LinkedHashMap<>();
        JsonElement list = m.get("Receivers");
        if (list != null && list.isJsonArray())
            for (JsonElement r : list.getAsJsonArray())
            {
                String id = Store.str(r.getAsJsonObject(), "encStaffID");
                if (!store.staffs.containsKey(id))
                    throw Reply.error(400, Reply.PERSONNEL, 20, "Unknown receiver " + id);
                chosen.put(id, r.getAsJsonObject().has("ReceiverStaffType") ? r.getAsJsonObject().get("ReceiverStaffType").getAsInt() : TO);
            }
        return chosen;
    }

    /** Sends a request on: the TO receivers decide next, the copies are noted in its flow. */
    private boolean sendTo(Item item, String from, Map<String, Integer> chosen, String comment, String stateTitle)
    {
        List<String> to = new ArrayList<>();
        for (Map.Entry<String, Integer> e : chosen.entrySet())
            if (e.getValue() == TO)
                to.add(e.getKey());
        if (to.isEmpty())
            return false;
        store.send(item, from, to, comment, stateTitle);
        for (Map.Entry<String, Integer> e : chosen.entrySet())
            if (e.getValue() != TO)
                store.copy(item, from, e.getKey(), e.getValue(), comment, stateTitle);
        return true;
    }

    /** MissionReplyModel: completed, or the receivers to choose from. */
    private Map<String, Object> replyModel(boolean completed, String owner)
    {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Completed", completed);
        r.put("ShowForwardCommand", false);
        r.put("ShowCommentBox", !completed);
        r.put("ReceiversType", completed ? 0 : TO | CC | BCC);
        r.put("AllowedReceivers", completed ? null : receivers(owner));
        r.put("PageTitle", "MissionRequest");
        return r;
    }

    // ---- creating a mission

    private Map<String, Object> initialize(Call call)
    {
        Item draft = store.create(AREA, defaultStaff(call), new JsonObject());
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("TokenType", 2);
        token.put("ConfigurationToken", draft.guid);
        token.put("MaxSizeKb", 5120);
        List<String> sendStates = new ArrayList<>();
        for (JsonElement s : seed("states"))
            if (s.getAsJsonObject().get("status").getAsInt() == SEND)
                sendStates.add(Store.str(s.getAsJsonObject(), "encGuid"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("encWorkflowInstanceGuid", draft.guid);
        m.put("encWorkflowInstanceNodeGuid", draft.nodeGuid);
        m.put("FileToken", token);
        m.put("PageTitle", "MissionRequest");
        m.put("IsAdhoc", false);
        m.put("encSelectableStateGuids", sendStates);
        return m;
    }

    /** Rejects a request whose type, dates, subject, places or organization don't hold, with the reason. */
    private void validate(JsonObject m) throws Reply
    {
        JsonObject type = m.get("MissionType") != null && m.get("MissionType").isJsonObject() ? m.getAsJsonObject("MissionType") : null;
        if (type == null)
            throw Reply.error(400, 41, "Choose a mission type");
        if (!byKey("types", "encMissionTypeGuid", Store.str(type, "encMissionTypeGuid"), "mission type").get("Active").getAsBoolean())
            throw Reply.error(400, 41, "This mission type is no longer offered");
        LocalDateTime start = Store.parseDate(Store.str(m, "StartDate"));
        LocalDateTime end = Store.parseDate(Store.str(m, "EndDate"));
        if (start == null || end == null)
            throw Reply.error(400, 42, "Start and end dates are needed");
        boolean daily = type.get("MissionDurationType").getAsInt() == DAILY;
        if (end.isBefore(start) || (!daily && !end.isAfter(start)))
            throw Reply.error(400, Reply.PERSONNEL, 3, "The mission ends before it starts");
        if (Store.str(m, "MissionSubject") == null || Store.str(m, "MissionSubject").trim().isEmpty())
            throw Reply.error(400, Reply.PERSONNEL, 31, "The mission needs a subject");
        JsonObject setting = mission().getAsJsonObject("setting");
        if (setting.get("SelectMissionPlaceFromMissionGroupDefinition").getAsBoolean())
        {
            byKey("places", "encMissionPlaceGuid", Store.str(m, "encMissionPlaceSourceGuid"), "origin");
            byKey("places", "encMissionPlaceGuid", Store.str(m, "encMissionPlaceDestinationGuid"), "destination");
        }
        else if (Store.str(m, "MissionPlaceDestination") == null || Store.str(m, "MissionPlaceDestination").trim().isEmpty())
            throw Reply.error(400, Reply.PERSONNEL, 30, "The mission needs a destination");
        String organization = Store.str(m, "encTargetOrganizationGuid");
        if (organization != null)
            byKey("targetOrganizations", "encMissionTargetOrganizationGuid", organization, "target organization");
        else if (setting.get("TargetOrganizationIsRequiredForMissionRequest").getAsBoolean())
            throw Reply.error(400, 42, "The mission needs a target organization");
        JsonElement vehicles = m.get("MissionVehicleList");
        if (vehicles != null && vehicles.isJsonArray())
            for (JsonElement v : vehicles.getAsJsonArray())
                byKey("vehicleTypes", "encMissionVehicleTypeGuid", Store.str(v.getAsJsonObject(), "encMissionVehicleTypeGuid"), "vehicle type");
    }

    /**
     * Resume (from the form) or save (from the receiver screen): validates the request on its
     * draft and sends it to the chosen receivers; without a deciding receiver it is kept and the
     * receivers to choose from are returned (resume) or refused (save).
     */
    private Object send(Call call, boolean resume) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = find(Store.str(m, "encWorkflowInstanceGuid"));
        if (item == null || item.state != Store.State.DRAFT || !call.session.staffIds().contains(item.requester))
            throw Reply.error(400, 44, "No such mission draft");
        validate(m);
        item.data = m;
        for (Item other : store.items.values())
            if (other != item && other.area.equals(AREA) && other.requester.equals(item.requester)
                    && (other.state == Store.State.PENDING || other.state == Store.State.APPROVED) && overlaps(other.data, m))
                throw Reply.error(400, Reply.PERSONNEL, 32, "There is already a mission in this period");
        boolean sent = sendTo(item, item.requester, chosenReceivers(m), Store.str(m, "Comments"), "Sent");
        if (resume)
            return replyModel(sent, item.requester);
        if (!sent)
            throw Reply.error(400, 33, "Choose the receiver who decides");
        return "";
    }

    private static boolean overlaps(JsonObject a, JsonObject b)
    {
        LocalDateTime aStart = Store.parseDate(Store.str(a, "StartDate")), aEnd = Store.parseDate(Store.str(a, "EndDate"));
        LocalDateTime bStart = Store.parseDate(Store.str(b, "StartDate")), bEnd = Store.parseDate(Store.str(b, "EndDate"));
        return aStart != null && bStart != null && !aStart.isAfter(bEnd) && !bStart.isAfter(aEnd);
    }

    /** The user's time records between startDate and endDate. */
    private int timeRecords(Call call) throws Reply
    {
        int n = 0;
        LocalDateTime start = LeaveArea.date(call.requireQ("startDate"));
        LocalDateTime end = LeaveArea.date(call.requireQ("endDate"));
        JsonArray records = call.session.user.getAsJsonArray("timeRecords");
        if (records != null)
            for (JsonElement r : records)
            {
                LocalDateTime t = LeaveArea.date(r.getAsString());
                if (!t.isBefore(start) && !t.isAfter(end.toLocalDate().atTime(23, 59)))
                    n++;
            }
        return n;
    }

    /** Whether the day falls in a working period that is still open. */
    private boolean openPeriod(LocalDate day)
    {
        for (JsonElement p : store.seedArray("workingPeriods"))
        {
            JsonObject o = p.getAsJsonObject();
            LocalDate from = Store.parseDate(Store.str(o, "StartDate")).toLocalDate();
            LocalDate to = Store.parseDate(Store.str(o, "EndDate")).toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to))
                return !o.get("Closed").getAsBoolean();
        }
        return false;
    }

    // ---- deciding

    private String actingStaff(Call call, Item item) throws Reply
    {
        for (String s : call.session.staffIds())
            if (item.receivers.contains(s))
                return s;
        throw Reply.error(403, 34, "This mission does not wait for you");
    }

    /**
     * A decision of one of the staffs the mission waits for: approve or deny ends it (an approved
     * mission gets its printable file), send passes it on to the chosen receivers, and without
     * them the receivers to choose from are returned and nothing changes.
     */
    private Map<String, Object> reply(Call call) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = find(Store.str(m, "encWorkflowInstanceNodeGuid"));
        if (item == null)
            item = find(Store.str(m, "encMissionGuid"));
        if (item == null)
            throw Reply.error(404, 30, "No such mission");
        if (item.state != Store.State.PENDING)
            throw Reply.error(409, Reply.PERSONNEL, 16, "This mission is already decided");
        String by = actingStaff(call, item);
        JsonObject state = byKey("states", "encGuid", Store.str(m, "encStateGuid"), "mission state");
        int status = state.get("status").getAsInt();
        String comment = Store.str(m, "Comments");
        if (status == SEND)
        {
            if (!sendTo(item, by, chosenReceivers(m), comment, Store.str(state, "Title")))
                return replyModel(false, by);
        }
        else
        {
            store.decide(item, by, status == APPROVE ? Store.State.APPROVED : Store.State.DENIED, comment, Store.str(state, "Title"));
            if (status == APPROVE)
                item.data.addProperty("printableFile", printable(item));
        }
        return replyModel(true, by);
    }

    /** The approved mission's order, kept as a file: its id. */
    private String printable(Item item)
    {
        JsonObject d = item.data;
        String text = "Mission order: " + Store.str(store.staffs.get(item.requester), "fullName") + ", " + Store.str(d, "MissionSubject")
                + ", " + Store.str(d, "StartDate") + " - " + Store.str(d, "EndDate");
        return store.keep("mission_printable_file.pdf", "application/pdf", text.getBytes(StandardCharsets.UTF_8)).id;
    }

    private Object terminate(Call call) throws Reply
    {
        Item item = find(call.requireQ("encMissionGuid"));
        if (item == null)
            throw Reply.error(404, 30, "No such mission");
        if (item.state != Store.State.PENDING)
            throw Reply.error(409, Reply.PERSONNEL, 16, "This mission is already decided");
        store.decide(item, actingStaff(call, item), Store.State.DENIED, null, "Denied: closed working period");
        return "";
    }

    // ---- reading

    /** The state guid that names where the mission stands: its first state of that status. */
    private String currentState(Item item)
    {
        int status = item.state == Store.State.APPROVED ? APPROVE : item.state == Store.State.DENIED ? DENY : SEND;
        for (JsonElement s : seed("states"))
            if (s.getAsJsonObject().get("status").getAsInt() == status)
                return Store.str(s.getAsJsonObject(), "encGuid");
        return null;
    }

    /** MissionInfoModel, for one of the user's staffs the mission involves. */
    private Map<String, Object> info(Call call, Item item) throws Reply
    {
        List<String> mine = call.session.staffIds();
        if (item == null || item.state == Store.State.DRAFT || mine.stream().noneMatch(item::involves))
            throw Reply.error(404, 30, "No such mission");
        boolean waiting = item.state == Store.State.PENDING && mine.stream().anyMatch(item.receivers::contains);
        if (waiting)
            item.viewedBy.addAll(mine);
        JsonObject d = item.data;
        JsonObject type = d.getAsJsonObject("MissionType");
        JsonObject requester = store.staffs.get(item.requester);
        String acting = waiting ? mine.stream().filter(item.receivers::contains).findFirst().get() : null;
        List<String> states = new ArrayList<>();
        if (waiting)
            for (JsonElement s : seed("states"))
                states.add(Store.str(s.getAsJsonObject(), "encGuid"));
        List<Object> flow = new ArrayList<>();
        for (Store.Flow f : item.flow)
        {
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("StaffFullName", Store.str(store.staffs.get(f.to), "fullName"));
            fm.put("OwnerComment", Store.str(d, "Comments"));
            fm.put("Comment", f.comment);
            fm.put("ReceiverStaffType", f.receiverType);
            fm.put("Date", f.date);
            flow.add(fm);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("encMissionGuid", item.guid);
        m.put("encWorkflowInstanceNodeGuid", item.nodeGuid);
        m.put("encPersonnelBaseID", Store.str(requester, "personnelId"));
        m.put("PersonnelFullName", Store.str(requester, "fullName"));
        m.put("encOwnerID", item.requester);
        m.put("encMissionTypeGuid", Store.str(type, "encMissionTypeGuid"));
        m.put("StandardMissionType", type.get("StandardMissionType").getAsInt());
        m.put("MissionDurationType", type.get("MissionDurationType").getAsInt());
        m.put("StartDate", Store.str(d, "StartDate"));
        m.put("EndDate", Store.str(d, "EndDate"));
        m.put("DemandDate", item.created);
        m.put("MissionSubject", Store.str(d, "MissionSubject"));
        m.put("Comments", Store.str(d, "Comments"));
        m.put("encMissionPlaceSourceGuid", Store.str(d, "encMissionPlaceSourceGuid"));
        m.put("encMissionPlaceDestinationGuid", Store.str(d, "encMissionPlaceDestinationGuid"));
        m.put("MissionPlaceDestination", Store.str(d, "MissionPlaceDestination"));
        m.put("encTargetOrganizationGuid", Store.str(d, "encTargetOrganizationGuid") == null ? "" : Store.str(d, "encTargetOrganizationGuid"));
        m.put("Accommodation", d.has("Accommodation") && d.get("Accommodation").getAsBoolean());
        m.put("MissionVehicleList", vehicles(d));
        m.put("IsCorrection", false);
        m.put("IsAdhoc", d.has("IsAdhoc") && d.get("IsAdhoc").getAsBoolean());
        m.put("encStateGuid", currentState(item));
        m.put("encSelectableStateGuids", states);
        m.put("NeedSignature", waiting && store.staffs.get(acting).has("signatures"));
        m.put("ShowCommentBox", waiting);
        m.put("ShowForwardCommand", false);
        m.put("ShowForwardCommentBox", waiting);
        m.put("ReceiversType", waiting ? TO | CC | BCC : 0);
        m.put("AllowedReceivers", waiting ? receivers(acting) : null);
        m.put("PassedFlow", flow);
        m.put("Attachments", attachments(d));
        if (d.has("printableFile"))
            m.put("PrintableFile", file(store.files.get(Store.str(d, "printableFile"))));
        m.put("PageTitle", "MissionDetail");
        return m;
    }

    /** MissionVehicleModel list, with the driving price of the vehicles that are paid for. */
    private List<Object> vehicles(JsonObject d)
    {
        List<Object> list = new ArrayList<>();
        JsonElement a = d.get("MissionVehicleList");
        if (a != null && a.isJsonArray())
            for (JsonElement e : a.getAsJsonArray())
            {
                JsonObject v = e.getAsJsonObject().deepCopy();
                int km = v.has("Distance") ? v.get("Distance").getAsInt() : 0;
                boolean paid = v.has("IncludeDrivingPrice") && v.get("IncludeDrivingPrice").getAsBoolean();
                v.addProperty("TotalDrivingPrice", paid ? km * mission().get("drivingPricePerKm").getAsInt() : 0);
                list.add(v);
            }
        return list;
    }

    private static Map<String, Object> file(Store.StoredFile f)
    {
        Map<String, Object> fm = new LinkedHashMap<>();
        fm.put("fileName", f.name);
        fm.put("encID", f.id);
        fm.put("fileSize", f.content.length);
        fm.put("guid", f.id);
        return fm;
    }

    private List<Object> attachments(JsonObject d)
    {
        List<Object> list = new ArrayList<>();
        JsonElement a = d.get("Attachments");
        if (a != null && a.isJsonArray())
            for (JsonElement id : a.getAsJsonArray())
                if (store.files.containsKey(id.getAsString()))
                    list.add(file(store.files.get(id.getAsString())));
        return list;
    }

    /** MissionItemModel: one row of a mission folder, dated by its last step that was not a copy. */
    private Object row(Item item, Store.Folder folder)
    {
        Store.Flow last = item.lastStep();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("encWorkflowInstanceNodeGuid", item.nodeGuid);
        m.put("RequesterTitle", Store.str(store.staffs.get(item.requester), "fullName"));
        m.put("SenderTitle", last == null ? null : Store.str(store.staffs.get(last.from), "title"));
        m.put("ForwardReceiver", last == null ? null : Store.str(store.staffs.get(last.to), "title"));
        m.put("ReceiveDate", last == null ? item.created : last.date);
        m.put("ForwardDate", last == null ? null : last.date);
        m.put("ArchiveDate", item.decided);
        m.put("MissionRequestType", 0);
        m.put("Viewed", folder != Store.Folder.INCOMING || item.viewedBy.containsAll(item.receivers));
        return m;
    }
}
