/*
 * Request body for fetching locations, pairing a caller-chosen RequestId with token credentials.
 */
package telvatra.eps.mobile.rdc.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * RequestDate defaults to the moment this object is built, so a reused instance keeps its original
 * timestamp.
 */
data class GetLocationsRequest(@SerializedName("RequestId")
                               val requestId: String,
                               @SerializedName("RequestDate")
                               val requestDate: Date = Date(),
                               @SerializedName("Credentials")
                               val credentials: TokenCredentials
)
