// Part of the HR server replacement (see HrServer): the shift paths (weekly work circumstances,
// work shift patterns, change-shift requests, the substitute search).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

/**
 * Each person works a repeating cycle of shifts (seed "shifts"); approved change requests replace
 * single days. Two shifts in a row that the seed's "forbidden" pairs name break the shift pattern.
 * The validation replies set ValidateResult when the request is refused, with an error code.
 */
final class ShiftArea implements Area
{
    static final String AREA = "WorkShiftChange";
    /** The validation replies' codes; DUPLICATE is the time keeper's error for a day already requested. */
    static final int DUPLICATE = 31, CONFLICT = 89, NO_CALENDAR = 91, TOO_EARLY = 92, TOO_LATE = 93;

    private Store store;
    private JsonObject seed;

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        this.seed = store.seed.getAsJsonObject("shifts");
        String dpwc = "/DailyPersonnelWorkCircumstance/DailyPersonnelWorkCircumstance";
        server.on("GET", dpwc + "/GetShiftEffectiveDateInfo", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("StartShiftEffectiveDate", day(LocalDate.parse(str(seed, "effectiveStart"))));
            m.put("EndShiftEffectiveDate", day(LocalDate.parse(str(seed, "effectiveEnd"))));
            return m;
        });
        server.on("POST", dpwc + "/DailyPersonnelWorkCircumstanceInfo", this::workCircumstances);
        server.on("GET", dpwc + "/GetCustomTimeRangeTypes", call -> seed.getAsJsonArray("timeRangeTypes"));

        String wsc = "/WorkShiftChange/WorkShiftChange";
        server.on("GET", wsc + "/GetConfiguration", call -> configuration());
        server.on("GET", wsc + "/InitializeRequest", call -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("WorkflowInstanceGuid", Store.newId());
            m.put("WorkflowInstanceNodeGuid", Store.newId());
            m.put("SelectableStateGuids", List.of("wsc-send"));
            m.put("PageTitle", "Change shift request");
            return m;
        });
        server.on("POST", wsc + "/GetPersonnelShiftInfos", this::personnelShiftInfos);
        server.on("POST", wsc + "/CheckEffectiveDate", this::checkEffectiveDate);
        server.on("POST", wsc + "/GetImpermissibleDatesInfo", this::impermissibleDates);
        server.on("POST", wsc + "/GetWithSubstituteImpermissibleDatesInfo", this::substituteImpermissibleDates);
        server.on("POST", wsc + "/CheckIsDuplicate", call -> {
            JsonObject m = body(call);
            for (LocalDate d : days(m))
                if (requestedOn(person(call), d))
                    throw Reply.error(400, Reply.TIME_KEEPER, DUPLICATE, "A change-shift request for " + d + " already exists");
            return "";
        });
        server.on("POST", wsc + "/ValidateRequest", this::validate);
        server.on("POST", wsc + "/Save", this::save);

        server.on("GET", "/Personnel/Configuration", call -> Map.of("minimumSearchCharactersForQuickPersonnelSearch", 3));
        server.on("POST", "/Personnel/Personnel/SearchPersonnel", this::searchPersonnel);
    }

    // ---- people and their shifts

    /** The signed-in user's default staff (post), else the first. */
    private String defaultStaff(Call call)
    {
        for (String id : call.session.staffIds())
            if (store.staffs.get(id).has("isDefault") && store.staffs.get(id).get("isDefault").getAsBoolean())
                return id;
        return call.session.staffIds().get(0);
    }

    /** The signed-in person's personnel id. */
    private String person(Call call)
    {
        return str(store.staffs.get(defaultStaff(call)), "personnelId");
    }

    private JsonObject cycle(String personnel)
    {
        return seed.getAsJsonObject("personnel").getAsJsonObject(personnel);
    }

    private JsonObject workShift(String guid)
    {
        for (JsonElement e : seed.getAsJsonArray("workShifts"))
            if (str(e.getAsJsonObject(), "WorkShiftGuid").equals(guid))
                return e.getAsJsonObject();
        return null;
    }

    /** The shift guid the person works on the day: the last approved change, else the cycle's. */
    private String shiftOn(String personnel, LocalDate d)
    {
        String changed = null;
        synchronized (store)
        {
            for (Item i : store.items.values())
                if (i.area.equals(AREA) && i.state == Store.State.APPROVED)
                    for (JsonElement e : details(i.data))
                    {
                        JsonObject detail = e.getAsJsonObject();
                        if (!date(str(detail, "Date")).equals(d))
                            continue;
                        if (personnel.equals(str(i.data, "personnel")))
                            changed = str(detail, "PersonnelNewShiftGuid");
                        else if (personnel.equals(str(i.data, "encSubstitutePersonnelBaseID")))
                            changed = str(detail, "SubsituteNewShiftGuid");
                    }
        }
        if (changed != null)
            return changed;
        JsonObject c = cycle(personnel);
        JsonArray shifts = c.getAsJsonArray("cycle");
        long n = ChronoUnit.DAYS.between(LocalDate.parse(str(c, "cycleStart")), d);
        return shifts.get((int) Math.floorMod(n, (long) shifts.size())).getAsString();
    }

    private boolean forbidden(String first, String second)
    {
        for (JsonElement e : seed.getAsJsonArray("forbidden"))
        {
            JsonArray pair = e.getAsJsonArray();
            if (pair.get(0).getAsString().equals(first) && pair.get(1).getAsString().equals(second))
                return true;
        }
        return false;
    }

    // ---- the weekly screen and the patterns

    private Object workCircumstances(Call call) throws Reply
    {
        JsonObject m = body(call);
        String personnel = person(call);
        List<Object> days = new ArrayList<>();
        Set<String> codes = new LinkedHashSet<>();
        for (LocalDate d = date(str(m, "FromDate")); !d.isAfter(date(str(m, "ToDate"))); d = d.plusDays(1))
        {
            JsonObject shift = workShift(shiftOn(personnel, d));
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("ShiftCode", str(shift, "DisplayCode"));
            day.put("Date", day(d));
            day.put("IsOff", shift.has("off") && shift.get("off").getAsBoolean());
            day.put("Title", str(shift, "Title"));
            days.add(day);
            codes.add(str(shift, "DisplayCode"));
        }
        List<Object> patterns = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("patterns"))
            if (codes.contains(str(e.getAsJsonObject(), "ShiftCode")))
                patterns.add(e);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("DailyPersonnelsWorkCircumstanceInfo", days);
        r.put("WorkShiftPatterns", patterns);
        return r;
    }

    // ---- the change-shift request

    private Object configuration()
    {
        List<Object> alternatives = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("alternatives"))
        {
            JsonObject shift = workShift(e.getAsString());
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("WorkShiftGuid", str(shift, "WorkShiftGuid"));
            a.put("Title", str(shift, "Title"));
            a.put("DisplayCode", str(shift, "DisplayCode"));
            alternatives.add(a);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CountDateRange", seed.get("countDateRange").getAsInt());
        m.put("AlternativeAuthorizedShiftsSettingInfo", alternatives);
        m.put("UnauthorizedShiftPatternsInfo", seed.getAsJsonArray("unauthorizedPatterns"));
        return m;
    }

    /** The person's (or the substitute's) shift on each day from the day before start to the day after end. */
    private Object personnelShiftInfos(Call call) throws Reply
    {
        JsonObject m = body(call);
        String own = person(call);
        String personnel = str(m, "encPersonnelBaseID") != null ? str(m, "encPersonnelBaseID") : own;
        List<String> errors = new ArrayList<>();
        List<Object> days = new ArrayList<>();
        Set<Object> codes = new LinkedHashSet<>();
        if (cycle(personnel) == null)
            errors.add("No work calendar is defined for personnel " + personnel + ".");
        else if (str(m, "encPersonnelBaseID") != null && personnel.equals(own))
            errors.add("You cannot be your own substitute.");
        else
            for (LocalDate d = date(str(m, "StartDate")).minusDays(1); !d.isAfter(date(str(m, "EndDate")).plusDays(1)); d = d.plusDays(1))
            {
                JsonObject shift = workShift(shiftOn(personnel, d));
                Map<String, Object> detail = new LinkedHashMap<>();
                detail.put("WorkCalendarGuid", str(cycle(personnel), "calendar"));
                detail.put("WorkShiftGuid", str(shift, "WorkShiftGuid"));
                detail.put("ShiftCode", shift.get("ShiftCode").getAsInt());
                detail.put("DisplayCode", str(shift, "DisplayCode"));
                days.add(Map.of("Date", day(d), "Detail", detail));
                codes.add(Map.of("DisplayCode", str(shift, "DisplayCode"), "Title", str(shift, "Title")));
            }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ErrorMessage", errors);
        r.put("PersonnelShiftInfos", days);
        r.put("ShiftInfos", new ArrayList<>(codes));
        return r;
    }

    /** Changes may be asked from changeFrom to the end of the effective dates, for people with a calendar. */
    private Object checkEffectiveDate(Call call) throws Reply
    {
        JsonObject m = body(call);
        LocalDate from = LocalDate.parse(str(seed, "changeFrom"));
        LocalDate last = LocalDate.parse(str(seed, "effectiveEnd"));
        String substitute = str(m, "encSubstitutePersonnelBaseId");
        int code = 0;
        LocalDate effective = from;
        if (substitute != null && cycle(substitute) == null)
            code = NO_CALENDAR;
        else if (date(str(m, "StartDate")).isBefore(from))
            code = TOO_EARLY;
        else if (date(str(m, "EndDate")).isAfter(last))
        {
            code = TOO_LATE;
            effective = last;
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ValidateResult", code != 0);
        r.put("ErrorMessage", code);
        r.put("EffectiveDate", day(effective));
        return r;
    }

    /** The new shift per changed day: the detail's new shift, else the person's own. */
    private String after(String personnel, Map<LocalDate, String> changes, LocalDate d)
    {
        String s = changes.get(d);
        return s != null ? s : shiftOn(personnel, d);
    }

    private Map<LocalDate, String> changes(JsonObject m)
    {
        Map<LocalDate, String> changes = new LinkedHashMap<>();
        for (JsonElement e : details(m))
        {
            JsonObject detail = e.getAsJsonObject();
            if (str(detail, "PersonnelNewShiftGuid") != null)
                changes.put(date(str(detail, "Date")), str(detail, "PersonnelNewShiftGuid"));
        }
        return changes;
    }

    /** The changed days whose new shift forms a forbidden pair with the day before or after. */
    private Object impermissibleDates(Call call) throws Reply
    {
        JsonObject m = body(call);
        String personnel = person(call);
        Map<LocalDate, String> changes = changes(m);
        List<String> wrong = new ArrayList<>();
        for (LocalDate d : changes.keySet())
            if (forbidden(after(personnel, changes, d.minusDays(1)), changes.get(d)) || forbidden(changes.get(d), after(personnel, changes, d.plusDays(1))))
                wrong.add(day(d));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("DatesHasIncorrectPattern", wrong);
        r.put("DatesNeedToEdit", new ArrayList<>());
        return r;
    }

    /** For a swap: each swapped day whose neighbour must change too, with that neighbour. */
    private Object substituteImpermissibleDates(Call call) throws Reply
    {
        JsonObject m = body(call);
        String personnel = person(call);
        Map<LocalDate, String> changes = changes(m);
        List<Object> result = new ArrayList<>();
        for (LocalDate d : changes.keySet())
        {
            boolean prev = forbidden(after(personnel, changes, d.minusDays(1)), changes.get(d));
            boolean next = forbidden(changes.get(d), after(personnel, changes, d.plusDays(1)));
            if (!prev && !next)
                continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("DateHasIncorrectPattern", day(d));
            if (prev)
                r.put("PrevDateInfo", Map.of("Date", day(d.minusDays(1)), "IsIncorrect", true));
            if (next)
                r.put("NextDateInfo", Map.of("Date", day(d.plusDays(1)), "IsIncorrect", true));
            result.add(r);
        }
        return result;
    }

    /** The leaves and missions of the person (and substitute) that overlap the request's days. */
    private Object validate(Call call) throws Reply
    {
        JsonObject m = body(call);
        List<Object> details = new ArrayList<>();
        Set<LocalDate> days = new LinkedHashSet<>(days(m));
        String substitute = m.has("IsSubstitute") && m.get("IsSubstitute").getAsBoolean() ? str(m, "encSubstitutePersonnelBaseID") : null;
        synchronized (store)
        {
            for (Item i : store.items.values())
            {
                if (!(i.area.equals("Leave") || i.area.equals("Mission")) || i.state == Store.State.DENIED || i.data == null)
                    continue;
                String owner = str(store.staffs.get(i.requester), "personnelId");
                boolean own = person(call).equals(owner);
                if (!own && (substitute == null || !substitute.equals(owner)))
                    continue;
                LocalDate start = Store.parseDate(str(i.data, "StartDate")).toLocalDate();
                LocalDate end = Store.parseDate(str(i.data, "EndDate")).toLocalDate();
                for (LocalDate d : days)
                    if (!d.isBefore(start) && !d.isAfter(end))
                    {
                        Map<String, Object> r = new LinkedHashMap<>();
                        r.put("HasOverlap", true);
                        r.put("RequestStartDate", day(start));
                        r.put("RequestEndDate", day(end.plusDays(1)));
                        r.put("Type", own ? "" : "Substitute");
                        r.put("RequestType", i.area);
                        details.add(r);
                        break;
                    }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ValidateResult", !details.isEmpty());
        r.put("ErrorMessage", details.isEmpty() ? 0 : CONFLICT);
        r.put("Details", details);
        return r;
    }

    /** Keeps the request, pending, sent to the requester's managers; an empty or duplicate one is refused. */
    private Object save(Call call) throws Reply
    {
        JsonObject m = body(call);
        if (details(m).size() == 0)
            throw Reply.error(400, Reply.TIME_KEEPER, 30, "The request has no days");
        String personnel = person(call);
        for (LocalDate d : days(m))
            if (requestedOn(personnel, d))
                throw Reply.error(400, Reply.TIME_KEEPER, DUPLICATE, "A change-shift request for " + d + " already exists");
        m.addProperty("personnel", personnel);
        String staff = defaultStaff(call);
        Item item = store.create(AREA, staff, m);
        List<String> managers = new ArrayList<>();
        JsonArray to = store.staffs.get(staff).getAsJsonArray("managers");
        if (to != null)
            for (JsonElement e : to)
                managers.add(e.getAsString());
        store.send(item, staff, managers, str(m, "Description"), "Sent");
        return "";
    }

    private boolean requestedOn(String personnel, LocalDate d)
    {
        synchronized (store)
        {
            for (Item i : store.items.values())
                if (i.area.equals(AREA) && i.state != Store.State.DENIED && personnel.equals(str(i.data, "personnel")))
                    for (LocalDate day : days(i.data))
                        if (day.equals(d))
                            return true;
        }
        return false;
    }

    // ---- the substitute search

    private Object searchPersonnel(Call call) throws Reply
    {
        JsonObject m = body(call);
        String keyword = str(m, "Keyword") != null ? str(m, "Keyword") : str(m, "keyword");
        String needle = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        Map<String, Object> found = new LinkedHashMap<>();
        for (JsonObject staff : store.staffs.values())
        {
            String id = str(staff, "personnelId");
            String name = str(staff, "fullName");
            if (id == null || found.containsKey(id) || needle.isEmpty() || !name.toLowerCase(Locale.ROOT).contains(needle))
                continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("Id", id);
            r.put("Title", name);
            r.put("PersonnelNo", id.replaceAll("\\D", ""));
            r.put("FullName", name);
            found.put(id, r);
        }
        return new ArrayList<>(found.values());
    }

    // ---- helpers

    private static JsonObject body(Call call) throws Reply
    {
        JsonElement e = call.json();
        if (e == null || !e.isJsonObject())
            throw Reply.error(400, 6, "Body is not a JSON object");
        return e.getAsJsonObject();
    }

    private static JsonArray details(JsonObject m)
    {
        JsonArray a = m.getAsJsonArray("Details");
        return a == null ? new JsonArray() : a;
    }

    private static List<LocalDate> days(JsonObject m)
    {
        List<LocalDate> days = new ArrayList<>();
        for (JsonElement e : details(m))
            days.add(date(str(e.getAsJsonObject(), "Date")));
        return days;
    }

    private static String str(JsonObject o, String name)
    {
        return o == null ? null : Store.str(o, name);
    }

    private static LocalDate date(String text) throws IllegalArgumentException
    {
        if (text == null)
            throw new IllegalArgumentException("Missing date");
        return Store.parseDate(text).toLocalDate();
    }

    private static String day(LocalDate d)
    {
        return d + "T00:00:00";
    }
}
