package com.valsafen.android.internal.util;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.valsafen.android.internal.util.json.reader.JsonObjectReader;

import org.json.JSONObject;

public class DateUtils {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Returns null when the text does not match the pattern. Every "Z" is first rewritten to +0000
     * because the pattern's Z field expects a numeric offset.
     */
    public static Date createDate(String date) {
        try {
            // Convert the string-formatted date from the ISO 8601 format
            // into a Date object
            if (date.contains("Z"))
                date = date.replace("Z", "+0000");
            return DATE_FORMAT.parse(date);
        } catch (ParseException e) {
            // If there is any error in parsing the date, we return "null"
            return null;
        }
    }

    public static String createDateString(Date date) {
        return DATE_FORMAT.format(date);
    }

    public static Date extractEventDate(JSONObject data) {
        return createDate(new JsonObjectReader(data).getString("date"));
    }

    /**
     * Accepts the literal "null" or a decimal millisecond count; fractions are cut toward zero,
     * e.g. "1500.9" gives 1500 ms.
     */
    public static Date parseDate(String dateString) {
        if (dateString.equals("null"))
            return null;
        BigDecimal bigDecimal = new BigDecimal(dateString);
        long ms = bigDecimal.longValue();
        return new Date(ms);
    }

    /**
     * Produces a JavaScript Date constructor expression, e.g. new Date(1500).
     */
    public static String stringifyDate(Date date) {
        return "new Date(" + date.getTime() + ")";
    }

    /**
     * Null input, or text that does not match yyyy-MM-dd, returns null; the calendar uses the
     * default time zone and locale.
     */
    public static Calendar parseSimpleDateStringToCalendar(String dateString) {
        if (dateString == null) return null;
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
}
