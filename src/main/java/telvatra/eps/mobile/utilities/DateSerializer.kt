package telvatra.eps.mobile.utilities

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

class DateSerializer : JsonSerializer<Date>
{
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement
    {
        // Epoch milliseconds with a zero offset, the form DateDeserialzer and the service read: the
        // same instant in every time zone.
        return JsonPrimitive("/Date(" + src.time + "+0000)/")
    }
}
