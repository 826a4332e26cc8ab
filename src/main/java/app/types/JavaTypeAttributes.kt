/*
 * Holds immutable attributes that describe how a Java type is used. Each with method returns a
 * copy with one field changed. Equality and hashing ignore visitedTypeParameters, so two values
 * that differ only in visited parameters compare equal.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

data class JavaTypeAttributes(
    override val howThisTypeIsUsed: TypeUsage,
    val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    val isRaw: Boolean = false,
    val isForAnnotationParameter: Boolean = false,
    override val visitedTypeParameters: Set<TypeParameterDescriptor>? = null,
    override val defaultType: SimpleType? = null
) : AbstractTypeAttributes(
    howThisTypeIsUsed = howThisTypeIsUsed,
    visitedTypeParameters = visitedTypeParameters,
    defaultType = defaultType
) {
    /**
     * With no set yet this starts a one-element set; otherwise it returns a new set that also
     * holds typeParameter.
     */
    override fun withTypeParameter(typeParameter: TypeParameterDescriptor): JavaTypeAttributes =
        copy(visitedTypeParameters = visitedTypeParameters?.plus(typeParameter) ?: setOf(typeParameter))

    fun withIsRaw(isRaw: Boolean): JavaTypeAttributes = copy(isRaw = isRaw)

    override fun withDefaultType(defaultType: SimpleType?): JavaTypeAttributes = copy(defaultType = defaultType)

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes =
        copy(flexibility = flexibility)

    /**
     * Compares defaultType, usage, flexibility, isRaw and isForAnnotationParameter, but not
     * visitedTypeParameters.
     */
    override fun equals(other: Any?) =
        other is JavaTypeAttributes &&
                other.defaultType == defaultType &&
                other.howThisTypeIsUsed == howThisTypeIsUsed &&
                other.flexibility == flexibility &&
                other.isRaw == isRaw &&
                other.isForAnnotationParameter == isForAnnotationParameter

    /**
     * Hashes the same fields that equals compares, so equal values get equal hashes. Each step
     * adds 31 times the running value plus the field's hash. A null defaultType starts the total
     * at 0.
     */
    override fun hashCode(): Int {
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
