/*
 * Attaches live validation to a data-field EditText. On every text change the enclosing layout's
 * error and helper text are reset, and the text is checked for being required but empty or for
 * failing the field's regex. The updated field is then reported through onChange, whether or not
 * it is valid.
 */
package deposit.check.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.bankofthesierra.rdc.R
import com.google.android.material.textfield.TextInputLayout
import telvatra.eps.mobile.rdc.models.DataField

internal fun EditText.bindValidation(
    parentLayout: TextInputLayout,
    onChange: (DataField) -> Unit,
    dataField: DataField) {
    if (dataField.isRequired) {
        // Shows the required hint before the user types anything.
        parentLayout.helperText = context.getString(R.string.required)
    }
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            with(parentLayout) {
                // Clearing first means an error from the previous keystroke never lingers once the
                // text is fixed.
                isErrorEnabled = false
                isHelperTextEnabled = false
                error = null
                helperText = null
            }

            //Check if field is required and empty.
            val requiredAndEmpty =
                dataField.isRequired && (s == null || s.isEmpty())

            //Check if field validation fails.
            val notValidInput =
                dataField.validation.isNotEmpty() && s != null && s.isNotEmpty() && !s.toString()
                    .matches(Regex(dataField.validation))

            // The required message wins when both checks fail. A mismatch such as "12a" against a
            // four-digit pattern shows dataField.validationMessage. The pattern must match the
            // whole text, and an empty pattern or empty text skips the check.
            if (requiredAndEmpty || notValidInput) {
                with(parentLayout) {
                    isErrorEnabled = true
                    error =
                        if (requiredAndEmpty) this@bindValidation.context.getString(R.string.required) else
                            dataField.validationMessage
                }
            }
            with(parentLayout) {
                // Restores the required hint when no error is enabled.
                if (!isErrorEnabled) {
                    isHelperTextEnabled = true
                    helperText =
                        if (dataField.isRequired) this@bindValidation.context.getString(R.string.required) else null
                }
            }
            // The copy starts from the dataField captured at bind time, so only value differs, and
            // the caller gets a fresh object on each keystroke.
            onChange(dataField.copy(value = s.toString()))
        }

        override fun afterTextChanged(s: Editable?) {}
    })
}
