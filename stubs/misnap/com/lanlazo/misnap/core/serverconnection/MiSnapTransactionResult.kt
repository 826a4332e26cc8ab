// Stand-in: the capture SDK's server-side result types (outside code no registry serves), as
// MiSnapFinalResultMapper builds them.
package com.lanlazo.misnap.core.serverconnection

import com.lanlazo.misnap.core.Barcode

sealed class MiSnapTransactionResult {
    class DocumentResult(val jpegImage: ByteArray, val barcode: Barcode?, val rts: String?) : MiSnapTransactionResult()

    class FaceResult(val jpegImage: ByteArray, val rts: String?) : MiSnapTransactionResult()

    class VoiceResult(val voiceSamples: List<ByteArray>, val rts: List<String?>) : MiSnapTransactionResult()

    sealed class NfcResult : MiSnapTransactionResult() {
        class Icao(val chipPhoto: ByteArray?, val authenticationData: AuthenticationData) : NfcResult()

        class EuDl(val chipPhoto: ByteArray?, val authenticationData: AuthenticationData) : NfcResult()

        class AuthenticationData(
            val sod: ByteArray,
            val com: ByteArray,
            val dataFormat: String,
            val dataGroups: Map<Int, ByteArray>,
            val activeAuthInfo: ActiveAuthInfo?,
            val chipAuthInfo: String?,
        ) {
            class ActiveAuthInfo(val key: ByteArray, val signature: ByteArray, val challenge: ByteArray)
        }
    }
}
