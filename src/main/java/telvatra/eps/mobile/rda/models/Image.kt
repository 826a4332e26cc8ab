package telvatra.eps.mobile.rda.models

import s2.SerializedName

data class Image(
        @field:SerializedName("BackImage") val backImage: String,
        @field:SerializedName("FrontImage") val frontImage: String,
        @field:SerializedName("ItemReference") val itemReference: String
)
