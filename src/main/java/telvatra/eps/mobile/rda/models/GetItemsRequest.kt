package telvatra.eps.mobile.rda.models

import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

data class GetItemsRequest(
        @c_2("RequestId") val requestId: String,
        @c_2("RequestDate") val requestDate: Date = Date(),
        @c_2("Credentials") val credentials: TokenCredentials,
        @c_2("BatchReference") val batchReference: String
)
