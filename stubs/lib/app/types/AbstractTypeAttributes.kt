// Stand-in: kotlin-reflect's type-attributes base (ErasureTypeAttributes), which
// app/types/JavaTypeAttributes.kt extends; the real class carries no Kotlin metadata, so Kotlin
// cannot override its getters with properties.
package app.types

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUsage

abstract class AbstractTypeAttributes(
    open val howThisTypeIsUsed: TypeUsage,
    open val visitedTypeParameters: Set<TypeParameterDescriptor>?,
    open val defaultType: SimpleType?
) {
    abstract fun withTypeParameter(typeParameter: TypeParameterDescriptor): AbstractTypeAttributes

    abstract fun withDefaultType(defaultType: SimpleType?): AbstractTypeAttributes
}
