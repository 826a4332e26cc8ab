/*
 * Carries the back and front images of one item, tied to it by ItemReference.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName

data class Image(
        @field:SerializedName("BackImage") val backImage: String,
        @field:SerializedName("FrontImage") val frontImage: String,
        @field:SerializedName("ItemReference") val itemReference: String
)
