package j5

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor as b_2
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as e_2
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor as t0_2
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor as y0_2
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor as f_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl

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
    ownerDescriptor, AnnotationsImpl(emptyList()),
    getterMethod.modality, getterMethod.visibility, setterMethod != null,
    overriddenProperty.name,
    getterMethod.source,
    null,
    b_2.Kind.DECLARATION,
    false, null
)
