package com.ralsarix.emiguard.utils;

import android.content.Context;

import java.text.NumberFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/**
 * Text for the server's dates and amounts. Dates arrive as ISO-8601 instants (created_at,
 * updated_at, emi_date) or as the bill date "dd-MM-yyyy"; they are shown in the phone's time zone.
 */
public final class DateUtils {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    private static final DateTimeFormatter DASHED = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    private static final DateTimeFormatter SLASHED = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.ENGLISH);

    private DateUtils() {
    }

    /** An amount in rupees with grouping and no decimals, e.g. "₹1,000"; null counts as 0. */
    public static String formatAmount(Context context, Double amount) {
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.ENGLISH);
        // Math.round rounds half up to whole rupees, so 1234.5 gives "₹1,235" and null gives "₹0".
        return "₹" + format.format(amount == null ? 0 : Math.round(amount));
    }

    /** How long ago: "just now", "5 minutes ago", "2 hours ago", "3 days ago", else the day. */
    public static String ago(String date) {
        ZonedDateTime time = parse(date);
        // A date in the future gives negative minutes and so reads "just now".
        long minutes = Duration.between(time, ZonedDateTime.now()).toMinutes();
        if (minutes < 1) return "just now";
        if (minutes < 60) return minutes + (minutes == 1 ? " minute ago" : " minutes ago");
        long hours = minutes / 60;
        if (hours < 24) return hours + (hours == 1 ? " hour ago" : " hours ago");
        long days = hours / 24;
        // From 30 days on, the plain day is shown, e.g. "05 Jan 2024".
        if (days < 30) return days + (days == 1 ? " day ago" : " days ago");
        return DAY.format(time);
    }

    /** Day and time, e.g. "05 Jan 2024, 10:30 AM". */
    public static String dayTime(String date) {
        return DAY_TIME.format(parse(date));
    }

    /** Days from the date to today: "today", "yesterday", "3 days ago", or "in 2 days". */
    public static String daysAgo(String date) {
        // This counts whole days between midnights in the phone's zone, so 23:59 yesterday already
        // reads "yesterday". A date ahead gives a negative count.
        long days = Duration.between(parse(date).toLocalDate().atStartOfDay(),
                LocalDate.now().atStartOfDay()).toDays();
        if (days == 0) return "today";
        if (days == 1) return "yesterday";
        if (days == -1) return "tomorrow";
        return days > 0 ? days + " days ago" : "in " + (-days) + " days";
    }

    /** The day as "05/01/2024" (always 10 characters, as the agreement's bold spans count); an empty text for no date. */
    public static String getMonth(String date) {
        if (date == null) return "";
        try {
            return simpleDate(date);
        } catch (DateTimeParseException e) {
            // Text that fits none of the forms parse accepts is returned as it came.
            return date;
        }
    }

    /** An instalment's day as "05/01/2024". */
    public static String simpleDate(String date) {
        return SLASHED.format(parse(date));
    }

    /** The day as "05-01-2024", the form the bill date takes. */
    public static String simpleDate2(String date) {
        return DASHED.format(parse(date));
    }

    /**
     * Forms are tried in this order: "05-01-2024", "2024-01-05", "2024-01-05 10:30:00" (all read
     * in the phone's zone), else an ISO instant. Anything else throws DateTimeParseException, and
     * null throws at trim.
     */
    private static ZonedDateTime parse(String date) {
        String text = date.trim();
        ZoneId zone = ZoneId.systemDefault();
        if (text.matches("\\d{2}-\\d{2}-\\d{4}")) return LocalDate.parse(text, DASHED).atStartOfDay(zone);
        if (text.matches("\\d{4}-\\d{2}-\\d{2}")) return LocalDate.parse(text).atStartOfDay(zone);
        if (text.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"))
            return LocalDateTime.parse(text.replace(' ', 'T')).atZone(zone);
        // Only this form carries its own zone, and it is converted: "2024-01-05T20:00:00Z" becomes
        // 06 Jan, 01:30 AM, in a UTC+5:30 zone.
        return Instant.parse(text).atZone(zone);
    }
}
