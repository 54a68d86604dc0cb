// Part of the HR server replacement (see HrServer): the decree paths (batch list, archive, detail,
// batch actions along the decree chain).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.HrServer.Call;
import server.HrServer.Reply;
import server.Store.Item;

/**
 * Each decree walks the seed's chain: step 0 is the drafter, each later step a staff with its valid
 * actions. Doing the actions moves it to the next step, and past the last one it is approved and
 * archived; it can be referred back to the drafter (sender) or the previous step.
 */
final class DecreeArea implements Area
{
    static final String AREA = "Decree";
    static final int APPROVE = 1, SIGN = 2, PAYMENT_APPROVEMENT = 3, SEND_TO_PAYROLL = 4;
    /** DecreeReferType: do the actions, refer to the sender, refer to the previous step. */
    static final int NOUN = 0, SENDER = 1, PREVIOUS = 2;
    /** The personnel system's decree errors. */
    static final int NOT_YOURS = 60, NO_ACCESS = 61, SIGNATURE_NEEDED = 62, NO_PREVIOUS = 63, NO_DECREE = 59;

    private Store store;
    private JsonArray chain;

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        JsonObject seed = store.seed.getAsJsonObject("decree");
        chain = seed.getAsJsonArray("chain");
        for (JsonElement e : seed.getAsJsonArray("decrees"))
            load(e.getAsJsonObject());

