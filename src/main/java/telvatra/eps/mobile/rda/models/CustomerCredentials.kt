/*
 * Holds a customer's login details, and a custom Gson serializer writes them as a JSON object with
 * a type hint and PascalCase keys. That serializer has an effect only once it is registered as a
 * type adapter on the Gson instance that writes requests.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

data class CustomerCredentials(
    val phoneKey: String,
    val username: String,
    val company: String,
    val password: String
) {
    class Serializer : JsonSerializer<CustomerCredentials> {
        override fun serialize(src: CustomerCredentials, type: Type?, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()

            // Type hint expected by the service for this contract
            json.addProperty("__type", "CustomerCredentials:#TelvaTra.Eps.Mobile.RDA")
            json.addProperty("PhoneKey", src.phoneKey)
            json.addProperty("UserName", src.username)
            json.addProperty("Company", src.company)
            json.addProperty("Password", src.password)

            return json
        }
    }
}
