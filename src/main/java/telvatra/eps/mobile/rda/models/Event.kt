/*
 * A dated text entry that Gson maps to the Date and Description JSON keys.
 */
package telvatra.eps.mobile.rda.models

import java.util.Date
import com.google.gson.annotations.SerializedName

data class Event(
    @SerializedName("Date")
    val date: Date,
    @SerializedName("Description")
    val description: String
)
