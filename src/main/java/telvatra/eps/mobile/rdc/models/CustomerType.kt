/*
 * Gson reads and writes each customer kind as a string code.
 */
package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

enum class CustomerType {
    /**
     * Gson writes Individual as "0" and reads "0" back as Individual.
     */
    @SerializedName("0")
    Individual,
    @SerializedName("1")
    Business
}
