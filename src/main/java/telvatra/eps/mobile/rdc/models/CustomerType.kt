package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Customer kinds; each entry carries its own "0" or "1" label.
 */
enum class CustomerType {
    @c_2("0")
    Individual,
    @c_2("1")
    Business
}
