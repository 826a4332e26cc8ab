/*
 * Pairs an item reference with its front and back image strings, each read from a JSON key by
 * Gson.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

data class Image (

        @SerializedName("BackImage")
        val backImage: String,

        @SerializedName("FrontImage")
        val frontImage: String,

        @SerializedName("ItemReference")
        val itemReference: String
)