        server.on("POST", "/Decree/Decree/GetBatchDecreeActionDataSource", this::batchList);
        server.on("GET", "/Decree/Decree/GetDecrees", this::archive);
        server.on("GET", "/Decree/Decree/GetDecreeDetails", call -> detail(call, visible(call, call.requireQ("encDecreeGuid"))));
        server.on("POST", "/Decree/Decree/ExecuteDecreeBatchAction", this::execute);
    }

    /** A seed decree: drafted by the chain's first staff, then waiting at its step or approved. */
    private void load(JsonObject d)
    {
        Item item = store.create(AREA, stepStaff(0), d.deepCopy());
        if (d.has("approved") && d.get("approved").getAsBoolean())
        {
            store.decide(item, stepStaff(chain.size() - 1), Store.State.APPROVED, null, "Approved");
            return;
        }
        int step = d.get("step").getAsInt();
        store.send(item, stepStaff(0), List.of(stepStaff(step)), null, "Sent");
        item.data.addProperty("step", step);
    }

    private String stepStaff(int step)
    {
        return chain.get(step).getAsJsonObject().get("staff").getAsString();
    }

    private List<Integer> actions(int step)
    {
        List<Integer> list = new ArrayList<>();
        for (JsonElement a : chain.get(step).getAsJsonObject().getAsJsonArray("actions"))
            list.add(a.getAsInt());
        return list;
    }

    // ---- people and access

    private JsonObject person(String personnelId)
    {
        for (JsonObject s : store.staffs.values())
            if (personnelId.equals(Store.str(s, "personnelId")))
                return s;
        return null;
    }

    private String personnelOf(Call call)
    {
        return Store.str(store.staffs.get(call.session.staffIds().get(0)), "personnelId");
    }

    private boolean granted(String staff, String command)
    {
        JsonObject access = store.staffs.get(staff).getAsJsonObject("access");
        JsonArray list = access == null ? null : access.getAsJsonArray("PersonnelSystem");
        if (list != null)
            for (JsonElement c : list)
                if (c.getAsString().equals(command))
                    return true;
        return false;
    }

    private boolean grantedAny(Call call, String command)
    {
        return call.session.staffIds().stream().anyMatch(s -> granted(s, command));
    }

    /** The command an action needs, besides BatchDecreeAction. */
    private static String command(int action)
    {
        switch (action)
        {
            case APPROVE: return "DecreeApprove";
            case SIGN: return "DecreeSingleSign";
            case PAYMENT_APPROVEMENT: return "DecreePaymentApprovement";
            case SEND_TO_PAYROLL: return "DecreeSendToPayroll";
            default: return "BatchDecreeAction";
        }
    }

    /** The user's staff that holds the pending decree at its current step. */
    private String holder(Call call, Item item)
    {
        if (item.state != Store.State.PENDING)
            return null;
        return call.session.staffIds().stream().filter(item.receivers::contains).findFirst().orElse(null);
    }

    /** A decree the user may see: their own, one that passed their staffs, or any with ViewDecreeArchive. */
    private Item visible(Call call, String guid) throws Reply
    {
        Item item = store.find(AREA, guid);
        if (item == null)
            throw Reply.error(404, Reply.PERSONNEL, NO_DECREE, "No such decree");
        boolean own = Store.str(item.data, "personnelId").equals(personnelOf(call));
        boolean passed = call.session.staffIds().stream().anyMatch(item::involves);
        if (!own && !passed && !grantedAny(call, "ViewDecreeArchive"))
            throw Reply.error(403, Reply.PERSONNEL, NO_ACCESS, "You may not see this decree");
        return item;
    }

    // ---- lists

    private double sum(JsonObject d)
    {
        double total = 0;
        for (JsonElement i : d.getAsJsonArray("items"))
            total += i.getAsJsonObject().get("amount").getAsDouble();
        return total;
    }

    /** BatchDecreeModel list: the decrees waiting at the user's staffs, for one personnel when asked. */
    private List<Object> batchList(Call call) throws Reply
    {
        if (!grantedAny(call, "BatchDecreeAction"))
            throw Reply.error(403, Reply.PERSONNEL, NO_ACCESS, "You may not act on decrees");
        JsonElement body = call.json();
        String personnel = body.isJsonObject() ? Store.str(body.getAsJsonObject(), "encPersonnelBaseId") : null;
        List<Object> list = new ArrayList<>();
        for (Item item : store.cartable(AREA, call.session.staffIds(), Store.Folder.INCOMING))
        {
            JsonObject d = item.data;
            if (personnel != null && !personnel.equals(Store.str(d, "personnelId")))
                continue;
            JsonObject p = person(Store.str(d, "personnelId"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("DecreeGuid", item.guid);
            m.put("FullName", Store.str(p, "fullName"));
            m.put("PersonnelNo", Store.str(p, "personnelId").replaceAll("\\D", ""));
            m.put("Title", Store.str(d, "title"));
            m.put("EffectiveDate", Store.str(d, "effectiveDate"));
            m.put("IsLadderDecree", d.has("ladder") && d.get("ladder").getAsBoolean());
            m.put("DecreeNo", Store.str(d, "decreeNo"));
            m.put("DrawDate", Store.str(d, "drawDate"));
            m.put("CurrentDecreeSum", sum(d));
            List<Object> valid = new ArrayList<>();
            for (int a : actions(d.get("step").getAsInt()))
                valid.add(Map.of("Value", a));
            m.put("ValidActions", valid);
            list.add(m);
        }
        return list;
    }

    /** SimpleDecreeModel list: the approved decrees of a personnel (ViewDecreeArchive), or the user's own (ViewPersonalDecree). */
    private List<Object> archive(Call call) throws Reply
    {
        String personnel = call.q("encPersonnelBaseId");
        if (personnel == null && !grantedAny(call, "ViewPersonalDecree") || personnel != null && !grantedAny(call, "ViewDecreeArchive"))
            throw Reply.error(403, Reply.PERSONNEL, NO_ACCESS, "You may not see these decrees");
        String wanted = personnel != null ? personnel : personnelOf(call);
        List<Object> list = new ArrayList<>();
        for (Item item : approved(wanted))
        {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Guid", item.guid);
            m.put("Title", Store.str(item.data, "title"));
            m.put("IsLadderDecree", item.data.has("ladder") && item.data.get("ladder").getAsBoolean());
            m.put("EffectiveDate", Store.str(item.data, "effectiveDate"));
            list.add(m);
        }
        return list;
    }

    /** A personnel's approved decrees, the latest effective first. */
    private List<Item> approved(String personnel)
    {
        List<Item> list = new ArrayList<>();
        synchronized (store)
        {
            for (Item i : store.items.values())
                if (i.area.equals(AREA) && i.state == Store.State.APPROVED && personnel.equals(Store.str(i.data, "personnelId")))
                    list.add(i);
        }
        list.sort(Comparator.comparing((Item i) -> Store.str(i.data, "effectiveDate")).reversed());
        return list;
    }

    // ---- detail

    /** DecreeModel: the decree with its items, and each item against the last approved decree before it. */
    private Map<String, Object> detail(Call call, Item item)
    {
        JsonObject d = item.data;
        JsonObject p = person(Store.str(d, "personnelId"));
        Item last = null;
        for (Item a : approved(Store.str(d, "personnelId")))
            if (a != item && Store.str(a.data, "effectiveDate").compareTo(Store.str(d, "effectiveDate")) < 0)
            {
                last = a;
                break;
            }
        Map<String, Double> lastAmounts = new LinkedHashMap<>();
        if (last != null)
            for (JsonElement e : last.data.getAsJsonArray("items"))
                lastAmounts.put(Store.str(e.getAsJsonObject(), "title"), e.getAsJsonObject().get("amount").getAsDouble());

        List<Object> items = new ArrayList<>();
        List<Object> changes = new ArrayList<>();
        StringBuilder html = new StringBuilder("<table>");
        for (JsonElement e : d.getAsJsonArray("items"))
        {
            JsonObject i = e.getAsJsonObject();
            String title = Store.str(i, "title");
            double amount = i.get("amount").getAsDouble();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ItemTitle", title);
            m.put("SummarizeInSalary", i.has("summarize") && i.get("summarize").getAsBoolean());
            m.put("Amount", amount);
            m.put("RoundedDigitsNumber", 0);
            m.put("RoundInCalculations", false);
            items.add(m);
            Double before = lastAmounts.remove(title);
            changes.add(change(changes.size() + 1, title, amount, before));
            html.append("<tr><td>").append(escape(title)).append("</td><td>").append(String.format("%,.0f", amount)).append("</td></tr>");
        }
        for (Map.Entry<String, Double> gone : lastAmounts.entrySet())
            changes.add(change(changes.size() + 1, gone.getKey(), 0, gone.getValue()));
        html.append("</table>");

        boolean ladder = d.has("ladder") && d.get("ladder").getAsBoolean();
        double current = sum(d);
        double lastSum = last == null ? 0 : sum(last.data);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("FullName", Store.str(p, "fullName"));
        m.put("PersonnelNo", Store.str(p, "personnelId").replaceAll("\\D", ""));
        m.put("Title", Store.str(d, "title"));
        m.put("DecreeNo", Store.str(d, "decreeNo"));
        m.put("IsLadderDecree", ladder);
        m.put("LadderDecreeItemsHtml", ladder ? html.toString() : null);
        m.put("EffectiveDate", Store.str(d, "effectiveDate"));
        m.put("ValidityDate", Store.str(d, "validityDate"));
        m.put("DrawDate", Store.str(d, "drawDate"));
        m.put("WorkingPeriodStandardLength", d.get("workingPeriodStandardLength").getAsInt());
        m.put("LastApprovedDecreeSum", lastSum);
        m.put("CurrentDecreeSum", current);
        m.put("DifferenceSum", current - lastSum);
        m.put("Comments", Store.str(d, "comments"));
        m.put("SentForSign", item.state == Store.State.PENDING && actions(d.get("step").getAsInt()).contains(SIGN));
        m.put("ResponsibleFullTitle", fullTitle(stepStaff(0)));
        m.put("ConfirmerFullTitle", fullTitle(stepStaff(chain.size() - 1)));
        m.put("Items", items);
        m.put("ItemChanges", changes);
        return m;
    }

    /** DecreeItemChangeModel; a last approved amount of -1 means the item had none. */
    private static Map<String, Object> change(int index, String title, double current, Double before)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Index", index);
        m.put("ItemTitle", title);
        m.put("CurrentValue", current);
        m.put("LastApprovedDecreeAmount", before == null ? -1 : before);
        m.put("DifferenceAmount", before == null ? current : current - before);
        return m;
    }

    private String fullTitle(String staff)
    {
        JsonObject s = store.staffs.get(staff);
        return Store.str(s, "title") + " - " + Store.str(s, "fullName");
    }

    private static String escape(String text)
    {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- batch action

    /** DecreeBatchActionModel: do the current step's actions, or refer the decree back. */
    private String execute(Call call) throws Reply
    {
        JsonObject m = call.json().getAsJsonObject();
        Item item = store.find(AREA, Store.str(m, "encDecreeGuid"));
        if (item == null)
            throw Reply.error(404, Reply.PERSONNEL, NO_DECREE, "No such decree");
        String staff = holder(call, item);
        if (staff == null)
            throw Reply.error(400, Reply.PERSONNEL, NOT_YOURS, "This decree is not waiting for you");
        if (!granted(staff, "BatchDecreeAction"))
            throw Reply.error(403, Reply.PERSONNEL, NO_ACCESS, "You may not act on decrees");
        int step = item.data.get("step").getAsInt();
        String comment = Store.str(m, "ActionComment");
        int refer = m.has("DecreeReferType") ? m.get("DecreeReferType").getAsInt() : NOUN;
        if (refer == SENDER || refer == PREVIOUS)
        {
            if (step == 0)
                throw Reply.error(400, Reply.PERSONNEL, NO_PREVIOUS, "The decree is already with its sender");
            int to = refer == SENDER ? 0 : step - 1;
            moveTo(item, staff, to, comment, refer == SENDER ? "Referred to sender" : "Referred to previous");
            return "";
        }
        for (int action : actions(step))
            if (!granted(staff, command(action)))
                throw Reply.error(403, Reply.PERSONNEL, NO_ACCESS, "You may not " + command(action));
        if (actions(step).contains(SIGN) && !ownSignature(staff, Store.str(m, "encSignatureID")))
            throw Reply.error(400, Reply.PERSONNEL, SIGNATURE_NEEDED, "Choose one of your signatures to sign the decree");
        if (step == chain.size() - 1)
        {
            store.decide(item, staff, Store.State.APPROVED, comment, "Approved");
            item.data.addProperty("signature", Store.str(m, "encSignatureID"));
        }
        else
            moveTo(item, staff, step + 1, comment, "Sent on");
        return "";
    }

    private void moveTo(Item item, String from, int step, String comment, String title)
    {
        store.send(item, from, List.of(stepStaff(step)), comment, title);
        item.data.addProperty("step", step);
    }

    private boolean ownSignature(String staff, String signId)
    {
        JsonArray signatures = store.staffs.get(staff).getAsJsonArray("signatures");
        if (signId != null && signatures != null)
            for (JsonElement s : signatures)
                if (signId.equals(Store.str(s.getAsJsonObject(), "encSignID")))
                    return true;
        return false;
    }
}
