package telvatra.eps.mobile.utilities

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

class DateSerializer : JsonSerializer<Date>
{
    override fun serialize(arg0: Date, arg1: Type, arg2: JsonSerializationContext): JsonElement
    {
        // Epoch milliseconds with a zero offset, the form DateDeserialzer and the service read: the
        // same instant in every time zone.
        return JsonPrimitive("/Date(" + arg0.time + "+0000)/")
    }
}
