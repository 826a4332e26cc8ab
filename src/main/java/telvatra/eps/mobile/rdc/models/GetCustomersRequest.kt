/*
 * Request body for a customer search; criteria is typed Any so any criteria class fits, and Gson
 * serializes it by its runtime class.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName
import java.util.Date

data class GetCustomersRequest(

    @SerializedName("RequestId")
    val requestId: String,

    @SerializedName("RequestDate")
    val requestDate: Date = Date(),

    @SerializedName("Credentials")
    val credentials: TokenCredentials,

    @SerializedName("Criteria")
    val criteria: Any
)
