/*
 * Gson deserializer turning service date strings into java.util.Date, reading the form
 * DateSerializer writes.
 */
package telvatra.eps.mobile.utilities

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.util.Date
import java.util.regex.Pattern

class DateDeserialzer: JsonDeserializer<Date> {

    override fun deserialize(element: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date {

        // Matches dates of the form /Date(<millis><+|-hhmm>)/; anything else yields the current date
        val m = Pattern.compile("/Date\\((\\d+)([+-]\\d{4})\\)/").matcher(element.asString)

        return if (m.matches()) {

            // Only the millisecond group is used and the offset group is ignored, so
            // "/Date(1000+0200)/" gives Date(1000).
            Date(m.group(1).toLong())

        } else{

            Date()
        }
    }
}
