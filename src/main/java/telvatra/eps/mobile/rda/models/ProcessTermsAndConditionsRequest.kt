/*
 * Models a request telling the server whether terms and conditions were accepted, with Gson naming
 * each JSON key.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date

import com.google.gson.annotations.SerializedName

data class ProcessTermsAndConditionsRequest(
        @SerializedName("RequestId")
        val requestId: String,
        @SerializedName("RequestDate")
        val requestDate: Date = Date(),
        @SerializedName("Credentials")
        val credentials: TokenCredentials,
        @SerializedName("Accepted")
        val accepted: Boolean
)
