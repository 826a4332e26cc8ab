package com.lanlazo.misnap.workflow

import com.lanlazo.misnap.core.Barcode
import com.lanlazo.misnap.core.DocumentClassification
import com.lanlazo.misnap.core.DocumentExtraction
import com.lanlazo.misnap.core.MiSnapMibiData
import com.lanlazo.misnap.core.UserAction
import com.lanlazo.misnap.nfc.MiSnapNfcReader
import kotlinx.serialization.Serializable

/**
 * Library final result
 *
 * This sealed class holds the final result from the MiSnap capture workflow.
 */
@Serializable
sealed class MiSnapFinalResult {

    /**
     * Result from successful NFC chip scan
     *
     * @property nfcData NFC chip scan data
     * @property misnapMibiData Info about the MiSnap library
     * @property licenseExpired Boolean if the MiSnap license is expired
     **/
    @Serializable
    class NfcSession(
        val nfcData: MiSnapNfcReader.ChipData,  /** [MiSnapNfcReader.ChipData] */
        val misnapMibiData: MiSnapMibiData,     /** [MiSnapMibiData] */
        val licenseExpired: Boolean             /** Whether or not the license is expired */
    ) : MiSnapFinalResult()

    /**
     * Result from successful document scan
     *
     * @property jpegImage JPEG image taken for document scan
     * @property video Video recording of document scan
     * @property extraction [DocumentExtraction]
     * @property classification [DocumentClassification]
     * @property barcode [Barcode]
     * @property warnings List of [UserAction] User errors during the session
     * @property misnapMibiData [MiSnapMibiData] Info about the MiSnap library
     * @property licenseExpired Boolean if the MiSnap license is expired
     **/
    @Serializable
    class DocumentSession(
        val jpegImage: ByteArray,                    /** Document image on success */
        val video: ByteArray? = null,                /** Video recording, if any */
        val extraction: DocumentExtraction?,         /** Field Extraction Info */
        val classification: DocumentClassification?, /** Document Classification Info */
        val barcode: Barcode?,                       /** Barcode Info */
        val warnings: List<UserAction>,              /** List of user actions encountered during the process */
        val misnapMibiData: MiSnapMibiData,
        val licenseExpired: Boolean,
        val rts: String? = null,
    ) : MiSnapFinalResult()

    /**
     * Result from successful barcode scan
     *
     * @property jpegImage JPEG image taken after the barcode scan
     * @property video Video recording for the barcode scan
     * @property barcode [Barcode] info from the barcode scan
     * @property warnings List of [UserAction] User errors during the session
     * @property misnapMibiData Info about the MiSnap library
     * @property licenseExpired Boolean if the MiSnap license is expired
     **/
    @Serializable
    class BarcodeSession(
        val jpegImage: ByteArray,               /** Regular barcode image on success */
        val video: ByteArray? = null,           /** Video recording, if any */
        val barcode: Barcode? = null,           /** Barcode Info */
        val warnings: List<UserAction>,         /** List of user actions encountered during the process */
        val misnapMibiData: MiSnapMibiData,     /** MiBi data */
        val licenseExpired: Boolean,            /** Whether or not the license is expired */
        val rts: String? = null
    ) : MiSnapFinalResult()

    /**
     * Result from successful face scan
     *
     * @property jpegImage JPEG image taken after the scan
     * @property video Video recording for the face scan
     * @property warnings List of [UserAction] User errors during the session
     * @property misnapMibiData [MiSnapMibiData] Info about the MiSnap library
     * @property licenseExpired Whether or not the license is expired
     **/
    @Serializable
    class FaceSession(
        val jpegImage: ByteArray,           /** JPEG image taken after the scan */
        val video: ByteArray? = null,       /** Video recording for the face scan */
        val warnings: List<UserAction>,     /** List of [UserAction] User errors during the session */
        val misnapMibiData: MiSnapMibiData, /** [MiSnapMibiData] Info about the MiSnap library */
        val licenseExpired: Boolean,        /** Whether or not the license is expired */
        val rts: String? = null
    ) : MiSnapFinalResult()

    /**
     * Result from successful voice capture
     *
     * @property voiceSamples List of recorded voice samples
     * @property phrase The recorded phrase
     * @property misnapMibiData Info about the MiSnap library voice recording
     * @property licenseExpired Whether or not the license is expired
     */
    @Serializable
    class VoiceSession(
        val voiceSamples: List<ByteArray>,           /** Recorded samples list of voice */
        val phrase: String,                          /** The recorded phrase */
        val misnapMibiData: List<MiSnapMibiData>,    /** Voice capture process Info */
        val licenseExpired: Boolean,                 /** Whether or not the license has expired */
        val rts: List<String?> = listOf()
    ) : MiSnapFinalResult()
}
