// Stand-in: kotlinx-serialization's serializer for an object declaration, which
// SkippedSerializerDelegate builds; the library keeps its own one (ObjectSerializer) internal.
// The object has no properties: it is written as an empty structure and read back as the same
// instance.
package com.lanlazo.misnap.core.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

class ObjectSerializer<T : Any>(serialName: String, private val objectInstance: T, annotations: Array<Annotation>) : KSerializer<T> {
    /**
     * Built with kind CLASS, whereas the library's own object serializer describes itself with
     * StructureKind.OBJECT.
     */
    override val descriptor = buildClassSerialDescriptor(serialName) { this.annotations = annotations.toList() }

    override fun serialize(encoder: Encoder, value: T) = encoder.encodeStructure(descriptor) {}

    override fun deserialize(decoder: Decoder): T = decoder.decodeStructure(descriptor) {
        val index = decodeElementIndex(descriptor)
        if (index != CompositeDecoder.DECODE_DONE) throw SerializationException("Unexpected index $index")
        objectInstance
    }
}
