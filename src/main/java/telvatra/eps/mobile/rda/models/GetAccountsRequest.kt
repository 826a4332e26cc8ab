/*
 * Request body for fetching accounts with token credentials; requestDate defaults to the moment
 * the object is built.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date
import com.google.gson.annotations.SerializedName

data class GetAccountsRequest(
    @SerializedName("RequestId")
    val requestId: String,
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),
    @SerializedName("Credentials")
    val credentials: TokenCredentials
)
