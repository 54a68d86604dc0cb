// Part of the HR server replacement (see HrServer): the welfare paths (inn requests, related
// persons, bank receipts).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

/**
 * Inn requests: a cost calculation keeps a draft of the request; saving sends it to the
 * requester's managers. The personal archive lists the requests of the user's staffs. Each
 * request holds its bank receipts; each user keeps a list of related persons. The seed's "welfare"
 * object holds inns (places, special days, prices), vehicles, family relations, bank accounts,
 * request statuses, the related-person form rules, and the requests and persons to start with.
 */
final class WelfareArea implements Area
{
    static final String AREA = "InnRequest";

    private Store store;
    private int lastNumber;
    private final Map<String, JsonArray> relatedPersons = new LinkedHashMap<>();

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        for (JsonElement e : seed("persons"))
            relatedPersons.computeIfAbsent(Store.str(e.getAsJsonObject(), "user"), k -> new JsonArray()).add(person(e.getAsJsonObject()));
        for (JsonElement e : seed("requests"))
            seedRequest(e.getAsJsonObject());

        server.on("GET", "/Configuration/BankAccount/GetAllBankAccounts", call -> seed("bankAccounts"));
        server.on("GET", "/Common/Configuration/GetVehicles", call -> seed("vehicles"));
        server.on("GET", "/Common/Configuration/GetFamilyRelation", call -> seed("familyRelations"));
        server.on("GET", "/Common/Configuration/GetFormData", call -> seed("formData"));
        server.on("GET", "/Configuration/InnRequestStatus/GetInnRequestStatuses", call -> seed("statuses"));
        server.on("GET", "/Configuration/SoftwareSettings/GetSendInnRequestByMissionDecreeStatus", call -> flag("sendByMissionDecree"));
        server.on("POST", "/Configuration/Configuration/GetCalculateInnRequestCostVisibility", call -> flag("costVisible"));
        server.on("GET", "/Configuration/RelatedPerson/GetRelatedPersons", call -> persons(call));
        server.on("POST", "/Configuration/RelatedPerson/SaveRelatedPersons", this::savePerson);
        server.on("GET", "/Inn/Inn/GetInns", call -> inns(false));
        server.on("GET", "/Inn/Inn/GetRequestedInnInfo", call -> inns(true));
        server.on("POST", "/Inn/Inn/GetInnImages", call -> images(guid(call)));
        server.on("POST", "/Inn/Inn/GetInnPlaces", this::places);
        server.on("GET", "/InnRequest/InnRequest/InitializeRequest", call -> initialize());
        server.on("POST", "/InnRequest/InnRequest/SaveInnRequest", this::save);
        server.on("POST", "/InnRequest/InnRequest/GetPersonalInnRequests", this::archive);
        server.on("POST", "/InnRequest/InnRequest/GetInnRequestViewDetail", call -> detail(mine(call, guid(call)), call));
        server.on("POST", "/InnRequest/InnRequest/GetInnRequestPrintableFile", this::printableFile);
        server.on("POST", "/InnRequest/InnRequest/GetInnRequestBankReceipts", call -> receipts(mine(call, guid(call))));
        server.on("POST", "/InnRequest/BankReceipt/Initialize", this::initializeReceipt);
        server.on("POST", "/InnRequest/BankReceipt/BankReceiptModification", this::saveReceipt);
        server.on("POST", "/InnRequest/BankReceipt/DeleteBankReceipt", this::deleteReceipt);
    }

    // ---- seed data

    private JsonArray seed(String name)
    {
        JsonObject all = store.seed.getAsJsonObject("welfare");
        return all == null || all.getAsJsonArray(name) == null ? new JsonArray() : all.getAsJsonArray(name);
    }

    private boolean flag(String name)
    {
        JsonObject all = store.seed.getAsJsonObject("welfare");
        return all != null && all.has(name) && all.get(name).getAsBoolean();
    }

    private static JsonObject byKey(JsonArray list, String key, String value)
    {
        if (value != null)
            for (JsonElement e : list)
                if (value.equals(Store.str(e.getAsJsonObject(), key)))
                    return e.getAsJsonObject();
        return null;
    }

    /** The member as an object; null when it is missing or not an object. */
    private static JsonObject obj(JsonObject o, String name)
    {
        JsonElement e = o.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private JsonObject inn(String guid) throws Reply
    {
        JsonObject inn = byKey(seed("inns"), "EncGuid", guid);
        if (inn == null)
            throw Reply.error(400, 19, "Unknown inn " + guid);
        return inn;
    }

    private static String guid(Call call) throws Reply
    {
        JsonElement body = call.json();
        String guid = body.isJsonObject() ? Store.str(body.getAsJsonObject(), "EncGuid") : null;
        if (guid == null || guid.isEmpty())
            throw Reply.error(400, 5, "Missing EncGuid");
        return guid;
    }

    private static String defaultStaff(Call call, Store store)
    {
        for (String id : call.session.staffIds())
            if (store.staffs.get(id).has("isDefault") && store.staffs.get(id).get("isDefault").getAsBoolean())
                return id;
        return call.session.staffIds().get(0);
    }

    // ---- inns and places

    /** SimpleInnModel, or RequestedInnInfoModel with days, times, images and special days. */
    private JsonArray inns(boolean full)
    {
        JsonArray list = new JsonArray();
        for (JsonElement e : seed("inns"))
        {
            JsonObject inn = e.getAsJsonObject();
            JsonObject m = new JsonObject();
            m.addProperty("EncGuid", Store.str(inn, "EncGuid"));
            m.addProperty("Title", Store.str(inn, "Title"));
            if (full)
            {
                for (String k : new String[] { "HasNormalDays", "HasSpecialDays", "EntryTime", "ExitTime" })
                    m.add(k, inn.get(k));
                m.addProperty("HasImage", inn.getAsJsonArray("images").size() > 0);
                JsonArray days = new JsonArray();
                for (JsonElement d : inn.getAsJsonArray("specialDays"))
                {
                    JsonObject day = d.getAsJsonObject().deepCopy();
                    day.remove("nights");
                    days.add(day);
                }
                m.add("SpecialDays", days);
            }
            list.add(m);
        }
        return list;
    }

    private JsonArray images(String innGuid) throws Reply
    {
        JsonArray list = new JsonArray();
        for (JsonElement e : inn(innGuid).getAsJsonArray("images"))
        {
            JsonObject m = new JsonObject();
            m.add("Data", e);
            list.add(m);
        }
        return list;
    }

    /** The inn's place types with what saved requests took of each, and what is left. */
    private JsonArray places(Call call) throws Reply
    {
        JsonObject body = call.json().getAsJsonObject();
        JsonObject inn = inn(Store.str(body, "InnEncGuid"));
        JsonArray list = new JsonArray();
        for (JsonElement e : inn.getAsJsonArray("places"))
        {
            JsonObject place = e.getAsJsonObject();
            int requested = requested(Store.str(inn, "EncGuid"), Store.str(place, "EncGuid"));
            JsonObject type = new JsonObject();
            type.addProperty("EncGuid", Store.str(place, "EncGuid"));
            type.addProperty("Title", Store.str(place, "Title"));
            JsonObject m = new JsonObject();
            m.add("PlaceType", type);
            m.addProperty("PlaceTypeEncGuid", Store.str(place, "EncGuid"));
            m.addProperty("Count", 0);
            m.addProperty("RequestedCount", requested);
            m.addProperty("RemainingCount", place.get("capacity").getAsInt() - requested);
            list.add(m);
        }
        return list;
    }

    private int requested(String innGuid, String placeGuid)
    {
        int count = 0;
        for (Item i : store.items.values())
            if (i.area.equals(AREA) && i.state != Store.State.DRAFT && innGuid.equals(Store.str(i.data, "InnEncGuid"))
                    && i.data.get("Places").isJsonArray())
                for (JsonElement p : i.data.getAsJsonArray("Places"))
                    if (placeGuid.equals(Store.str(p.getAsJsonObject(), "PlaceTypeEncGuid")))
                        count += p.getAsJsonObject().get("Count").getAsInt();
        return count;
    }

    // ---- inn requests

    private JsonObject initialize()
    {
        JsonObject m = new JsonObject();
        m.addProperty("EncWorkflowInstanceGuid", Store.newId());
        m.addProperty("EncWorkflowInstanceNodeGuid", Store.newId());
        m.addProperty("PageTitle", "New inn request");
        return m;
    }

    /**
     * SaveInnRequestModel: checks it and works out the cost (nights times persons at the inn's
     * price, plus each place's price per night; the personnel pay the inn's share of it). A cost
     * calculation keeps the request as a draft; saving sends it to the requester's managers.
     */
    private JsonObject save(Call call) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        JsonObject inn = inn(Store.str(m, "InnEncGuid"));
        long nights;
        JsonObject day = byKey(inn.getAsJsonArray("specialDays"), "EncGuid", Store.str(m, "SpecialDayEncGuid"));
        if (day != null)
            nights = day.get("nights").getAsInt();
        else
        {
            LocalDateTime entry = Store.parseDate(Store.str(m, "EntryDate"));
            LocalDateTime exit = Store.parseDate(Store.str(m, "ExitDate"));
            if (entry == null || exit == null)
                throw Reply.error(400, 42, "Entry and exit dates or a special day are required");
            nights = ChronoUnit.DAYS.between(entry.toLocalDate(), exit.toLocalDate());
            if (nights < 1)
                throw Reply.error(400, 40, "The exit date must follow the entry date");
        }
        int persons = m.getAsJsonArray("RelatedPersonsEncGuid").size() + (m.get("RequesterPresence").getAsBoolean() ? 1 : 0);
        if (persons < 1)
            throw Reply.error(400, 40, "At least one person must stay");
        double cost = nights * persons * inn.get("pricePerPersonNight").getAsDouble();
        for (JsonElement p : m.getAsJsonArray("Places"))
        {
            JsonObject place = byKey(inn.getAsJsonArray("places"), "EncGuid", Store.str(p.getAsJsonObject(), "PlaceTypeEncGuid"));
            if (place == null)
                throw Reply.error(400, 19, "Unknown place type");
            int count = p.getAsJsonObject().get("Count").getAsInt();
            if (count > place.get("capacity").getAsInt() - requested(Store.str(inn, "EncGuid"), Store.str(place, "EncGuid")))
                throw Reply.error(400, Reply.WELFARE, 8, "Not enough places left: " + Store.str(place, "Title"));
            cost += nights * count * place.get("price").getAsDouble();
        }
        double personnelCost = cost * inn.get("personnelPercent").getAsDouble() / 100;
        boolean calculation = m.get("IsCostCalculation").getAsBoolean();

        Item item = store.find(AREA, Store.str(m, "EncGuid"));
        if (item == null || item.state != Store.State.DRAFT)
            item = store.create(AREA, defaultStaff(call, store), m);
        item.data = m;
        m.addProperty("Cost", cost);
        m.addProperty("PersonnelPercentCost", personnelCost);
        if (!calculation)
        {
            m.addProperty("RequestNo", ++lastNumber);
            m.addProperty("FirstTotalCost", cost);
            m.addProperty("SelectionStatus", 1);
            m.add("BankReceipts", new JsonArray());
            store.send(item, item.requester, managers(item.requester), "", "Sent");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("InnRequestEncGuid", item.guid);
        reply.addProperty("Cost", cost);
        reply.addProperty("PersonnelPercentCost", personnelCost);
        return reply;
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

    /** A request the seed starts with, already decided as its "state" says. */
    private void seedRequest(JsonObject r)
    {
        JsonObject m = r.deepCopy();
        String requester = Store.str(m, "requester");
        Item item = store.create(AREA, requester, m);
        m.addProperty("RequestNo", ++lastNumber);
        if (!m.has("BankReceipts"))
            m.add("BankReceipts", new JsonArray());
        for (JsonElement receipt : m.getAsJsonArray("BankReceipts"))
            receipt.getAsJsonObject().addProperty("InnRequestEncGuid", item.guid);
        store.send(item, requester, managers(requester), "", "Sent");
        Store.State state = Store.State.valueOf(Store.str(m, "state"));
        if (state != Store.State.PENDING)
            store.decide(item, managers(requester).get(0), state, "", state.name());
    }

    /** A request of one of the user's staffs, by its guid. */
    private Item mine(Call call, String guid) throws Reply
    {
        Item item = store.find(AREA, guid);
        if (item == null || item.state == Store.State.DRAFT || !call.session.staffIds().contains(item.requester))
            throw Reply.error(404, Reply.WELFARE, 4, "No such inn request");
        return item;
    }

    private String statusTitle(Item item)
    {
        JsonObject s = byKey(seed("statuses"), "state", item.state.name());
        return s == null ? item.state.name() : Store.str(s, "Title");
    }

    private static boolean printable(Item item)
    {
        return item.state == Store.State.APPROVED;
    }

    /** InnRequestParametersModel: the user's requests matching the filter, a page at a time. */
    private List<Object> archive(Call call) throws Reply
    {
        JsonObject f = call.json().getAsJsonObject();
        JsonObject status = byKey(seed("statuses"), "EncGuid", Store.str(f, "RequestStatusEncGuid"));
        int selection = f.has("SelectionStatus") ? f.get("SelectionStatus").getAsInt() : 0;
        List<Object> rows = new ArrayList<>();
        for (Item i : store.cartable(AREA, call.session.staffIds(), Store.Folder.OUTGOING))
            rows.add(i);
        for (Item i : store.cartable(AREA, call.session.staffIds(), Store.Folder.ARCHIVED))
            if (call.session.staffIds().contains(i.requester))
                rows.add(i);
        List<Object> page = new ArrayList<>();
        int size = Math.max(1, f.get("PageSize").getAsInt());
        int skip = (Math.max(1, f.get("PageNo").getAsInt()) - 1) * size;
        for (Object o : rows)
        {
            Item i = (Item) o;
            if (Store.str(f, "InnEncGuid") != null && !Store.str(f, "InnEncGuid").equals(Store.str(i.data, "InnEncGuid"))
                    || Store.str(f, "RequestStatusEncGuid") != null && (status == null || !i.state.name().equals(Store.str(status, "state")))
                    || selection != 0 && selection != i.data.get("SelectionStatus").getAsInt()
                    || !within(i.created, Store.str(f, "RequestDateFrom"), Store.str(f, "RequestDateTo"))
                    || !within(Store.str(i.data, "EntryDate"), Store.str(f, "UseDateFrom"), Store.str(f, "UseDateTo")))
                continue;
            if (skip-- > 0)
                continue;
            if (page.size() == size)
                break;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("EncGuid", i.guid);
            row.put("InnTitle", Store.str(inn(Store.str(i.data, "InnEncGuid")), "Title"));
            row.put("RequestDate", i.created);
            row.put("RequestStatusTitle", statusTitle(i));
            row.put("RequestNo", i.data.get("RequestNo").getAsInt());
            row.put("HasPrintableFile", printable(i));
            row.put("HasBankReceipt", i.data.getAsJsonArray("BankReceipts").size() > 0);
            page.add(row);
        }
        return page;
    }

    /** Whether the date lies in [from, to] by day; a missing bound doesn't limit. */
    private static boolean within(String date, String from, String to)
    {
        LocalDateTime d = Store.parseDate(date);
        LocalDateTime a = Store.parseDate(from);
        LocalDateTime b = Store.parseDate(to);
        if (d == null)
            return a == null && b == null;
        return (a == null || !d.toLocalDate().isBefore(a.toLocalDate())) && (b == null || !d.toLocalDate().isAfter(b.toLocalDate()));
    }

    private Map<String, Object> detail(Item i, Call call) throws Reply
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("EncGuid", i.guid);
        m.put("RequestType", i.data.get("RequestType").getAsInt());
        m.put("RequestNo", i.data.get("RequestNo").getAsInt());
        m.put("InnTitle", Store.str(inn(Store.str(i.data, "InnEncGuid")), "Title"));
        m.put("RequestDate", i.created);
        m.put("RealUseStartDate", Store.str(i.data, "EntryDate"));
        m.put("RealUseEndDate", Store.str(i.data, "ExitDate"));
        m.put("RequestStatusTitle", statusTitle(i));
        m.put("TotalCost", i.data.get("Cost").getAsDouble());
        m.put("FirstTotalCost", i.data.get("FirstTotalCost").getAsDouble());
        JsonArray guids = i.data.getAsJsonArray("RelatedPersonsEncGuid");
        m.put("PresenceCount", guids.size() + (i.data.get("RequesterPresence").getAsBoolean() ? 1 : 0));
        int selection = i.data.get("SelectionStatus").getAsInt();
        m.put("SelectionStatusTitle", Store.str(seed("selectionStatuses").get(selection).getAsJsonObject(), "Title"));
        m.put("HasBankReceipt", i.data.getAsJsonArray("BankReceipts").size() > 0);
        m.put("HasPrintableFile", printable(i));
        List<Object> persons = new ArrayList<>();
        for (JsonElement g : guids)
        {
            JsonObject p = byKey(userPersons(call), "EncGuid", g.getAsString());
            if (p == null)
                continue;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("RelatedFirstName", Store.str(p, "FirstName"));
            row.put("RelatedLastName", Store.str(p, "LastName"));
            row.put("RelatedSSN", Store.str(p, "SSN"));
            row.put("RelatedRelation", Store.str(obj(p, "FamilyRelation"), "Title"));
            LocalDateTime born = Store.parseDate(Store.str(p, "BirthDate"));
            row.put("RelatedAge", born == null ? -1 : (int) ChronoUnit.YEARS.between(born, LocalDateTime.now()));
            persons.add(row);
        }
        m.put("RelatedPersons", persons);
        return m;
    }

    /** The confirmation of an approved request, kept as a file; its encoded id, as JSON text. */
    private Object printableFile(Call call) throws Reply
    {
        Item i = mine(call, guid(call));
        if (!printable(i))
            throw Reply.error(400, Reply.COMMON, 3, "The request has no printable file yet");
        String text = "Inn request " + i.data.get("RequestNo").getAsInt() + ": " + Store.str(inn(Store.str(i.data, "InnEncGuid")), "Title")
                + ", " + Store.str(i.data, "EntryDate") + " - " + Store.str(i.data, "ExitDate") + ", " + statusTitle(i);
        return Reply.json(store.keep("inn_request_printable_file.pdf", "application/pdf", text.getBytes(StandardCharsets.UTF_8)).id);
    }

    // ---- related persons

    private JsonArray userPersons(Call call)
    {
        return relatedPersons.computeIfAbsent(Store.str(call.session.user, "userName"), k -> new JsonArray());
    }

    private JsonArray persons(Call call)
    {
        return userPersons(call);
    }

    private static JsonObject person(JsonObject seeded)
    {
        JsonObject p = seeded.deepCopy();
        p.remove("user");
        return p;
    }

    /** RelatedPersonModel: each visible required field of the form rules must be filled. */
    private JsonArray savePerson(Call call) throws Reply
    {
        JsonObject p = call.json().getAsJsonObject();
        String[] fields = { "FirstName", "FatherName", "SSN", "BirthDate", "IDNumber", "IsDependant", "Description", "FamilyRelation", "LastName" };
        for (JsonElement e : seed("formData"))
        {
            JsonObject rule = e.getAsJsonObject();
            String field = fields[rule.get("FieldName").getAsInt()];
            JsonElement v = p.get(field);
            if (rule.get("IsVisible").getAsBoolean() && rule.get("IsRequired").getAsBoolean()
                    && (v == null || v.isJsonNull() || v.isJsonPrimitive() && v.getAsString().isEmpty()))
                throw Reply.error(400, 42, field + " is required");
        }
        p.addProperty("EncGuid", Store.newId());
        userPersons(call).add(p);
        return userPersons(call);
    }

    // ---- bank receipts

    private JsonArray receipts(Item i)
    {
        return i.data.getAsJsonArray("BankReceipts");
    }

    private JsonObject initializeReceipt(Call call) throws Reply
    {
        mine(call, guid(call));
        JsonObject token = new JsonObject();
        token.addProperty("TokenType", 2);
        token.addProperty("ConfigurationToken", "bank-receipt-attachment");
        token.addProperty("MaxSizeKb", 2048);
        JsonObject m = new JsonObject();
        m.add("FileToken", token);
        return m;
    }

    /** InnRequestBankReceiptModificationModel: adds the receipt, or replaces the one of its guid. */
    private JsonObject saveReceipt(Call call) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item i = mine(call, Store.str(m, "InnRequestEncGuid"));
        JsonObject account = obj(m, "BankAccount");
        if (account == null || byKey(seed("bankAccounts"), "EncGuid", Store.str(account, "EncGuid")) == null)
            throw Reply.error(400, 19, "Unknown bank account");
        if (Store.str(m, "Number") == null || Store.str(m, "Number").trim().isEmpty())
            throw Reply.error(400, 42, "The receipt number is required");
        if (m.get("Amount") == null || m.get("Amount").isJsonNull() || m.get("Amount").getAsDouble() <= 0)
            throw Reply.error(400, 40, "The amount must be above zero");
        JsonObject receipt = new JsonObject();
        String guid = Store.str(m, "EncGuid");
        receipt.addProperty("EncGuid", guid == null || guid.isEmpty() ? Store.newId() : guid);
        receipt.addProperty("InnRequestEncGuid", i.guid);
        for (String k : new String[] { "Number", "Date", "Amount", "Description", "BankAccount" })
            receipt.add(k, m.get(k));
        JsonArray files = new JsonArray();
        for (String k : new String[] { "FileEncIDs", "Attachments" })
            if (m.get(k) != null && m.get(k).isJsonArray())
                for (JsonElement id : m.getAsJsonArray(k))
                {
                    Store.StoredFile f = store.files.get(id.getAsString());
                    if (f == null)
                        throw Reply.error(400, Reply.COMMON, 3, "Unknown file " + id.getAsString());
                    JsonObject file = new JsonObject();
                    file.addProperty("fileName", f.name);
                    file.addProperty("encID", f.id);
                    file.addProperty("fileSize", f.content.length);
                    file.addProperty("guid", f.id);
                    files.add(file);
                }
        receipt.add("Attachments", files);
        JsonArray all = receipts(i);
        JsonObject old = byKey(all, "EncGuid", Store.str(receipt, "EncGuid"));
        if (old != null)
            all.remove(old);
        all.add(receipt);
        return receipt;
    }

    private boolean deleteReceipt(Call call) throws Reply
    {
        String guid = guid(call);
        for (Item i : store.items.values())
            if (i.area.equals(AREA) && call.session.staffIds().contains(i.requester) && i.data.has("BankReceipts"))
            {
                JsonObject r = byKey(receipts(i), "EncGuid", guid);
                if (r != null)
                    return receipts(i).remove(r);
            }
        return false;
    }
}
