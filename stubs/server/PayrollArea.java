// Part of the HR server replacement (see HrServer): salary calculations and their slips, personal
// loans with the monthly installment calculator, and the attendance report with data recalculation.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Month;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import server.HrServer.Call;
import server.HrServer.Reply;

import static server.Store.str;

final class PayrollArea implements Area
{
    static final String SEARCH = "/Personnel/Personnel/SearchPersonnel";
    /** The report commands by report type (1 to 5), for the user's own data and for a work section. */
    static final String[] USER_REPORTS = { "UserDailyStatistics", "UserRangeStatistics", "UserWorkShortageStatistics", "UserPresentDays", "UserDailyAbsentDays" };
    static final String[] SECTION_REPORTS = { "WorkSectionDailyStatistics", "WorkSectionRangeStatistics", "WorkSectionWorkShortageStatistics", "WorkSectionPresentDays", "WorkSectionAbsentDays" };
    static final String[] LOAN_STATES = { "", "Repaying", "Settled", "Granted", "Archived" };

    private Store store;
    private JsonObject payroll, loans, report;
    /** When each person's attendance data was last calculated; reports count records up to then. */
    private final Map<String, LocalDateTime> calculated = new ConcurrentHashMap<>();
    /** The reports made, by guid: their lines. */
    private final Map<String, List<String>> reports = new ConcurrentHashMap<>();

