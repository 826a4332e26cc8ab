package telvatra.eps.mobile.rdc.models

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName as c_2

data class Batch(
  @c_2("LocationName")
  val locationName: String,

  @c_2("LocationReference")
  val locationReference: String,

  @c_2("BatchNumber")
  val batchNumber: String,

  @c_2("BatchReference")
  val batchReference: String,

  @c_2("Status")
  val status: String,

  @c_2("StatusDescription")
  val statusDescription: String,

  @c_2("TotalAmount")
  val totalAmount: BigDecimal,

  @c_2("TotalCount")
  val totalCount: BigDecimal,

  @c_2("Events")
  val events: List<Event>
) {
  /**
   * Only the exact status "BatchStatus05" counts as open. Any other status value, or different
   * casing, is not open.
   */
  val isOpen get() = status == "BatchStatus05"
}
