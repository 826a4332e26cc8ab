package telvatra.eps.mobile.rdc.models

import com.google.gson.annotations.SerializedName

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
    @SerializedName("FieldName")          val fieldName: String,
    @SerializedName("Text")               val text: String,
    @SerializedName("IsRequired")         val isRequired: Boolean,
    @SerializedName("Value")              val value: String,
    @SerializedName("Validation")         val validation: String,
    @SerializedName("ValidationMessage")  val validationMessage: String,
    @SerializedName("FieldType")          val fieldType: FieldType
)
