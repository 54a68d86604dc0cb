// Part of the HR server replacement (see HrServer): the item request (inventory) paths.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

/**
 * Item requests: a new request goes from its requester to the requester's managers. Each receiver
 * may change the items, then confirms and sends it on to a manager of their own (a step that still
 * has managers above it), or approves or rejects it for good. The seed's "itemRequest" object holds
 * flow processes, warehouses, items with their stock, cost centers, projects, priorities and states.
 */
final class ItemRequestArea implements Area
{
    static final String AREA = "ItemRequest";
    static final int TO = 1, CC = 2;

    private Store store;
    private int lastNumber;

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        server.on("GET", "/ItemRequest/Default/InitializeItemRequest", this::initialize);
        server.on("GET", "/ItemRequestFlowProcess/Default/GetPriorities", call -> seed("priorities"));
        server.on("GET", "/DynamicWorkflowUseCaseStates/Default/GetAll", call -> states());
        server.on("GET", "/ItemRequestFlowProcess/Default/SearchStaffItemRequestFlowProcessByKeyword", this::flowProcesses);
        server.on("GET", "/General/CostCenter/GetCostCentersByKeyword", call -> matching(seed("costCenters"), "Title", call.q("keyword")));
        server.on("GET", "/General/Project/GetProjectsByKeyword", call -> matching(seed("projects"), "Title", call.q("keyword")));
        server.on("GET", "/Common/Personnel/SearchPersonnel", this::personnel);
        server.on("GET", "/Common/Personnel/GetStaffDepartment", call -> department(staff(call.requireQ("staffGuid"))));
        server.on("POST", "/ItemRequestFlowProcess/Default/ItemSearchByKeyword", this::itemSearch);
        server.on("POST", "/ItemRequest/Default/GetItemStock", call -> stock(call.json().getAsJsonObject()));
        server.on("POST", "/ItemRequest/Default/Insert", this::insert);
        server.on("GET", "/ItemRequest/Default/LoadWorkflowRequest", this::load);
        server.on("POST", "/ItemRequest/Default/ResumeWorkflowRequest", this::resume);
        server.on("POST", "/ItemRequest/Default/FinishWorkflowRequest", this::finish);
    }

    // ---- seed data

    private JsonArray seed(String name)
    {
        JsonObject all = store.seed.getAsJsonObject("itemRequest");
        return all == null || all.getAsJsonArray(name) == null ? new JsonArray() : all.getAsJsonArray(name);
    }

    private JsonObject byGuid(String list, String key, String guid)
    {
        for (JsonElement e : seed(list))
            if (e.getAsJsonObject().get(key).getAsString().equals(guid))
                return e.getAsJsonObject();
        return null;
    }

    private static JsonArray matching(JsonArray list, String field, String keyword)
    {
        JsonArray found = new JsonArray();
        String k = keyword == null ? "" : keyword.toLowerCase(Locale.ROOT);
        for (JsonElement e : list)
            if (Store.str(e.getAsJsonObject(), field).toLowerCase(Locale.ROOT).contains(k))
                found.add(e);
        return found;
    }

    private JsonArray states()
    {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed("states"))
        {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.remove("rule");
            list.add(s);
        }
        return list;
    }

    private String stateRule(String guid) throws Reply
    {
        JsonObject s = byGuid("states", "Guid", guid);
        if (s == null)
            throw Reply.error(400, 19, "Unknown state " + guid);
        return Store.str(s, "rule");
    }

    // ---- staffs

    private JsonObject staff(String id) throws Reply
    {
        JsonObject s = store.staffs.get(id);
        if (s == null)
            throw Reply.error(400, 19, "Unknown staff " + id);
        return s;
    }

    private String defaultStaff(Call call)
    {
        for (String id : call.session.staffIds())
            if (store.staffs.get(id).has("isDefault") && store.staffs.get(id).get("isDefault").getAsBoolean())
                return id;
        return call.session.staffIds().get(0);
    }

    private List<String> managers(String staffId)
    {
        List<String> ids = new ArrayList<>();
        JsonArray m = store.staffs.get(staffId).getAsJsonArray("managers");
        if (m != null)
            for (JsonElement e : m)
                ids.add(e.getAsString());
        return ids;
    }

    private Map<String, Object> department(JsonObject staff)
    {
        Map<String, Object> d = new LinkedHashMap<>();
        String group = Store.str(staff, "group");
        d.put("Guid", group);
        for (JsonElement g : store.seedArray("staffGroups"))
            if (Store.str(g.getAsJsonObject(), "encID").equals(group))
                d.put("Title", Store.str(g.getAsJsonObject(), "Title"));
        return d;
    }

    private JsonArray personnel(Call call)
    {
        JsonArray found = new JsonArray();
        String k = call.q("keyword") == null ? "" : call.q("keyword").toLowerCase(Locale.ROOT);
        for (String staffId : store.staffs.keySet())
        {
            JsonObject t = transferee(staffId);
            if (Store.str(t, "FullTitle").toLowerCase(Locale.ROOT).contains(k))
                found.add(t);
        }
        return found;
    }

    /** A staff as a transferee (type 1: staff), numbered by its place among the staffs. */
    private JsonObject transferee(String staffId)
    {
        JsonObject s = store.staffs.get(staffId);
        JsonObject t = new JsonObject();
        t.addProperty("FullTitle", Store.str(s, "fullName") + " (" + Store.str(s, "title") + ")");
        t.addProperty("ID", new ArrayList<>(store.staffs.keySet()).indexOf(staffId) + 1);
        t.addProperty("Guid", Store.str(s, "encId"));
        t.addProperty("TransfereeType", 1);
        return t;
    }

    private Map<String, Object> receiver(String staffId, int owningType, String comment)
    {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("StaffGuid", staffId);
        r.put("OwningType", owningType);
        r.put("StaffTitle", Store.str(store.staffs.get(staffId), "fullName") + " (" + Store.str(store.staffs.get(staffId), "title") + ")");
        r.put("Comments", comment);
        return r;
    }

    // ---- flow processes, items, stock

    private JsonObject flowProcess(String guid) throws Reply
    {
        JsonObject fp = byGuid("flowProcesses", "Guid", guid);
        if (fp == null)
            throw Reply.error(400, 41, "Unknown flow process");
        return fp;
    }

    private JsonObject flowProcessModel(JsonObject fp)
    {
        JsonObject m = fp.deepCopy();
        m.remove("staffs");
        m.remove("warehouse");
        JsonObject wh = byGuid("warehouses", "Guid", Store.str(fp, "warehouse"));
        m.add("WarehouseModel", wh);
        return m;
    }

    private JsonArray flowProcesses(Call call)
    {
        JsonArray found = new JsonArray();
        for (JsonElement e : matching(seed("flowProcesses"), "Title", call.q("keyword")))
        {
            JsonObject fp = e.getAsJsonObject();
            for (JsonElement s : fp.getAsJsonArray("staffs"))
                if (call.session.staffIds().contains(s.getAsString()))
                {
                    found.add(flowProcessModel(fp));
                    break;
                }
        }
        return found;
    }

    private JsonObject itemModel(JsonObject item)
    {
        JsonObject m = item.deepCopy();
        m.remove("stock");
        m.remove("warehouse");
        return m;
    }

    private JsonArray itemSearch(Call call) throws Reply
    {
        JsonObject q = call.json().getAsJsonObject();
        JsonObject fp = flowProcess(Store.str(q, "ItemRequestFlowProcessGuid"));
        JsonArray found = new JsonArray();
        for (JsonElement e : matching(seed("items"), "ItemTitle", Store.str(q, "ItemTitle")))
            if (Store.str(e.getAsJsonObject(), "warehouse").equals(Store.str(fp, "warehouse")))
                found.add(itemModel(e.getAsJsonObject()));
        return found;
    }

    private double stock(JsonObject q) throws Reply
    {
        JsonObject item = byGuid("items", "ItemGuid", Store.str(q, "ItemGuid"));
        if (item == null)
            throw Reply.error(400, 19, "Unknown item");
        return item.get("stock").getAsDouble();
    }

    // ---- creating a request

    private JsonObject initialize(Call call) throws Reply
    {
        String staffId = defaultStaff(call);
        JsonObject m = new JsonObject();
        m.addProperty("Guid", Store.newId());
        m.addProperty("Number", 0);
        m.addProperty("ItemRequestDate", Store.now());
        m.addProperty("RegistrarTitle", Store.str(call.session.user, "displayName"));
        m.addProperty("StateTitle", "Draft");
        m.addProperty("CanChangeTransferee", true);
        // The request is for the requester unless another transferee is chosen.
        m.add("Transferee", transferee(staffId));
        m.add("Department", HrServer.GSON.toJsonTree(department(staff(staffId))));
        m.add("ItemRequestDetailModels", new JsonArray());
        return m;
    }

    /** Checks the request against its flow process and stores it, sent to the requester's managers. */
    private String insert(Call call) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        String staffId = defaultStaff(call);
        if (Store.str(m, "Subject") == null || Store.str(m, "Subject").trim().isEmpty())
            throw Reply.error(400, 42, "The subject is empty");
        JsonObject fp = flowProcess(Store.str(m, "FlowProcessGuid"));
        if (!fp.getAsJsonArray("staffs").contains(HrServer.GSON.toJsonTree(staffId)))
            throw Reply.error(403, 22, "This flow process is not open to you");
        if (fp.get("CostCenterBased").getAsBoolean() && byGuid("costCenters", "Guid", Store.str(m, "CostCenterGuid")) == null)
            throw Reply.error(400, 42, "This flow process needs a cost center");
        if (fp.get("ProjectBased").getAsBoolean() && byGuid("projects", "Guid", Store.str(m, "ProjectGuid")) == null)
            throw Reply.error(400, 42, "This flow process needs a project");
        if (fp.get("RequireDescription").getAsBoolean() && (Store.str(m, "Description") == null || Store.str(m, "Description").isEmpty()))
            throw Reply.error(400, 42, "This flow process needs a description");
        JsonArray details = m.getAsJsonArray("ItemRequestDetailSaveModels");
        if (details == null || details.size() == 0)
            throw Reply.error(400, 42, "The request has no items");
        JsonArray rows = new JsonArray();
        for (JsonElement e : details)
        {
            JsonObject d = e.getAsJsonObject();
            JsonObject item = byGuid("items", "ItemGuid", Store.str(d, "ItemGuid"));
            if (item == null || !Store.str(item, "warehouse").equals(Store.str(fp, "warehouse")))
                throw Reply.error(400, 40, "An item is not in this flow process's warehouse");
            checkValue(item, d.get("Value").getAsDouble());
            JsonObject row = new JsonObject();
            row.addProperty("Guid", Store.newId());
            row.addProperty("ItemGuid", Store.str(d, "ItemGuid"));
            row.addProperty("Value", d.get("Value").getAsDouble());
            row.addProperty("ApprovedValue", d.get("Value").getAsDouble());
            row.addProperty("PurchaseValue", 0);
            row.addProperty("DeliveryValue", 0);
            row.addProperty("Status", 1);
            row.addProperty("Index", rows.size() + 1);
            row.addProperty("Description", Store.str(d, "Description"));
            rows.add(row);
        }
        List<String> to = managers(staffId);
        if (to.isEmpty())
            throw Reply.error(400, 9, "No manager to send the request to");
        JsonObject data = m.deepCopy();
        data.add("ItemRequestDetailSaveModels", rows);
        data.addProperty("Number", ++lastNumber);
        data.addProperty("StateTitle", "Awaiting approval");
        Item request = store.create(AREA, staffId, data);
        store.send(request, staffId, to, null, "Sent");
        return "";
    }

    private static double num(JsonObject o, String field)
    {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    private static void checkValue(JsonObject item, double value) throws Reply
    {
        if (value <= 0)
            throw Reply.error(400, 40, "An item's amount must be greater than zero");
        if (!item.get("Decimable").getAsBoolean() && value != Math.rint(value))
            throw Reply.error(400, 40, Store.str(item, "ItemTitle") + " is counted in whole units");
    }

    // ---- the workflow

    /** The request the caller was sent and has not yet handled. */
    private Item received(Call call, String anyId, String nodeGuid) throws Reply
    {
        Item item = store.find(AREA, anyId);
        if (item == null)
            throw Reply.error(404, 30, "No such item request");
        String staffId = receiverStaff(call, item);
        if (staffId == null || item.state != Store.State.PENDING)
            throw Reply.error(403, 34, "This item request is not in your cartable");
        if (nodeGuid != null && !nodeGuid.equals(item.nodeGuid))
            throw Reply.error(409, 20, "The item request has moved on");
        return item;
    }

    private String receiverStaff(Call call, Item item)
    {
        for (String id : call.session.staffIds())
            if (item.receivers.contains(id))
                return id;
        return null;
    }

    private JsonObject load(Call call) throws Reply
    {
        Item item = received(call, call.requireQ("encWorkflowInstanceNodeGuid"), null);
        String staffId = receiverStaff(call, item);
        JsonObject fp = flowProcess(Store.str(item.data, "FlowProcessGuid"));
        boolean last = managers(staffId).isEmpty();

        JsonObject access = new JsonObject();
        for (String flag : new String[] { "ApproveItems", "ShowStocks", "CanEditAmount", "CanDeleteItemRow", "CanEditPriority", "AddItem" })
            access.addProperty(flag, true);
        access.addProperty("SetPurchaseAndDelivery", last);
        access.addProperty("CanSign", fp.get("SignatureControl").getAsBoolean());

        JsonObject flow = new JsonObject();
        flow.addProperty("ReceiversType", TO | CC);
        flow.addProperty("ShowForwardCommand", false);
        flow.addProperty("ShowCommentBox", true);
        flow.add("AllowedReceivers", allowedReceivers(staffId));
        JsonArray selectable = new JsonArray();
        for (JsonElement s : seed("states"))
        {
            String rule = Store.str(s.getAsJsonObject(), "rule");
            if (rule.equals("reject") || rule.equals(last ? "approve" : "send"))
                selectable.add(s.getAsJsonObject().get("Guid"));
        }
        flow.add("SelectableStateGuids", selectable);
        flow.addProperty("WorkflowInstanceNodeGuid", item.nodeGuid);
        flow.addProperty("WorkflowInstanceStatus", 0);
        flow.addProperty("PageTitle", "Item request " + item.data.get("Number").getAsInt());

        JsonObject r = new JsonObject();
        r.add("WorkFlowAccessModel", access);
        r.add("WorkFlowRequestModel", flow);
        r.add("Model", fullModel(item, fp));
        return r;
    }

    private JsonArray allowedReceivers(String staffId)
    {
        JsonArray list = new JsonArray();
        for (String m : managers(staffId))
            list.add(HrServer.GSON.toJsonTree(receiver(m, TO, null)));
        return list;
    }

    private JsonObject fullModel(Item item, JsonObject fp)
    {
        JsonObject d = item.data;
        JsonObject m = new JsonObject();
        m.addProperty("Guid", item.guid);
        m.addProperty("Subject", Store.str(d, "Subject"));
        m.addProperty("Description", Store.str(d, "Description"));
        m.addProperty("Number", d.get("Number").getAsInt());
        m.addProperty("ItemRequestDate", item.created);
        m.addProperty("StateTitle", Store.str(d, "StateTitle"));
        m.addProperty("State", Store.str(d, "State"));
        m.addProperty("RegistrarTitle", Store.str(store.staffs.get(item.requester), "fullName"));
        m.addProperty("FlowProcessGuid", Store.str(fp, "Guid"));
        m.add("ItemRequestFlowProcess", flowProcessModel(fp));
        m.add("Department", HrServer.GSON.toJsonTree(department(store.staffs.get(item.requester))));
        m.add("Priority", byGuid("priorities", "Guid", Store.str(d, "PriorityGuid")));
        m.add("CostCenter", byGuid("costCenters", "Guid", Store.str(d, "CostCenterGuid")));
        m.add("Project", byGuid("projects", "Guid", Store.str(d, "ProjectGuid")));
        JsonObject t = d.has("Transferee") && d.get("Transferee").isJsonObject() ? d.getAsJsonObject("Transferee") : null;
        m.add("Transferee", t != null && store.staffs.containsKey(Store.str(t, "Guid")) ? transferee(Store.str(t, "Guid")) : t);
        m.addProperty("InWorkFlow", item.state == Store.State.PENDING);
        JsonArray rows = new JsonArray();
        for (JsonElement e : d.getAsJsonArray("ItemRequestDetailSaveModels"))
        {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject it = byGuid("items", "ItemGuid", Store.str(row, "ItemGuid"));
            row.addProperty("ItemRequestGuid", item.guid);
            row.add("ItemModel", itemModel(it));
            row.addProperty("Stock", it.get("stock").getAsDouble());
            rows.add(row);
        }
        m.add("ItemRequestDetailModels", rows);
        return m;
    }

    /** Applies the receiver's item changes, then sends on, approves or rejects as the state says. */
    private Map<String, Object> resume(Call call) throws Reply
    {
        JsonObject body = call.json().getAsJsonObject();
        Item item = received(call, Store.str(body, "RecordGuid"), Store.str(body, "WorkflowInstanceNodeGuid"));
        String staffId = receiverStaff(call, item);
        String rule = stateRule(Store.str(body, "StateGuid"));
        boolean last = managers(staffId).isEmpty();
        if (!rule.equals("reject") && !rule.equals(last ? "approve" : "send"))
            throw Reply.error(400, 40, "This state cannot be chosen at this step");
        JsonObject model = body.getAsJsonObject("Model");
        if (model != null)
            applyChanges(item, model, last && rule.equals("approve"));
        JsonObject state = byGuid("states", "Guid", Store.str(body, "StateGuid"));
        item.data.addProperty("State", Store.str(state, "Guid"));

        Map<String, Object> r = new LinkedHashMap<>();
        r.put("RecordGuid", item.guid);
        r.put("PageTitle", "Item request " + item.data.get("Number").getAsInt());
        r.put("ShowCommentBox", true);
        r.put("ReceiversType", TO | CC);
        if (rule.equals("send"))
        {
            r.put("Completed", false);
            r.put("ShowForwardCommand", true);
            r.put("AllowedReceivers", allowedReceivers(staffId));
            item.data.addProperty("pendingComment", Store.str(body, "Comments"));
        }
        else
        {
            String title = Store.str(state, "Title");
            item.data.addProperty("StateTitle", title);
            store.decide(item, staffId, rule.equals("approve") ? Store.State.APPROVED : Store.State.DENIED, Store.str(body, "Comments"), title);
            r.put("Completed", true);
            r.put("ShowForwardCommand", false);
            r.put("AllowedReceivers", List.of());
        }
        return r;
    }

    private void applyChanges(Item item, JsonObject model, boolean needsDelivery) throws Reply
    {
        JsonObject d = item.data;
        if (model.has("PriorityGuid") && !model.get("PriorityGuid").isJsonNull())
            d.addProperty("PriorityGuid", Store.str(model, "PriorityGuid"));
        JsonArray rows = d.getAsJsonArray("ItemRequestDetailSaveModels");
        JsonArray changes = model.getAsJsonArray("ItemRequestDetailSaveModels");
        if (changes != null)
            for (JsonElement e : changes)
            {
                JsonObject c = e.getAsJsonObject();
                int objectState = c.has("ObjectState") ? c.get("ObjectState").getAsInt() : 0;
                JsonObject row = null;
                for (JsonElement r : rows)
                    if (Store.str(r.getAsJsonObject(), "Guid").equals(Store.str(c, "Guid")))
                        row = r.getAsJsonObject();
                if (objectState == 3 && row != null)
                    rows.remove(row);
                else if (objectState == 1 || objectState == 2)
                {
                    JsonObject known = byGuid("items", "ItemGuid", Store.str(c, "ItemGuid"));
                    if (known == null)
                        throw Reply.error(400, 19, "Unknown item");
                    checkValue(known, c.get("Value").getAsDouble());
                    JsonObject copy = c.deepCopy();
                    copy.remove("ObjectState");
                    if (row != null)
                        rows.remove(row);
                    rows.add(copy);
                }
            }
        if (rows.size() == 0)
            throw Reply.error(400, 42, "The request has no items");
        if (needsDelivery)
            for (JsonElement r : rows)
            {
                JsonObject row = r.getAsJsonObject();
                if (num(row, "DeliveryValue") <= 0 && num(row, "PurchaseValue") <= 0)
                    throw Reply.error(400, 42, "Every item needs a delivery or a purchase amount");
            }
    }

    /** Sends a confirmed request on to the chosen receivers; one of them must be a To receiver. */
    private String finish(Call call) throws Reply
    {
        JsonObject body = call.json().getAsJsonObject();
        Item item = received(call, Store.str(body, "RecordGuid"), null);
        String staffId = receiverStaff(call, item);
        if (!"send".equals(stateRule(Store.str(body, "StateGuid"))))
            throw Reply.error(400, 19, "The request was not confirmed to be sent on");
        List<String> to = new ArrayList<>();
        List<String> allowed = managers(staffId);
        JsonArray receivers = body.getAsJsonArray("Receivers");
        if (receivers != null)
            for (JsonElement e : receivers)
            {
                JsonObject r = e.getAsJsonObject();
                String id = Store.str(r, "StaffGuid");
                staff(id);
                int type = r.get("OwningType").getAsInt();
                if (type == TO && !allowed.contains(id))
                    throw Reply.error(400, 40, "The request cannot be sent to " + id);
                if (type == TO || type == CC)
                    to.add(id);
            }
        boolean hasTo = false;
        for (JsonElement e : receivers == null ? new JsonArray() : receivers)
            hasTo |= e.getAsJsonObject().get("OwningType").getAsInt() == TO;
        if (!hasTo)
            throw Reply.error(400, 33, "Choose a To receiver");
        // A receiver card's own comment goes with the request; otherwise the step's comment.
        String comment = Store.str(item.data, "pendingComment");
        for (JsonElement e : receivers)
            if (Store.str(e.getAsJsonObject(), "Comments") != null && !Store.str(e.getAsJsonObject(), "Comments").isEmpty())
                comment = Store.str(e.getAsJsonObject(), "Comments");
        item.data.addProperty("StateTitle", "Awaiting approval");
        store.send(item, staffId, to, comment, "Confirmed");
        return "";
    }
}
