package app.headers

import http.HeaderList
import java.io.IOException
import xo.BufferedSource

class HeaderReader(val source: BufferedSource) {
    /** Remaining allowance for header lines, starting at 256 KiB. */
    var headerLimit: Long = 262144L

    @Throws(IOException::class)
    fun readHeaders(): HeaderList {
        val builder = HeaderList.Builder()
        while (true) {
            val line = source.D(headerLimit)
            // Every line's length is subtracted, so the 256 KiB allowance covers the whole block,
            // not each line.
            headerLimit -= line.length.toLong()
            // A blank line ends the block; checking it here keeps line[0] below from reading an
            // empty string.
            if (line.isEmpty()) break

            // The search starts at 1 so a leading colon is not taken as the separator.
            val index = line.indexOf(':', 1)
            when {
                index != -1 -> builder.add(line.substring(0, index), line.substring(index + 1))
                line[0] == ':' -> builder.add("", line.substring(1)) // Leading colon only: empty name
                else -> builder.add("", line) // No colon: empty name
            }
        }

        return builder.build()
    }
}
