// Stand-in for the HTTP client's cookie date patterns: year, month name, day of month and time.
package i5

import java.util.regex.Pattern

object j {
    @JvmField
    val j: Pattern = Pattern.compile("(\\d{2,4})[^\\d]*")

    // the month names sit four characters apart, jan at index 5: indexOf(name) / 4 is 1 for jan … 12 for dec
    @JvmField
    val k: Pattern = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*")

    @JvmField
    val l: Pattern = Pattern.compile("(\\d{1,2})[^\\d]*")

    @JvmField
    val m: Pattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*")
}
