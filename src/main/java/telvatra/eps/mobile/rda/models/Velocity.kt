/*
 * Carries a velocity rule as Gson reads it: daily and period amounts and counts, each beside its
 * limit, plus a single-amount limit, an enabled flag and the action to take.
 */
package telvatra.eps.mobile.rda.models

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class Velocity(
    @SerializedName("Action")
    val action: VelocityAction,

    @SerializedName("DailyAmount")
    val dailyAmount: BigDecimal,

    @SerializedName("DailyAmountLimit")
    val DailyAmountLimit: BigDecimal,

    @SerializedName("DailyCount")
    val dailyCount: Int,

    @SerializedName("DailyCountLimit")
    val dailyCountLimit: Int,

    @SerializedName("IsEnabled")
    val isEnabled: Boolean,

    @SerializedName("PeriodAmount")
    val periodAmount: BigDecimal,

    @SerializedName("PeriodAmountLimit")
    val periodAmountLimit: BigDecimal,

    @SerializedName("PeriodCount")
    val periodCount: Int,

    @SerializedName("PeriodCountLimit")
    val periodCountLimit: Int,

    @SerializedName("SingleAmountLimit")
    val singleAmountLimit: BigDecimal
)
