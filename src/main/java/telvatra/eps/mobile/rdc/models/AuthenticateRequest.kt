package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import java.util.Date

/**
 * Holds data required to request authentication information
 *
 * @property requestId A unique identifier initiated by the consuming application to match a request received to a response sent.
 * @property requestDate The date and timestamp of the request object creation
 * @property deviceTracking An object that allows you to encapsulate whatever tracking information you would like to be associated with the request.
 * @property credentials The login credentials used to authenticate the request
 */
data class AuthenticateRequest(

    @SerializedName("RequestId")
    val requestId: String,

    @SerializedName("RequestDate")
    val requestDate: Date = Date(),

    @SerializedName("DeviceTracking")
    val deviceTracking: DeviceTracking,

    @SerializedName("Credentials")
    val credentials: Any

)
{

	/**
	 * A serializer used to convert an AuthenticateRequest instance into a request appropriate JSON string
	 */
	internal class Serializer : JsonSerializer<AuthenticateRequest>
	{

		override fun serialize(src: AuthenticateRequest, type: Type?, context: JsonSerializationContext): JsonElement
		{
			val jsonObject = JsonObject()

			// Kept first, since JsonObject keeps insertion order.
			jsonObject.addProperty("__type", "AuthenticateRequest:#TelvaTra.Eps.Mobile.RDC")
			jsonObject.addProperty("RequestId", src.requestId)
			// Uses the context so Gson's date settings apply. Defaults to the object's creation
			// time, not the send time.
			jsonObject.add("RequestDate", context.serialize(src.requestDate))
			jsonObject.add("DeviceTracking", context.serialize(src.deviceTracking))
			// Credentials is Any, so the context serializes it by its runtime class. A serializer
			// registered for that class, such as AuthTokenCredentials.Serializer, then applies.
			jsonObject.add("Credentials", context.serialize(src.credentials))

			return jsonObject
		}
	}
}
