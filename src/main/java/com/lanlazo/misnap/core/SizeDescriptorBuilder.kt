/*
 * Declares width then height as Int elements of a class serial descriptor.
 */
package com.lanlazo.misnap.core

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

internal object SizeDescriptorBuilder : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        // Order fixes indices: width 0, height 1.
        builder.element("width", Int.serializer().descriptor)
        builder.element("height", Int.serializer().descriptor)
    }
}
