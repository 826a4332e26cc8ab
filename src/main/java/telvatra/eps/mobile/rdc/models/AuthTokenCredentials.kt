package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * The credentials used to perform actions against the RDC data store
 *
 * @property username The username to be used in the request
 * @property company The company code to be used in the request
 * @property deviceId The id of the device to be stored as part of the request history
 * @property signedDigestBase64 The signed digest of the request
 * @property phoneKey The phone key to be associated with the request
 */
data class AuthTokenCredentials(
		@SerializedName("UserName")
		val username: String,

		@SerializedName("Company")
		val company: String,

		@SerializedName("DeviceId")
		val deviceId: String,

		@SerializedName("SignedDigestBase64")
		val signedDigestBase64: String,

		@SerializedName("PhoneKey")
		val phoneKey: String
)
{

	/**
	 * A serializer used to convert an AuthTokenCredentials instance into a request appropriate JSON string
	 */
	internal class Serializer : JsonSerializer<AuthTokenCredentials>
	{

		/**
		 * Names are written by hand here, so keep them in step with the @SerializedName names on the fields.
		 */
		override fun serialize(src: AuthTokenCredentials, type: Type?, context: JsonSerializationContext): JsonElement
		{
			val jsonObject = JsonObject()

			// The type hint lets a receiver holding this as untyped credentials pick the concrete
			// type. JsonObject keeps insertion order, so it is written first.
			jsonObject.addProperty("__type", "AuthTokenCredentials:#TelvaTra.Eps.Mobile.RDC")
			jsonObject.addProperty("PhoneKey", src.phoneKey)
			jsonObject.addProperty("UserName", src.username)
			jsonObject.addProperty("Company", src.company)
			jsonObject.addProperty("DeviceId", src.deviceId)
			jsonObject.addProperty("SignedDigestBase64", src.signedDigestBase64)

			return jsonObject
		}
	}
}
