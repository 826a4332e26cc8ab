/*
 * Holds the data for an authentication request and supplies a Gson serializer that builds its JSON
 * by hand. The output has a "__type" hint and capitalized keys, and nested values are written
 * through the serialization context.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.util.Date

data class AuthenticateRequest constructor(
    /**
     * The unique identifier for this request.
     */
    val requestId: String,

    /**
     * The request date.
     */
    val requestDate: Date = Date(),

    /**
     * The device tracking information.
     */
    val deviceTracking: DeviceTracking,

    /**
     * The customer credentials to use to authenticate.
     */
    val customerCredentials: CustomerCredentials

) {

    class Serializer : JsonSerializer<AuthenticateRequest> {
        override fun serialize(
            src: AuthenticateRequest,
            typeOf: Type?,
            context: JsonSerializationContext
        ): JsonElement {
            val json = JsonObject()
            json.addProperty("__type", "AuthenticateRequest:#TelvaTra.Eps.Mobile.RDA")
            json.addProperty("RequestId", src.requestId)
            // The date and nested objects go through the context, so any adapters registered on
            // the same Gson instance format them.
            json.add("RequestDate", context.serialize(src.requestDate))
            json.add("DeviceTracking", context.serialize(src.deviceTracking))
            // The customer credentials are written under the "Credentials" key rather than under
            // their property name.
            json.add("Credentials", context.serialize(src.customerCredentials))
            return json
        }
    }

}
