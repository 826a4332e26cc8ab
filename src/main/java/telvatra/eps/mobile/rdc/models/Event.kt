/*
 * A dated description, read from a response body through the shared gson instance, so Date parsing
 * follows that instance's settings.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import telvatra.eps.mobile.rdc.service.RDCWebService
import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.util.Date

data class Event(
    @SerializedName("Date") val date: Date,
    @SerializedName("Description") val description: String
) {
    class Deserializer: ResponseDeserializable<Event> {
        /**
         * Returns null when Gson finds no JSON value, as with an empty body.
         */
        override fun deserialize(content: String): Event? {
            return RDCWebService.gson.fromJson(content, Event::class.java)
        }
    }
}
