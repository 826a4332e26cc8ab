/*
 * Wraps an account number as customer search criteria and gives it a hand-written Gson serializer.
 * When Serializer is registered for this class, it replaces Gson's reflective output and adds a
 * fixed __type tag.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

data class GetCustomersCriteriaAccountNumber(

    @SerializedName("AccountNumber")
    val accountNumber: String

) {

    class Serializer : JsonSerializer<GetCustomersCriteriaAccountNumber> {

        override fun serialize(src: GetCustomersCriteriaAccountNumber,
                               type: Type?,
                               context: JsonSerializationContext): JsonElement {
            JsonObject().apply {
                addProperty("__type", "GetCustomersCriteriaAccountNumber:#TelvaTra.Eps.Mobile.RDC")
                addProperty("AccountNumber", src.accountNumber)
                // Returning from inside apply hands back the finished JsonObject itself.
                return this
            }
        }
    }

}
