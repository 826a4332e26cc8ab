package telvatra.eps.mobile.rdc.models

import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

/**
 * Same shape as GetLocationsRequest. RequestDate is set at construction unless passed.
 */
data class GetSettingsRequest(@c_2("RequestId")
                              val requestId: String,
                              @c_2("RequestDate")
                              val requestDate: Date = Date(),
                              @c_2("Credentials")
                              val credentials: TokenCredentials
)
