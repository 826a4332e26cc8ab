/*
 * Converts a finished workflow session result into the transaction result type used for the server
 * connection. `toServerResult` branches on the session subtype, and only the NFC branch goes
 * further down a chain: `mapNfcResult` picks the chip format, then `mapAuthenticationData` and
 * `mapActiveAuthInfo` rebuild the nested authentication types field by field. No state is shared
 * between these functions.
 */
package com.lanlazo.misnap.workflow.util

import com.lanlazo.misnap.core.serverconnection.MiSnapTransactionResult
import com.lanlazo.misnap.nfc.MiSnapNfcReader.ChipData
import com.lanlazo.misnap.workflow.MiSnapFinalResult

/**
 * Barcode and document sessions both become a `DocumentResult` from the same three fields. This
 * `when` has no else branch, so each new session subtype needs its own branch here.
 */
internal fun MiSnapFinalResult.toServerResult(): MiSnapTransactionResult =
        when (this) {
            is MiSnapFinalResult.BarcodeSession ->
                MiSnapTransactionResult.DocumentResult(jpegImage, barcode, rts)

            is MiSnapFinalResult.DocumentSession ->
                MiSnapTransactionResult.DocumentResult(jpegImage, barcode, rts)

            is MiSnapFinalResult.FaceSession ->
                MiSnapTransactionResult.FaceResult(jpegImage, rts)

            is MiSnapFinalResult.NfcSession ->
                mapNfcResult(nfcData)

            is MiSnapFinalResult.VoiceSession ->
                MiSnapTransactionResult.VoiceResult(voiceSamples, rts)
        }

/**
 * Both chip formats map the same way, with `photo` renamed to `chipPhoto`.
 */
private fun mapNfcResult(data: ChipData): MiSnapTransactionResult.NfcResult =
        when (data) {
            is ChipData.Icao -> MiSnapTransactionResult.NfcResult.Icao(
                    chipPhoto = data.photo,
                    authenticationData = data.authenticationData.mapAuthenticationData()
            )

            is ChipData.EuDl -> MiSnapTransactionResult.NfcResult.EuDl(
                    chipPhoto = data.photo,
                    authenticationData = data.authenticationData.mapAuthenticationData()
            )
        }

/**
 * A null `activeAuthInfo` stays null, while the other fields pass through unchanged.
 */
private fun ChipData.AuthenticationData.mapAuthenticationData(): MiSnapTransactionResult.NfcResult.AuthenticationData =
        MiSnapTransactionResult.NfcResult.AuthenticationData(
                sod = sod,
                com = com,
                dataFormat = dataFormat,
                dataGroups = dataGroups,
                activeAuthInfo = activeAuthInfo?.mapActiveAuthInfo(),
                chipAuthInfo = chipAuthInfo
        )

private fun ChipData.AuthenticationData.ActiveAuthInfo.mapActiveAuthInfo(): MiSnapTransactionResult.NfcResult.AuthenticationData.ActiveAuthInfo =
        MiSnapTransactionResult.NfcResult.AuthenticationData.ActiveAuthInfo(
                key = key,
                signature = signature,
                challenge = challenge
        )
