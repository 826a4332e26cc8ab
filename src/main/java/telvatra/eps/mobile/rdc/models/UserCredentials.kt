/*
 * Login credentials written to JSON by a hand-built serializer instead of the field annotations.
 * Once the Serializer is registered with Gson, each UserCredentials value becomes an object with a
 * fixed __type tag followed by the four credential fields.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class UserCredentials(
    @SerializedName("UserName") val username: String,
    @SerializedName("Company") val company: String,
    @SerializedName("Password") val password: String,
    @SerializedName("PhoneKey") val phoneKey: String
) {
    class Serializer : JsonSerializer<UserCredentials> {
        override fun serialize(
            src: UserCredentials,
            type: Type?,
            context: JsonSerializationContext
        ): JsonElement {
            val json = JsonObject()
            // The type tag is added first, so it leads the object ahead of the data fields.
            json.addProperty("__type", "UserCredentials:#TelvaTra.Eps.Mobile.RDC")
            json.addProperty("PhoneKey", src.phoneKey)
            json.addProperty("UserName", src.username)
            json.addProperty("Company", src.company)
            json.addProperty("Password", src.password)
            return json
        }
    }
}
