package j5

import z4.b_2
import z4.e_2
import z4.t0_2
import z4.y0_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

/**
 * The property is mutable only when a setter exists. Its name comes from overriddenProperty, and
 * it has no annotations.
 */
class d_2(
    ownerDescriptor: e_2,
    private val getterMethod: y0_2,
    private val setterMethod: y0_2?,
    private val overriddenProperty: t0_2
) : f_2(
    ownerDescriptor, Annotations.EMPTY,
    getterMethod.m(), getterMethod.visibility, setterMethod != null,
    overriddenProperty.name,
    getterMethod.h(),
    null,
    b_2.a_2.DECLARATION,
    false, null
)
