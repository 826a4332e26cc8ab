/*
 * Holds one batch as received in JSON, with its location, identifiers, status, totals and event
 * list.
 */
package telvatra.eps.mobile.rdc.models

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class Batch(
  @SerializedName("LocationName")
  val locationName: String,

  @SerializedName("LocationReference")
  val locationReference: String,

  @SerializedName("BatchNumber")
  val batchNumber: String,

  @SerializedName("BatchReference")
  val batchReference: String,

  @SerializedName("Status")
  val status: String,

  @SerializedName("StatusDescription")
  val statusDescription: String,

  @SerializedName("TotalAmount")
  val totalAmount: BigDecimal,

  @SerializedName("TotalCount")
  val totalCount: BigDecimal,

  @SerializedName("Events")
  val events: List<Event>
) {
  /**
   * Recomputed on each read; true only when status equals this exact code, compared
   * case-sensitively, and statusDescription plays no part.
   */
  val isOpen get() = status == "BatchStatus05"
}
