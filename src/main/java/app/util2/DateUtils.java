package app.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and date arithmetic in the device's time zone. Times are epoch milliseconds
 * unless a name says otherwise.
 */
public class DateUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Today as "yyyy-MM-dd", the form the install date and the per-day counters are kept in. */
    public static String getYearMonthDay() {
        return getYearMonthDay(System.currentTimeMillis());
    }

    public static String getYearMonthDay(long time) {
        return format("yyyy-MM-dd", time);
    }

    /** Day of the month, two digits ("05"). */
    public static String getDay(long time) {
        return format("dd", time);
    }

    /** "yyyy.MM", shown under the day on the clock-in card. */
    public static String getYearMonth(long time) {
        return format("yyyy.MM", time);
    }

    public static String getHourMinute(long time) {
        return format("HH:mm", time);
    }

    public static String getYearMonthDayHourMinute(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /** Whole hours of a span of milliseconds (a countdown). */
    public static long getHour(long span) {
        return span / 3600000L;
    }

    /** Minutes left over after the whole hours of a span. */
    public static long getMinute(long span) {
        return span % 3600000L / 60000L;
    }

    /** Seconds left over after the whole minutes of a span. */
    public static long getSecond(long span) {
        return span % 60000L / 1000L;
    }

    public static String getDayOfWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Hour of the day now, 0 to 23. */
    public static int getHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /** Whole hours from earlier to later (negative when earlier is the later time). */
    public static int getManyDaysOfHour(long later, long earlier) {
        return (int) ((later - earlier) / 3600000L);
    }

    /** Whole seconds from earlier to later. */
    public static long getSecondDiffByTwoTime(long later, long earlier) {
        return (later - earlier) / 1000L;
    }

    public static int getSecondTimestamp(Date date) {
        return (int) (date.getTime() / 1000L);
    }

    /**
     * Whether the time of day of {@code time} lies in [begin, end). A scope whose end is not after
     * its begin runs past midnight, e.g. 22:00 to 06:00.
     */
    public static boolean isCurrentInTimeScope(long time, int beginHour, int beginMinute, int endHour, int endMinute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMinute;
        int end = endHour * 60 + endMinute;
        if (begin < end) {
            return now >= begin && now < end;
        }
        return now >= begin || now < end;
    }

    /**
     * Whether now lies between two moments, bounds included. Months count from 1 (January is 1).
     */
    public static boolean isEffectiveDate(int startYear, int startMonth, int startDay, int startHour, int startMinute, int startSecond,
                                          int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond) {
        Calendar start = Calendar.getInstance();
        start.set(startYear, startMonth - 1, startDay, startHour, startMinute, startSecond);
        start.set(Calendar.MILLISECOND, 0);
        Calendar end = Calendar.getInstance();
        end.set(endYear, endMonth - 1, endDay, endHour, endMinute, endSecond);
        end.set(Calendar.MILLISECOND, 999);
        long now = System.currentTimeMillis();
        return now >= start.getTimeInMillis() && now <= end.getTimeInMillis();
    }
}
