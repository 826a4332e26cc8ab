/*
 * Holds one check with its batch and images, and converts it to and from JSON through one shared
 * Gson instance. toJson() writes every property and fromJson() rebuilds the check, so it can reach
 * another screen as a string extra. The secondary constructor makes the blank check used for
 * adding to a batch.
 */
package eps.jackhenry.rdc.ui.check

import com.google.gson.Gson
import telvatra.eps.mobile.rdc.models.Batch
import telvatra.eps.mobile.rdc.models.Item
import java.math.BigDecimal

/**
 * One check of a deposit: the server's item, or a new one being captured (isNew), with the check
 * images as Base64 strings. It travels between screens as JSON.
 */
data class Check(
    val batch: Batch,
    val item: Item,
    val checkFront: String?,
    val checkBack: String?,
    val isNew: Boolean = false,
    val checkImagesRead: Boolean = false,
    val dataFieldsRead: Boolean = false
) {
    /**
     * A new check for the batch: an empty open item with no amount, fields, events or customer.
     */
    constructor(batch: Batch) : this(
        batch,
        Item("", batch.batchReference, "", "", "", "", "", "", BigDecimal.ZERO, "", listOf(), listOf(), null),
        null,
        null,
        isNew = true
    )

    fun toJson(): String = gson.toJson(this)

    companion object {
        private val gson = Gson()

        fun fromJson(json: String): Check = gson.fromJson(json, Check::class.java)

        // Extension form of fromJson for use where the companion's members are imported, as in
        // "json".toCheck().
        fun String.toCheck(): Check = fromJson(this)
    }
}
