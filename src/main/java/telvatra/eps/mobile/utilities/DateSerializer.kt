package telvatra.eps.mobile.utilities

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

class DateSerializer : JsonSerializer<Date>
{
    override fun serialize(arg0: Date, arg1: Type, arg2: JsonSerializationContext): JsonElement
    {
        // Created per call because SimpleDateFormat is not thread-safe. It formats in the default
        // time zone; the 'Z' is only literal text.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

        return JsonPrimitive("/Date(" + simpleDateFormat.format(arg0) + ")/")
    }
}
