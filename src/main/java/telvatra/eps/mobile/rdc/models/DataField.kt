package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * Represents a deposit data field.
 *
 * @property fieldName Specifies the name of the deposit data field.
 * @property text Specifies the label corresponding to [fieldName].
 * @property isRequired Specifies if the deposit field is required.
 * @property value Deposit field value.
 * @property validation Validation applied to [value].
 * @property validationMessage Message for a failed validation.
 * @property fieldType Data type of field.
 */
data class DataField(
    @c_2("FieldName")          val fieldName: String,
    @c_2("Text")               val text: String,
    @c_2("IsRequired")         val isRequired: Boolean,
    @c_2("Value")              val value: String,
    @c_2("Validation")         val validation: String,
    @c_2("ValidationMessage")  val validationMessage: String,
    @c_2("FieldType")          val fieldType: FieldType
)
