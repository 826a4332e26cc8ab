/*
 * Wraps a customer name as customer search criteria with a hand-written Gson serializer. Once
 * registered for this class, it writes the name beside a fixed __type tag instead of Gson's
 * reflective output.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class GetCustomersCriteriaCustomerName(

    @SerializedName("CustomerName")
    val customerName: String

) {

    class Serializer : JsonSerializer<GetCustomersCriteriaCustomerName> {

        override fun serialize(src: GetCustomersCriteriaCustomerName,
                               type: Type?,
                               context: JsonSerializationContext): JsonElement {
            JsonObject().apply {
                // The tag sets this object apart from the other single-string criteria.
                addProperty("__type", "GetCustomersCriteriaCustomerName:#TelvaTra.Eps.Mobile.RDC")
                addProperty("CustomerName", src.customerName)
                return this
            }
        }
    }

}
