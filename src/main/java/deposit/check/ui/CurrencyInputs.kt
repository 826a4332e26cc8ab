/*
 * Formats a money EditText as the user types, treating each digit entered as cents, and pushes the
 * parsed amount to the view model. On each change the watcher rewrites the field's text and sets a
 * required or over-limit error on the enclosing layout. It then reads the formatted text back
 * through parseAmount to get a two-place BigDecimal.
 */
package deposit.check.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.rdc.deposit.CheckDepositViewModel
import com.bankofthesierra.rdc.R
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat

internal fun EditText.bindCurrencyFormatter(parentLayout: TextInputLayout,viewModel: CheckDepositViewModel) {
    addTextChangedListener(object : TextWatcher {
        // Holds the text this watcher last wrote, so the change caused by its own setText is
        // recognised and skipped.
        private var lastText: String = ""
        private val maxValue = Int.MAX_VALUE

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            val currentText = s.toString()
            if (currentText != lastText) {
                // The listener is detached before setText and reattached afterwards; otherwise
                // setText would re-enter onTextChanged recursively.
                this@bindCurrencyFormatter.removeTextChangedListener(this)
                val cleanString: String = currentText.replace("\\D".toRegex(), "")
                // All non-digits are dropped. In a US locale, typing 4 after "$1.23" gives digits
                // 1234, which become 12.34 below. Blank input counts as 0.0.
                val parsed: Double = if (cleanString.isBlank()) 0.0 else cleanString.toDouble()
                // The limit is compared with the cents count before the division by 100, and a
                // zero amount gets the required error.
                when {
                    (parsed <= 0) -> parentLayout.error = context.getString(R.string.required)
                    (parsed > maxValue) -> parentLayout.error =
                        context.getString(R.string.exceed_max_amount)
                    else -> parentLayout.error = ""
                }
                val formatted: String = NumberFormat.getCurrencyInstance().format(parsed / 100)
                lastText = formatted
                this@bindCurrencyFormatter.setText(lastText)
                // Keeps the cursor at the end so the next digit is appended.
                this@bindCurrencyFormatter.setSelection(lastText.length)
                viewModel.setAmount(this@bindCurrencyFormatter.parseAmount())
                this@bindCurrencyFormatter.addTextChangedListener(this)
            }
        }
    })
}

/**
 * Parses the formatted text back with the same default-locale currency format and rounds to two
 * decimals with HALF_EVEN, so the double nearest 12.34 becomes exactly 12.34; a null parse result
 * gives 0.00.
 */
private fun EditText.parseAmount(): BigDecimal {
    return NumberFormat.getCurrencyInstance().parse(this.text.toString())?.let { number ->
        BigDecimal(number.toDouble()).setScale(
            2,
            RoundingMode.HALF_EVEN
        )
    } ?: BigDecimal.ZERO.setScale(2, RoundingMode.HALF_EVEN)
}
