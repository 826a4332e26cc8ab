/*
 * Describes a property of ownerDescriptor, as kotlin-reflect's Java loading models one, that bears
 * overriddenProperty's name and is built around a getter function: its modality, visibility and
 * source element come from that getter, its annotation list is empty and its kind is DECLARATION.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.descriptors.JavaPropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationsImpl

/**
 * The fifth constructor argument makes the property mutable only when a setter function is passed;
 * with setterMethod null it is read-only.
 */
class JavaForKotlinOverridePropertyDescriptor(
    ownerDescriptor: ClassDescriptor,
    private val getterMethod: SimpleFunctionDescriptor,
    private val setterMethod: SimpleFunctionDescriptor?,
    private val overriddenProperty: PropertyDescriptor
) : JavaPropertyDescriptor(
    ownerDescriptor, AnnotationsImpl(emptyList()),
    getterMethod.modality, getterMethod.visibility, setterMethod != null,
    overriddenProperty.name,
    getterMethod.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false, null
)
