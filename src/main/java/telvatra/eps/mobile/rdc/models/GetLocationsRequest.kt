package telvatra.eps.mobile.rdc.models

import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

/**
 * RequestDate defaults to the time of construction unless the caller passes one.
 */
data class GetLocationsRequest(@c_2("RequestId")
                               val requestId: String,
                               @c_2("RequestDate")
                               val requestDate: Date = Date(),
                               @c_2("Credentials")
                               val credentials: TokenCredentials
)
