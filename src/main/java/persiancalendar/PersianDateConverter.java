package persiancalendar;

/**
 * Converts Gregorian dates to Jalali through Julian day numbers; every step writes public fields,
 * so results hold only until the next call.
 */
public final class PersianDateConverter {
    public int yearTemp;
    public int monthTemp;
    public int dayTemp;
    public int gregorianYear;
    public int gregorianMonth;
    public int gregorianDay;
    public int isLeapYear;
    public int nowruzOffset;
    public int jalaliYear;
    public int jalaliMonth;
    public int jalaliDay;

    // Julian day number of a date; a calendar flag of 0 applies the extra century correction
    public static int toJulianDay(int year, int month,
        int day, int cal) {
        int julianDay;
        if (cal != 0) {
            // (month - 14) / 12 truncates to -1 for January and February and 0 otherwise, counting
            // them with the previous year.
            julianDay = (((1461 * (year + 4800 + (month - 14) / 12)) / 4 +
                (367 * (month - 2 - 12 * ((month - 14) / 12))) / 12 -
                (3 * ((year + 4900 + (month - 14) / 12) / 100)) / 4 +
                day - 32075));
        } else {
            julianDay = (((1461 * (year + 4800 + (month - 14) / 12)) / 4 +
                (367 * (month - 2 - 12 * ((month - 14) / 12))) / 12 -
                (3 * (((year + 4900 + (month - 14) / 12) / 100))) / 4
                + day - 32075) -
                (((month - 8) / 6 + year + 100100) / 100 * 3 / 4)
                + 752);
        }
        return julianDay;
    }

    // Converts a Gregorian date into jalaliYear, jalaliMonth and jalaliDay
    public final void setGregorianDate(int gy,
                                int gm,
                                int gd)
    {
        // The round trip fills gregorianYear, the year whose Nowruz is subtracted below. Both day
        // numbers are plain Gregorian ones (flag 1), the scale setFromJulianDay inverts.
        int julianDay = toJulianDay(gy, gm, gd, 1);
        setFromJulianDay(julianDay);
        // First guess of the Jalali year, e.g. 2021 gives 1400; dates before Nowruz move back one
        // year.
        computeJalaliDate(yearTemp = gregorianYear - 621);
        // Days since Nowruz of that year
        julianDay -= toJulianDay(gregorianYear, 3, nowruzOffset, 1);
        if (julianDay >= 0) {
            // Months 1 to 6 have 31 days, so offsets 0 to 185 stay here; e.g. offset 40 is month
            // 2, day 10.
            if (julianDay <= 185) {
                monthTemp = 1 + (julianDay / 31);
                dayTemp = (julianDay % 31) + 1;
            } else {
                // Months 7 onward have 30 days; offset 186 becomes month 7, day 1.
                julianDay -= 186;
                monthTemp = 7 + (julianDay / 30);
                dayTemp = (julianDay % 30) + 1;
            }
        } else {
            --(yearTemp);
            // Re-bases a negative offset onto month 7 of the previous year; e.g. -1 becomes 178,
            // month 12 day 29, or 179, day 30, when isLeapYear is 1.
            julianDay += 179;
            if (isLeapYear == 1) {
                ++(julianDay);
            }
            monthTemp = (7 + (julianDay / 30));
            dayTemp = (julianDay % 30) + 1;
        }
        jalaliYear = yearTemp;
        jalaliMonth = monthTemp;
        jalaliDay = dayTemp;
    }

    // Gregorian year, month and day of a Julian day number
    public final void setFromJulianDay(int julianDay) {
        int dayPart;
        int yearPart;
        int base = julianDay * 4 + 139361631 + (((julianDay * 4 + 183187720) / 146097) * 3 / 4) * 4 - 3908;
        dayPart = (base % 1461) / 4 * 5 + 308;
        gregorianDay = (dayPart % 153) / 5 + 1;
        gregorianMonth = (((dayPart / 153) % 12) + 1);
        yearPart = (base / 1461) - 100100;
        // (8 - gregorianMonth) / 6 is 1 for January and February and 0 for other months, since
        // Java division truncates toward zero.
        gregorianYear = yearPart + (8 - gregorianMonth) / 6;
    }

    // Finds the March day of Nowruz and the leap-cycle position of a Jalali year
    public final void computeJalaliDate(int jy) {
        // Reset first so a year past the last break entry leaves both at 0.
        nowruzOffset = 0;
        isLeapYear = 0;
        int i;
        int leapj = -14;
        // Years at which the leap cycle breaks
        int[] listOfAllLeapYears = new int[]{
                -61,
                9,
                38,
                199,
                426,
                686,
                756,
                818,
                1111,
                1181,
                1210,
                1635,
                2060,
                2097,
                2192,
                2262,
                2324,
                2394,
                2456,
                3178
        };
        gregorianYear = jy + 621;
        int jump = 0;
        int leapYear = listOfAllLeapYears[0];
        for (i = 1; i <= 19; i++) {
            int leapYear2 = listOfAllLeapYears[i];
            jump = leapYear2 - leapYear;
            if (jy < leapYear2) {
                break;
            }
            // Each full 33-year span adds 8, plus one per 4 remaining years; e.g. a span of 29
            // adds 7.
            leapj += ((jump / 33) * 8) + ((jump % 33) / 4);
            leapYear = leapYear2;
        }
        // Past the last break year nothing more is computed
        if (i > 19) {
            return;
        }
        int n = jy - leapYear;
        leapj += ((n / 33) * 8) + (((n % 33) + 3) / 4);
        if ((jump % 33 == 4) && (jump - n == 4)) {
            leapj++;
        }
        // March day used for Nowruz; 21 means 21 March.
        nowruzOffset = leapj + 20 - ((gregorianYear / 4) - ((1 + (gregorianYear / 100)) * 3) / 4 -
                150);
        if (jump - n < 6) {
            n = n - jump + ((jump + 4) / 33) * 33;
        }
        // Java % keeps the sign, so -1 appears only when n + 1 is a multiple of 33; that case
        // stores 4, so isLeapYear ends as 0 to 4.
        int cyclePosition = ((n + 1) % 33) - 1;
        if ((cyclePosition % 4) != -1) {
            isLeapYear = cyclePosition % 4;
            return;
        }
        isLeapYear = 4;
    }

    @Override
    public final String toString() {
        // e.g. year 1400, month 1, day 5 prints as "1400-01-05".
        return String.format("%04d-%02d-%02d",
                jalaliYear,
                jalaliMonth, jalaliDay);
    }
}
