/*
 * Checks that DateDeserialzer reads a "/Date(millis+zone)/" string as that millisecond count and
 * falls back to the current time for any other text, and that DateSerializer writes the same form
 * with a +0000 offset.
 */
package telvatra.eps.mobile.utilities

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date
import java.util.TimeZone

class DateDeserialzerTest {

    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserialzer()).create()

    private fun read(text: String) = gson.fromJson("\"$text\"", Date::class.java)

    @Test
    fun readsMillisFromWcfDateAndFallsBackToNowOnAnythingElse() {
        assertEquals(1700000000000L, read("/Date(1700000000000+0000)/").time)
        val before = System.currentTimeMillis()
        // ISO text is not parsed, so the result is the time of reading, no earlier than the time
        // taken before it.
        assertTrue(read("2023-11-14T22:13:20Z").time >= before)
    }

    @Test
    fun writtenDatesReadBackAsTheSameInstantInAnyTimeZone() {
        val zone = TimeZone.getDefault()
        // A default zone away from UTC shows the offset written stays +0000; finally restores the
        // old default for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        try {
            val both = GsonBuilder().registerTypeAdapter(Date::class.java, DateSerializer())
                .registerTypeAdapter(Date::class.java, DateDeserialzer()).create()
            val json = both.toJson(Date(1700000000000L))
            assertEquals("\"/Date(1700000000000+0000)/\"", json)
            assertEquals(1700000000000L, both.fromJson(json, Date::class.java).time)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
