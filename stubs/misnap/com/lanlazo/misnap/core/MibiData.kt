// Stand-in: the capture SDK's session metadata (outside code no registry serves): the UXP events
// that the SDK's files report, and the device they ran on.
package com.lanlazo.misnap.core

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MibiData {
    private val session = Session()

    // Every caller reports into the one session of this process.
    fun bindSession(): Session = session

    class Session {
        private val events = mutableListOf<String>()

        // One event: its code followed by its values, ':'-separated.
        fun addUxpEvent(vararg values: String) {
            synchronized(events) { events.add(values.joinToString(":")) }
        }

        fun info() = SessionInfo(synchronized(events) { events.toList() })
    }

    @Serializable
    data class DeviceInfo(val manufacturer: String, val model: String, val sdkVersion: Int)

    class SessionInfo(val uxpEvents: List<String>)

    object SessionInfoSerializer : KSerializer<SessionInfo> {
        private val events = ListSerializer(String.serializer())
        override val descriptor = events.descriptor
        override fun serialize(encoder: Encoder, value: SessionInfo) = events.serialize(encoder, value.uxpEvents)
        override fun deserialize(decoder: Decoder) = SessionInfo(events.deserialize(decoder))
    }
}
