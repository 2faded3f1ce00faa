/*
 * Time helpers for the app: parsing and formatting dates with the device locale, turning second
 * counts into a rounded amount plus a unit label, and reading customer-service working hours from
 * the settings stored in Hawk. The working-hour methods all go through getTodayWorkingHour, which
 * picks the entry for today or the next day; status, display text and full message are built from
 * that result. Several methods use 0 as the "no time" value: getMillisecond returns 0 on a parse
 * failure, and getDate turns 0 back into null. Most display formatting is passed to
 * LanlatixDataTime.formatDateTime with a chosen pattern, and "ph" selects a 12-hour pattern.
 */
package com.lanlatix.user.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanlatix.coreExtension.NumberExtKt;
import com.lanlatix.user.R;
import com.lanlatix.user.model.CSWorkingHourModel;
import com.lanlatix.user.model.SettingsModel;
import com.orhanobut.hawk.Hawk;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.threeten.bp.LocalTime;
import org.threeten.bp.format.DateTimeFormatter;

public class TimestampUtils {

    private TimestampUtils() {
    }

    /**
     * Adds one calendar day to the current moment in the default zone, so the time of day stays
     * the same.
     */
    public static long getMillisecondNextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime().getTime();
    }

    public static long getMillisecond(String day, Context context) {
        String TIME_FORMAT = "HH:mm MMMM dd, yyyy";
        return getMillisecond(TIME_FORMAT, day, context);
    }

    public static long getMillisecondWithoutTime(String day, Context context) {
        String TIME_FORMAT = "MMMM dd, yyyy";
        return getMillisecond(TIME_FORMAT, day, context);
    }

    /**
     * Parses with the locale from the context's configuration, so month names must be in that
     * locale's language. A parse failure is logged and 0 is returned, which getDate treats as
     * having no date.
     */
    public static long getMillisecond(String pattern, String day, Context context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, context.getResources().getConfiguration().locale);
        try {
            Date date = dateFormat.parse(day);
            return date.getTime();
        } catch (ParseException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return 0;
    }

    /**
     * The trailing Z writes the default zone's offset with no colon, for example +0700. Returns ""
     * when either the date or the context is null.
     */
    public static String getISO8601StringForDate(Date date, Context context) {
        String ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
        if (date != null && context != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ISO8601_FORMAT, context.getResources().getConfiguration().locale);
            return simpleDateFormat.format(date);
        }
        return "";
    }

    public static Date getDate(long milliseconds) {
        // 0 is the "no time" value here, so epoch zero itself can never become a Date.
        if(milliseconds != 0) {
            return new Date(milliseconds);
        }
        return null;
    }

    public static Date getDateFromSeconds(long seconds) {
        // Zero short-circuits to null before conversion; other values become milliseconds through
        // toMillis and are then passed to getDate.
        if(seconds != 0) {
            return getDate(NumberExtKt.toMillis(seconds));
        }
        return null;
    }

    /**
     * Like getISO8601StringForDate, but starts from millis; 0 millis yields null from getDate and
     * therefore "".
     */
    public static String getISO8601StringForDateFromMillis(long millis, Context context) {
        Date date = getDate(millis);
        String ISO8601_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
        if (date != null && context != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ISO8601_FORMAT, context.getResources().getConfiguration().locale);
            return simpleDateFormat.format(date);
        }
        return "";
    }

    /**
     * This function formats the given time in millis
     * The format is <b>HH:mm</b> (24-hour)
     */
    public static String getTime(long millis, Context context) {
        String TIME_FORMAT = "HH:mm";
        return LanlatixDataTime.formatDateTime(context, TIME_FORMAT, millis);
    }

    /**
     * A lower-case "ph" picks the 12-hour pattern and everything else uses the 24-hour pattern
     * without padding the hour. A null country fails at toLowerCase, unlike getDateByCountryCode.
     */
    public static String getTime(String country, long millis, Context context) {
        String TIME_FORMAT;
        if (country.toLowerCase().equals("ph")) {
            TIME_FORMAT = "h:mm AM_PM";
        } else {
            TIME_FORMAT = "H:mm";
        }
        return LanlatixDataTime.formatDateTime(context, TIME_FORMAT, millis);
    }

    /**
     * Expects a zero-padded 24-hour "HH:mm" string. For "ph", "13:05" becomes "1:05 pm" and
     * "08:00" becomes "8:00 am". Other countries, or a null time, get the input back unchanged.
     */
    public static String getTimeByCountryCode(String country, String time) {
        if(time != null && "ph".equalsIgnoreCase(country)) {
            LocalTime localTime = LocalTime.parse(time, DateTimeFormatter.ofPattern("HH:mm"));
            return localTime.format(DateTimeFormatter.ofPattern("h:mm a"))
                    .replace("AM", "am")
                    .replace("PM", "pm");
        }
        return time;
    }

    /**
     * This function formats the given date in millis
     * The default format is <b>H:mm, d-MMM-yy</b> (24-hour)
     */
    public static String getDateByCountryCode(String country, long log_time, Context context) {
        String TIME_FORMAT;
        // The null check sends a null country to the 24-hour pattern rather than failing.
        if (country != null && country.toLowerCase().equals("ph")) {
            TIME_FORMAT = "h:mm AM_PM, d-MMM-yy";
        } else {
            TIME_FORMAT = "H:mm, d-MMM-yy";
        }
        return LanlatixDataTime.formatDateTime(context, TIME_FORMAT, log_time);
    }

    public static String getDate2ByCountryCode(String country, long log_time, Context context) {
        String TIME_FORMAT = "dd-MMM-yyyy";
        return LanlatixDataTime.formatDateTime(context, TIME_FORMAT, log_time);
    }

    public static String getDateByFormatDate5(long millis, Context context) {
        return LanlatixDataTime.formatDateTime(context, "d-MMM-yy", millis);
    }

    /**
     * Outside "ph", unlike getDateByCountryCode, the hour is zero-padded ("HH"), so 8:05 is shown
     * as 08:05.
     */
    public static String getNotificationTimeByCountryCode(String country, long log_time, Context context) {
        String TIME_FORMAT;
        if (country.toLowerCase().equals("ph")) {
            TIME_FORMAT = "h:mm AM_PM, d-MMM-yy";
        } else {
            TIME_FORMAT = "HH:mm, d-MMM-yy";
        }
        return LanlatixDataTime.formatDateTime(context, TIME_FORMAT, log_time);
    }

    public static String getDayTimeByCountryCode(String country, long log_time, Context context) {
        String TIME_FORMAT;
        if (country.toLowerCase().equals("ph")) {
            TIME_FORMAT = "h:mm a, d-MMM-yy";
        } else {
            TIME_FORMAT = "HH:mm, d-MMM-yy";
        }
        return LanlatixDataTime.formatDateTime(context, TIME_FORMAT, log_time);
    }


    public static String getDate(String pattern, long log_time, Context context) {
        return LanlatixDataTime.formatDateTime(context, pattern, log_time);
    }


    /**
     * Picks the largest unit that fits at least once, using integer division; it must use the same
     * thresholds as convertSecondToTime so that label and number match. Negative input falls to
     * the seconds label.
     */
    public static String convertTimeToText(Context context, int amountTime) {
        String time;
        if (amountTime / (86400) >= 1) {
            time = context.getResources().getString(R.string.txt_day);
        } else if (amountTime / (3600) >= 1) {
            time = context.getResources().getString(R.string.txt_hr);
        } else if (amountTime / (60) >= 1) {
            time = context.getResources().getString(R.string.txt_min);
        } else {
            time = context.getResources().getString(R.string.txt_sec);
        }
        return time;
    }

    /**
     * Returns the count in the unit chosen by convertTimeToText, rounded half up. For example,
     * 5400 seconds is not a full day but is at least one hour, and 5400/3600 = 1.5 rounds to 2
     * hours; 90 seconds rounds to 2 minutes. Under 60 seconds, the value is returned as is.
     */
    public static int convertSecondToTime(int amountTime) {
        if (amountTime / (86400) >= 1) {
            return Math.round((float) amountTime / 86400);
        } else if (amountTime / (3600) >= 1) {
            return Math.round((float) amountTime / 3600);
        } else if (amountTime / (60) >= 1) {
            return Math.round((float) amountTime / 60);
        } else {
            return amountTime;
        }
    }

    /**
     * month is a 0-based index into the locale's month names. An index outside the array is caught
     * and gives an empty result.
     */
    public static String getMonth(int month, Context context) {
        String monthStr = "";

        try {
            DateFormatSymbols dfs = new DateFormatSymbols(context.getResources().getConfiguration().locale);
            monthStr = dfs.getMonths()[month];

        } catch (ArrayIndexOutOfBoundsException e) {
            //Do nothing
        }

        return monthStr;
    }

    /**
     * The formatter has no time zone set, so "Z" prints the device default zone's offset for the
     * current instant. The GMT calendar only supplies that instant and does not change the offset
     * shown.
     */
    public static String getLocationTimeZone() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = calendar.getTime();
        SimpleDateFormat date = new SimpleDateFormat("Z");
        return date.format(currentLocalTime);
    }

    /**
     * Returns {from, to, message} for the entry whose date text is contained in today's lower-case
     * short English day name, such as "mon". If several entries match, the last match wins. With
     * isNextDay the following entry is used, and stepping past the last entry wraps to index 0.
     * Without settings or entries, all three slots stay null.
     */
    private static String[] getTodayWorkingHour(boolean isNextDay) {
        SettingsModel settingsModel = Hawk.get("HAWK_SETTING");

        String[] workingHourToday = new String[3];
        if (settingsModel != null) {
            List<CSWorkingHourModel> csWorkingHourModels = settingsModel.getCsWorkingHours();
            if (csWorkingHourModels != null && csWorkingHourModels.size() > 0) {
                Calendar calendar = Calendar.getInstance();
                String day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US).toLowerCase();
                int index = -1;
                for (int i = 0; i < csWorkingHourModels.size(); i++) {
                    if (day.contains(csWorkingHourModels.get(i).getDate())) {
                        index = (isNextDay) ? i + 1 : i;
                    }
                }
                if (index == -1) {
                    return workingHourToday;
                }
                // Only the overflow caused by isNextDay on the last entry is wrapped here.
                if (index == csWorkingHourModels.size()) {
                    index = 0;
                }
                workingHourToday[0] = csWorkingHourModels.get(index).getFrom();
                workingHourToday[1] = csWorkingHourModels.get(index).getTo();
                workingHourToday[2] = csWorkingHourModels.get(index).getMessage();
            }
        }
        return workingHourToday;
    }

    /**
     * @return int 1 = not open yet
     * 0 = on service working time
     * 2 = after closed ;
     */
    public static int getWorkingHoursStatus() {
        String[] workingHours = getTodayWorkingHour(false);
        String start = workingHours[0];
        String end = workingHours[1];
        int currentTimeStatus = 0;
        int currentHours;
        int currentMinute;
        int startHours;
        int startMinute;
        int endHours;
        int endMinute;
        // Missing hours leave the status at 0, so with no configured hours the service counts as
        // open.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            // Identical start and end are treated as open all day.
            if (start.equals(end)) {
                return currentTimeStatus;
            }
            Calendar calendar = Calendar.getInstance();
            currentHours = calendar.get(Calendar.HOUR_OF_DAY);
            currentMinute = calendar.get(Calendar.MINUTE);

            // Hours must be in "H:mm" or "HH:mm" form. A value without a colon or with non-numeric
            // parts throws here rather than returning a status.
            String[] startTimeComponents = start.split(":");
            String[] endTimeComponents = end.split(":");
            startHours = Integer.parseInt(startTimeComponents[0]);
            startMinute = Integer.parseInt(startTimeComponents[1]);
            endHours = Integer.parseInt(endTimeComponents[0]);
            endMinute = Integer.parseInt(endTimeComponents[1]);
            //Not open yet
            if (currentHours < startHours || (currentHours == startHours && currentMinute < startMinute)) {
                currentTimeStatus = 1;
            } else if (currentHours >= endHours) {
                // still open during the closing hour until the closing minute
                if (currentHours == endHours && currentMinute < endMinute) return 0;
                currentTimeStatus = 2;
            }

        }
        return currentTimeStatus;
    }

    /**
     * Exactly one side is returned: the start flag wins over the end flag. Both flags false, or
     * either stored hour missing, gives "".
     */
    public static String getOpeningHours(String country, boolean isNextDay, boolean isGetStartHour, boolean isGetEndHour) {
        String[] workingHours = getTodayWorkingHour(isNextDay);
        String start = workingHours[0];
        String end = workingHours[1];
        String hour = "";
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            if (isGetStartHour) {
                hour = getDisplayHours(country, start);
            } else if (isGetEndHour) {
                hour = getDisplayHours(country, end);
            }
        }
        return hour;
    }

    /**
     * Builds the service text from both ends, calling getTodayWorkingHour twice. It returns ""
     * unless both hours are present.
     */
    public static String getOpeningHours(Context context, String country, boolean isNextDay) {
        String start = getOpeningHours(country, isNextDay, true, false);
        String end = getOpeningHours(country, isNextDay, false, true);
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            return context.getString(R.string.txt_service, start, end);
        }
        return "";
    }

    /**
     * True when every entry has the same from-to pair as the first entry. It is also true when
     * settings or entries are missing, so callers cannot tell "no data" from "same every day".
     */
    public static boolean isDaily() {
        SettingsModel settingsModel = Hawk.get("HAWK_SETTING");
        if (settingsModel != null) {
            List<CSWorkingHourModel> csWorkingHourModels = settingsModel.getCsWorkingHours();
            if (csWorkingHourModels != null && csWorkingHourModels.size() > 0) {
                //check open - close hour daily is same for all day
                String firstOpenCloseHour = csWorkingHourModels.get(0).getFrom()
                        + "-"
                        + csWorkingHourModels.get(0).getTo();
                for (int i = 1; i < csWorkingHourModels.size(); i++) {
                    String nextOpeningClosingHour = csWorkingHourModels.get(i).getFrom()
                            + "-"
                            + csWorkingHourModels.get(i).getTo();

                    if (!firstOpenCloseHour.equals(nextOpeningClosingHour)) {
                        return false;
                    }
                }
            }

        }
        return true;
    }

    public static String getOpeningHoursFullMessage(Context context, String country, boolean isNextDay) {
        String[] workingHours = getTodayWorkingHour(isNextDay);
        // prefer the message configured for the day, if any
        String finalMessage = null;
        try {
            // A configured message for the chosen day takes priority over the built start-end
            // text.
            finalMessage = (workingHours != null) ? workingHours[2] : null;
        } catch (IndexOutOfBoundsException e) {

        }
        if (finalMessage != null) return finalMessage;

        // Used only when no message is set for that day; it builds the same text as
        // getOpeningHours(Context, ...).
        String start = getOpeningHours(country, isNextDay, true, false);
        String end = getOpeningHours(country, isNextDay, false, true);
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            return context.getString(R.string.txt_service, start, end);
        }

        return "";
    }


    /**
     * Parses a 24-hour "HH:mm" value in Locale.US. For "ph", "13:05" becomes "1:05 pm"; for other
     * countries it becomes "13:05", and "08:00" becomes "8:00". A parse failure is logged and
     * gives "".
     */
    public static String getDisplayHours(String country, String hour) {
        try {
            Date date = new SimpleDateFormat("HH:mm", Locale.US).parse(hour);
            if (country.toLowerCase().equals("ph")) {
                return new SimpleDateFormat("h:mm a", Locale.US).format(date).toLowerCase();
            } else {
                return new SimpleDateFormat("H:mm", Locale.US).format(date).toLowerCase();
            }

        } catch (ParseException e) {
            Logger.Companion.e("ExceptionLog", e);
        }
        return "";
    }

    public static String getDayOfWeekInLocalize(Context context, ArrayList<String> dateOfWeek, boolean isCheckFirstDate) {
        int dayOfWeek = 0;
        // Needs at least two entries; a list with a single day gives "". isCheckFirstDate picks
        // the first entry, otherwise the last.
        if (dateOfWeek != null && dateOfWeek.size() > 1) {

            String date = (isCheckFirstDate) ? dateOfWeek.get(0) : dateOfWeek.get(dateOfWeek.size() - 1);
            // Matching ignores case and expects full English day names. Any unmatched name keeps
            // index 0 and so shows Monday.
            if (date.equalsIgnoreCase("monday")) {
                dayOfWeek = 0;
            } else if (date.equalsIgnoreCase("tuesday")) {
                dayOfWeek = 1;
            } else if (date.equalsIgnoreCase("wednesday")) {
                dayOfWeek = 2;
            } else if (date.equalsIgnoreCase("thursday")) {
                dayOfWeek = 3;
            } else if (date.equalsIgnoreCase("friday")) {
                dayOfWeek = 4;
            } else if (date.equalsIgnoreCase("saturday")) {
                dayOfWeek = 5;
            } else if (date.equalsIgnoreCase("sunday")) {
                dayOfWeek = 6;
            }

            // The order must match the indices above, from Monday at 0 to Sunday at 6.
            int[] lists = {R.string.txt_monday, R.string.txt_tuesday, R.string.txt_wednesday, R.string.txt_thursday, R.string.txt_friday, R.string.txt_saturday, R.string.txt_sunday};
            return context.getString(lists[dayOfWeek]);

        }
        return "";
    }


    /**
     * Compares the calendar day and year in the default time zone, so a time just after local
     * midnight belongs to that new day.
     */
    public static boolean isCurrentDate(long startDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(startDate));
        Calendar checkCal = Calendar.getInstance();
        checkCal.setTime(new Date(System.currentTimeMillis()));
        return (calendar.get(Calendar.DAY_OF_YEAR) == checkCal.get(Calendar.DAY_OF_YEAR)) &&
                (calendar.get(Calendar.YEAR) == checkCal.get(Calendar.YEAR));
    }

    /**
     * The input is read as UTC and written in the device's default zone. For example, "10:00" with
     * pattern "HH:mm" on a UTC+7 device gives "17:00". Both formatters use the context's locale,
     * and a parse failure returns "".
     */
    public static String convertTimeStampFromUTCTimeStamp(Context context, String dateToConvert, String inputFormat, String outputFormat) {
        SimpleDateFormat inputFormatDate = new SimpleDateFormat(inputFormat, context.getResources().getConfiguration().locale);
        inputFormatDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormatDate = new SimpleDateFormat(outputFormat, context.getResources().getConfiguration().locale);
        outputFormatDate.setTimeZone(TimeZone.getDefault());
        String outputText = "";
        try {
            Date date = inputFormatDate.parse(dateToConvert);
            outputText = outputFormatDate.format(date);

        } catch (ParseException ex) {
            //Do nothing
        }

        return outputText;
    }
}