    @Override
    public void register(HrServer server, Store store)
    {
        this.store = store;
        payroll = store.seed.getAsJsonObject("payroll");
        loans = store.seed.getAsJsonObject("loans");
        report = store.seed.getAsJsonObject("report");

        String pc = "/PayrollCalculation/PayrollCalculation/";
        server.on("GET", pc + "GetExistingYearsForCalculations", call -> years(call, person(call, call.q("encPersonnelBaseID"))));
        server.on("GET", pc + "GetCalculations", call -> calculations(person(call, call.q("encPersonnelBaseID")), call.intQ("year", 0)));
        server.on("GET", pc + "GetCalculationDetails", call -> details(calculation(call, call.requireQ("encCalculationId"))));
        server.on("POST", pc + "GetSalarySlipFile", this::slipFile);
        HrServer.Handler others = server.handler("POST", SEARCH);
        server.on("POST", SEARCH, call -> "Payroll".equalsIgnoreCase(CoreArea.module(call)) ? searchPersonnel(call) : others.handle(call));

        server.on("GET", "/Loan/Loan/GetPersonalLoans", this::personalLoans);
        server.on("POST", "/Loan/Loan/GetLoanDetails", this::loanDetails);
        server.on("GET", "/Loan/Loan/GetYears", this::loanYears);
        server.on("GET", "/Common/Configuration/GetWorkingPeriods", call -> periods(loans, "EncId", "Title", "wp"));
        server.on("GET", "/Common/Configuration/GetCurrentDate", call -> {
            LocalDate today = LocalDate.now();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Year", today.getYear());
            m.put("WorkingPeriodTitle", monthName(loans, today.getMonthValue()));
            m.put("WorkingPeriodEncId", String.format("wp%02d", today.getMonthValue()));
            return m;
        });
        server.on("POST", "/Loan/Loan/GetTotalInstallmentsAmountForSpecificMonth", this::monthInstallments);

        server.on("GET", "/Report/Configuration/ReportTypes", call -> report.get("types"));
        server.on("GET", "/Report/Configuration/Years", call -> {
            int year = jalaliYear(LocalDate.now());
            return new int[] { year - 2, year - 1, year };
        });
        server.on("GET", "/Report/Configuration/WorkingPeriods", call -> periods(report, "encWorkingPeriodID", "Title", "rp"));
        server.on("GET", "/Report/Configuration/WorkSections", call -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : report.getAsJsonArray("workSections"))
                list.add(Map.of("encWorkSectionID", str(e.getAsJsonObject(), "encWorkSectionID"), "Title", str(e.getAsJsonObject(), "Title")));
            return list;
        });
        server.on("GET", "/Report/Configuration/WorkSectionPersonnel", call -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : report.getAsJsonArray("workSections"))
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("personnel"))
                    list.add(Map.of("encPersonnelBaseID", p.getAsString(), "FullName", str(staffOf(p.getAsString()), "fullName")));
            return list;
        });
        server.on("POST", "/Report/Report/GetReport", this::makeReport);
        server.on("GET", "/report/crystalreport", call -> {
            List<String> lines = reports.get(call.requireQ("encReportGuid"));
            if (lines == null)
                throw Reply.error(404, 21, "No such report");
            return new Reply(200, "application/pdf", pdf(lines));
        });
        server.on("POST", "/DataRecalculation/DataRecalculation/LastCalculateDate", call -> {
            LocalDateTime last = null;
            for (String p : scope(call, body(call), false))
                if (last == null || calculatedAt(p).isBefore(last))
                    last = calculatedAt(p);
            return Reply.json(last.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        });
        server.on("POST", "/DataRecalculation/DataRecalculation/Calculate", call -> {
            LocalDateTime now = LocalDateTime.now().withNano(0);
            for (String p : scope(call, body(call), false))
                calculated.put(p, now);
            return Reply.json("");
        });
    }

    // ---- people and access

    /** Whether any of the user's staffs may run the command in the service. */
    private boolean may(Call call, String module, String command)
    {
        for (String id : call.session.staffIds())
        {
            JsonObject access = store.staffs.get(id).getAsJsonObject("access");
            JsonArray granted = access == null ? null : access.getAsJsonArray(module);
            if (granted != null)
                for (JsonElement e : granted)
                    if (e.getAsString().equals(command))
                        return true;
        }
        return false;
    }

    /** The signed-in person's personnel id (of the default staff, else the first). */
    private String own(Call call)
    {
        for (String id : call.session.staffIds())
            if (store.staffs.get(id).has("isDefault") && store.staffs.get(id).get("isDefault").getAsBoolean())
                return str(store.staffs.get(id), "personnelId");
        return str(store.staffs.get(call.session.staffIds().get(0)), "personnelId");
    }

    private JsonObject staffOf(String personnelId)
    {
        for (JsonObject s : store.staffs.values())
            if (personnelId.equals(str(s, "personnelId")))
                return s;
        return null;
    }

    /**
     * The person whose slips are asked for: none (the app writes an absent id as "null") means the
     * user; another person needs that access.
     */
    private String person(Call call, String personnelId) throws Reply
    {
        if (personnelId == null || personnelId.isEmpty() || personnelId.equals("null") || personnelId.equals(own(call)))
        {
            if (!may(call, "Payroll", "ViewPersonalSalarySlips"))
                throw Reply.error(403, Reply.PAYROLL, 12, "You may not see your salary slips");
            return own(call);
        }
        if (!may(call, "Payroll", "ViewOtherSalarySlips"))
            throw Reply.error(403, Reply.PAYROLL, 12, "You may not see other personnel's salary slips");
        if (staffOf(personnelId) == null)
            throw Reply.error(404, 21, "No such person");
        return personnelId;
    }

    private Object searchPersonnel(Call call) throws Reply
    {
        if (!may(call, "Payroll", "ViewOtherSalarySlips"))
            throw Reply.error(403, Reply.PAYROLL, 12, "You may not see other personnel's salary slips");
        String keyword = str(body(call), "Keyword");
        String needle = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        Map<String, Object> found = new LinkedHashMap<>();
        for (JsonObject staff : store.staffs.values())
        {
            String id = str(staff, "personnelId");
            String name = str(staff, "fullName");
            if (needle.isEmpty() || found.containsKey(id) || !name.toLowerCase(Locale.ROOT).contains(needle))
                continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("EncPersonnelBaseId", id);
            r.put("Title", name);
            r.put("PersonnelNo", id.replaceAll("\\D", ""));
            r.put("FullName", name);
            found.put(id, r);
        }
        return new ArrayList<>(found.values());
    }

    // ---- salary calculations

    private List<JsonObject> calculationsOf(String personnelId)
    {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : payroll.getAsJsonArray("calculations"))
            if (personnelId.equals(str(e.getAsJsonObject(), "personnelId")))
                list.add(e.getAsJsonObject());
        list.sort((a, b) -> Integer.compare(b.get("year").getAsInt() * 12 + b.get("month").getAsInt(), a.get("year").getAsInt() * 12 + a.get("month").getAsInt()));
        return list;
    }

    /** The years that have calculations, oldest first; a person without any is an error. */
    private Object years(Call call, String personnelId) throws Reply
    {
        TreeSet<Integer> years = new TreeSet<>();
        for (JsonObject c : calculationsOf(personnelId))
            years.add(c.get("year").getAsInt());
        if (years.isEmpty())
            throw Reply.error(404, Reply.PAYROLL, 9, "There is no salary calculation for this person");
        return years;
    }

    private Object calculations(String personnelId, int year)
    {
        List<Object> list = new ArrayList<>();
        for (JsonObject c : calculationsOf(personnelId))
            if (c.get("year").getAsInt() == year)
                list.add(Map.of("EncId", str(c, "EncId"), "Title", title(c)));
        return list;
    }

    private static String title(JsonObject c)
    {
        return "Salary of " + Month.of(c.get("month").getAsInt()).getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + c.get("year").getAsInt();
    }

    /** A calculation the user may see: the user's own, or another's with that access. */
    private JsonObject calculation(Call call, String id) throws Reply
    {
        for (JsonElement e : payroll.getAsJsonArray("calculations"))
            if (id.equals(str(e.getAsJsonObject(), "EncId")))
            {
                JsonObject c = e.getAsJsonObject();
                boolean mine = own(call).equals(str(c, "personnelId"));
                if (!may(call, "Payroll", mine ? "ViewPersonalSalarySlipDetails" : "ViewOtherSalarySlips"))
                    throw Reply.error(403, Reply.PAYROLL, 12, "You may not see this salary calculation");
                return c;
            }
        throw Reply.error(404, Reply.PAYROLL, 9, "No such salary calculation");
    }

    /** The items of a calculation, worked out from the person's decree and the month's attendance. */
    private List<Map<String, Object>> items(JsonObject c)
    {
        JsonObject p = payroll.getAsJsonObject("personnel").getAsJsonObject(str(c, "personnelId"));
        int days = c.get("workDays").getAsInt();
        int overtime = c.get("overtimeMinutes").getAsInt();
        double base = Math.round(p.get("baseSalary").getAsDouble() * days / 30);
        double housing = p.get("housing").getAsDouble();
        double overtimePay = Math.round(p.get("overtimeHourly").getAsDouble() * overtime / 60);
        double insurance = Math.round((base + housing) * payroll.get("insuranceRate").getAsDouble() / 100);
        double taxable = Math.max(0, base + housing + overtimePay - payroll.get("taxFree").getAsDouble());
        double tax = Math.round(taxable * payroll.get("taxRate").getAsDouble() / 100);
        List<Map<String, Object>> items = new ArrayList<>();
        items.add(item("Working days", days, 1, false, false));
        items.add(item("Overtime", overtime, 1, false, true));
        items.add(item("Base salary", base, 1, true, false));
        items.add(item("Housing allowance", housing, 1, true, false));
        items.add(item("Overtime pay", overtimePay, 1, true, false));
        items.add(item("Insurance", insurance, 2, true, false));
        items.add(item("Income tax", tax, 2, true, false));
        return items;
    }

    private static Map<String, Object> item(String caption, double amount, int nature, boolean summarize, boolean asTime)
    {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Caption", caption);
        m.put("Amount", amount);
        m.put("Nature", nature);
        m.put("Summarize", summarize);
        m.put("DisplayAsTime", asTime);
        m.put("IsBackpay", false);
        return m;
    }

    private Object details(JsonObject c)
    {
        JsonObject p = payroll.getAsJsonObject("personnel").getAsJsonObject(str(c, "personnelId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("FullName", str(staffOf(str(c, "personnelId")), "fullName"));
        m.put("PersonnelNo", str(c, "personnelId").replaceAll("\\D", ""));
        m.put("DecreeNo", str(p, "decreeNo"));
        m.put("DecreeEffectiveDate", str(p, "decreeDate"));
        m.put("HasPrintableFile", c.get("printable").getAsBoolean());
        List<Map<String, Object>> items = items(c);
        for (int i = 0; i < items.size(); i++)
            items.get(i).put("OrderIndex", i + 1);
        m.put("Items", items);
        return m;
    }

    /** The slip of one calculation, or of its whole working period (the year up to its month). */
    private Object slipFile(Call call) throws Reply
    {
        JsonObject m = body(call);
        boolean whole = m.has("WholeWorkingPeriod") && m.get("WholeWorkingPeriod").getAsBoolean();
        if (!may(call, "Payroll", whole ? "ViewTotalSalarySlip" : "ViewSelectedTotalSalarySlip"))
            throw Reply.error(403, Reply.PAYROLL, 12, "You may not see this salary slip");
        String id = str(m, "EncCalculationId");
        JsonObject c = calculation(call, id == null ? "" : id);
        if (!c.get("printable").getAsBoolean())
            throw Reply.error(400, Reply.PAYROLL, 11, "This calculation has no salary slip yet");
        List<JsonObject> covered = new ArrayList<>();
        for (JsonObject o : calculationsOf(str(c, "personnelId")))
            if (o == c || whole && o.get("year").getAsInt() == c.get("year").getAsInt() && o.get("month").getAsInt() <= c.get("month").getAsInt())
                covered.add(0, o);
        Map<String, Double> sums = new LinkedHashMap<>();
        double earnings = 0, deductions = 0;
        for (JsonObject o : covered)
            for (Map<String, Object> i : items(o))
                if ((boolean) i.get("Summarize"))
                {
                    double amount = (double) i.get("Amount");
                    sums.merge((String) i.get("Caption"), amount, Double::sum);
                    if ((int) i.get("Nature") == 1)
                        earnings += amount;
                    else
                        deductions += amount;
                }
        List<String> lines = new ArrayList<>();
        lines.add("Salary slip: " + str(staffOf(str(c, "personnelId")), "fullName"));
        lines.add(whole ? "Working period " + c.get("year").getAsInt() + " up to " + title(c).substring(10) : title(c));
        sums.forEach((caption, amount) -> lines.add(caption + ": " + String.format(Locale.US, "%,.0f", amount)));
        lines.add("Total earnings: " + String.format(Locale.US, "%,.0f", earnings));
        lines.add("Total deductions: " + String.format(Locale.US, "%,.0f", deductions));
        lines.add("Payable: " + String.format(Locale.US, "%,.0f", earnings - deductions));
        return Map.of("EncID", store.keep("salary_slip_file.pdf", "application/pdf", pdf(lines)).id);
    }

    // ---- personal loans

    private List<JsonObject> loansOf(String personnelId)
    {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : loans.getAsJsonArray("loans"))
            if (personnelId.equals(str(e.getAsJsonObject(), "personnelId")))
                list.add(e.getAsJsonObject());
        list.sort((a, b) -> str(b, "PaymentDate").compareTo(str(a, "PaymentDate")));
        return list;
    }

    /** A loan's state today: installments due since the first one, less the delayed ones, are paid. */
    private static Map<String, Object> loanState(JsonObject loan)
    {
        int count = loan.get("InstallmentCount").getAsInt();
        double amount = loan.get("LoanAmount").getAsDouble();
        long due = Math.max(0, Math.min(count, ChronoUnit.MONTHS.between(YearMonth.parse(str(loan, "firstInstallment")), YearMonth.now()) + 1));
        int delayed = (int) Math.min(due, loan.get("delayed").getAsInt());
        int paid = (int) due - delayed;
        int status = loan.has("archived") && loan.get("archived").getAsBoolean() ? 4 : due == 0 ? 3 : paid == count ? 2 : 1;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("LoanTypeTitle", str(loan, "LoanTypeTitle"));
        m.put("LoanCode", loan.get("LoanCode").getAsInt());
        m.put("EncLoanGuid", str(loan, "EncLoanGuid"));
        m.put("LoanStatus", status);
        m.put("LoanStatusTitle", LOAN_STATES[status]);
        m.put("PaymentDate", str(loan, "PaymentDate"));
        m.put("LoanAmount", amount);
        m.put("RemainingAmount", status == 4 ? 0 : amount - paid * amount / count);
        m.put("LoanPrincipalAmount", loan.get("LoanPrincipalAmount").getAsDouble());
        m.put("InstallmentCount", count);
        m.put("RemainingInstallmentCount", status == 4 ? 0 : count - paid);
        m.put("PaidInstallmentAmount", paid * amount / count);
        m.put("DelayedInstallmentCount", delayed);
        m.put("InstallmentPaymentType", loan.get("InstallmentPaymentType").getAsInt());
        return m;
    }

    private Object personalLoans(Call call) throws Reply
    {
        if (!may(call, "Welfare", "GetPersonalLoans"))
            throw Reply.error(403, 22, "You may not see your loans");
        List<Object> list = new ArrayList<>();
        for (JsonObject loan : loansOf(own(call)))
            list.add(loanState(loan));
        return list;
    }

    private Object loanDetails(Call call) throws Reply
    {
        if (!may(call, "Welfare", "GetLoanDetails"))
            throw Reply.error(403, 22, "You may not see loan details");
        String guid = str(body(call), "EncLoanGuid");
        for (JsonObject loan : loansOf(own(call)))
            if (str(loan, "EncLoanGuid").equals(guid))
            {
                Map<String, Object> m = loanState(loan);
                m.put("LoanGuarantors", loan.get("guarantors"));
                m.put("LoanCollaterals", loan.get("collaterals"));
                return m;
            }
        throw Reply.error(404, Reply.PAYROLL, 173, "No such loan");
    }

    /** The years in which the user's running loans have installments. */
    private Object loanYears(Call call)
    {
        TreeSet<Integer> years = new TreeSet<>();
        for (JsonObject loan : loansOf(own(call)))
            if (!loan.has("archived") || !loan.get("archived").getAsBoolean())
            {
                YearMonth first = YearMonth.parse(str(loan, "firstInstallment"));
                for (int y = first.getYear(); y <= first.plusMonths(loan.get("InstallmentCount").getAsInt() - 1).getYear(); y++)
                    years.add(y);
            }
        if (years.isEmpty())
            years.add(LocalDate.now().getYear());
        return years;
    }

    /** The installments of the user's running loans that fall in one month, of one payment type (0 all). */
    private Object monthInstallments(Call call) throws Reply
    {
        if (!may(call, "Welfare", "GetTotalInstallmentsAmountForSpecificMonth"))
            throw Reply.error(403, 22, "You may not calculate installments");
        JsonObject m = body(call);
        int year = m.has("Year") ? m.get("Year").getAsInt() : 0;
        int month = monthOf(str(m, "EncWorkingPeriodId"), "wp");
        int type = m.has("InstallmentPaymentType") ? m.get("InstallmentPaymentType").getAsInt() : -1;
        if (year <= 0 || month == 0 || type < 0 || type > 2)
            throw Reply.error(400, 42, "Choose a year, a working period and a payment type");
        YearMonth asked = YearMonth.of(year, month);
        double total = 0;
        for (JsonObject loan : loansOf(own(call)))
        {
            YearMonth first = YearMonth.parse(str(loan, "firstInstallment"));
            int count = loan.get("InstallmentCount").getAsInt();
            boolean running = !loan.has("archived") || !loan.get("archived").getAsBoolean();
            if (running && (type == 0 || type == loan.get("InstallmentPaymentType").getAsInt())
                    && !asked.isBefore(first) && asked.isBefore(first.plusMonths(count)))
                total += loan.get("LoanAmount").getAsDouble() / count;
        }
        return total;
    }

    // ---- attendance report

    private static List<Object> periods(JsonObject area, String idName, String titleName, String prefix)
    {
        List<Object> list = new ArrayList<>();
        for (int m = 1; m <= 12; m++)
            list.add(Map.of(idName, String.format("%s%02d", prefix, m), titleName, monthName(area, m)));
        return list;
    }

    private static String monthName(JsonObject area, int month)
    {
        return area.getAsJsonArray("months").get(month - 1).getAsString();
    }

    /** The month of a period id made by periods(), 0 for anything else. */
    private static int monthOf(String id, String prefix)
    {
        try
        {
            int m = id != null && id.startsWith(prefix) ? Integer.parseInt(id.substring(prefix.length())) : 0;
            return m >= 1 && m <= 12 ? m : 0;
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    private LocalDateTime calculatedAt(String personnelId)
    {
        return calculated.getOrDefault(personnelId, LocalDateTime.parse(str(report, "lastCalculated")));
    }

    /**
     * The people a report covers: the user's own data, a chosen person of a work section, or a
     * work section's people. strict asks a work-section report to name one of them; the date
     * paths fall back to the user.
     */
    private List<String> scope(Call call, JsonObject m, boolean strict) throws Reply
    {
        String person = str(m, "encPersonnelBaseID");
        JsonObject section = m.has("workSection") && m.get("workSection").isJsonObject() ? m.getAsJsonObject("workSection") : null;
        boolean user = m.has("UserReport") && m.get("UserReport").getAsBoolean();
        List<String> people = new ArrayList<>();
        for (JsonElement e : report.getAsJsonArray("workSections"))
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("personnel"))
                if (!user && (p.getAsString().equals(person) || person == null && section != null && str(section, "encWorkSectionID").equals(str(e.getAsJsonObject(), "encWorkSectionID"))))
                    people.add(p.getAsString());
        if (!user && people.isEmpty() && strict)
            throw Reply.error(400, 42, "Choose a work section or a person");
        return user || people.isEmpty() ? List.of(own(call)) : people;
    }

    private Object makeReport(Call call) throws Reply
    {
        JsonObject m = body(call);
        int type = m.has("ReportType") ? m.get("ReportType").getAsInt() : 0;
        if (type < 1 || type > 5)
            throw Reply.error(400, 42, "Choose a report type");
        JsonObject period = m.has("workingPeriod") && m.get("workingPeriod").isJsonObject() ? m.getAsJsonObject("workingPeriod") : null;
        int month = period == null ? 0 : monthOf(str(period, "encWorkingPeriodID"), "rp");
        int year = m.has("Year") ? m.get("Year").getAsInt() : 0;
        if (month == 0 || year <= 0)
            throw Reply.error(400, 42, "Choose a year and a working period");
        boolean user = m.has("UserReport") && m.get("UserReport").getAsBoolean();
        if (!may(call, "PersonnelSystem", (user ? USER_REPORTS : SECTION_REPORTS)[type - 1]))
            throw Reply.error(403, 22, "You may not see this report");
        LocalDate from = j2g(year, month, 1);
        LocalDate to = (month == 12 ? j2g(year + 1, 1, 1) : j2g(year, month + 1, 1)).minusDays(1);
        List<String> lines = new ArrayList<>();
        lines.add(report.getAsJsonArray("types").get(type - 1).getAsJsonObject().get("Title").getAsString() + ", " + monthName(report, month) + " " + year + " (" + from + " to " + to + ")");
        for (String p : scope(call, m, true))
            lines.addAll(attendance(p, type, from, to));
        String guid = Store.newId();
        reports.put(guid, lines);
        return Map.of("reportGuid", guid);
    }

    /** One person's part: working days (Saturday to Wednesday) with or without a time record. */
    private List<String> attendance(String personnelId, int type, LocalDate from, LocalDate to)
    {
        LocalDateTime upTo = calculatedAt(personnelId);
        Map<LocalDate, String> firstRecord = new LinkedHashMap<>();
        for (JsonObject u : store.users.values())
            for (JsonElement s : u.getAsJsonArray("staffs"))
                if (personnelId.equals(str(store.staffs.get(s.getAsString()), "personnelId")) && u.has("timeRecords"))
                    for (JsonElement r : u.getAsJsonArray("timeRecords"))
                    {
                        LocalDateTime t = Store.parseDate(r.getAsString());
                        if (t != null && t.isBefore(upTo))
                            firstRecord.merge(t.toLocalDate(), t.toLocalTime().toString(), (a, b) -> a.compareTo(b) <= 0 ? a : b);
                    }
        List<String> days = new ArrayList<>();
        int present = 0, absent = 0;
        for (LocalDate d = from; !d.isAfter(to) && d.isBefore(upTo.toLocalDate().plusDays(1)); d = d.plusDays(1))
        {
            if (d.getDayOfWeek() == DayOfWeek.THURSDAY || d.getDayOfWeek() == DayOfWeek.FRIDAY)
                continue;
            String first = firstRecord.get(d);
            if (first != null)
                present++;
            else
                absent++;
            if (type == 1 || type == 4 && first != null || type == 5 && first == null)
                days.add(d + (first != null ? " present from " + first : " absent"));
        }
        List<String> lines = new ArrayList<>();
        lines.add(str(staffOf(personnelId), "fullName") + " (data calculated up to " + upTo + ")");
        if (type == 2)
            lines.add("Working days: " + (present + absent) + ", present: " + present + ", absent: " + absent);
        else if (type == 3)
        {
            int minutes = absent * report.get("dayMinutes").getAsInt();
            lines.add(String.format("Work shortage: %02d:%02d", minutes / 60, minutes % 60));
        }
        else
            lines.addAll(days);
        return lines;
    }

    /** The Gregorian date of a Solar Hijri date. */
    static LocalDate j2g(int jy, int jm, int jd)
    {
        jy += 1595;
        long days = -355668 + 365L * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        return LocalDate.of(1, 1, 1).plusDays(days - 366);
    }

    static int jalaliYear(LocalDate date)
    {
        int jy = date.getYear() - 621;
        return date.isBefore(j2g(jy, 1, 1)) ? jy - 1 : jy;
    }

    // ---- helpers

    private static JsonObject body(Call call) throws Reply
    {
        JsonElement e = call.json();
        if (e == null || !e.isJsonObject())
            throw Reply.error(400, 6, "Body is not a JSON object");
        return e.getAsJsonObject();
    }

    /** A one-page PDF showing the lines in Helvetica (characters outside ASCII as '?'). */
    static byte[] pdf(List<String> lines)
    {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 40 800 Td 16 TL\n");
        for (String line : lines)
            text.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        text.append("ET");
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++)
        {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets)
            pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
