package telvatra.eps.mobile.rda.models

import java.math.BigDecimal
import java.util.Date

import com.google.gson.annotations.SerializedName

/**
 * requestDate defaults to when this object is built, and copy() keeps that value. BigDecimal keeps
 * amounts exact, e.g. 12.10 stays 12.10.
 */
data class AddItemRequest constructor(
    /**
     * The unique identifier for this request.
     */
    @SerializedName("RequestId")
    val requestId: String,

    /**
     * The date/time of the request.
     */
    @SerializedName("RequestDate")
    val requestDate: Date = Date(),

    /**
     * The credentials request object.
     */
    @SerializedName("Credentials")
    val credentials: TokenCredentials,

    /**
     * The account reference associated with the item.
     */
    @SerializedName("AccountReference")
    val accountReference: String,

    /**
     * The check amount.
     */
    @SerializedName("Amount")
    val amount: BigDecimal,

    /**
     * The batch reference.
     */
    @SerializedName("BatchReference")
    val batchReference: String,

    /**
     * The front image of the check to store.
     */
    @SerializedName("FrontImage")
    val frontImage: String,

    /**
     * The rear image of the check to store.
     */
    @SerializedName("RearImage")
    val rearImage: String,

    /**
     * The optional geo location for the item deposit.
     */
    @SerializedName("GeoLocation")
    val geoLocation: GeoLocation? = null

    )
