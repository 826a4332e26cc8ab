package telvatra.eps.mobile.rda.models

import java.math.BigDecimal
import java.util.Date

import com.google.gson.annotations.SerializedName as c_2

/**
 * requestDate defaults to when this object is built, and copy() keeps that value. BigDecimal keeps
 * amounts exact, e.g. 12.10 stays 12.10.
 */
data class AddItemRequest constructor(
    /**
     * The unique identifier for this request.
     */
    @c_2("RequestId")
    val requestId: String,

    /**
     * The date/time of the request.
     */
    @c_2("RequestDate")
    val requestDate: Date = Date(),

    /**
     * The credentials request object.
     */
    @c_2("Credentials")
    val credentials: TokenCredentials,

    /**
     * The account reference associated with the item.
     */
    @c_2("AccountReference")
    val accountReference: String,

    /**
     * The check amount.
     */
    @c_2("Amount")
    val amount: BigDecimal,

    /**
     * The batch reference.
     */
    @c_2("BatchReference")
    val batchReference: String,

    /**
     * The front image of the check to store.
     */
    @c_2("FrontImage")
    val frontImage: String,

    /**
     * The rear image of the check to store.
     */
    @c_2("RearImage")
    val rearImage: String,

    /**
     * The optional geo location for the item deposit.
     */
    @c_2("GeoLocation")
    val geoLocation: GeoLocation? = null

    )
