/*
 * Both helpers use Locale.US, so month names stay in English whatever the device language.
 */
package app.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's date helpers. */
public final class DateUtils {

    /** Rewrites a date or time from one pattern to another; null when the whole value doesn't parse. */
    public static String reformat(String value, String fromPattern, String toPattern) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.US);
        // Strict parsing rejects impossible values such as day 32 instead of rolling them into the
        // next month.
        from.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = from.parse(value, position);
        // Parsing with a position never throws. A failed parse returns null, and a valid value
        // followed by extra text stops short of the end. Either case returns null.
        if (date == null || position.getIndex() != value.length()) {
            return null;
        }
        return new SimpleDateFormat(toPattern, Locale.US).format(date);
    }

    /** The current date, as saved in date_created. */
    public static String today() {
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
    }
}
