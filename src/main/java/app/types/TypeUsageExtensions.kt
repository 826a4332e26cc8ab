/*
 * Creates JavaTypeAttributes for a TypeUsage, leaving flexibility and defaultType at their
 * defaults.
 */
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

/**
 * A non-null typeParameter becomes a one-element visited set; null leaves the set null.
 */
fun TypeUsage.createJavaTypeAttributes(
    isForAnnotationParameter: Boolean = false,
    isRaw: Boolean = false,
    typeParameter: TypeParameterDescriptor? = null
): JavaTypeAttributes = JavaTypeAttributes(
    howThisTypeIsUsed = this,
    isRaw = isRaw,
    isForAnnotationParameter = isForAnnotationParameter,
    visitedTypeParameters = typeParameter?.let { setOf(it) }
)
