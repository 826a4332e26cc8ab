/*
 * Request body for fetching settings, with the same shape as the locations request: an id, a
 * timestamp and token credentials.
 */
package telvatra.eps.mobile.rdc.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * RequestDate is filled with the current time at construction unless the caller supplies one.
 */
data class GetSettingsRequest(@SerializedName("RequestId")
                              val requestId: String,
                              @SerializedName("RequestDate")
                              val requestDate: Date = Date(),
                              @SerializedName("Credentials")
                              val credentials: TokenCredentials
)
