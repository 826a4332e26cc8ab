// Stand-in: the capture SDK's NFC chip reader (a device part); only the chip data types that the
// SDK's results hold.
package com.lanlazo.misnap.nfc

import kotlinx.serialization.Serializable

object MiSnapNfcReader {
    @Serializable
    sealed class ChipData {
        abstract val photo: ByteArray?
        abstract val authenticationData: AuthenticationData

        @Serializable
        class Icao(override val photo: ByteArray?, override val authenticationData: AuthenticationData) : ChipData()

        @Serializable
        class EuDl(override val photo: ByteArray?, override val authenticationData: AuthenticationData) : ChipData()

        @Serializable
        class AuthenticationData(
            val sod: ByteArray,
            val com: ByteArray,
            val dataFormat: String,
            val dataGroups: Map<Int, ByteArray>,
            val activeAuthInfo: ActiveAuthInfo?,
            val chipAuthInfo: String?,
        ) {
            @Serializable
            class ActiveAuthInfo(val key: ByteArray, val signature: ByteArray, val challenge: ByteArray)
        }
    }
}
