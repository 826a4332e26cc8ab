package eps.telvatra.rdc.ui.deposit

import com.google.gson.Gson
import telvatra.eps.mobile.rdc.models.Batch
import java.math.BigDecimal

data class Deposit(val batch: Batch, val items: List<ScannedItem>){
    constructor() : this(
        Batch(
            "",
            "",
            "",
            "",
            "",
            "",
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            listOf()
        ),
        ArrayList<ScannedItem>()
    )

    /**
     * Set once from the batch reference and changed only through the isEmpty setter. Gson serializes
     * this field too, so fromJson restores the stored flag rather than recomputing it.
     */
    private var empty: Boolean = batch.batchReference.isEmpty()

    var isEmpty: Boolean
        get() {
            return empty
        }
        set(isEmpty) {
            empty = isEmpty
        }

    fun toJson(): String {
        return gson.toJson(this)
    }

    companion object {
        private val gson = Gson()
        fun fromJson(json: String): Deposit = gson.fromJson(json, Deposit::class.java)
    }
}
