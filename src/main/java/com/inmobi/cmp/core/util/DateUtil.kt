/*
 * Parses timestamp strings into Dates and measures the whole days between two epoch-millisecond
 * instants.
 */
package com.inmobi.cmp.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateUtil {
    private var defaultFormat = "yyyy-MM-dd'T'HH:mm:ss"

    fun convertStringToDate(dateString: String, format: String = defaultFormat, locale: Locale): Date? {
        return SimpleDateFormat(format,  locale).parse(dateString)
    }

    fun getDaysDifference(startDate: Long, endDate: Long): Long {
        // The result truncates toward zero, so 36 hours gives 1 and a reversed span gives a
        // negative count.
        return (TimeUnit.MILLISECONDS.toDays(endDate - startDate))
    }
}
