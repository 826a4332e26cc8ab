/*
 * Wraps a customer number as customer search criteria; its registered Gson serializer writes a
 * fixed __type tag and then the number, so a number "1001" yields two properties, __type and
 * CustomerNumber "1001".
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class GetCustomersCriteriaCustomerNumber(

    @SerializedName("CustomerNumber")
    val customerNumber: String

) {

    class Serializer : JsonSerializer<GetCustomersCriteriaCustomerNumber> {

        override fun serialize(src: GetCustomersCriteriaCustomerNumber,
                               type: Type?,
                               context: JsonSerializationContext): JsonElement {
            JsonObject().apply {
                addProperty("__type", "GetCustomersCriteriaCustomerNumber:#TelvaTra.Eps.Mobile.RDC")
                // The value goes out under the same key that the SerializedName annotation names.
                addProperty("CustomerNumber", src.customerNumber)
                return this
            }
        }
    }

}
